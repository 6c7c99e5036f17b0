/*
 * Abstract data binding for the cell_guide_step layout: it holds the body text, content container
 * and image views as public final fields, plus one bindable GuideStep. Callers get an instance
 * from an inflate or bind factory, which passes the layout id to ViewDataBinding so that a
 * concrete subclass is created for it. That subclass supplies setGuideStep.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.R;
import com.melvonix.android.samsungkato.data.model.GuideStep;

public abstract class CellGuideStepBinding extends ViewDataBinding {
  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final LinearLayout cellContent;

  @NonNull
  public final ImageView imageImageView;

  /**
   * Read by getGuideStep; it is null until setGuideStep assigns it.
   */
  @Bindable
  protected GuideStep mGuideStep;

  protected CellGuideStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bodyTextView, LinearLayout cellContent, ImageView imageImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyTextView = bodyTextView;
    this.cellContent = cellContent;
    this.imageImageView = imageImageView;
  }

  public abstract void setGuideStep(@Nullable GuideStep guideStep);

  @Nullable
  public GuideStep getGuideStep() {
    return mGuideStep;
  }

  @NonNull
  public static CellGuideStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the library's default component, so this overload and the deprecated one
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellGuideStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates cell_guide_step into root, attaching it only when attachToRoot is true, and returns
    // the binding typed to this class.
    return ViewDataBinding.<CellGuideStepBinding>inflateInternal(inflater, R.layout.cell_guide_step, root, attachToRoot, component);
  }

  @NonNull
  public static CellGuideStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellGuideStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must add the returned root view itself.
    return ViewDataBinding.<CellGuideStepBinding>inflateInternal(inflater, R.layout.cell_guide_step, null, false, component);
  }

  public static CellGuideStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellGuideStepBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the cast holds only for a view inflated from
    // cell_guide_step.
    return (CellGuideStepBinding)bind(component, view, R.layout.cell_guide_step);
  }
}
