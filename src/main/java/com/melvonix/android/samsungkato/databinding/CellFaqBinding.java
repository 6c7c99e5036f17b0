/*
 * Holds the two views of the cell_faq layout, the container and the question text, plus the Faq
 * being shown. The setter is abstract, so a subclass defines how a new Faq reaches the question
 * view. Every inflate and bind overload ends in ViewDataBinding with R.layout.cell_faq. The
 * overloads without a component argument fall back to DataBindingUtil's default component.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.R;
import com.melvonix.android.samsungkato.data.model.Faq;

public abstract class CellFaqBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cellContent;

  @NonNull
  public final TextView questionTextView;

  @Bindable
  protected Faq mFaq;

  /**
   * Both views arrive resolved and are stored as final fields; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected CellFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cellContent, TextView questionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellContent = cellContent;
    this.questionTextView = questionTextView;
  }

  /**
   * Implementations store the Faq and schedule a rebind; passing null clears the question text.
   */
  public abstract void setFaq(@Nullable Faq faq);

  @Nullable
  public Faq getFaq() {
    return mFaq;
  }

  @NonNull
  public static CellFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root may be null; attachToRoot chooses whether the cell is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellFaqBinding>inflateInternal(inflater, R.layout.cell_faq, root, attachToRoot, component);
  }

  @NonNull
  public static CellFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false return a detached cell that the caller must attach.
    return ViewDataBinding.<CellFaqBinding>inflateInternal(inflater, R.layout.cell_faq, null, false, component);
  }

  @NonNull
  public static CellFaqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellFaqBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view inflated from cell_faq, because the result is cast to this type.
    return (CellFaqBinding)bind(component, view, R.layout.cell_faq);
  }
}
