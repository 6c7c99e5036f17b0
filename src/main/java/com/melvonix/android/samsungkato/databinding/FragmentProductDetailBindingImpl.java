/*
 * Shows one product's specification fields as text. setProduct stores a Product and sets dirty bit
 * 0x1, then requestRebind schedules executeBindings, which copies 36 properties into 36 text views
 * in one go. The bits in mDirtyFlags, read and written only while synchronized on this, are the
 * only state shared between the setters and that pass. Bit 0x2 comes from invalidateAll and forces
 * the same full rewrite. String properties are passed through as they are, while Integer and
 * Double ones become text through String.valueOf. Title labels, buttons, the carousel and the
 * image views are only found by id and handed to the base class.
 */
package com.melvonix.android.samsungkato.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvonix.android.samsungkato.R;

public class FragmentProductDetailBindingImpl extends FragmentProductDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings resolves only plain views.
        sIncludes = null;
        // Id-mapped views go into slots 37–82: the carousel and its indicator, the placeholder and
        // icon images, the title labels, the details button and hideable layout, and the action
        // buttons. Slots 1–36 hold the text views this class writes, and slot 0 holds the scroll
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.carouselViewGroup, 37);
        sViewsWithIds.put(R.id.carouselViewPager, 38);
        sViewsWithIds.put(R.id.pageIndicator, 39);
        sViewsWithIds.put(R.id.placeholderImageView, 40);
        sViewsWithIds.put(R.id.iconImageView, 41);
        sViewsWithIds.put(R.id.coolingCapacityTitleTextView, 42);
        sViewsWithIds.put(R.id.capacitykWTitleTextView, 43);
        sViewsWithIds.put(R.id.scaleCapacityBTUTitleTextView, 44);
        sViewsWithIds.put(R.id.scaleCapacitykWTitleTextView, 45);
        sViewsWithIds.put(R.id.eerBtuTitleTextView, 46);
        sViewsWithIds.put(R.id.eerWTitleTextView, 47);
        sViewsWithIds.put(R.id.energyGradeTitleTextView, 48);
        // The details button and the hideable layout at slot 50 are only passed to the base
        // constructor. Nothing in this class shows or hides that layout.
        sViewsWithIds.put(R.id.detailsButton, 49);
        sViewsWithIds.put(R.id.hideableContentLayout, 50);
        sViewsWithIds.put(R.id.airCirculationTitleTextView, 51);
        sViewsWithIds.put(R.id.moistureRemovalTitleTextView, 52);
        sViewsWithIds.put(R.id.indoorNoiseLevelTitleTextView, 53);
        sViewsWithIds.put(R.id.outdoorNoiseLevelTitleTextView, 54);
        sViewsWithIds.put(R.id.operatingCurrentTitleTextView, 55);
        sViewsWithIds.put(R.id.powerConsumptionTitleTextView, 56);
        sViewsWithIds.put(R.id.powerSourceTitleTextView, 57);
        sViewsWithIds.put(R.id.indoorDimensionTitleTextView, 58);
        sViewsWithIds.put(R.id.outdoorDimensionTitleTextView, 59);
        sViewsWithIds.put(R.id.grossIndoorDimensionTitleTextView, 60);
        sViewsWithIds.put(R.id.grossOutdoorDimensionTitleTextView, 61);
        sViewsWithIds.put(R.id.indoorNetWeightTitleTextView, 62);
        sViewsWithIds.put(R.id.outdoorNetWeightTitleTextView, 63);
        sViewsWithIds.put(R.id.grossIndoorWeightTitleTextView, 64);
        sViewsWithIds.put(R.id.grossOutdoorWeightTitleTextView, 65);
        sViewsWithIds.put(R.id.pipingLengthTitleTextView, 66);
        sViewsWithIds.put(R.id.pipingHeightTitleTextView, 67);
        sViewsWithIds.put(R.id.refrigerantTypeTitleTextView, 68);
        sViewsWithIds.put(R.id.refrigerantChargeTitleTextView, 69);
        sViewsWithIds.put(R.id.liquidValveTitleTextView, 70);
        sViewsWithIds.put(R.id.gasValveTitleTextView, 71);
        sViewsWithIds.put(R.id.heatingCapacityKwTitleTextView, 72);
        sViewsWithIds.put(R.id.nominalHeatingCopTitleTextView, 73);
        sViewsWithIds.put(R.id.heatingPowerInputTitleTextView, 74);
        sViewsWithIds.put(R.id.heatingCurrentInputTitleTextView, 75);
        sViewsWithIds.put(R.id.heatingEnergyGradeTitleTextView, 76);
        sViewsWithIds.put(R.id.websiteLinkTitleTextView, 77);
        // The five show buttons at slots 78–82 get no click handling in this class. They are only
        // cast and passed to the base constructor.
        sViewsWithIds.put(R.id.showProductManualsButton, 78);
        sViewsWithIds.put(R.id.showOptionCodeButton, 79);
        sViewsWithIds.put(R.id.showPartsButton, 80);
        sViewsWithIds.put(R.id.showErrorCodesButton, 81);
        sViewsWithIds.put(R.id.showDisassemblyGuideButton, 82);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentProductDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 83 is the bindings array size, one past the highest slot index, 82.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 83, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slots and casts each one to its view type. If the view in a slot has a
     * different type, construction fails here with ClassCastException.
     */
    private FragmentProductDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero tracked fields means the Product is read once per pass and never observed. A change
        // made inside an existing Product only shows after setProduct or invalidateAll is called
        // again.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[43]
            , (android.widget.RelativeLayout) bindings[37]
            , (com.melvonix.android.samsungkato.common.AutoScrollingViewPager) bindings[38]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[49]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[74]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[54]
            , (com.pixelcan.inkpageindicator.InkPageIndicator) bindings[39]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[66]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[45]
            , (android.widget.Button) bindings[82]
            , (android.widget.Button) bindings[81]
            , (android.widget.Button) bindings[79]
            , (android.widget.Button) bindings[80]
            , (android.widget.Button) bindings[78]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[77]
            );
        // Slot 0 is the NestedScrollView root. It is kept private because only its tag is touched.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared on exactly the 36 views that executeBindings writes, slots 1–36. The
        // title labels and buttons keep whatever tags they had.
        this.airCirculationTextView.setTag(null);
        this.capacitykWTextView.setTag(null);
        this.coolingCapacityTextView.setTag(null);
        this.descriptionTextView.setTag(null);
        this.eerBtuTextView.setTag(null);
        this.eerWTextView.setTag(null);
        this.energyGradeTextView.setTag(null);
        this.gasValveTextView.setTag(null);
        this.grossIndoorDimensionTextView.setTag(null);
        this.grossIndoorWeightTextView.setTag(null);
        this.grossOutdoorDimensionTextView.setTag(null);
        this.grossOutdoorWeightTextView.setTag(null);
        this.heatingCapacityKwTextView.setTag(null);
        this.heatingCurrentInputTextView.setTag(null);
        this.heatingEnergyGradeTextView.setTag(null);
        this.heatingPowerInputTextView.setTag(null);
        this.indoorDimensionTextView.setTag(null);
        this.indoorNetWeightTextView.setTag(null);
        this.indoorNoiseLevelTextView.setTag(null);
        this.liquidValveTextView.setTag(null);
        this.moistureRemovalTextView.setTag(null);
        this.nominalHeatingCopTextView.setTag(null);
        this.operatingCurrentTextView.setTag(null);
        this.outdoorDimensionTextView.setTag(null);
        this.outdoorNetWeightTextView.setTag(null);
        this.outdoorNoiseLevelTextView.setTag(null);
        this.phantomCodeTextView.setTag(null);
        this.pipingHeightTextView.setTag(null);
        this.pipingLengthTextView.setTag(null);
        this.powerConsumptionTextView.setTag(null);
        this.powerSourceTextView.setTag(null);
        this.refrigerantChargeTextView.setTag(null);
        this.refrigerantTypeTextView.setTag(null);
        this.scaleCapacityBTUTextView.setTag(null);
        this.scaleCapacitykWTextView.setTag(null);
        this.websiteLinkTextView.setTag(null);
        // setRootTag links the root view to this binding before the first pass is requested.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Forces every view to be rewritten from the current mProduct, which may still be null if
     * setProduct was never called.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits, which is harmless because
                // executeBindings treats 0x1 and 0x2 alike. The mDirtyFlags initializer, with all
                // bits set, has already run when the constructor calls this, so the first value
                // after construction is 0x2.
                mDirtyFlags = 0x2L;
        }
        // This only schedules executeBindings; the views change on that later pass, not here.
        requestRebind();
    }

    /**
     * True while any bit is set, so it is true from construction until the first pass and again
     * after every setter.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.product is accepted. Any other id returns false and leaves mProduct untouched.
        if (com.melvonix.android.samsungkato.BR.product == variableId) {
            setProduct((com.melvonix.android.samsungkato.data.model.Product) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null Product is accepted. On the next pass every String-typed view receives null, and
     * every Integer or Double view receives the text "null".
     */
    public void setProduct(@Nullable com.melvonix.android.samsungkato.data.model.Product Product) {
        // The field is written before the bit is set, so a pass that sees 0x1 also sees this
        // product.
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that BR.product changed. This runs before the rebind is
        // requested, so observers hear of the change before the views are updated.
        notifyPropertyChanged(com.melvonix.android.samsungkato.BR.product);
        // Schedules the pass that turns the new product into text.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero tracked fields no localFieldId ever arrives, so the empty switch always falls
        // through to false.
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Runs on the pass requested by requestRebind and rewrites all 36 text views whenever either
     * bit is set. There is no per-field update: one changed property still rewrites every view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying then clearing under the lock matters. A setProduct that lands during the pass
        // sets a fresh bit and gets its own pass, instead of being wiped by a late clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null. If product is null the getters are skipped, and these nulls,
        // or "null" for the numeric ones, are what get written.
        java.lang.String productPhantomCode = null;
        java.lang.String productDescription = null;
        java.lang.Integer productNominalCapacity = null;
        java.lang.String javaLangStringValueOfProductNominalCapacity = null;
        java.lang.String productCapacitykW = null;
        java.lang.String productScaleCapacityBTU = null;
        java.lang.String productScaleCapacitykW = null;
        java.lang.String productEerBtu = null;
        java.lang.String productEerW = null;
        java.lang.String productEnergyGrade = null;
        java.lang.Double productAirCirculation = null;
        java.lang.String javaLangStringValueOfProductAirCirculation = null;
        java.lang.Double productMoistureRemoval = null;
        java.lang.String javaLangStringValueOfProductMoistureRemoval = null;
        java.lang.String productIndoorNoiseLevel = null;
        java.lang.String productOutdoorNoiseLevel = null;
        java.lang.String productOperatingCurrent = null;
        java.lang.String productPowerConsumption = null;
        java.lang.String productPowerSource = null;
        java.lang.String productIndoorDimension = null;
        java.lang.String productOutdoorDimension = null;
        java.lang.String productGrossIndoorDimension = null;
        java.lang.String productGrossOutdoorDimension = null;
        java.lang.String productIndoorNetWeight = null;
        java.lang.String productOutdoorNetWeight = null;
        java.lang.Double productGrossIndoorWeight = null;
        java.lang.String javaLangStringValueOfProductGrossIndoorWeight = null;
        java.lang.Double productGrossOutdoorWeight = null;
        java.lang.String javaLangStringValueOfProductGrossOutdoorWeight = null;
        java.lang.Integer productPipingLength = null;
        java.lang.String javaLangStringValueOfProductPipingLength = null;
        java.lang.String productPipingHeight = null;
        java.lang.String productRefrigerantType = null;
        java.lang.Double productRefrigerantCharge = null;
        java.lang.String javaLangStringValueOfProductRefrigerantCharge = null;
        java.lang.String productLiquidValve = null;
        java.lang.String productGasValve = null;
        java.lang.String productHeatingCapacityKw = null;
        java.lang.String productNominalHeatingCop = null;
        java.lang.String productHeatingPowerInput = null;
        java.lang.String productHeatingCurrentInput = null;
        java.lang.String productHeatingEnergyGrade = null;
        java.lang.String productWebsiteLink = null;
        // The field is read once, so all 36 views come from the same Product even if setProduct
        // replaces it mid-pass.
        com.melvonix.android.samsungkato.data.model.Product product = mProduct;

        // 0x3 matches either bit. For example, after invalidateAll the flags are 0x2, and 0x2 &
        // 0x3 = 2, so every view is rewritten even without a new product.
        if ((dirtyFlags & 0x3L) != 0) {



                // The getters run only for a non-null product, but the seven String.valueOf
                // conversions below run either way, on whatever values were read.
                if (product != null) {
                    // read product.phantomCode
                    productPhantomCode = product.getPhantomCode();
                    // read product.description
                    productDescription = product.getDescription();
                    // read product.nominalCapacity
                    productNominalCapacity = product.getNominalCapacity();
                    // read product.capacitykW
                    productCapacitykW = product.getCapacitykW();
                    // read product.scaleCapacityBTU
                    productScaleCapacityBTU = product.getScaleCapacityBTU();
                    // read product.scaleCapacitykW
                    productScaleCapacitykW = product.getScaleCapacitykW();
                    // read product.eerBtu
                    productEerBtu = product.getEerBtu();
                    // read product.eerW
                    productEerW = product.getEerW();
                    // read product.energyGrade
                    productEnergyGrade = product.getEnergyGrade();
                    // read product.airCirculation
                    productAirCirculation = product.getAirCirculation();
                    // read product.moistureRemoval
                    productMoistureRemoval = product.getMoistureRemoval();
                    // read product.indoorNoiseLevel
                    productIndoorNoiseLevel = product.getIndoorNoiseLevel();
                    // read product.outdoorNoiseLevel
                    productOutdoorNoiseLevel = product.getOutdoorNoiseLevel();
                    // read product.operatingCurrent
                    productOperatingCurrent = product.getOperatingCurrent();
                    // read product.powerConsumption
                    productPowerConsumption = product.getPowerConsumption();
                    // read product.powerSource
                    productPowerSource = product.getPowerSource();
                    // read product.indoorDimension
                    productIndoorDimension = product.getIndoorDimension();
                    // read product.outdoorDimension
                    productOutdoorDimension = product.getOutdoorDimension();
                    // read product.grossIndoorDimension
                    productGrossIndoorDimension = product.getGrossIndoorDimension();
                    // read product.grossOutdoorDimension
                    productGrossOutdoorDimension = product.getGrossOutdoorDimension();
                    // read product.indoorNetWeight
                    productIndoorNetWeight = product.getIndoorNetWeight();
                    // read product.outdoorNetWeight
                    productOutdoorNetWeight = product.getOutdoorNetWeight();
                    // read product.grossIndoorWeight
                    productGrossIndoorWeight = product.getGrossIndoorWeight();
                    // read product.grossOutdoorWeight
                    productGrossOutdoorWeight = product.getGrossOutdoorWeight();
                    // read product.pipingLength
                    productPipingLength = product.getPipingLength();
                    // read product.pipingHeight
                    productPipingHeight = product.getPipingHeight();
                    // read product.refrigerantType
                    productRefrigerantType = product.getRefrigerantType();
                    // read product.refrigerantCharge
                    productRefrigerantCharge = product.getRefrigerantCharge();
                    // read product.liquidValve
                    productLiquidValve = product.getLiquidValve();
                    // read product.gasValve
                    productGasValve = product.getGasValve();
                    // read product.heatingCapacityKw
                    productHeatingCapacityKw = product.getHeatingCapacityKw();
                    // read product.nominalHeatingCop
                    productNominalHeatingCop = product.getNominalHeatingCop();
                    // read product.heatingPowerInput
                    productHeatingPowerInput = product.getHeatingPowerInput();
                    // read product.heatingCurrentInput
                    productHeatingCurrentInput = product.getHeatingCurrentInput();
                    // read product.heatingEnergyGrade
                    productHeatingEnergyGrade = product.getHeatingEnergyGrade();
                    // read product.websiteLink
                    productWebsiteLink = product.getWebsiteLink();
                }


                // read String.valueOf(product.nominalCapacity)
                javaLangStringValueOfProductNominalCapacity = java.lang.String.valueOf(productNominalCapacity);
                // read String.valueOf(product.airCirculation)
                javaLangStringValueOfProductAirCirculation = java.lang.String.valueOf(productAirCirculation);
                // read String.valueOf(product.moistureRemoval)
                javaLangStringValueOfProductMoistureRemoval = java.lang.String.valueOf(productMoistureRemoval);
                // read String.valueOf(product.grossIndoorWeight)
                javaLangStringValueOfProductGrossIndoorWeight = java.lang.String.valueOf(productGrossIndoorWeight);
                // read String.valueOf(product.grossOutdoorWeight)
                javaLangStringValueOfProductGrossOutdoorWeight = java.lang.String.valueOf(productGrossOutdoorWeight);
                // read String.valueOf(product.pipingLength)
                javaLangStringValueOfProductPipingLength = java.lang.String.valueOf(productPipingLength);
                // read String.valueOf(product.refrigerantCharge)
                javaLangStringValueOfProductRefrigerantCharge = java.lang.String.valueOf(productRefrigerantCharge);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.airCirculationTextView, javaLangStringValueOfProductAirCirculation);
            // The capacity in kW, the scale capacities, both EER values and the energy grade are
            // Strings on Product. They are shown exactly as stored, with no unit or formatting
            // added.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.capacitykWTextView, productCapacitykW);
            // The cooling capacity view shows nominalCapacity, an Integer, through
            // String.valueOf(Object). A value of 12000 becomes "12000", and a missing value
            // becomes "null". By contrast, the String fields such as capacitykW on the line above
            // pass null straight to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.coolingCapacityTextView, javaLangStringValueOfProductNominalCapacity);
            // The description has no title label among the id-mapped views; its text is shown as
            // stored.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionTextView, productDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eerBtuTextView, productEerBtu);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eerWTextView, productEerW);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.energyGradeTextView, productEnergyGrade);
            // Valve, dimension and noise-level fields are Strings and are written as stored.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gasValveTextView, productGasValve);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.grossIndoorDimensionTextView, productGrossIndoorDimension);
            // grossIndoorWeight is a Double, so String.valueOf uses Double's own text form: 7.0
            // shows as "7.0" and 7.25 as "7.25", with no rounding and no unit.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.grossIndoorWeightTextView, javaLangStringValueOfProductGrossIndoorWeight);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.grossOutdoorDimensionTextView, productGrossOutdoorDimension);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.grossOutdoorWeightTextView, javaLangStringValueOfProductGrossOutdoorWeight);
            // The heating fields here are all Strings, so a product without them shows null text
            // rather than "null".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.heatingCapacityKwTextView, productHeatingCapacityKw);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.heatingCurrentInputTextView, productHeatingCurrentInput);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.heatingEnergyGradeTextView, productHeatingEnergyGrade);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.heatingPowerInputTextView, productHeatingPowerInput);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.indoorDimensionTextView, productIndoorDimension);
            // indoorNetWeight is a String, whereas grossIndoorWeight two slots up is a Double. The
            // net and gross weights therefore differ in how a missing value appears.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.indoorNetWeightTextView, productIndoorNetWeight);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.indoorNoiseLevelTextView, productIndoorNoiseLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.liquidValveTextView, productLiquidValve);
            // moistureRemoval is a Double converted like grossIndoorWeight; a null value gives
            // "null".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.moistureRemovalTextView, javaLangStringValueOfProductMoistureRemoval);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nominalHeatingCopTextView, productNominalHeatingCop);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.operatingCurrentTextView, productOperatingCurrent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.outdoorDimensionTextView, productOutdoorDimension);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.outdoorNetWeightTextView, productOutdoorNetWeight);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.outdoorNoiseLevelTextView, productOutdoorNoiseLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phantomCodeTextView, productPhantomCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pipingHeightTextView, productPipingHeight);
            // pipingLength is an Integer and so passes through String.valueOf, while pipingHeight
            // on the line above is a String and does not.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pipingLengthTextView, javaLangStringValueOfProductPipingLength);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.powerConsumptionTextView, productPowerConsumption);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.powerSourceTextView, productPowerSource);
            // refrigerantCharge is a Double, so 1.1 becomes "1.1" and a missing charge becomes
            // "null".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.refrigerantChargeTextView, javaLangStringValueOfProductRefrigerantCharge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.refrigerantTypeTextView, productRefrigerantType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scaleCapacityBTUTextView, productScaleCapacityBTU);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scaleCapacitykWTextView, productScaleCapacitykW);
            // websiteLink is set as plain text through the same adapter as every other field. No
            // click or link handling is added in this class.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.websiteLinkTextView, productWebsiteLink);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): product
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
