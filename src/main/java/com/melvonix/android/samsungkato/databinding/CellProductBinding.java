/*
 * Typed view holder for the cell_product layout: it keeps seven view references and a bindable
 * Product, and offers static ways to inflate or bind that layout. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent() and forward to the overload that has
 * one. That overload passes R.layout.cell_product to ViewDataBinding to build the concrete
 * binding. How a Product reaches the views is left to the subclass through setProduct.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.R;
import com.melvonix.android.samsungkato.data.model.Product;

public abstract class CellProductBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cellBackground;

  @NonNull
  public final LinearLayout cellContent;

  @NonNull
  public final TextView codeTextView;

  @NonNull
  public final ImageView locationTypeImageView;

  @NonNull
  public final TextView nominalCapacityTextView;

  @NonNull
  public final TextView phantomCodeTextView;

  @NonNull
  public final ImageView productImageView;

  @Bindable
  protected Product mProduct;

  /**
   * The subclass locates every view before calling this constructor; the references are then
   * final, so they cannot be swapped for the life of the binding.
   */
  protected CellProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cellBackground, LinearLayout cellContent, TextView codeTextView,
      ImageView locationTypeImageView, TextView nominalCapacityTextView,
      TextView phantomCodeTextView, ImageView productImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellBackground = cellBackground;
    this.cellContent = cellContent;
    this.codeTextView = codeTextView;
    this.locationTypeImageView = locationTypeImageView;
    this.nominalCapacityTextView = nominalCapacityTextView;
    this.phantomCodeTextView = phantomCodeTextView;
    this.productImageView = productImageView;
  }

  /**
   * Accepts null; subclasses decide which views change when the Product is replaced.
   */
  public abstract void setProduct(@Nullable Product product);

  @Nullable
  public Product getProduct() {
    return mProduct;
  }

  @NonNull
  public static CellProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Appends the default component so that the result matches the deprecated overload with an
    // explicit component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_product, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CellProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new views are added under root; when false, root only shapes
    // the layout parameters.
    return ViewDataBinding.<CellProductBinding>inflateInternal(inflater, R.layout.cell_product, root, attachToRoot, component);
  }

  @NonNull
  public static CellProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_product, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CellProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the caller is responsible for placing the returned root
    // view in a hierarchy.
    return ViewDataBinding.<CellProductBinding>inflateInternal(inflater, R.layout.cell_product, null, false, component);
  }

  public static CellProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CellProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a cell_product layout, because the result is cast to this type.
    return (CellProductBinding)bind(component, view, R.layout.cell_product);
  }
}
