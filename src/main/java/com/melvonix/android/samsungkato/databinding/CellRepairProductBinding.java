/*
 * Declares the view holder for the repair product cell: view references set once by the
 * constructor, a bindable Product that subclasses apply through setProduct, and static factories.
 * The inflate overloads inflate cell_repair_product, optionally into a parent, and the bind
 * overloads wrap a view that is already inflated. The overloads without a component argument fall
 * back to the default component from DataBindingUtil.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class CellRepairProductBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cellBackground;

  @NonNull
  public final LinearLayout cellContent;

  @NonNull
  public final TextView codeTextView;

  @NonNull
  public final ImageView locationTypeImageView;

  @NonNull
  public final TextView nominalCapacityTextView;

  /**
   * Subclasses write this in setProduct; getProduct returns it as is, and it is null until a
   * product is set.
   */
  @Bindable
  protected Product mProduct;

  /**
   * The subclass passes views in this exact order; the two LinearLayouts and the two TextViews
   * share types, so a swap would compile but bind the wrong view.
   */
  protected CellRepairProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cellBackground, LinearLayout cellContent, TextView codeTextView,
      ImageView locationTypeImageView, TextView nominalCapacityTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellBackground = cellBackground;
    this.cellContent = cellContent;
    this.codeTextView = codeTextView;
    this.locationTypeImageView = locationTypeImageView;
    this.nominalCapacityTextView = nominalCapacityTextView;
  }

  /**
   * The implementation in this package stores the product and schedules a rebind, and it accepts
   * null.
   */
  public abstract void setProduct(@Nullable Product product);

  @Nullable
  public Product getProduct() {
    return mProduct;
  }

  @NonNull
  public static CellRepairProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellRepairProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellRepairProductBinding>inflateInternal(inflater, R.layout.cell_repair_product, root, attachToRoot, component);
  }

  @NonNull
  public static CellRepairProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root is returned detached and no
    // parent layout parameters are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellRepairProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellRepairProductBinding>inflateInternal(inflater, R.layout.cell_repair_product, null, false, component);
  }

  public static CellRepairProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellRepairProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which binding to build for the given view.
    return (CellRepairProductBinding)bind(component, view, R.layout.cell_repair_product);
  }
}
