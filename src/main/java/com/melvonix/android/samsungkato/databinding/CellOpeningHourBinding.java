/*
 * Gives typed access to the three views of the cell_opening_hour layout and holds the OpeningHour
 * shown in them. The static inflate overloads build the views from that layout and wrap them,
 * while bind wraps views that already exist. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated forms. Subclasses implement
 * setOpeningHour, which is where the value reaches the text views; getOpeningHour only returns the
 * last stored value.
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
import com.melvonix.android.samsungkato.data.model.OpeningHour;

public abstract class CellOpeningHourBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cellBackground;

  @NonNull
  public final TextView openingDayTextView;

  @NonNull
  public final TextView openingHourTextView;

  /**
   * Last value given to setOpeningHour, null included; the views are updated from it only when
   * bindings run, not at the moment it is stored.
   */
  @Bindable
  protected OpeningHour mOpeningHour;

  protected CellOpeningHourBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cellBackground, TextView openingDayTextView, TextView openingHourTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellBackground = cellBackground;
    this.openingDayTextView = openingDayTextView;
    this.openingHourTextView = openingHourTextView;
  }

  public abstract void setOpeningHour(@Nullable OpeningHour openingHour);

  @Nullable
  public OpeningHour getOpeningHour() {
    return mOpeningHour;
  }

  /**
   * With attachToRoot true the inflated row is added to root; with false, root only supplies
   * layout parameters, so a cell can be sized for its parent without being added to it yet.
   */
  @NonNull
  public static CellOpeningHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellOpeningHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellOpeningHourBinding>inflateInternal(inflater, R.layout.cell_opening_hour, root, attachToRoot, component);
  }

  @NonNull
  public static CellOpeningHourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellOpeningHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellOpeningHourBinding>inflateInternal(inflater, R.layout.cell_opening_hour, null, false, component);
  }

  public static CellOpeningHourBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellOpeningHourBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellOpeningHourBinding)bind(component, view, R.layout.cell_opening_hour);
  }
}
