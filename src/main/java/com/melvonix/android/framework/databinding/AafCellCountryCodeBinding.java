/*
 * Abstract typed binding for one country-code list cell, exposing a code TextView and a name
 * TextView; AafCellCountryCodeBindingImpl builds it. Its inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.aaf__cell_country_code. Its bind overloads cast
 * the base bind result for that id. Overloads lacking a component pass
 * DataBindingUtil.getDefaultComponent(), so callers rarely need to supply one.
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
 * Typed binding for the aaf__cell_country_code layout (no variables); the views with an id are its fields.
 */
public abstract class AafCellCountryCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView countryCodeTextView;

  @NonNull
  public final TextView countryNameTextView;

  /**
   * Parameter order is code then name; the Impl passes bindings[2] then bindings[1], matching its
   * id map.
   */
  protected AafCellCountryCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView countryCodeTextView, TextView countryNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryCodeTextView = countryCodeTextView;
    this.countryNameTextView = countryNameTextView;
  }

  @NonNull
  public static AafCellCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds the
    // view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafCellCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AafCellCountryCodeBinding>inflateInternal(inflater, R.layout.aaf__cell_country_code, root, attachToRoot, component);
  }

  @NonNull
  public static AafCellCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafCellCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout parameters come from no parent and the caller
    // must attach getRoot() itself.
    return ViewDataBinding.<AafCellCountryCodeBinding>inflateInternal(inflater, R.layout.aaf__cell_country_code, null, false, component);
  }

  @NonNull
  public static AafCellCountryCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafCellCountryCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (AafCellCountryCodeBinding)bind(component, view, R.layout.aaf__cell_country_code);
  }
}
