/*
 * Abstract base for the activity_toolbar_template binding, exposing its Toolbar and the
 * FrameLayout container. The static inflate overloads inflate that layout through inflateInternal,
 * and the bind overloads attach to an existing root. Those without a component argument supply
 * DataBindingUtil.getDefaultComponent(). ActivityToolbarTemplateBindingImpl passes both views into
 * the protected constructor.
 */
package com.melvonix.android.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.framework.R;

/**
 * Typed binding for the activity_toolbar_template layout (no variables); the views with an id are its fields.
 */
public abstract class ActivityToolbarTemplateBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The Impl passes bindings slots 2 and 1 in this order, matching container and toolbar.
   */
  protected ActivityToolbarTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolbar = toolbar;
  }

  /**
   * With attachToRoot true, the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityToolbarTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityToolbarTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityToolbarTemplateBinding>inflateInternal(inflater, R.layout.activity_toolbar_template, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityToolbarTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root's XML layout parameters are not applied at inflate
   * time.
   */
  @NonNull
  @Deprecated
  public static ActivityToolbarTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityToolbarTemplateBinding>inflateInternal(inflater, R.layout.activity_toolbar_template, null, false, component);
  }

  @NonNull
  public static ActivityToolbarTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so view should be the root of this layout.
   */
  @NonNull
  @Deprecated
  public static ActivityToolbarTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityToolbarTemplateBinding)bind(component, view, R.layout.activity_toolbar_template);
  }
}
