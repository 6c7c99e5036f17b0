/*
 * Typed view holder for the cell_product_type layout, keeping two RelativeLayouts, an ImageView
 * and a TextView, plus a bindable ProductType. Its static factories either inflate the layout or
 * bind an existing root view. Each overload without a component supplies
 * DataBindingUtil.getDefaultComponent() and forwards to the overload that takes a component, which
 * gives R.layout.cell_product_type to ViewDataBinding. A subclass implements setProductType and
 * decides how the value reaches the views.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.R;
import com.melvonix.android.samsungkato.data.model.ProductType;

public abstract class CellProductTypeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cellBackground;

  @NonNull
  public final RelativeLayout cellContent;

  @NonNull
  public final ImageView imageImageView;

  @NonNull
  public final TextView nameTextView;

  @Bindable
  protected ProductType mProductType;

  /**
   * Callers pass views that are already located; they become final fields, so the references stay
   * fixed for the binding's lifetime.
   */
  protected CellProductTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cellBackground, RelativeLayout cellContent, ImageView imageImageView,
      TextView nameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellBackground = cellBackground;
    this.cellContent = cellContent;
    this.imageImageView = imageImageView;
    this.nameTextView = nameTextView;
  }

  public abstract void setProductType(@Nullable ProductType productType);

  @Nullable
  public ProductType getProductType() {
    return mProductType;
  }

  @NonNull
  public static CellProductTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is forwarded, so the result is the same as calling the deprecated
    // overload with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_product_type, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CellProductTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated views are added to root; when false, root only
    // provides layout parameters.
    return ViewDataBinding.<CellProductTypeBinding>inflateInternal(inflater, R.layout.cell_product_type, root, attachToRoot, component);
  }

  @NonNull
  public static CellProductTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_product_type, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CellProductTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller must insert the returned root view into a hierarchy.
    return ViewDataBinding.<CellProductTypeBinding>inflateInternal(inflater, R.layout.cell_product_type, null, false, component);
  }

  public static CellProductTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CellProductTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a cell_product_type layout.
    return (CellProductTypeBinding)bind(component, view, R.layout.cell_product_type);
  }
}
