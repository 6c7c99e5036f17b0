/*
 * Gives typed access to the guide-step detail layout's nine views and to one bindable GuideStep
 * value. The views include a ViewPager with an InkPageIndicator inside a carousel group, an image
 * view, and text views for body, position, identifier and timestamps. Static factories inflate
 * fragment_guide_step_detail or attach to a view already inflated from it, and those without a
 * component argument fall back to DataBindingUtil's default component. A subclass supplies
 * setGuideStep, which stores into mGuideStep, and getGuideStep reads that field back.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.melvonix.android.samsungkato.R;
import com.melvonix.android.samsungkato.data.model.GuideStep;
import com.pixelcan.inkpageindicator.InkPageIndicator;

@SuppressWarnings("unchecked")
public abstract class FragmentGuideStepDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView bodyEnTextView;

  @NonNull
  public final RelativeLayout carouselViewGroup;

  @NonNull
  public final ViewPager carouselViewPager;

  @NonNull
  public final TextView createdAtTextView;

  @NonNull
  public final ImageView imageImageView;

  @NonNull
  public final InkPageIndicator pageIndicator;

  @NonNull
  public final TextView positionTextView;

  @NonNull
  public final TextView updatedAtTextView;

  @NonNull
  public final TextView uuidTextView;

  /**
   * Set only through a subclass's setGuideStep and may be null, in which case getGuideStep returns
   * null.
   */
  @Bindable
  protected GuideStep mGuideStep;

  /**
   * All nine view references are fixed here from the subclass's lookup and never reassigned;
   * _localFieldCount passes unchanged to ViewDataBinding.
   */
  protected FragmentGuideStepDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bodyEnTextView, RelativeLayout carouselViewGroup,
      ViewPager carouselViewPager, TextView createdAtTextView, ImageView imageImageView,
      InkPageIndicator pageIndicator, TextView positionTextView, TextView updatedAtTextView,
      TextView uuidTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyEnTextView = bodyEnTextView;
    this.carouselViewGroup = carouselViewGroup;
    this.carouselViewPager = carouselViewPager;
    this.createdAtTextView = createdAtTextView;
    this.imageImageView = imageImageView;
    this.pageIndicator = pageIndicator;
    this.positionTextView = positionTextView;
    this.updatedAtTextView = updatedAtTextView;
    this.uuidTextView = uuidTextView;
  }

  /**
   * Implementations must write mGuideStep so that getGuideStep reflects the last value set.
   */
  public abstract void setGuideStep(@Nullable GuideStep guideStep);

  @Nullable
  public GuideStep getGuideStep() {
    return mGuideStep;
  }

  @NonNull
  public static FragmentGuideStepDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the returned view stays
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuideStepDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here, so each binding of this type is built from
    // fragment_guide_step_detail.
    return ViewDataBinding.<FragmentGuideStepDetailBinding>inflateInternal(inflater, R.layout.fragment_guide_step_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGuideStepDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuideStepDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached root with no parent layout parameters.
    return ViewDataBinding.<FragmentGuideStepDetailBinding>inflateInternal(inflater, R.layout.fragment_guide_step_detail, null, false, component);
  }

  @NonNull
  public static FragmentGuideStepDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuideStepDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from fragment_guide_step_detail, because that layout id is what the
    // binding is matched against.
    return (FragmentGuideStepDetailBinding)bind(component, view, R.layout.fragment_guide_step_detail);
  }
}
