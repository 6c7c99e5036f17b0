/*
 * Shows the outcome of a saved room heat-load calculation and lets the user share it, search for
 * models or start over. A fragment built with a UUID argument loads the matching BtuCalculation in
 * onCreate, then onViewCreated converts its watt result to BTU/hr, keeps it in resultInBtu and
 * fills the layout. That stored result is read by the view fill, the converted-values line and the
 * search-models button, so calculateResult must run before updateView. Unit conversions work by
 * setting baseQuantity (or convertedValue) on a measurement object from
 * KatoMeasurementDataController and reading the other side back at once.
 */
package com.melvonix.android.samsungkato.btucalculation

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.extensions.getScreenshotUri
import com.melvonix.android.framework.extensions.stringWithFormat
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.util.IntentUtils
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.getBaseUnitMeasurementByDimension
import com.melvonix.android.samsungkato.data.controller.BtuCalculationDataController
import com.melvonix.android.samsungkato.data.controller.KatoMeasurementDataController
import com.melvonix.android.samsungkato.data.model.BtuCalculation
import com.melvonix.android.samsungkato.producttype.ProductTypeActivity

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import java.util.UUID

class BtuCalculationResultFragment : BaseFragment() {

    companion object Key {
        /**
         * Bundle key under which newInstance stores the UUID and onCreate reads it back.
         */
        private const val ARG_BTU_CALCULATION_UUID = "btuCalculationUuid"

        /**
         * A UUID must be passed for a result to show, because btuCalculation is assigned only when
         * onCreate finds one, and onViewCreated reads it unconditionally.
         */
        fun newInstance(btuCalculationUuid: UUID? = null): BtuCalculationResultFragment {
            // Instantiate new object of this class.
            val fragment = BtuCalculationResultFragment()

            // Put extra information into Bundle
            val bundle = Bundle()
            bundle.putSerializable(ARG_BTU_CALCULATION_UUID, btuCalculationUuid)

            // Provide the bundle data to the fragment
            fragment.arguments = bundle

            // Return the fragment
            return fragment
        }
    }

    /**
     * Assigned in onCreate; a UUID with no stored calculation yields a default BtuCalculation()
     * rather than null.
     */
    private lateinit var btuCalculation: BtuCalculation
    /**
     * Null until onViewCreated computes it; every reader falls back to 0.0 or passes the null on.
     */
    private var resultInBtu: Double? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.title = this.getString(R.string.title_btu_calculation_result)
        // Needed for onCreateOptionsMenu to be called, which adds the share action.
        setHasOptionsMenu(true)

        // Get extra information from the arguments of the fragment
        val btuCalculationUuid = this.arguments?.getSerializable(ARG_BTU_CALCULATION_UUID) as? UUID
        // The safe cast above leaves the UUID null when the argument is missing or of another
        // type, and then nothing is loaded.
        btuCalculationUuid?.let {
            this.btuCalculation = (BtuCalculationDataController.getBtuCalculationByUuid(it))
                    ?: BtuCalculation()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_btu_calculation_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Calculate result and update the view
        this.resultInBtu = this.calculateResult(this.btuCalculation)
        // Must follow the assignment above, since updateView and getConvertedResult read
        // resultInBtu rather than recomputing it.
        this.updateView(this.btuCalculation)

        // Set up button listeners
        requireView().findViewById<Button>(R.id.searchModelsButton).setOnClickListener {
            // Hands the rounded BTU/hr value to the product search, so the models shown depend on
            // this fragment's result.
            startActivity(ProductTypeActivity.newLaunchIntent(this.context!!, resultInBtu = this.resultInBtu))
        }
        requireView().findViewById<Button>(R.id.performNewCalculationButton).setOnClickListener {
            this.performNewCalculation()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_share, menu)
        // Returning true marks the click as handled.
        menu.findItem(R.id.actionShare)?.setOnMenuItemClickListener {
            val viewGroup = requireView().findViewById<LinearLayout>(R.id.parentViewGroup)
            // Captures the parent layout at its current size and exposes it under an authority
            // made from the installation's app identifier plus ".fileprovider"; a null Uri skips
            // sharing without feedback.
            val bitmapUri = viewGroup.getScreenshotUri(
                viewGroup,
                viewGroup.height,
                viewGroup.width,
                "${Installation.current(context!!).appIdentifier}.fileprovider"
            )

            // Share image
            bitmapUri?.let { uri ->
                startActivity(
                    IntentUtils.getBitmapUriSharingIntent(
                        uri,
                        this.activity,
                        null
                    )
                )
            }

            true
        }
    }

