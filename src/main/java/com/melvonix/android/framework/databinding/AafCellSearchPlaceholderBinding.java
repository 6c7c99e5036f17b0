/*
 * Abstract typed binding for the search placeholder cell, whose one field is the placeholder
 * TextView; AafCellSearchPlaceholderBindingImpl builds it. Its inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.aaf__cell_search_placeholder. Its bind overloads
 * cast the base bind result for that layout id. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.melvonix.android.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.framework.R;

/**
 * Typed binding for the aaf__cell_search_placeholder layout (no variables); the views with an id are its fields.
 */
public abstract class AafCellSearchPlaceholderBinding extends ViewDataBinding {
  @NonNull
  public final TextView placeholderTextView;

  /**
   * In the Impl the placeholder TextView is the layout's root, so this field and getRoot() refer
   * to the same view.
   */
  protected AafCellSearchPlaceholderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView placeholderTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeholderTextView = placeholderTextView;
  }

  @NonNull
  public static AafCellSearchPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot go unchanged to the inflater; with attachToRoot true the placeholder
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafCellSearchPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AafCellSearchPlaceholderBinding>inflateInternal(inflater, R.layout.aaf__cell_search_placeholder, root, attachToRoot, component);
  }

  @NonNull
  public static AafCellSearchPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafCellSearchPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the caller adds getRoot() to a hierarchy itself.
    return ViewDataBinding.<AafCellSearchPlaceholderBinding>inflateInternal(inflater, R.layout.aaf__cell_search_placeholder, null, false, component);
  }

  @NonNull
  public static AafCellSearchPlaceholderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafCellSearchPlaceholderBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from the placeholder layout; the layout id selects which binding is
    // built.
    return (AafCellSearchPlaceholderBinding)bind(component, view, R.layout.aaf__cell_search_placeholder);
  }
}
