/*
 * Holds the six views of the cell_guide layout and the Guide they display. The views are exposed
 * as final fields, and the setter is left abstract for a subclass that writes the Guide's values
 * into them. The static inflate and bind overloads all reach ViewDataBinding with
 * R.layout.cell_guide. The overloads without a component argument pass DataBindingUtil's default
 * component.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.R;
import com.melvonix.android.samsungkato.data.model.Guide;

public abstract class CellGuideBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cellBackground;

  @NonNull
  public final LinearLayout cellContent;

  @NonNull
  public final TextView createdAtTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView updatedAtTextView;

  @NonNull
  public final TextView uuidTextView;

  @Bindable
  protected Guide mGuide;

  /**
   * The six views arrive resolved and are stored once; the field count goes to ViewDataBinding
   * unchanged.
   */
  protected CellGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cellBackground, LinearLayout cellContent, TextView createdAtTextView,
      TextView nameTextView, TextView updatedAtTextView, TextView uuidTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellBackground = cellBackground;
    this.cellContent = cellContent;
    this.createdAtTextView = createdAtTextView;
    this.nameTextView = nameTextView;
    this.updatedAtTextView = updatedAtTextView;
    this.uuidTextView = uuidTextView;
  }

  /**
   * Implementations keep the Guide and request a rebind; null clears all four text views.
   */
  public abstract void setGuide(@Nullable Guide guide);

  @Nullable
  public Guide getGuide() {
    return mGuide;
  }

  @NonNull
  public static CellGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; with attachToRoot true the cell is added to it as well as returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellGuideBinding>inflateInternal(inflater, R.layout.cell_guide, root, attachToRoot, component);
  }

  @NonNull
  public static CellGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root
    // itself.
    return ViewDataBinding.<CellGuideBinding>inflateInternal(inflater, R.layout.cell_guide, null, false, component);
  }

  @NonNull
  public static CellGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view inflated from cell_guide, because the result is cast to this type.
    return (CellGuideBinding)bind(component, view, R.layout.cell_guide);
  }
}
