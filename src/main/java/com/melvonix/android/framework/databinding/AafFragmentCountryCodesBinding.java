/*
 * Abstract typed binding for the country-codes fragment layout, exposing its RecyclerView;
 * AafFragmentCountryCodesBindingImpl builds it. Each inflate overload reaches
 * ViewDataBinding.inflateInternal with R.layout.aaf__fragment_country_codes. Each bind overload
 * casts the base bind result for that layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.melvonix.android.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.framework.R;

/**
 * Typed binding for the aaf__fragment_country_codes layout (no variables); the views with an id are its fields.
 */
public abstract class AafFragmentCountryCodesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView countryCodesRecyclerView;

  /**
   * The Impl passes the root view here, since the RecyclerView is the layout's root, along with 0
   * local fields.
   */
  protected AafFragmentCountryCodesBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView countryCodesRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryCodesRecyclerView = countryCodesRecyclerView;
  }

  @NonNull
  public static AafFragmentCountryCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot go unchanged to the inflater; with attachToRoot false, root only
    // supplies layout parameters and the caller attaches the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafFragmentCountryCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AafFragmentCountryCodesBinding>inflateInternal(inflater, R.layout.aaf__fragment_country_codes, root, attachToRoot, component);
  }

  @NonNull
  public static AafFragmentCountryCodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafFragmentCountryCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must place getRoot() in a hierarchy.
    return ViewDataBinding.<AafFragmentCountryCodesBinding>inflateInternal(inflater, R.layout.aaf__fragment_country_codes, null, false, component);
  }

  @NonNull
  public static AafFragmentCountryCodesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafFragmentCountryCodesBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the layout id selects the binding class.
    return (AafFragmentCountryCodesBinding)bind(component, view, R.layout.aaf__fragment_country_codes);
  }
}
