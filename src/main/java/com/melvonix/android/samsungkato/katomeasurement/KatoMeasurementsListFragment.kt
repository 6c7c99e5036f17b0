/*
 * Lets the user choose a measurement dimension and a unit, type a quantity, and see the
 * dimension's measurements listed with values that KatoMeasurementDataController computes from
 * that quantity. Several fields are shared by all methods: dimensionKey and localisedDimension for
 * the category, measurement for the chosen unit, quantity, and an optional baseUnit taken from the
 * arguments. onViewCreated must set the language, the category and the adapter before anything
 * calls updateDataSet. After that, the dialogs, row clicks and the quantity field each change
 * these fields and then call updateInputDisplay or updateDataSet. A confirmed category choice is
 * saved to the Installation under "measurementCategory" and read back when the view is created
 * again.
 */
package com.melvonix.android.samsungkato.katomeasurement

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.getBaseUnitMeasurementByDimension
import com.melvonix.android.samsungkato.getDimensionKey
import com.melvonix.android.samsungkato.getDimensions
import com.melvonix.android.samsungkato.getKatoMeasurements
import com.melvonix.android.samsungkato.getLocalisedDimension
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.KatoMeasurementDataController
import com.melvonix.android.samsungkato.data.model.KatoMeasurement
import com.melvonix.android.samsungkato.setup.AppLanguage
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText

