/*
 * Declares the agreement detail binding with its PDF container and progress bar, plus the static
 * factories. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated ones. Those inflate or bind fragment_agreement_detail by layout id, and the subclass
 * finds both views by id.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.R;

/**
 * Binding for fragment_agreement_detail: the container the agreement PDF is shown in and the
 * progress bar shown while it downloads; the layout declares no variables.
 */
public abstract class FragmentAgreementDetailBinding extends ViewDataBinding {
  /**
   * Nothing in the binding adds content here; it only holds the reference.
   */
  @NonNull
  public final FrameLayout agreementPdfContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The subclass passes 0 local fields, since the layout observes nothing.
   */
  protected FragmentAgreementDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout agreementPdfContainer, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementPdfContainer = agreementPdfContainer;
    this.progressBar = progressBar;
  }

  /**
   * A given root still supplies layout params when attachToRoot is false, and the view is attached
   * only when it is true.
   */
  @NonNull
  public static FragmentAgreementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAgreementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAgreementDetailBinding>inflateInternal(inflater, R.layout.fragment_agreement_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAgreementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAgreementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, layout params from the XML root take effect only when the view is added to
    // one.
    return ViewDataBinding.<FragmentAgreementDetailBinding>inflateInternal(inflater, R.layout.fragment_agreement_detail, null, false, component);
  }

  /**
   * bind expects a view inflated from fragment_agreement_detail.
   */
  @NonNull
  public static FragmentAgreementDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAgreementDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAgreementDetailBinding)bind(component, view, R.layout.fragment_agreement_detail);
  }
}
