/*
 * Typed view holder for the cell_product_manual layout, with five fixed view references and a
 * bindable ProductManual. It provides static factories that inflate the layout or bind an existing
 * view. Overloads without a component use DataBindingUtil.getDefaultComponent() and delegate to
 * the ones that take a component, which pass R.layout.cell_product_manual to ViewDataBinding. The
 * subclass implements setProductManual to carry the value into the views.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.R;
import com.melvonix.android.samsungkato.data.model.ProductManual;

public abstract class CellProductManualBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cellBackground;

  @NonNull
  public final RelativeLayout cellContent;

  @NonNull
  public final TextView manualTitleTextView;

  @NonNull
  public final TextView swipeActionTextView;

  @NonNull
  public final TextView uuidTextView;

  @Bindable
  protected ProductManual mProductManual;

  /**
   * The views are located before this constructor runs, and both RelativeLayouts as well as the
   * three TextViews are then kept as final public fields.
   */
  protected CellProductManualBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cellBackground, RelativeLayout cellContent, TextView manualTitleTextView,
      TextView swipeActionTextView, TextView uuidTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellBackground = cellBackground;
    this.cellContent = cellContent;
    this.manualTitleTextView = manualTitleTextView;
    this.swipeActionTextView = swipeActionTextView;
    this.uuidTextView = uuidTextView;
  }

  /**
   * Null is allowed here, so callers can clear the cell; the subclass decides which views react.
   */
  public abstract void setProductManual(@Nullable ProductManual productManual);

  @Nullable
  public ProductManual getProductManual() {
    return mProductManual;
  }

  @NonNull
  public static CellProductManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on, so the result matches the deprecated overload that takes
    // an explicit component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_product_manual, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CellProductManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated views join root; when false, root only supplies
    // layout parameters.
    return ViewDataBinding.<CellProductManualBinding>inflateInternal(inflater, R.layout.cell_product_manual, root, attachToRoot, component);
  }

  @NonNull
  public static CellProductManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_product_manual, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CellProductManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<CellProductManualBinding>inflateInternal(inflater, R.layout.cell_product_manual, null, false, component);
  }

  public static CellProductManualBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CellProductManualBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a cell_product_manual layout.
    return (CellProductManualBinding)bind(component, view, R.layout.cell_product_manual);
  }
}