    /**
     * Rounds the stored watt load to a whole number half-up (2637.5 W becomes 2638), sets it as
     * the converted value of the first measurement the "watt" search returns, then reads and
     * rounds its base quantity in BTU/hr. first() throws NoSuchElementException if the search
     * finds nothing.
     */
    private fun calculateResult(btuCalculation: BtuCalculation): Double {
        // Getting result from base unit
        val result = BigDecimal(btuCalculation.resultForRoomHeatLoadInWatt)
            .setScale(
                0,
                BigDecimal.ROUND_HALF_UP
            )
        val wattMeasurement = KatoMeasurementDataController.getKatoMeasurements(
            searchText = "watt"
        ).first()
        // Reading baseQuantity right after relies on this assignment updating it; a null
        // baseQuantity yields 0.
        wattMeasurement.convertedValue = result.toDouble()

        // The base unit of the watt measurement is BTU/hr
        return BigDecimal(wattMeasurement.baseQuantity ?: 0.0)
            .setScale(
                0,
                BigDecimal.ROUND_HALF_UP
            )
            .toDouble()
    }

    private fun updateView(btuCalculation: BtuCalculation) {
        // Room Type and Date
        requireView().findViewById<TextView>(R.id.roomTypeTextView).text =
                btuCalculation.roomType.localizedDisplayTitle(this.context!!)
        // The date is the moment the view is built, not when the calculation was saved, formatted
        // as day, full month name, year and 12-hour time.
        requireView().findViewById<TextView>(R.id.descriptionTextView).text = btuCalculation.notes +
                "\n\n" + Date().stringWithFormat("d MMMM yyyy, h:mm a")

        // Result & Conversion
        val baseUnit = KatoMeasurementDataController.getBaseUnitMeasurementByDimension(
            "CAPACITY"
        )
        // Falls back to the literal unit text when no CAPACITY base unit is found.
        val baseUnitAbbrev = baseUnit?.abbreviation ?: "BTU/hr"
        requireView().findViewById<TextView>(R.id.resultTextView).text =
            "${(this.resultInBtu ?: 0.0).toInt()} $baseUnitAbbrev"

        // Room dimensions
        val selectedMeasurementUnit = btuCalculation.selectedMeasurementUnit
        // With no selected unit, dimensions are shown as raw base quantities labelled "m".
        val selectedUnitAbbrev = selectedMeasurementUnit?.abbreviation ?: "m"

        // displayValue may use a comma decimal separator, so it is swapped for a dot before
        // parsing; "3,25" becomes 3.25 and then shows as "3.3" after half-up rounding to one
        // decimal.
        selectedMeasurementUnit?.baseQuantity = btuCalculation.roomWidth
        requireView().findViewById<TextView>(R.id.roomWidthTextView).text = "${
            BigDecimal(
                selectedMeasurementUnit?.displayValue?.replace(",", ".")?.toDouble() ?: btuCalculation.roomWidth
            ).setScale(1, RoundingMode.HALF_UP)
        } $selectedUnitAbbrev"

