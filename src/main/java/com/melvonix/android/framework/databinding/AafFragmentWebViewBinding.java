/*
 * Abstract base for the aaf__fragment_web_view binding, exposing its ProgressBar and WebView. The
 * static inflate overloads inflate that layout through inflateInternal, and the bind overloads
 * attach to an existing root. Those without a component argument supply
 * DataBindingUtil.getDefaultComponent(). AafFragmentWebViewBindingImpl passes both views into the
 * protected constructor.
 */
package com.melvonix.android.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.framework.R;

/**
 * Typed binding for the aaf__fragment_web_view layout (no variables); the views with an id are its fields.
 */
public abstract class AafFragmentWebViewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * The Impl passes bindings slots 2 and 1 in this order, matching progressBar and webView.
   */
  protected AafFragmentWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.webView = webView;
  }

  /**
   * With attachToRoot true, the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static AafFragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AafFragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AafFragmentWebViewBinding>inflateInternal(inflater, R.layout.aaf__fragment_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static AafFragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root's XML layout parameters are not applied at inflate
   * time.
   */
  @NonNull
  @Deprecated
  public static AafFragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AafFragmentWebViewBinding>inflateInternal(inflater, R.layout.aaf__fragment_web_view, null, false, component);
  }

  @NonNull
  public static AafFragmentWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so view should be the root of this layout.
   */
  @NonNull
  @Deprecated
  public static AafFragmentWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (AafFragmentWebViewBinding)bind(component, view, R.layout.aaf__fragment_web_view);
  }
}
