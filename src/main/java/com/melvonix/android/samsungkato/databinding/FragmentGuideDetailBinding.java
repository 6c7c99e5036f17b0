/*
 * Gives typed access to the guide detail layout's name text view and button, plus one bindable
 * Guide value. Static factories inflate fragment_guide_detail or attach to a view already inflated
 * from it, and those without a component argument use DataBindingUtil's default component. A
 * subclass supplies setGuide, which stores into mGuide, and getGuide reads that field back.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.R;
import com.melvonix.android.samsungkato.data.model.Guide;

@SuppressWarnings("unchecked")
public abstract class FragmentGuideDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final Button showStepsButton;

  /**
   * Written only through setGuide and may be null; getGuide returns it unchanged.
   */
  @Bindable
  protected Guide mGuide;

  /**
   * Keeps the two views found by the subclass as final fields; _localFieldCount passes unchanged
   * to ViewDataBinding.
   */
  protected FragmentGuideDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameTextView, Button showStepsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameTextView = nameTextView;
    this.showStepsButton = showStepsButton;
  }

  /**
   * Implementations store into mGuide so that getGuide and the rebind read the same value.
   */
  public abstract void setGuide(@Nullable Guide guide);

  @Nullable
  public Guide getGuide() {
    return mGuide;
  }

  @NonNull
  public static FragmentGuideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must attach
    // the returned view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGuideDetailBinding>inflateInternal(inflater, R.layout.fragment_guide_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGuideDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated root detached.
    return ViewDataBinding.<FragmentGuideDetailBinding>inflateInternal(inflater, R.layout.fragment_guide_detail, null, false, component);
  }

  @NonNull
  public static FragmentGuideDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuideDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The passed view must have been inflated from fragment_guide_detail for the layout id to
    // match.
    return (FragmentGuideDetailBinding)bind(component, view, R.layout.fragment_guide_detail);
  }
}
