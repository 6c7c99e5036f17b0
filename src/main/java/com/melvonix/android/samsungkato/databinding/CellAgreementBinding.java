/*
 * Holds the views of the cell_agreement layout and the Agreement currently shown in it. The four
 * views arrive already resolved, so they can be final fields. The setter is abstract, so a
 * subclass decides how a new Agreement reaches the views. Every inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with R.layout.cell_agreement. The overloads without a
 * component argument pass DataBindingUtil's default component.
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
import com.melvonix.android.samsungkato.data.model.Agreement;

public abstract class CellAgreementBinding extends ViewDataBinding {
  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final RelativeLayout cellBackground;

  @NonNull
  public final LinearLayout cellContent;

  @NonNull
  public final TextView versionTextView;

  @Bindable
  protected Agreement mAgreement;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. The subclass passes 0 because it
   * observes no fields.
   */
  protected CellAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bodyTextView, RelativeLayout cellBackground, LinearLayout cellContent,
      TextView versionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyTextView = bodyTextView;
    this.cellBackground = cellBackground;
    this.cellContent = cellContent;
    this.versionTextView = versionTextView;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind; null is accepted and
   * clears the displayed text.
   */
  public abstract void setAgreement(@Nullable Agreement agreement);

  @Nullable
  public Agreement getAgreement() {
    return mAgreement;
  }

  @NonNull
  public static CellAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; attachToRoot decides whether the inflated cell is added to root or only
    // returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellAgreementBinding>inflateInternal(inflater, R.layout.cell_agreement, root, attachToRoot, component);
  }

  @NonNull
  public static CellAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the cell comes back detached and the caller
    // must add it to a parent itself.
    return ViewDataBinding.<CellAgreementBinding>inflateInternal(inflater, R.layout.cell_agreement, null, false, component);
  }

  @NonNull
  public static CellAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from cell_agreement; the cast holds only when the
    // view really comes from that layout.
    return (CellAgreementBinding)bind(component, view, R.layout.cell_agreement);
  }
}
