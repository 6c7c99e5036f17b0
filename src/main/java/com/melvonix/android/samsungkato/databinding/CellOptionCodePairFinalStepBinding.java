/*
 * Wraps the cell_option_code_pair_final_step layout and stores an OptionCodePair for it, but
 * exposes no child views as fields. The inflate overloads create the layout, and bind wraps an
 * existing one. The forms without a component use DataBindingUtil's default. The subclass supplies
 * setOptionCodePair.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.R;
import com.melvonix.android.samsungkato.data.model.OptionCodePair;

public abstract class CellOptionCodePairFinalStepBinding extends ViewDataBinding {
  /**
   * Set only through the subclass setter; the implementation stores it without changing any view,
   * so getOptionCodePair is the only place it is read.
   */
  @Bindable
  protected OptionCodePair mOptionCodePair;

  protected CellOptionCodePairFinalStepBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOptionCodePair(@Nullable OptionCodePair optionCodePair);

  @Nullable
  public OptionCodePair getOptionCodePair() {
    return mOptionCodePair;
  }

  /**
   * attachToRoot true adds the inflated view to root; false leaves it detached but given layout
   * parameters for root.
   */
  @NonNull
  public static CellOptionCodePairFinalStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellOptionCodePairFinalStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellOptionCodePairFinalStepBinding>inflateInternal(inflater, R.layout.cell_option_code_pair_final_step, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the view tree comes back unattached.
   */
  @NonNull
  public static CellOptionCodePairFinalStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellOptionCodePairFinalStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellOptionCodePairFinalStepBinding>inflateInternal(inflater, R.layout.cell_option_code_pair_final_step, null, false, component);
  }

  /**
   * Wraps a view tree inflated from cell_option_code_pair_final_step, using the default component.
   */
  public static CellOptionCodePairFinalStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellOptionCodePairFinalStepBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CellOptionCodePairFinalStepBinding)bind(component, view, R.layout.cell_option_code_pair_final_step);
  }
}
