/*
 * Drives the materials step of a BTU calculation form, reading and writing walls, windows,
 * ceiling, top-floor flag, desired and outside temperatures and notes on the btuCalculation from
 * the base fragment. onViewCreated copies stored values into local fields, wires the listeners,
 * validates the default temperature, starts the region-temperature load and fills the material
 * labels. Each material row opens BtuCalculationActivity for a pick, and onActivityResult applies
 * the returned "BtuCalculation.materialType" extra by its runtime type. areAllInputsValid gates
 * the step on a non-blank description and an in-range temperature, refreshing both feedback
 * displays as it checks.
 */
package com.melvonix.android.samsungkato.btucalculation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.framework.util.UIUtils
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.getDefaultDesiredTemperature
import com.melvonix.android.samsungkato.getMaxDesiredTemperature
import com.melvonix.android.samsungkato.getMinDesiredTemperature
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import com.melvonix.android.samsungkato.data.controller.RegionTemperatureDataController
import com.melvonix.android.samsungkato.data.model.Ceiling
import com.melvonix.android.samsungkato.data.model.CeilingMaterial
import com.melvonix.android.samsungkato.data.model.RegionTemperature
import com.melvonix.android.samsungkato.data.model.WallMaterial
import com.melvonix.android.samsungkato.data.model.WindowMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class BtuCalculationFormMaterialFragment : BtuCalculationFormFragment() {

    /**
     * Null until onViewCreated restores it from the calculation or the first load fills it with
     * the first region by name; the popup in showRegionTemperatureDialog writes btuCalculation
     * directly and leaves this field unchanged.
     */
    internal var selectedRegionTemperature: RegionTemperature? = null
    /**
     * Appended to every outside-temperature label and shown beside the desired-temperature field.
     */
    internal val UNIT_CELSIUS = "\u00b0C"

    /**
     * Read during construction, before the base fragment can have set btuCalculation, so this
     * usually falls back to the first enum value. onViewCreated therefore reads the wall and
     * window materials again once the calculation is available.
     */
    private var selectedWall: WallMaterial = btuCalculation?.wallMaterial ?: WallMaterial.values().first()
    private var selectedWindow: WindowMaterial = btuCalculation?.windowMaterial ?: WindowMaterial.values().first()
    /**
     * Always starts at the first enum value; onViewCreated replaces it with the material of an
     * existing ceiling.
     */
    private var selectedCeiling: CeilingMaterial = CeilingMaterial.values().first()

    /**
     * Filled from RegionTemperatureDataController once a load reports back; popup positions index
     * straight into this list.
     */
    internal var regionTemperatures: List<RegionTemperature> = mutableListOf()
    /**
     * The three bounds are read once, when the fragment is constructed, and feed the hint, the
     * validation range and the feedback strings.
     */
    private val minDesiredTemperature : Int = SettingsController.getMinDesiredTemperature()
    private val maxDesiredTemperature : Int = SettingsController.getMaxDesiredTemperature()
    private val defaultDesiredTemperature : Int = SettingsController.getDefaultDesiredTemperature()

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment BtuCalculationFormMaterialFragment.
     */
    companion object Key {
        // One code serves all three pickers; onActivityResult tells them apart by the type of the
        // returned value.
        private const val REQUEST_MATERIAL_TYPE = 0

        // Takes no arguments; the fragment works on the btuCalculation of its base class.
        fun newInstance() = BtuCalculationFormMaterialFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_btu_calculation_form_material, container, false)

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Rebuilds the ceiling with the current area, keeping the material and topFloor flag of an
        // existing one. It must run before the top-floor switch listener below, which
        // dereferences ceiling with !!.
        selectedCeiling = btuCalculation!!.ceiling?.ceilingMaterial ?: selectedCeiling
        // With no stored ceiling this yields a ceiling of the first CeilingMaterial, not on the
        // top floor, sized to the calculation's area.
        btuCalculation!!.ceiling = Ceiling(selectedCeiling, btuCalculation!!.ceiling?.isTopFloor ?: false, roomArea = btuCalculation!!.area)
        selectedRegionTemperature = btuCalculation?.regionTemperature
        selectedWall = btuCalculation?.wallMaterial ?: selectedWall
        selectedWindow = btuCalculation?.windowMaterial ?: selectedWindow

        requireView().findViewById<TextView>(R.id.temperatureUnitTextView).text = UNIT_CELSIUS
        requireView().findViewById<EditText>(R.id.temperatureEditText).hint = "$minDesiredTemperature - $maxDesiredTemperature"

        //Set temperature default
        requireView().findViewById<EditText>(R.id.temperatureEditText).setText(defaultDesiredTemperature.toString())
        // The watcher is attached after the default text is set, so that setText does not trigger
        // it; the explicit call below validates the default and stores it instead.
        requireView().findViewById<EditText>(R.id.temperatureEditText).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // Every edit revalidates; only a valid value is written to desiredRoomTemperature,
                // so an invalid edit leaves the last valid value in place.
                validateDesiredTemperature()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
        validateDesiredTemperature()

        requireView().findViewById<LinearLayout>(R.id.wallMaterialsLayout).setOnClickListener {
            // The current selection is passed along so the picker can start from it; the choice
            // returns through onActivityResult.
            val intent = BtuCalculationActivity.newLaunchIntent(context!!, btuCalculationMaterialType = selectedWall)
            startActivityForResult(intent, REQUEST_MATERIAL_TYPE)
        }

        requireView().findViewById<LinearLayout>(R.id.windowMaterialsLayout).setOnClickListener {
            val intent = BtuCalculationActivity.newLaunchIntent(context!!, btuCalculationMaterialType = selectedWindow)
            startActivityForResult(intent, REQUEST_MATERIAL_TYPE)
        }

        requireView().findViewById<LinearLayout>(R.id.ceilingMaterialsLayout).setOnClickListener {
            val intent = BtuCalculationActivity.newLaunchIntent(context!!, btuCalculationMaterialType = selectedCeiling)
            startActivityForResult(intent, REQUEST_MATERIAL_TYPE)
        }

        // Set before the listener is attached, so restoring the state does not write it back.
        requireView().findViewById<SwitchCompat>(R.id.topFloorSwitch).isChecked = btuCalculation!!.ceiling!!.isTopFloor
        requireView().findViewById<SwitchCompat>(R.id.topFloorSwitch).setOnCheckedChangeListener { p0, isChecked ->
            btuCalculation!!.ceiling!!.isTopFloor = isChecked
        }

        // Notes are restored before the watcher below is attached, so restoring them does not run
        // formInputUpdated.
        if (btuCalculation?.notes != null) {
            requireView().findViewById<TextInputEditText>(R.id.descriptionEditText).setText(btuCalculation?.notes.toString())
        }

        requireView().findViewById<TextInputEditText>(R.id.descriptionEditText).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Runs on each keystroke: the description error display is refreshed first, then the
            // text is stored as notes.
            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                formInputUpdated()
                btuCalculation?.notes = charSequence.toString()
            }
        })

        // The region label and outside temperature are set only from the load listener, not here.
        refreshFromServer()
        updateViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes and cancelled pickers skip the update, and updateViews still
        // repaints the labels.
        if (requestCode == REQUEST_MATERIAL_TYPE && resultCode == Activity.RESULT_OK) {
            // A value of any other type, or a missing extra, changes nothing.
            val value = data?.getSerializableExtra("BtuCalculation.materialType")
            if (value is WallMaterial) {
                selectedWall = value
                btuCalculation!!.wallMaterial = selectedWall
            } else if (value is WindowMaterial) {
                selectedWindow = value
                btuCalculation!!.windowMaterial = selectedWindow
            } else if (value is CeilingMaterial) {
                selectedCeiling = value
                // A new Ceiling is built with the top-floor state the switch shows.
                btuCalculation!!.ceiling = Ceiling(selectedCeiling, requireView().findViewById<SwitchCompat>(R.id.topFloorSwitch).isChecked, roomArea = btuCalculation!!.area)
            }
        }
        updateViews()
    }

    /**
     * formInputUpdated runs first so the description error is shown, and both checks run even when
     * the temperature fails.
     */
    override fun areAllInputsValid() : Boolean {
        formInputUpdated()
        val validTemperature = validateDesiredTemperature()
        // A description of only spaces fails here even though formInputUpdated, which checks for
        // zero length, shows no error for it.
        val validDescription = requireView().findViewById<TextInputEditText>(R.id.descriptionEditText).text?.isBlank() == false
        return validDescription && (validTemperature)
    }

    private fun validateDesiredTemperature(): Boolean{
        // Blank text maps to 0.0 and unparseable text to negative infinity, which fails any lower
        // bound. With bounds 16 and 30, "abc" gives the range message, "" the required message,
        // and "22" passes and stores 22.0.
        val desiredTemperatureValue = if (requireView().findViewById<EditText>(R.id.temperatureEditText).text.isNotBlank())
            requireView().findViewById<EditText>(R.id.temperatureEditText).text.toString().toDoubleOrNull() ?: Double.NEGATIVE_INFINITY else 0.0
        // The separate blank check makes empty text fail even when 0.0 lies inside the range.
        val validTemperature: Boolean = !(desiredTemperatureValue < minDesiredTemperature || desiredTemperatureValue > maxDesiredTemperature) && requireView().findViewById<EditText>(R.id.temperatureEditText).text.toString().isNotBlank()
        if (!validTemperature){
            requireView().findViewById<TextView>(R.id.temperatureFeedbackTextView).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.temperatureFeedbackTextView).setTextColor(ContextCompat.getColor(context!!, R.color.colorDestructiveColor))
            requireView().findViewById<View>(R.id.temperatureTextDivider).setBackgroundResource(R.color.colorDestructiveColor)
            if (requireView().findViewById<EditText>(R.id.temperatureEditText).text.toString().isNotBlank()) {
                requireView().findViewById<TextView>(R.id.temperatureFeedbackTextView).text =
                    getString(R.string.title_temperature_range_error_between,
                        minDesiredTemperature,
                        maxDesiredTemperature
                    )
            } else {
                requireView().findViewById<TextView>(R.id.temperatureFeedbackTextView).text =
                    getString(R.string.title_temperature_range_error_required)
            }
        } else {
            // A valid value still shows the feedback line, in the primary colour with the range
            // text.
            requireView().findViewById<TextView>(R.id.temperatureFeedbackTextView).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.temperatureFeedbackTextView).setTextColor(
                ContextCompat.getColor(context!!,R.color.colorPrimary))
            requireView().findViewById<TextView>(R.id.temperatureFeedbackTextView).text = getString(R.string.title_temperature_range_error_valid, minDesiredTemperature, maxDesiredTemperature)
            requireView().findViewById<View>(R.id.temperatureTextDivider).setBackgroundResource(R.color.colorPrimary)
            btuCalculation?.desiredRoomTemperature = desiredTemperatureValue
        }
        return validTemperature
    }

    private fun refreshFromServer() {
        // The country is taken from the installation's "country" entry; if that is absent, the
        // load runs with a null country.
        val country = (Installation.current(context!!)["country"] as String?)
            ?.let { CountryDataController.getCountryByIsoAlpha2(it) }

        RegionTemperatureDataController.loadRegionTemperatures(
            context!!,
            country = country,
            listener = object : SamsungKatoRestClient.LoadListListener<RegionTemperature> {
                @SuppressLint("SetTextI18n")
                override fun onComplete(list: List<RegionTemperature>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                    // The listener can report after the fragment has left the screen; returning
                    // early keeps requireView from being called then.
                    if (!this@BtuCalculationFormMaterialFragment.isVisible) {
                        return // Not visible. Ignore update.
                    }
                    // The stored list comes from the controller, while the default pick below
                    // comes from the list passed to this callback.
                    regionTemperatures = RegionTemperatureDataController.getRegionTemperatures()
                    if (selectedRegionTemperature == null) {
                        // An existing selection is kept; only a missing one is replaced by the
                        // first region by name, which stays null if the list is empty.
                        selectedRegionTemperature = list.sortedBy { it.name }.firstOrNull()
                    }
                    btuCalculation?.regionTemperature = selectedRegionTemperature

                    val regionTemperature = selectedRegionTemperature
                    requireView().findViewById<TextView>(R.id.regionTemperatureTextView).text = "${regionTemperature?.name} (${regionTemperature?.outsideTemperature}${UNIT_CELSIUS})"

                    // With no region selected, the outside air temperature falls back to 0.0.
                    btuCalculation?.outsideAirTemperature = regionTemperature?.outsideTemperature?:0.0

                    // With one region or none, the row gets no click listener and cannot open the
                    // popup.
                    if (regionTemperatures.size > 1) {
                        requireView().findViewById<LinearLayout>(R.id.regionTemperatureLayout).setOnClickListener {
                            showRegionTemperatureDialog()
                        }
                    }
                }
            }
        )
    }

    @SuppressLint("SetTextI18n")
    internal fun showRegionTemperatureDialog() {
        // Titles keep the order of regionTemperatures, so a clicked position indexes both lists.
        val regionTemperatureTitles = regionTemperatures.map { "${it.name} (${it.outsideTemperature}${UNIT_CELSIUS})" }
        val popupWindow = UIUtils.getPlainListPopUpWindow(regionTemperatureTitles, context!!, requireView().findViewById<LinearLayout>(R.id.regionTemperatureLayout))
        popupWindow.setOnItemClickListener { adapterView, view, position, l ->
            btuCalculation?.regionTemperature = regionTemperatures[position]
            btuCalculation?.outsideAirTemperature = regionTemperatures[position].outsideTemperature
            requireView().findViewById<TextView>(R.id.regionTemperatureTextView).text = "${regionTemperatures[position].name} (${regionTemperatures[position].outsideTemperature}${UNIT_CELSIUS})"
            popupWindow.dismiss()
        }
        popupWindow.show()
    }

    /**
     * An empty description gets the error style, the required message and focus; otherwise the
     * placeholder text is shown in the error slot with the normal style.
     */
    private fun formInputUpdated(){
        if (requireView().findViewById<TextInputEditText>(R.id.descriptionEditText).length() == 0){
            requireView().findViewById<TextInputLayout>(R.id.descriptionTextInputLayout).setErrorTextAppearance(R.style.SamsungKatoErrorTextInputLayout)
            requireView().findViewById<TextInputLayout>(R.id.descriptionTextInputLayout).error = getString(R.string.title_btu_calculation_form_material_description_error)
            requireView().findViewById<TextInputLayout>(R.id.descriptionTextInputLayout).requestFocus()
        } else {
            requireView().findViewById<TextInputLayout>(R.id.descriptionTextInputLayout).setErrorTextAppearance(R.style.SamsungKatoNormalTextInputLayout)
            requireView().findViewById<TextInputLayout>(R.id.descriptionTextInputLayout).error = getString(R.string.title_btu_calculation_form_material_description_placeholder)
        }
    }

    /**
     * Only the three material labels are repainted from the selected fields; the region and
     * temperature views are set elsewhere.
     */
    private fun updateViews() {
        requireView().findViewById<TextView>(R.id.selectedWallMaterialTextView).text = selectedWall.localizedDisplayTitle(context!!)
        requireView().findViewById<TextView>(R.id.selectedWindowMaterialTextView).text = selectedWindow.localizedDisplayTitle(context!!)
        requireView().findViewById<TextView>(R.id.selectedCeilingMaterialTextView).text = selectedCeiling.localizedDisplayTitle(context!!)
    }
}
