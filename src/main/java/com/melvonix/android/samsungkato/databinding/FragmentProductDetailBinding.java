/*
 * Holds direct references to every view of the product detail layout plus a bindable Product, so a
 * screen can fill and wire that layout without looking views up by id. A caller gets an instance
 * from one of the inflate overloads, which inflate R.layout.fragment_product_detail, or from bind
 * on a view already built from that layout. Both paths end in ViewDataBinding, which builds the
 * concrete subclass and passes the found views to the protected constructor. The constructor
 * stores each view once in a final field. setProduct, which the subclass implements, writes
 * mProduct, and getProduct reads it back.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.melvonix.android.samsungkato.common.AutoScrollingViewPager;
import com.melvonix.android.samsungkato.data.model.Product;
import com.pixelcan.inkpageindicator.InkPageIndicator;

/**
 * Abstract because setProduct and the binding work it starts live in a concrete subclass. This
 * type fixes only the public view fields, the Product slot and the static factories that callers
 * use.
 */
public abstract class FragmentProductDetailBinding extends ViewDataBinding {
  /**
   * Every view field is final and is assigned once in the constructor, so each field returns the
   * same View object for the life of this binding and can never be pointed at a different view.
   */
  @NonNull
  public final TextView airCirculationTextView;

  /**
   * Most specification values come as a pair: a *TextView for the value and a *TitleTextView for
   * its label, matched by a shared prefix, as with airCirculation here. descriptionTextView and
   * phantomCodeTextView are the only TextViews without a title partner.
   */
  @NonNull
  public final TextView airCirculationTitleTextView;

  @NonNull
  public final TextView capacitykWTextView;

  @NonNull
  public final TextView capacitykWTitleTextView;

  /**
   * Typed as RelativeLayout, so callers can use RelativeLayout methods without a cast. The
   * carousel pager and page indicator are exposed as their own fields, so no caller has to reach
   * them through this group.
   */
  @NonNull
  public final RelativeLayout carouselViewGroup;

  /**
   * Typed as the app's AutoScrollingViewPager rather than a plain ViewPager, so code holding the
   * binding can call that class's own methods directly.
   */
  @NonNull
  public final AutoScrollingViewPager carouselViewPager;

  @NonNull
  public final TextView coolingCapacityTextView;

  @NonNull
  public final TextView coolingCapacityTitleTextView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * This class exposes six Buttons: detailsButton here and the five show* buttons further down.
   * This class itself sets no click listener on any of them.
   */
  @NonNull
  public final Button detailsButton;

  @NonNull
  public final TextView eerBtuTextView;

  @NonNull
  public final TextView eerBtuTitleTextView;

  @NonNull
  public final TextView eerWTextView;

  @NonNull
  public final TextView eerWTitleTextView;

  @NonNull
  public final TextView energyGradeTextView;

  @NonNull
  public final TextView energyGradeTitleTextView;

  @NonNull
  public final TextView gasValveTextView;

  @NonNull
  public final TextView gasValveTitleTextView;

  @NonNull
  public final TextView grossIndoorDimensionTextView;

  @NonNull
  public final TextView grossIndoorDimensionTitleTextView;

  @NonNull
  public final TextView grossIndoorWeightTextView;

  @NonNull
  public final TextView grossIndoorWeightTitleTextView;

  @NonNull
  public final TextView grossOutdoorDimensionTextView;

  @NonNull
  public final TextView grossOutdoorDimensionTitleTextView;

  @NonNull
  public final TextView grossOutdoorWeightTextView;

  @NonNull
  public final TextView grossOutdoorWeightTitleTextView;

  @NonNull
  public final TextView heatingCapacityKwTextView;

  @NonNull
  public final TextView heatingCapacityKwTitleTextView;

  @NonNull
  public final TextView heatingCurrentInputTextView;

  @NonNull
  public final TextView heatingCurrentInputTitleTextView;

  @NonNull
  public final TextView heatingEnergyGradeTextView;

  @NonNull
  public final TextView heatingEnergyGradeTitleTextView;

  @NonNull
  public final TextView heatingPowerInputTextView;

  @NonNull
  public final TextView heatingPowerInputTitleTextView;

  /**
   * Stored as a LinearLayout and never touched again in this class, so nothing here changes its
   * visibility or children.
   */
  @NonNull
  public final LinearLayout hideableContentLayout;

  /**
   * iconImageView and placeholderImageView are the only two ImageViews. This class loads no image
   * into either one.
   */
  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView indoorDimensionTextView;

  @NonNull
  public final TextView indoorDimensionTitleTextView;

  @NonNull
  public final TextView indoorNetWeightTextView;

  @NonNull
  public final TextView indoorNetWeightTitleTextView;

  @NonNull
  public final TextView indoorNoiseLevelTextView;

