/*
 * Typed view holder for the cell_part layout, with seven view references fixed at construction, a
 * bindable Part and static factories that inflate or bind that layout. Each factory without a
 * component argument passes DataBindingUtil.getDefaultComponent() to the overload that takes one.
 * That overload hands R.layout.cell_part to ViewDataBinding, which builds the binding. A concrete
 * subclass supplies setPart and decides how the Part reaches the views.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.R;
import com.melvonix.android.samsungkato.data.model.Part;

public abstract class CellPartBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cellBackground;

  @NonNull
  public final LinearLayout cellContent;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView quantityTextView;

  @NonNull
  public final TextView referenceNumberTextView;

  @NonNull
  public final ImageButton shareButton;

  @Bindable
  protected Part mPart;

  /**
   * The views arrive already located by the subclass, and each is kept in a final public field;
   * _localFieldCount tells the base class how many observable fields it tracks for this binding.
   */
  protected CellPartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cellBackground, LinearLayout cellContent, TextView descriptionTextView,
      TextView nameTextView, TextView quantityTextView, TextView referenceNumberTextView,
      ImageButton shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellBackground = cellBackground;
    this.cellContent = cellContent;
    this.descriptionTextView = descriptionTextView;
    this.nameTextView = nameTextView;
    this.quantityTextView = quantityTextView;
    this.referenceNumberTextView = referenceNumberTextView;
    this.shareButton = shareButton;
  }

  public abstract void setPart(@Nullable Part part);

  @Nullable
  public Part getPart() {
    return mPart;
  }

  @NonNull
  public static CellPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_part, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static CellPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id names which layout to inflate and which binding class to build for it.
    return ViewDataBinding.<CellPartBinding>inflateInternal(inflater, R.layout.cell_part, root, attachToRoot, component);
  }

  @NonNull
  public static CellPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cell_part, null, false, component)
   */
  @NonNull
  @Deprecated
  public static CellPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned
    // binding's root view to a hierarchy itself.
    return ViewDataBinding.<CellPartBinding>inflateInternal(inflater, R.layout.cell_part, null, false, component);
  }

  public static CellPartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CellPartBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an inflated cell_part layout for the cast to this
    // type to hold.
    return (CellPartBinding)bind(component, view, R.layout.cell_part);
  }
}
