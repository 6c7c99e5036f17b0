/*
 * Declares the header cell binding for cell_service_centers_header, which exposes only
 * headerTextView. Each inflate and bind overload without a component passes DataBindingUtil's
 * default component to its deprecated twin. Those call inflateInternal or bind with the header
 * layout id.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.R;

/**
 * Base binding for the state header of the grouped service center list. It has no variables; the
 * adapter sets the header text itself.
 */
public abstract class CellServiceCentersHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerTextView;

  protected CellServiceCentersHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once here; the subclass supplies the view found in its slot 1.
    this.headerTextView = headerTextView;
  }

  /**
   * root may be null; when it is given and attachToRoot is false, it only provides layout params.
   */
  @NonNull
  public static CellServiceCentersHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellServiceCentersHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellServiceCentersHeaderBinding>inflateInternal(inflater, R.layout.cell_service_centers_header, root, attachToRoot, component);
  }

  @NonNull
  public static CellServiceCentersHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellServiceCentersHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout params wait until the view is added to one.
    return ViewDataBinding.<CellServiceCentersHeaderBinding>inflateInternal(inflater, R.layout.cell_service_centers_header, null, false, component);
  }

  /**
   * Wraps an existing header view without inflating a new one.
   */
  public static CellServiceCentersHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellServiceCentersHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast works only for a view from the header layout.
    return (CellServiceCentersHeaderBinding)bind(component, view, R.layout.cell_service_centers_header);
  }
}