  @NonNull
  public final TextView indoorNoiseLevelTitleTextView;

  @NonNull
  public final TextView liquidValveTextView;

  @NonNull
  public final TextView liquidValveTitleTextView;

  @NonNull
  public final TextView moistureRemovalTextView;

  @NonNull
  public final TextView moistureRemovalTitleTextView;

  @NonNull
  public final TextView nominalHeatingCopTextView;

  @NonNull
  public final TextView nominalHeatingCopTitleTextView;

  @NonNull
  public final TextView operatingCurrentTextView;

  @NonNull
  public final TextView operatingCurrentTitleTextView;

  @NonNull
  public final TextView outdoorDimensionTextView;

  @NonNull
  public final TextView outdoorDimensionTitleTextView;

  @NonNull
  public final TextView outdoorNetWeightTextView;

  @NonNull
  public final TextView outdoorNetWeightTitleTextView;

  @NonNull
  public final TextView outdoorNoiseLevelTextView;

  @NonNull
  public final TextView outdoorNoiseLevelTitleTextView;

  /**
   * The page indicator comes from the inkpageindicator library. It is stored next to
   * carouselViewPager, but this class does not link the two together.
   */
  @NonNull
  public final InkPageIndicator pageIndicator;

  @NonNull
  public final TextView phantomCodeTextView;

  @NonNull
  public final TextView pipingHeightTextView;

  @NonNull
  public final TextView pipingHeightTitleTextView;

  @NonNull
  public final TextView pipingLengthTextView;

  @NonNull
  public final TextView pipingLengthTitleTextView;

  @NonNull
  public final ImageView placeholderImageView;

  @NonNull
  public final TextView powerConsumptionTextView;

  @NonNull
  public final TextView powerConsumptionTitleTextView;

  @NonNull
  public final TextView powerSourceTextView;

  @NonNull
  public final TextView powerSourceTitleTextView;

  @NonNull
  public final TextView refrigerantChargeTextView;

  @NonNull
  public final TextView refrigerantChargeTitleTextView;

  @NonNull
  public final TextView refrigerantTypeTextView;

  @NonNull
  public final TextView refrigerantTypeTitleTextView;

  @NonNull
  public final TextView scaleCapacityBTUTextView;

  @NonNull
  public final TextView scaleCapacityBTUTitleTextView;

  @NonNull
  public final TextView scaleCapacitykWTextView;

  @NonNull
  public final TextView scaleCapacitykWTitleTextView;

  /**
   * The show* buttons follow the same rule as detailsButton: they are stored here and left for
   * other code to configure.
   */
  @NonNull
  public final Button showDisassemblyGuideButton;

  @NonNull
  public final Button showErrorCodesButton;

  @NonNull
  public final Button showOptionCodeButton;

  @NonNull
  public final Button showPartsButton;

  @NonNull
  public final Button showProductManualsButton;

  @NonNull
  public final TextView websiteLinkTextView;

  @NonNull
  public final TextView websiteLinkTitleTextView;

  @Bindable
  protected Product mProduct;

