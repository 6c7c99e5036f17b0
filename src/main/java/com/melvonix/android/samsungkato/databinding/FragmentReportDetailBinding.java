/*
 * Exposes the seven TextViews of the report detail layout and a bindable Report. The inflate and
 * bind overloads create the concrete binding, FragmentReportDetailBindingImpl, through
 * ViewDataBinding. Its setReport stores the report and schedules every text view to be refilled.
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
import com.melvonix.android.samsungkato.data.model.Report;

public abstract class FragmentReportDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView appVersionTextView;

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

  /**
   * Written only by the subclass's setReport and read by getReport. It stays null until a report
   * is set.
   */
  @Bindable
  protected Report mReport;

  /**
   * The views arrive in alphabetical field order. FragmentReportDetailBindingImpl picks each one
   * from its mapped array by index, so any change to this parameter order must be mirrored in that
   * call.
   */
  protected FragmentReportDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appVersionTextView, TextView descriptionTextView, TextView emailTextView,
      TextView nameTextView, TextView phoneNumberTextView, TextView platformTextView,
      TextView statusTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersionTextView = appVersionTextView;
    this.descriptionTextView = descriptionTextView;
    this.emailTextView = emailTextView;
    this.nameTextView = nameTextView;
    this.phoneNumberTextView = phoneNumberTextView;
    this.platformTextView = platformTextView;
    this.statusTextView = statusTextView;
  }

  /**
   * Accepts null. The implementation then passes null text to every view.
   */
  public abstract void setReport(@Nullable Report report);

  @Nullable
  public Report getReport() {
    // Returns the stored reference itself, or null before the first setReport.
    return mReport;
  }

  @NonNull
  public static FragmentReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to fragment_report_detail. root and attachToRoot pass through with
    // their usual LayoutInflater meaning.
    return ViewDataBinding.<FragmentReportDetailBinding>inflateInternal(inflater, R.layout.fragment_report_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the inflated tree detached from any parent.
    return ViewDataBinding.<FragmentReportDetailBinding>inflateInternal(inflater, R.layout.fragment_report_detail, null, false, component);
  }

  public static FragmentReportDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentReportDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from fragment_report_detail.
    return (FragmentReportDetailBinding)bind(component, view, R.layout.fragment_report_detail);
  }
}
