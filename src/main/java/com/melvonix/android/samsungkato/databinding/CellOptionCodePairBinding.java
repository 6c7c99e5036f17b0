/*
 * Gives typed access to the four views of the cell_option_code_pair layout and holds the
 * OptionCodePair they display. The inflate overloads build the views from that layout, and bind
 * builds a wrapper for views that already exist. The shorter overloads forward to the deprecated
 * ones with DataBindingUtil's default component. setOptionCodePair is left to the subclass, which
 * decides how and when the pair reaches the views.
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
import com.melvonix.android.samsungkato.data.model.OptionCodePair;

public abstract class CellOptionCodePairBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cellContent;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView pairTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * Holds whatever the subclass setter last stored, null included; getOptionCodePair returns it as
   * is, without reading the views.
   */
  @Bindable
  protected OptionCodePair mOptionCodePair;

  protected CellOptionCodePairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cellContent, TextView firstTextView, TextView pairTextView,
      TextView secondTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cellContent = cellContent;
    this.firstTextView = firstTextView;
    this.pairTextView = pairTextView;
    this.secondTextView = secondTextView;
  }

  public abstract void setOptionCodePair(@Nullable OptionCodePair optionCodePair);

  @Nullable
  public OptionCodePair getOptionCodePair() {
    return mOptionCodePair;
  }

  /**
   * Passing attachToRoot true adds the inflated cell to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static CellOptionCodePairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellOptionCodePairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellOptionCodePairBinding>inflateInternal(inflater, R.layout.cell_option_code_pair, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned view tree carries no parent layout parameters and
   * is not attached anywhere.
   */
  @NonNull
  public static CellOptionCodePairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellOptionCodePairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellOptionCodePairBinding>inflateInternal(inflater, R.layout.cell_option_code_pair, null, false, component);
  }

  /**
   * For a view tree already inflated from cell_option_code_pair, returns a binding for it using
   * the default component.
   */
  public static CellOptionCodePairBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellOptionCodePairBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellOptionCodePairBinding)bind(component, view, R.layout.cell_option_code_pair);
  }
}