        selectedMeasurementUnit?.baseQuantity = btuCalculation.roomLength
        requireView().findViewById<TextView>(R.id.roomLengthTextView).text = "${
            BigDecimal(
                selectedMeasurementUnit?.displayValue?.replace(",", ".")?.toDouble() ?: btuCalculation.roomLength
            ).setScale(1, RoundingMode.HALF_UP)
        } $selectedUnitAbbrev"

        selectedMeasurementUnit?.baseQuantity = btuCalculation.roomHeight
        requireView().findViewById<TextView>(R.id.roomHeightTextView).text = "${
            BigDecimal(
                selectedMeasurementUnit?.displayValue?.replace(",", ".")?.toDouble() ?: btuCalculation.roomHeight
            ).setScale(1, RoundingMode.HALF_UP)
        } $selectedUnitAbbrev"

        // Walls and Windows
        val walls = arrayListOf(
            requireView().findViewById<TextView>(R.id.wallOneTextView),
            requireView().findViewById<TextView>(R.id.wallTwoTextView),
            requireView().findViewById<TextView>(R.id.wallThreeTextView),
            requireView().findViewById<TextView>(R.id.wallFourTextView)
        )

        val wallsSunlightExposure = arrayListOf(
            requireView().findViewById<TextView>(R.id.wallOneSunlightExposure),
            requireView().findViewById<TextView>(R.id.wallTwoSunlightExposure),
            requireView().findViewById<TextView>(R.id.wallThreeSunlightExposure),
            requireView().findViewById<TextView>(R.id.wallFourSunlightExposure)
        )

        val windowPercentages = arrayListOf(
            requireView().findViewById<TextView>(R.id.wallOneWindowPercentage),
            requireView().findViewById<TextView>(R.id.wallTwoWindowPercentage),
            requireView().findViewById<TextView>(R.id.wallThreeWindowPercentage),
            requireView().findViewById<TextView>(R.id.wallFourWindowPercentage)
        )

        val btuCalculationWalls = arrayListOf(
            this.btuCalculation.wall1,
            this.btuCalculation.wall2,
            this.btuCalculation.wall3,
            this.btuCalculation.wall4
        )

        // One selectedMeasurementUnit is reused for every wall by overwriting baseQuantity, so
        // each displayValue must be read straight after its assignment. As for the room dimensions
        // above, a null unit shows the base quantity in metres.
        val wallDimensions = btuCalculationWalls.map {
            selectedMeasurementUnit?.baseQuantity = it.widthOrLength
            BigDecimal(
                selectedMeasurementUnit?.displayValue?.replace(",", ".")?.toDouble() ?: it.widthOrLength
            ).setScale(1, RoundingMode.HALF_UP).toString()
        }

        // The four view lists and btuCalculationWalls share an index, so wall N in the layout
        // always shows wall N of the calculation; the wall number passed to the string is index
        // plus one.
        for (wallTextViewIndex in walls.indices) {
            walls[wallTextViewIndex].text = this.getString(
                R.string.title_btu_calculation_wall_description,
                wallTextViewIndex + 1,
                wallDimensions[wallTextViewIndex],
                selectedUnitAbbrev
            )
            wallsSunlightExposure[wallTextViewIndex].text = this.getString(
                if (btuCalculationWalls[wallTextViewIndex].isExposedToSun) {
                    R.string.yes
                } else {
                    R.string.no
                }
            )
            // toInt truncates rather than rounds, so 37.9 shows as "37%".
            windowPercentages[wallTextViewIndex].text =
                "${btuCalculationWalls[wallTextViewIndex].glassPercentage.toInt()}%"
        }

        // Wall and window materials
        requireView().findViewById<TextView>(R.id.wallMaterialTextView).text =
                btuCalculation.wallMaterial.localizedDisplayTitle(this.context!!)
        // A null window material leaves the text view empty.
        requireView().findViewById<TextView>(R.id.windowMaterialTextView).text =
                btuCalculation.windowMaterial?.localizedDisplayTitle(this.context!!)

        // Ceiling
        requireView().findViewById<TextView>(R.id.ceilingMaterialTextView).text =
                btuCalculation.ceiling?.ceilingMaterial?.localizedDisplayTitle(this.context!!)
        // The ceiling must be non-null here, as the non-null assertion throws otherwise, even
        // though the material line above tolerates null.
        requireView().findViewById<TextView>(R.id.topFloorTextView).text = this.getString(
            if (btuCalculation.ceiling!!.isTopFloor) {
                R.string.yes
            } else {
                R.string.no
            }
        )

        // Converted values
        requireView().findViewById<TextView>(R.id.convertedValuesTextView).text =
            getConvertedResult(this.resultInBtu ?: 0.0)
    }

    /**
     * Builds the "tonne • hp • kW" summary by setting the BTU/hr value as the base quantity of
     * three measurements and reading each one's displayValue. Each first() throws if its search
     * finds nothing. For example, 12000 BTU/hr shows whatever those measurements format for that
     * base value.
     */
    private fun getConvertedResult(btuResult: Double): String {
        val refrigerantTonne = KatoMeasurementDataController.getKatoMeasurements(
            searchText = "refrigerant tonne"
        ).first()
        val horsePower = KatoMeasurementDataController.getKatoMeasurements(
            searchText = "horse power"
        ).first()
        val kilowatt = KatoMeasurementDataController.getKatoMeasurements(
            searchText = "kilowatt"
        ).first()

        // Each displayValue is read right after its own assignment so it reflects btuResult.
        refrigerantTonne.baseQuantity = btuResult
        val refrigerantTonneResult = refrigerantTonne.displayValue

        horsePower.baseQuantity = btuResult
        val horsePowerResult = horsePower.displayValue

        kilowatt.baseQuantity = btuResult
        val kilowattResult = kilowatt.displayValue

        return "$refrigerantTonneResult ${refrigerantTonne.abbreviation} • " +
                "$horsePowerResult ${horsePower.abbreviation} • " +
                "$kilowattResult${kilowatt.abbreviation}"
    }

    private fun performNewCalculation() {
        // RESULT_OK signals the calling activity that a new calculation was requested before this
        // one closes.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

}
