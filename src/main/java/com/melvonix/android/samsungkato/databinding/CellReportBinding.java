/*
 * Holds the views of the report cell layout, a bindable Report, and factories that inflate or bind
 * that layout. Ten text views show report fields, from name and contact details to platform,
 * status, timestamps and app version, and a RelativeLayout background and a LinearLayout content
 * container frame them. A concrete subclass supplies setReport. The overloads without a component
 * use the default component from DataBindingUtil.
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
import com.melvonix.android.samsungkato.data.model.Report;

public abstract class CellReportBinding extends ViewDataBinding {
  @NonNull
  public final TextView appVersionTextView;

  @NonNull
  public final RelativeLayout cellBackground;

  @NonNull
  public final LinearLayout cellContent;

  @NonNull
  public final TextView createdAtTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView phoneNumberTextView;

  @NonNull
  public final TextView platformTextView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView updatedAtTextView;

  @NonNull
  public final TextView uuidTextView;

  /**
   * Subclasses write this in setReport; getReport returns it unchanged, and it is null until a
   * report is set.
   */
  @Bindable
  protected Report mReport;

  /**
   * The twelve views arrive in the alphabetical order of their field names, not in the layout's
   * slot order, so a caller must match them by position; most are TextViews, so a swap would still
   * compile.
   */
  protected CellReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appVersionTextView, RelativeLayout cellBackground, LinearLayout cellContent,
      TextView createdAtTextView, TextView descriptionTextView, TextView emailTextView,
      TextView nameTextView, TextView phoneNumberTextView, TextView platformTextView,
      TextView statusTextView, TextView updatedAtTextView, TextView uuidTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersionTextView = appVersionTextView;
    this.cellBackground = cellBackground;
    this.cellContent = cellContent;
    this.createdAtTextView = createdAtTextView;
    this.descriptionTextView = descriptionTextView;
    this.emailTextView = emailTextView;
    this.nameTextView = nameTextView;
    this.phoneNumberTextView = phoneNumberTextView;
    this.platformTextView = platformTextView;
    this.statusTextView = statusTextView;
    this.updatedAtTextView = updatedAtTextView;
    this.uuidTextView = uuidTextView;
  }

  public abstract void setReport(@Nullable Report report);

  @Nullable
  public Report getReport() {
    return mReport;
  }

  @NonNull
  public static CellReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so every inflate path goes through one overload per
    // parent choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates cell_report and, when attachToRoot is true, adds the result to the
    // given parent.
    return ViewDataBinding.<CellReportBinding>inflateInternal(inflater, R.layout.cell_report, root, attachToRoot, component);
  }

  @NonNull
  public static CellReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attaching give a detached root view.
    return ViewDataBinding.<CellReportBinding>inflateInternal(inflater, R.layout.cell_report, null, false, component);
  }

  public static CellReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellReportBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from cell_report without inflating it again.
    return (CellReportBinding)bind(component, view, R.layout.cell_report);
  }
}
