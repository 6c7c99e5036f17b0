/*
 * Holds the views of the cell_error_code layout and the ErrorCode shown in it. It exposes two
 * LinearLayouts and two TextViews as final fields, and leaves the ErrorCode setter abstract for a
 * subclass to implement. The static inflate and bind overloads all reach ViewDataBinding with
 * R.layout.cell_error_code. The overloads without a component argument use DataBindingUtil's
 * default component.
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
import com.melvonix.android.samsungkato.data.model.ErrorCode;

public abstract class CellErrorCodeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cellBackground;

  @NonNull
  public final LinearLayout cellContent;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView titleTextView;

  @Bindable
  protected ErrorCode mErrorCode;

  /**
   * The views are passed in already resolved and stored once; _localFieldCount is forwarded
   * unchanged.
   */
  protected CellErrorCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cellBackground, LinearLayout cellContent, TextView descriptionTextView,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellBackground = cellBackground;
    this.cellContent = cellContent;
    this.descriptionTextView = descriptionTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Implementations record the value, mark it dirty and request a rebind; null is allowed and
   * hides the title.
   */
  public abstract void setErrorCode(@Nullable ErrorCode errorCode);

  @Nullable
  public ErrorCode getErrorCode() {
    return mErrorCode;
  }

  @NonNull
  public static CellErrorCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; when attachToRoot is true the cell is added to root as well as returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellErrorCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellErrorCodeBinding>inflateInternal(inflater, R.layout.cell_error_code, root, attachToRoot, component);
  }

  @NonNull
  public static CellErrorCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellErrorCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<CellErrorCodeBinding>inflateInternal(inflater, R.layout.cell_error_code, null, false, component);
  }

  @NonNull
  public static CellErrorCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellErrorCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Requires a view inflated from cell_error_code; the cast fails for a view from any other
    // layout.
    return (CellErrorCodeBinding)bind(component, view, R.layout.cell_error_code);
  }
}
