/*
 * Gives typed access to the FAQ detail layout's question and answer text views, its scroll view,
 * parent group and frame, plus one bindable Faq value. Static factories either inflate the
 * fragment_faq_detail layout or attach to a view already inflated from it. Each factory without a
 * component argument forwards to its twin with DataBindingUtil's default component. A subclass
 * supplies setFaq, which stores into mFaq, and getFaq reads that field back.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.R;
import com.melvonix.android.samsungkato.data.model.Faq;

@SuppressWarnings("unchecked")
public abstract class FragmentFaqDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView answerTextView;

  @NonNull
  public final NestedScrollView detailTextScrollView;

  @NonNull
  public final LinearLayout parentViewGroup;

  @NonNull
  public final FrameLayout pdfViewerViewGroup;

  @NonNull
  public final TextView questionTextView;

  /**
   * Written only by the subclass's setFaq and may be null, in which case getFaq returns null.
   */
  @Bindable
  protected Faq mFaq;

  /**
   * The view references are set once here from the subclass's lookup and never reassigned;
   * _localFieldCount passes straight through to ViewDataBinding.
   */
  protected FragmentFaqDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView answerTextView, NestedScrollView detailTextScrollView,
      LinearLayout parentViewGroup, FrameLayout pdfViewerViewGroup,
      TextView questionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerTextView = answerTextView;
    this.detailTextScrollView = detailTextScrollView;
    this.parentViewGroup = parentViewGroup;
    this.pdfViewerViewGroup = pdfViewerViewGroup;
    this.questionTextView = questionTextView;
  }

  /**
   * Implementations must write mFaq so that getFaq and the rebind see the same value.
   */
  public abstract void setFaq(@Nullable Faq faq);

  @Nullable
  public Faq getFaq() {
    return mFaq;
  }

  @NonNull
  public static FragmentFaqDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters, and the caller attaches the
    // returned view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaqDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFaqDetailBinding>inflateInternal(inflater, R.layout.fragment_faq_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFaqDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaqDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated root detached and without parent
    // layout parameters.
    return ViewDataBinding.<FragmentFaqDetailBinding>inflateInternal(inflater, R.layout.fragment_faq_detail, null, false, component);
  }

  @NonNull
  public static FragmentFaqDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFaqDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_faq_detail, since that layout id is what the binding is
    // matched against.
    return (FragmentFaqDetailBinding)bind(component, view, R.layout.fragment_faq_detail);
  }
}