class KatoMeasurementsListFragment: BaseFragment(),
    KatoMeasurementsListListener {

    /**
     * Assigned only in onViewCreated, so updateDataSet and updateInputDisplay must not run before
     * the view exists.
     */
    private lateinit var measurementsAdapter: KatoMeasurementsRecyclerViewAdapter
    /**
     * Labels in appLanguage, in the controller's order; the category dialog shows these and finds
     * the current choice by its index.
     */
    private lateinit var localisedDimensions: List<String>
    private lateinit var localisedDimension: String
    /**
     * Dimension key that is not localised; it selects which measurements are listed and which base
     * unit is the default.
     */
    private lateinit var dimensionKey: String
    /**
     * Set in onCreate when a title argument is present; passed both to the server load and to
     * every list computation.
     */
    private var baseUnit: KatoMeasurement? = null
    /**
     * Currently chosen unit; its convertedValue is kept equal to quantity and its baseQuantity
     * feeds the list computation.
     */
    var measurement: KatoMeasurement? = null
    /**
     * Starts at 1.0 and is shown in the input; unparsable input sets it to 0.0.
     */
    var quantity: Double = 1.0

    private var appLanguage: AppLanguage = AppLanguage.EN


    companion object {
        const val BELONGS_TO_BASE_UNIT_TITLE_ARG = "baseUnitTitle"

        /**
         * A null title is stored too, but onCreate looks up a base unit only when the argument is
         * a String.
         */
        fun newInstance(baseUnitTitle: String? = null): KatoMeasurementsListFragment {
            val fragment = KatoMeasurementsListFragment()
            val bundle = Bundle()
            bundle.putSerializable(BELONGS_TO_BASE_UNIT_TITLE_ARG, baseUnitTitle)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (arguments?.getSerializable(BELONGS_TO_BASE_UNIT_TITLE_ARG) as? String)?.let {
            // The title is resolved through the controller; if no match is returned, baseUnit
            // stays null.
            baseUnit = KatoMeasurementDataController.getKatoMeasurementByTitle(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_kato_measurements_list_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Check for language setup
        (Installation.current(requireContext())["language"] as? String)?.let {
            // valueOf needs the stored text to match an AppLanguage constant name exactly;
            // otherwise it throws IllegalArgumentException.
            appLanguage = AppLanguage.valueOf(it)
        }

        //Get all localized dimensions
        localisedDimensions = KatoMeasurementDataController.getDimensions(appLanguage)
        //Default to the first localized dimension
        localisedDimension = localisedDimensions.first()
        // Fallback key when no category was saved; the localised name is converted to the
        // non-localised dimension key, or upper-cased where no label matches (a Spanish or
        // Portuguese label shown through the English fallback).
        dimensionKey = KatoMeasurementDataController.getDimensionKey(appLanguage, localisedDimension) ?: localisedDimension.uppercase()

        //Check previously selected category
        (Installation.current(requireContext())["measurementCategory"] as? String)?.let {
            // A saved key replaces the fallback, and the label is recomputed from it so that the
            // category dialog can preselect it by index.
            dimensionKey = it
            localisedDimension = KatoMeasurementDataController.getLocalisedDimension(appLanguage, it).toString()
            requireView().findViewById<TextView>(R.id.selectedCategoryTextView).text = localisedDimension
        }


        // The adapter is created before the first updateDataSet; the fragment itself receives the
        // row callbacks.
        measurementsAdapter = KatoMeasurementsRecyclerViewAdapter(this)
        requireView().findViewById<BaseRecyclerView>(R.id.measurementsRecyclerView).adapter = measurementsAdapter
        requireView().findViewById<BaseRecyclerView>(R.id.measurementsRecyclerView)
            .emptyStateView = requireView().findViewById(R.id.emptyStateViewGroup)

        //Setup measurement list
        if (measurementsAdapter.itemCount == 0) {
            //Refresh from server
            refreshFromServer()
        }

        // The spinner is cleared as soon as the user pulls, so it does not track how long the
        // reload takes.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(R.color.colorPrimary)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            refreshFromServer()
        }

        requireView().findViewById<LinearLayout>(R.id.selectedCategoryViewGroup).setOnClickListener {
            showCategoryDialog()
        }

        requireView().findViewById<RelativeLayout>(R.id.measurementViewGroup).setOnClickListener {
            showMeasurementDialog()
        }

        //Set default quantity
        requireView().findViewById<TextInputEditText>(R.id.quantityTextInput).setText(quantity.toString())
        // Added after the default text is set, so that first setText does not trigger a
        // recomputation.
        requireView().findViewById<TextInputEditText>(R.id.quantityTextInput).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // This local shadows the field, which is why the assignment below names the
                // fragment explicitly; the value falls back to 0.0 for empty or partial input such
                // as "" or "-", while "2.5" gives 2.5.
                var quantity = 0.0
                try {
                    quantity = p0.toString().toDouble()
                }catch (e: NumberFormatException) {
                    //Do nothing
                }
                this@KatoMeasurementsListFragment.quantity = quantity
                measurement?.convertedValue = quantity
                // The list is recomputed on every change of the text.
                updateDataSet()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {}
        })

        // The list is filled first; updateInputDisplay then sets a default unit if needed and
        // computes the list again with it.
        updateDataSet()
        updateInputDisplay()
    }

    /**
     * Syncs the category label and the chosen unit with dimensionKey. For example, after a switch
     * from one dimension to another, the old unit's dimension no longer matches (compared
     * case-insensitively), so the new dimension's base unit is chosen.
     */
    private fun updateInputDisplay() {
        //Updates selected category
        requireView().findViewById<TextView>(R.id.selectedCategoryTextView).text = localisedDimension

        //If measurement is not prefilled or belongs to another category
        if (measurement == null || (measurement?.dimension?.lowercase() != dimensionKey.lowercase())) {
            //Reset to default measurement for the category => BaseUnit
            measurement = KatoMeasurementDataController.getBaseUnitMeasurementByDimension(dimensionKey)
        }
        //Update selected measurement
        measurement?.let {
            //Update converted value
            it.convertedValue = quantity

            // The unit is shown by its abbreviation.
            requireView().findViewById<TextView>(R.id.measurementTextView).text = it.abbreviation
        }

        //Update measurements list
        updateDataSet()
    }

    /**
     * The current category is preselected; the choice takes effect only when OK is pressed, and
     * Cancel leaves all state unchanged.
     */
    private fun showCategoryDialog() {
        //Get localized dimensions
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.title_kato_measurement_category)
            .setSingleChoiceItems(localisedDimensions.toTypedArray(), localisedDimensions.indexOf(localisedDimension), null)
            .setPositiveButton(getString(R.string.title_kato_measurement_ok)) { dialog: DialogInterface, _: Int ->
                //Get selected item
                val position = (dialog as? AlertDialog)?.listView?.checkedItemPosition ?: 0
                // checkedItemPosition is -1 when nothing is checked; in that case the display is
                // only refreshed.
                if (position < 0 || position >= localisedDimensions.size) {
                    updateInputDisplay()
                } else {
                    localisedDimension = localisedDimensions[position]
                    //Convert to non localized dimension
                    dimensionKey = KatoMeasurementDataController.getDimensionKey(appLanguage, localisedDimensions[position]).toString()

                    // Runs before the save, so the unit is reset to the new dimension's base unit
                    // and the list is rebuilt under the new key.
                    updateInputDisplay()

                    //Save selection to installation
                    Installation.current(requireContext()).put(requireContext(), "measurementCategory", dimensionKey)
                }
            }
            .setNegativeButton(getString(R.string.title_kato_measurement_cancel), null)
            .create()

        dialog.show()
    }

    /**
     * Lists only the units of the current dimension, in the same order as the dialog's items.
     */
    private fun showMeasurementDialog() {
        val measurements = KatoMeasurementDataController.getKatoMeasurements(dimensionKey)

        // indexOfFirst gives -1 when the current unit is not equal to any entry, which leaves no
        // item preselected.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.title_btu_calculation_unit)
            .setSingleChoiceItems(measurements.map { it.abbreviation }.toTypedArray(), measurements.indexOfFirst { it == measurement }, null)
            .setPositiveButton(getString(R.string.title_kato_measurement_ok)) { dialog: DialogInterface, _: Int ->
                //Get selected item
                val position = (dialog as? AlertDialog)?.listView?.checkedItemPosition ?: 0
                if (position < 0 || position >= measurements.size) {
                    updateInputDisplay()
                } else {
                    // The picked unit takes the current quantity before the redisplay, so the list
                    // is recomputed from it.
                    measurement = measurements[position]
                    measurement?.convertedValue = quantity

                    updateInputDisplay()
                }
            }
            .setNegativeButton(getString(R.string.title_kato_measurement_cancel), null)
            .create()

        dialog.show()
    }

    /**
     * Tapping a row makes that measurement the chosen unit while keeping the typed quantity.
     */
    override fun onKatoMeasurementClick(katoMeasurement: KatoMeasurement) {
        measurement = katoMeasurement
        measurement?.convertedValue = quantity

        updateInputDisplay()
    }

    /**
     * A null measurement passes a null baseQuantity to the controller.
     */
    private fun updateDataSet() {
        val measurements = KatoMeasurementDataController.getKatoMeasurements(dimensionKey, measurement?.baseQuantity, baseUnit)
        measurementsAdapter.updateDataSet(measurements)

        // When a unit is still missing but data is available (for example after the server load
        // completes), updateInputDisplay picks the base unit. That call then computes the list
        // again.
        if (measurement == null && measurements.isNotEmpty()) {
            updateInputDisplay()
        }
    }

    /**
     * The controller reports through the listener; the callback does nothing unless the fragment
     * is visible.
     */
    private fun refreshFromServer() {
        KatoMeasurementDataController.loadKatoMeasurements(requireContext(), baseUnit = baseUnit,
            listener = object : SamsungKatoRestClient.LoadListListener<KatoMeasurement> {
                override fun onComplete(list: List<KatoMeasurement>, nextOffset: Int, totalCount: Int, fromCache: Boolean, e: SamsungKatoError?) {
                    if (isVisible) {
                        if (e != null) {
                            when(e.errorType) {
                                SamsungKatoError.ErrorType.NO_CONNECTION -> {
                                    // Uses the error's own message and falls back to the generic
                                    // no-connection text when it is null.
                                    Snackbar.make(requireView().findViewById(R.id.parentViewGroup), e.message ?: getString(R.string.message_no_connection), Snackbar.LENGTH_LONG).show()
                                }
                                else -> {
                                    showErrorDialog(e)
                                }
                            }
                        }

                        // Runs whether or not an error occurred; the returned list is not read
                        // here, because updateDataSet queries the controller again.
                        updateDataSet()
                    }
                }
            })
    }

    /**
     * These three overrides only forward to the listener interface's own implementations.
     */
    override fun onKatoMeasurementSelected(katoMeasurement: KatoMeasurement) {
        super.onKatoMeasurementSelected(katoMeasurement)
    }

    override fun onKatoMeasurementMoved(katoMeasurement: KatoMeasurement, oldPosition: Int, newPosition: Int) {
        super.onKatoMeasurementMoved(katoMeasurement, oldPosition, newPosition)
    }

    override fun onKatoMeasurementSwiped(katoMeasurement: KatoMeasurement) {
        super.onKatoMeasurementSwiped(katoMeasurement)
    }

}
