/*
 * Abstract typed binding for the country-codes activity layout; AafActivityCountryCodesBindingImpl
 * is the concrete class that fills its fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.aaf__activity_country_codes. Every bind overload
 * casts what the base class's bind returns for that same layout id. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
 */
package com.melvonix.android.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.framework.R;

/**
 * Typed binding for the aaf__activity_country_codes layout (no variables); the views with an id are its fields.
 */
public abstract class AafActivityCountryCodesBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The Impl subclass calls this with the toolbar and container it found in the inflated tree and
   * a local field count of 0.
   */
  protected AafActivityCountryCodesBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolbar = toolbar;
  }

  @NonNull
  public static AafActivityCountryCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes root and attachToRoot straight to inflation, so the root view joins root only when
   * attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static AafActivityCountryCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AafActivityCountryCodesBinding>inflateInternal(inflater, R.layout.aaf__activity_country_codes, root, attachToRoot, component);
  }

  @NonNull
  public static AafActivityCountryCodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafActivityCountryCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add getRoot() to a view hierarchy
    // itself.
    return ViewDataBinding.<AafActivityCountryCodesBinding>inflateInternal(inflater, R.layout.aaf__activity_country_codes, null, false, component);
  }

  @NonNull
  public static AafActivityCountryCodesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafActivityCountryCodesBinding bind(@NonNull View view, @Nullable Object component) {
    return (AafActivityCountryCodesBinding)bind(component, view, R.layout.aaf__activity_country_codes);
  }
}
