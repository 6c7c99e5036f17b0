/*
 * Wraps the cell_option_code_pair_step layout and stores an OptionCodePair for it, with no child
 * views exposed as fields. Instances come from the inflate overloads, which build the layout, or
 * from bind, which wraps views already inflated from it. The overloads without a component forward
 * DataBindingUtil's default. Writing the pair is left to setOptionCodePair in a subclass.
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

public abstract class CellOptionCodePairStepBinding extends ViewDataBinding {
  /**
   * Whatever the subclass setter last stored, possibly null; getOptionCodePair returns it
   * unchanged.
   */
  @Bindable
  protected OptionCodePair mOptionCodePair;

  protected CellOptionCodePairStepBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOptionCodePair(@Nullable OptionCodePair optionCodePair);

  @Nullable
  public OptionCodePair getOptionCodePair() {
    return mOptionCodePair;
  }

  /**
   * attachToRoot true adds the row to root; false only uses root for layout parameters.
   */
  @NonNull
  public static CellOptionCodePairStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellOptionCodePairStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellOptionCodePairStepBinding>inflateInternal(inflater, R.layout.cell_option_code_pair_step, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the view tree is returned unattached and without parent layout
   * parameters.
   */
  @NonNull
  public static CellOptionCodePairStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellOptionCodePairStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellOptionCodePairStepBinding>inflateInternal(inflater, R.layout.cell_option_code_pair_step, null, false, component);
  }

  /**
   * Wraps views already inflated from cell_option_code_pair_step, using the default component.
   */
  public static CellOptionCodePairStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellOptionCodePairStepBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CellOptionCodePairStepBinding)bind(component, view, R.layout.cell_option_code_pair_step);
  }
}
