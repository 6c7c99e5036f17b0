/*
 * Gives typed access to the error-code detail layout's five views and to one bindable ErrorCode
 * value, plus static factories that either inflate that layout or attach to a view already
 * inflated from it. Each factory without a component argument passes DataBindingUtil's default
 * component to its twin, and that twin hands the layout id to ViewDataBinding, which builds the
 * concrete binding. A subclass supplies setErrorCode, which stores into mErrorCode, and
 * getErrorCode reads that field back.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melvonix.android.samsungkato.R;
import com.melvonix.android.samsungkato.data.model.ErrorCode;

@SuppressWarnings("unchecked")
public abstract class FragmentErrorCodeDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView imageImageView;

  @NonNull
  public final RelativeLayout imageViewGroup;

  @NonNull
  public final LinearLayout loadingProgressViewGroup;

  @NonNull
  public final TextView titleTextView;

  /**
   * Written only by the subclass's setErrorCode and may be null, in which case getErrorCode also
   * returns null.
   */
  @Bindable
  protected ErrorCode mErrorCode;

  /**
   * The subclass locates the views and passes them in, and they stay fixed for the binding's
   * lifetime; _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected FragmentErrorCodeDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView descriptionTextView, ImageView imageImageView,
      RelativeLayout imageViewGroup, LinearLayout loadingProgressViewGroup,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionTextView = descriptionTextView;
    this.imageImageView = imageImageView;
    this.imageViewGroup = imageViewGroup;
    this.loadingProgressViewGroup = loadingProgressViewGroup;
    this.titleTextView = titleTextView;
  }

  /**
   * Implementations must store the value into mErrorCode so that getErrorCode and the next rebind
   * both see it.
   */
  public abstract void setErrorCode(@Nullable ErrorCode errorCode);

  @Nullable
  public ErrorCode getErrorCode() {
    return mErrorCode;
  }

  @NonNull
  public static FragmentErrorCodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentErrorCodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here, so every binding of this type comes from the
    // fragment_error_code_detail layout.
    return ViewDataBinding.<FragmentErrorCodeDetailBinding>inflateInternal(inflater, R.layout.fragment_error_code_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentErrorCodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentErrorCodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated view gets no parent layout
    // parameters and is left unattached.
    return ViewDataBinding.<FragmentErrorCodeDetailBinding>inflateInternal(inflater, R.layout.fragment_error_code_detail, null, false, component);
  }

  @NonNull
  public static FragmentErrorCodeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentErrorCodeDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Intended for a view inflated elsewhere; the layout id is passed so the binding matches that
    // layout's structure.
    return (FragmentErrorCodeDetailBinding)bind(component, view, R.layout.fragment_error_code_detail);
  }
}