  /**
   * The views are positional parameters in the same order as the fields. Most of them share the
   * type TextView, so a reordered or missing argument in the subclass's call would still compile
   * but would wire the wrong view into a field. Any view added or removed must therefore change
   * this list and that call together. _localFieldCount tells ViewDataBinding how many observable
   * slots to reserve.
   */
  protected FragmentProductDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView airCirculationTextView, TextView airCirculationTitleTextView,
      TextView capacitykWTextView, TextView capacitykWTitleTextView,
      RelativeLayout carouselViewGroup, AutoScrollingViewPager carouselViewPager,
      TextView coolingCapacityTextView, TextView coolingCapacityTitleTextView,
      TextView descriptionTextView, Button detailsButton, TextView eerBtuTextView,
      TextView eerBtuTitleTextView, TextView eerWTextView, TextView eerWTitleTextView,
      TextView energyGradeTextView, TextView energyGradeTitleTextView,
      TextView gasValveTextView, TextView gasValveTitleTextView,
      TextView grossIndoorDimensionTextView, TextView grossIndoorDimensionTitleTextView,
      TextView grossIndoorWeightTextView, TextView grossIndoorWeightTitleTextView,
      TextView grossOutdoorDimensionTextView, TextView grossOutdoorDimensionTitleTextView,
      TextView grossOutdoorWeightTextView, TextView grossOutdoorWeightTitleTextView,
      TextView heatingCapacityKwTextView, TextView heatingCapacityKwTitleTextView,
      TextView heatingCurrentInputTextView, TextView heatingCurrentInputTitleTextView,
      TextView heatingEnergyGradeTextView, TextView heatingEnergyGradeTitleTextView,
      TextView heatingPowerInputTextView, TextView heatingPowerInputTitleTextView,
      LinearLayout hideableContentLayout, ImageView iconImageView,
      TextView indoorDimensionTextView, TextView indoorDimensionTitleTextView,
      TextView indoorNetWeightTextView, TextView indoorNetWeightTitleTextView,
      TextView indoorNoiseLevelTextView, TextView indoorNoiseLevelTitleTextView,
      TextView liquidValveTextView, TextView liquidValveTitleTextView,
      TextView moistureRemovalTextView, TextView moistureRemovalTitleTextView,
      TextView nominalHeatingCopTextView, TextView nominalHeatingCopTitleTextView,
      TextView operatingCurrentTextView, TextView operatingCurrentTitleTextView,
      TextView outdoorDimensionTextView, TextView outdoorDimensionTitleTextView,
      TextView outdoorNetWeightTextView, TextView outdoorNetWeightTitleTextView,
      TextView outdoorNoiseLevelTextView, TextView outdoorNoiseLevelTitleTextView,
      InkPageIndicator pageIndicator, TextView phantomCodeTextView,
      TextView pipingHeightTextView, TextView pipingHeightTitleTextView,
      TextView pipingLengthTextView, TextView pipingLengthTitleTextView,
      ImageView placeholderImageView, TextView powerConsumptionTextView,
      TextView powerConsumptionTitleTextView, TextView powerSourceTextView,
      TextView powerSourceTitleTextView, TextView refrigerantChargeTextView,
      TextView refrigerantChargeTitleTextView, TextView refrigerantTypeTextView,
      TextView refrigerantTypeTitleTextView, TextView scaleCapacityBTUTextView,
      TextView scaleCapacityBTUTitleTextView, TextView scaleCapacitykWTextView,
      TextView scaleCapacitykWTitleTextView, Button showDisassemblyGuideButton,
      Button showErrorCodesButton, Button showOptionCodeButton, Button showPartsButton,
      Button showProductManualsButton, TextView websiteLinkTextView,
      TextView websiteLinkTitleTextView) {
    // Java requires super to run first. It records the binding component, the root view and the
    // local field count before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    // These are plain assignments. No view is tagged, inflated or null-checked here, so each field
    // holds exactly what the subclass passed in.
    this.airCirculationTextView = airCirculationTextView;
    this.airCirculationTitleTextView = airCirculationTitleTextView;
    this.capacitykWTextView = capacitykWTextView;
    this.capacitykWTitleTextView = capacitykWTitleTextView;
    this.carouselViewGroup = carouselViewGroup;
    this.carouselViewPager = carouselViewPager;
    this.coolingCapacityTextView = coolingCapacityTextView;
    this.coolingCapacityTitleTextView = coolingCapacityTitleTextView;
    this.descriptionTextView = descriptionTextView;
    this.detailsButton = detailsButton;
    this.eerBtuTextView = eerBtuTextView;
    this.eerBtuTitleTextView = eerBtuTitleTextView;
    this.eerWTextView = eerWTextView;
    this.eerWTitleTextView = eerWTitleTextView;
    this.energyGradeTextView = energyGradeTextView;
    this.energyGradeTitleTextView = energyGradeTitleTextView;
    this.gasValveTextView = gasValveTextView;
    this.gasValveTitleTextView = gasValveTitleTextView;
    this.grossIndoorDimensionTextView = grossIndoorDimensionTextView;
    this.grossIndoorDimensionTitleTextView = grossIndoorDimensionTitleTextView;
    this.grossIndoorWeightTextView = grossIndoorWeightTextView;
    this.grossIndoorWeightTitleTextView = grossIndoorWeightTitleTextView;
    this.grossOutdoorDimensionTextView = grossOutdoorDimensionTextView;
    this.grossOutdoorDimensionTitleTextView = grossOutdoorDimensionTitleTextView;
    this.grossOutdoorWeightTextView = grossOutdoorWeightTextView;
    this.grossOutdoorWeightTitleTextView = grossOutdoorWeightTitleTextView;
    this.heatingCapacityKwTextView = heatingCapacityKwTextView;
    this.heatingCapacityKwTitleTextView = heatingCapacityKwTitleTextView;
    this.heatingCurrentInputTextView = heatingCurrentInputTextView;
    this.heatingCurrentInputTitleTextView = heatingCurrentInputTitleTextView;
    this.heatingEnergyGradeTextView = heatingEnergyGradeTextView;
    this.heatingEnergyGradeTitleTextView = heatingEnergyGradeTitleTextView;
    this.heatingPowerInputTextView = heatingPowerInputTextView;
    this.heatingPowerInputTitleTextView = heatingPowerInputTitleTextView;
    this.hideableContentLayout = hideableContentLayout;
    this.iconImageView = iconImageView;
    this.indoorDimensionTextView = indoorDimensionTextView;
    this.indoorDimensionTitleTextView = indoorDimensionTitleTextView;
    this.indoorNetWeightTextView = indoorNetWeightTextView;
    this.indoorNetWeightTitleTextView = indoorNetWeightTitleTextView;
    this.indoorNoiseLevelTextView = indoorNoiseLevelTextView;
    this.indoorNoiseLevelTitleTextView = indoorNoiseLevelTitleTextView;
    this.liquidValveTextView = liquidValveTextView;
    this.liquidValveTitleTextView = liquidValveTitleTextView;
    this.moistureRemovalTextView = moistureRemovalTextView;
    this.moistureRemovalTitleTextView = moistureRemovalTitleTextView;
    this.nominalHeatingCopTextView = nominalHeatingCopTextView;
    this.nominalHeatingCopTitleTextView = nominalHeatingCopTitleTextView;
    this.operatingCurrentTextView = operatingCurrentTextView;
    this.operatingCurrentTitleTextView = operatingCurrentTitleTextView;
    this.outdoorDimensionTextView = outdoorDimensionTextView;
    this.outdoorDimensionTitleTextView = outdoorDimensionTitleTextView;
    this.outdoorNetWeightTextView = outdoorNetWeightTextView;
    this.outdoorNetWeightTitleTextView = outdoorNetWeightTitleTextView;
    this.outdoorNoiseLevelTextView = outdoorNoiseLevelTextView;
    this.outdoorNoiseLevelTitleTextView = outdoorNoiseLevelTitleTextView;
    this.pageIndicator = pageIndicator;
    this.phantomCodeTextView = phantomCodeTextView;
    this.pipingHeightTextView = pipingHeightTextView;
    this.pipingHeightTitleTextView = pipingHeightTitleTextView;
    this.pipingLengthTextView = pipingLengthTextView;
    this.pipingLengthTitleTextView = pipingLengthTitleTextView;
    this.placeholderImageView = placeholderImageView;
    this.powerConsumptionTextView = powerConsumptionTextView;
    this.powerConsumptionTitleTextView = powerConsumptionTitleTextView;
    this.powerSourceTextView = powerSourceTextView;
    this.powerSourceTitleTextView = powerSourceTitleTextView;
    this.refrigerantChargeTextView = refrigerantChargeTextView;
    this.refrigerantChargeTitleTextView = refrigerantChargeTitleTextView;
    this.refrigerantTypeTextView = refrigerantTypeTextView;
    this.refrigerantTypeTitleTextView = refrigerantTypeTitleTextView;
    this.scaleCapacityBTUTextView = scaleCapacityBTUTextView;
    this.scaleCapacityBTUTitleTextView = scaleCapacityBTUTitleTextView;
    this.scaleCapacitykWTextView = scaleCapacitykWTextView;
    this.scaleCapacitykWTitleTextView = scaleCapacitykWTitleTextView;
    this.showDisassemblyGuideButton = showDisassemblyGuideButton;
    this.showErrorCodesButton = showErrorCodesButton;
    this.showOptionCodeButton = showOptionCodeButton;
    this.showPartsButton = showPartsButton;
    this.showProductManualsButton = showProductManualsButton;
    this.websiteLinkTextView = websiteLinkTextView;
    this.websiteLinkTitleTextView = websiteLinkTitleTextView;
  }

  /**
   * Implemented by the subclass, which stores the argument in mProduct. A null argument is allowed
   * by the annotation.
   */
  public abstract void setProduct(@Nullable Product product);

  /**
   * Returns the reference setProduct last stored, not a copy, or null if setProduct has never been
   * called.
   */
  @Nullable
  public Product getProduct() {
    return mProduct;
  }

  /**
   * This is the usual entry point. It supplies DataBindingUtil.getDefaultComponent(), which is
   * null unless the app has registered a default component.
   */
  @NonNull
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to fragment_product_detail. root and attachToRoot keep their
    // LayoutInflater meaning: with attachToRoot true the new view is added to root, and with false
    // root only supplies layout parameters.
    return ViewDataBinding.<FragmentProductDetailBinding>inflateInternal(inflater, R.layout.fragment_product_detail, root, attachToRoot, component);
  }

  /**
   * No-parent variant. It routes through the deprecated overload below with the default component.
   */
  @NonNull
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means the inflated tree is detached. LayoutInflater also
    // ignores the root element's layout_* attributes when there is no parent.
    return ViewDataBinding.<FragmentProductDetailBinding>inflateInternal(inflater, R.layout.fragment_product_detail, null, false, component);
  }

  /**
   * For a view tree already inflated from fragment_product_detail by other means, such as a
   * fragment's own inflater call. It uses the default component.
   */
  public static FragmentProductDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentProductDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout the view came from. The cast to this type
    // holds only when the view tree was built from fragment_product_detail.
    return (FragmentProductDetailBinding)bind(component, view, R.layout.fragment_product_detail);
  }
}
