/*
 * Declares the fields of the name cell binding and the static factories that create it from
 * cell_service_center_name. The inflate and bind overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads. Those call inflateInternal or
 * bind with the layout id, and the subclass then fills nameTextView and handles setServiceCenter.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.R;
import com.melvonix.android.samsungkato.data.model.ServiceCenter;

/**
 * Base binding for the name cell of the grouped service center list. It has one text view and a
 * ServiceCenter variable whose setter lives in the generated Impl.
 */
public abstract class CellServiceCenterNameBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameTextView;

  /**
   * Holds the last value given to setServiceCenter in the subclass, and getServiceCenter returns
   * it. It is null until then.
   */
  @Bindable
  protected ServiceCenter mServiceCenter;

  protected CellServiceCenterNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameTextView) {
    // _localFieldCount is how many observable fields the binding watches; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.nameTextView = nameTextView;
  }

  /**
   * Implementations store the value and schedule a rebind of the name.
   */
  public abstract void setServiceCenter(@Nullable ServiceCenter serviceCenter);

  @Nullable
  public ServiceCenter getServiceCenter() {
    return mServiceCenter;
  }

  /**
   * With a non-null root and attachToRoot false, root still supplies layout params to the inflated
   * view.
   */
  @NonNull
  public static CellServiceCenterNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is attached to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellServiceCenterNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellServiceCenterNameBinding>inflateInternal(inflater, R.layout.cell_service_center_name, root, attachToRoot, component);
  }

  @NonNull
  public static CellServiceCenterNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellServiceCenterNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent, so its layout params are not applied until it is
    // added to one.
    return ViewDataBinding.<CellServiceCenterNameBinding>inflateInternal(inflater, R.layout.cell_service_center_name, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout without inflating it again.
   */
  public static CellServiceCenterNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellServiceCenterNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from cell_service_center_name; any other layout is
    // rejected.
    return (CellServiceCenterNameBinding)bind(component, view, R.layout.cell_service_center_name);
  }
}
