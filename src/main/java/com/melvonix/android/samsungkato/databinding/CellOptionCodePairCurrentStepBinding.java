/*
 * Exposes the two layouts and four text views of the cell_option_code_pair_current_step layout,
 * along with the OptionCodePair bound to them. Callers get an instance either by inflating that
 * layout through an inflate overload or by wrapping an existing view with bind. The overloads
 * without a component use DataBindingUtil's default. The base class only keeps the fields and the
 * stored pair; setOptionCodePair is for the subclass to implement.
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

public abstract class CellOptionCodePairCurrentStepBinding extends ViewDataBinding {
  /**
   * currentStepLayout and finishStepLayout get no text from the binding; callers work with them
   * directly.
   */
  @NonNull
  public final LinearLayout currentStepLayout;

  @NonNull
  public final LinearLayout finishStepLayout;

  @NonNull
  public final TextView firstTextView;

  /**
   * Receives the first and second values joined into one string by the subclass, while
   * firstTextView and secondTextView get them separately.
   */
  @NonNull
  public final TextView inactiveStepTextView;

  @NonNull
  public final TextView pairTextView;

  @NonNull
  public final TextView secondTextView;

  @Bindable
  protected OptionCodePair mOptionCodePair;

  protected CellOptionCodePairCurrentStepBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout currentStepLayout, LinearLayout finishStepLayout,
      TextView firstTextView, TextView inactiveStepTextView, TextView pairTextView,
      TextView secondTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentStepLayout = currentStepLayout;
    this.finishStepLayout = finishStepLayout;
    this.firstTextView = firstTextView;
    this.inactiveStepTextView = inactiveStepTextView;
    this.pairTextView = pairTextView;
    this.secondTextView = secondTextView;
  }

  /**
   * The implementation stores the pair in mOptionCodePair, marks it dirty and requests a rebind;
   * getOptionCodePair then returns that stored value.
   */
  public abstract void setOptionCodePair(@Nullable OptionCodePair optionCodePair);

  @Nullable
  public OptionCodePair getOptionCodePair() {
    return mOptionCodePair;
  }

  /**
   * With attachToRoot true the new view tree is added to root; with false, root only shapes its
   * layout parameters.
   */
  @NonNull
  public static CellOptionCodePairCurrentStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellOptionCodePairCurrentStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellOptionCodePairCurrentStepBinding>inflateInternal(inflater, R.layout.cell_option_code_pair_current_step, root, attachToRoot, component);
  }

  @NonNull
  public static CellOptionCodePairCurrentStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellOptionCodePairCurrentStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellOptionCodePairCurrentStepBinding>inflateInternal(inflater, R.layout.cell_option_code_pair_current_step, null, false, component);
  }

  public static CellOptionCodePairCurrentStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellOptionCodePairCurrentStepBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CellOptionCodePairCurrentStepBinding)bind(component, view, R.layout.cell_option_code_pair_current_step);
  }
}
