/*
 * This screen lets the user pick a sort order, a capacity unit and minimum and maximum capacity
 * bounds for a product list, and returns them to the hosting activity as a result. onCreate seeds
 * the state from ProductFilterController, then from the launch arguments, then from the capacity
 * dimension's base unit. The two capacity cells' TextWatchers check each cell against the other,
 * and Apply stays enabled only while both error messages are hidden. Choosing a unit in the dialog
 * rescales typed values into that unit. Apply writes the choices back to ProductFilterController,
 * puts them into the result Intent and finishes the activity; the reset menu item restores the
 * defaults.
 */
package com.melvonix.android.samsungkato.product

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.extensions.extractDigits
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.convertToBaseUnitValue
import com.melvonix.android.samsungkato.data.controller.KatoMeasurementDataController
import com.melvonix.android.samsungkato.data.controller.ProductFilterController
import com.melvonix.android.samsungkato.data.model.FilterType
import com.melvonix.android.samsungkato.data.model.KatoMeasurement
import com.melvonix.android.samsungkato.data.model.ProductSortFilter
import com.melvonix.android.samsungkato.getBaseUnitMeasurementByDimension
import com.melvonix.android.samsungkato.getFilterCapacityMax
import com.melvonix.android.samsungkato.getFilterCapacityMin
import com.melvonix.android.samsungkato.getKatoMeasurements
import java.math.BigDecimal

class ProductListFilterFragment : BaseFragment() {
    /**
     * Keys shared with callers: DIMENSION_CAPACITY_KEY selects the capacity measurements in
     * KatoMeasurementDataController, and the EXTRA_RESULT_* keys name the result extras.
     * EXTRA_RESULT_UNIT also serves as the argument key for the incoming unit title.
     */
    companion object Key {
        const val DIMENSION_CAPACITY_KEY: String = "CAPACITY"
        const val EXTRA_RESULT_UNIT: String = "capacityUnit"
        private const val ARG_FILTER_MIN_CAPACITY = "minCapacity"
        const val EXTRA_RESULT_SORT: String = "sortOrderResult"
        const val EXTRA_RESULT_MIN_CAPACITY_FILTER = "minCapacityFilter"
        const val EXTRA_RESULT_MAX_CAPACITY_FILTER = "maxCapacityFilter"

        /**
         * The title is stored under the literal "capacityUnit", which equals EXTRA_RESULT_UNIT,
         * the key onCreate reads. The minimum is put only when it is non-null, so onCreate's
         * containsKey check can tell a missing value apart from 0.0.
         */
        fun newInstance(katoMeasurementTitle: String? = null, minCapacityFilter: Double? = null): ProductListFilterFragment {
            return ProductListFilterFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("capacityUnit", katoMeasurementTitle)
                    minCapacityFilter?.let {
                        putDouble(ARG_FILTER_MIN_CAPACITY, it)
                    }
                }
            }
        }
    }

    /**
     * This is the unit the capacity fields are shown in. previouslySelectedMeasurementUnit keeps
     * the unit in force before the last dialog choice, so typed values can be converted out of it.
     */
    private var selectedMeasurementUnit: KatoMeasurement? = null
    private var previouslySelectedMeasurementUnit: KatoMeasurement? = null
    /**
     * Starts from the sort order saved in the controller, else the first enum constant, which is
     * also the value reset restores.
     */
    private var productSortFilter = ProductFilterController.sortFilter
            ?:ProductSortFilter.values().first()
    // Capacity bounds from the settings, scaled by the selected unit's base factor
    private var minCapacityBaseline: Double? = null
        get() {
            // The getter ignores the backing field and is recomputed on every read, so it follows
            // unit changes. For example, a setting of "10" with a baseFactor of 1000 gives
            // 10000.0. A missing or non-numeric setting, or no unit (factor 0.0), gives 0.0, so
            // the hint never shows "null".
            return SettingsController.getFilterCapacityMin(context!!)?.toDoubleOrNull()?.let {
                BigDecimal(it * (selectedMeasurementUnit?.baseFactor ?: 0.0)).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
            } ?: 0.0
            }
    /**
     * The minimum check reads this value in place of an empty maximum field.
     */
    private var maxCapacityBaseline: Double? = null
        get() {
            return SettingsController.getFilterCapacityMax(context!!)?.toDoubleOrNull()?.let {
                BigDecimal(it * (selectedMeasurementUnit?.baseFactor ?: 0.0)).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
            } ?: 0.0
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (arguments?.getSerializable(EXTRA_RESULT_UNIT) as? String).also {
            // The unit stored in the controller takes precedence over the argument title. The
            // title is looked up only when one was passed.
            selectedMeasurementUnit = ProductFilterController.selectedMeasurementUnit
                    ?: it?.let { title -> KatoMeasurementDataController.getKatoMeasurementByTitle(title) }
            // Without either source, the base unit of the capacity dimension is used.
            if (selectedMeasurementUnit == null) {
                selectedMeasurementUnit = KatoMeasurementDataController.getBaseUnitMeasurementByDimension(
                        DIMENSION_CAPACITY_KEY)
            }
        }
        // A minimum passed as an argument overwrites the controller's stored minimum, so
        // updateView shows it in the field.
        if (arguments?.containsKey(ARG_FILTER_MIN_CAPACITY) == true) {
            ProductFilterController.minCapacityValue = arguments?.getDouble(ARG_FILTER_MIN_CAPACITY)
        }
        // Both units start out equal, so the first unit change converts from the unit the fields
        // are actually shown in.
        previouslySelectedMeasurementUnit = selectedMeasurementUnit
        activity?.setTitle(getString(R.string.title_product_list_filter))
        // This is needed for onCreateOptionsMenu to add the reset item.
        setHasOptionsMenu(true)
    }
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_product_list_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The labels are looked up through requireView, so they can only be filled once the view
        // exists, not in onCreate.
        updateSelectedFilterGroupTextView()
        updateView()
    }

    /**
     * Both cells inflate the same child ids, so each lookup is scoped to its cell view through
     * apply. Otherwise findViewById would return the first match.
     */
    private fun updateView() {
        requireView().findViewById<View>(R.id.minCapacityCell).apply {
            findViewById<TextView>(R.id.inputTextTitleTextView).text =
                getString(R.string.title_product_filter_min_capacity)
            findViewById<EditText>(R.id.inputTextValueEditText).apply {
                // The hint shows the settings bound in the current unit, and Apply uses the hint
                // text as the value when the field is left empty.
                hint = minCapacityBaseline.toString()
                // The stored value is set before the watcher is attached, so restoring it runs no
                // check.
                setText(ProductFilterController.minCapacityValue?.toString())
                addTextChangedListener(object: TextWatcher {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                               count: Int) {

                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                                   after: Int) {

                    }

                    // A change to the minimum can create or clear the maximum's error as well. So
                    // both cells are rechecked, each with its own text, and the Apply state is
                    // then derived from both feedback views.
                    override fun afterTextChanged(editable: Editable?) {
                        checkAndUpdateMinCapacityInput(editable)
                        checkAndUpdateMaxCapacityInput(requireView().findViewById<View>(R.id.maxCapacityCell)
                                .findViewById<EditText>(R.id.inputTextValueEditText).text)
                        updateApplyButtonState()
                    }
                })
            }
            findViewById<TextView>(R.id.unitTextView).text = selectedMeasurementUnit?.getStringName(context)
            // The dialog preselects the current sort's ordinal, which matches its index in
            // values().
            requireView().findViewById<LinearLayout>(R.id.sortByLayout).setOnClickListener {
                showFilterTypeDialog(getString(R.string.title_product_list_filter_sort_by),
                        ProductSortFilter.values(), productSortFilter.ordinal)
            }
        }

        requireView().findViewById<View>(R.id.maxCapacityCell).apply {
            findViewById<TextView>(R.id.inputTextTitleTextView).text = getString(R.string.title_product_filter_max_capacity)
            findViewById<EditText>(R.id.inputTextValueEditText).apply {
                hint = maxCapacityBaseline.toString()
                setText(ProductFilterController.maxCapacityValue?.toString())
                addTextChangedListener(object: TextWatcher {
                    // Same as the min cell in reverse order; each check validates its own cell
                    // with that cell's text as its value.
                    override fun afterTextChanged(editable: Editable?) {
                        checkAndUpdateMaxCapacityInput(editable)
                        checkAndUpdateMinCapacityInput(requireView().findViewById<View>(R.id.minCapacityCell)
                                .findViewById<EditText>(R.id.inputTextValueEditText).text)
                        updateApplyButtonState()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                                   after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                               count: Int) {

                    }
                })
            }
            findViewById<TextView>(R.id.unitTextView).text = selectedMeasurementUnit?.getStringName(context)
        }


        // The preselected position is the current unit's index in the capacity list. indexOfFirst
        // gives -1 when the unit is not found, and then no item starts checked.
        requireView().findViewById<LinearLayout>(R.id.capacityUnitsLayout).setOnClickListener {
            showFilterTypeDialog(getString(R.string.title_product_list_filter_capacity_units),
                    KatoMeasurementDataController.getKatoMeasurements(
                            DIMENSION_CAPACITY_KEY).toTypedArray(), KatoMeasurementDataController.getKatoMeasurements(
                    DIMENSION_CAPACITY_KEY).indexOfFirst{ it == selectedMeasurementUnit })
        }

        requireView().findViewById<Button>(R.id.applyFilterButton).setOnClickListener {
            val resultIntent = Intent()
            var minCapacityText: String
            requireView().findViewById<View>(R.id.minCapacityCell)
                    .findViewById<EditText>(R.id.inputTextValueEditText)
                    .let {
                        // The value is chosen in this order: blank text uses the hint (the
                        // settings bound), text with no digits becomes "0", and otherwise the raw
                        // text is used. For example, an empty field with the hint "10000.0" yields
                        // 10000.0, and "." yields 0.
                        minCapacityText = if(it.text.isNullOrBlank()){
                            it.hint.toString()
                        } else {
                            if(it.text.extractDigits().isEmpty()){
                                "0"
                            } else {
                                it.text!!.toString()
                            }
                        }
                    }
            var maxCapacityText: String
            requireView().findViewById<View>(R.id.maxCapacityCell)
                    .findViewById<EditText>(R.id.inputTextValueEditText)
                    .let {
                        // This applies the same selection rules as the minimum field.
                        maxCapacityText = if(it.text.isNullOrBlank()){
                            it.hint.toString()
                        } else {
                            if(it.text.extractDigits().isEmpty()){
                                "0"
                            } else {
                                it.text!!.toString()
                            }
                        }
                    }
            // The controller keeps the bounds in the selected unit, so reopening the screen shows
            // them unchanged. Only the result extras are converted.
            ProductFilterController.apply {
                selectedMeasurementUnit = this@ProductListFilterFragment.selectedMeasurementUnit
                sortFilter = productSortFilter
                minCapacityValue = minCapacityText.toDouble()
                maxCapacityValue = maxCapacityText.toDouble()
            }
            // The bounds are converted with convertToBaseUnitValue and sent as Strings. With a
            // null unit the safe call gives null, and toString turns it into the text "null".
            resultIntent.putExtra(EXTRA_RESULT_MIN_CAPACITY_FILTER,
                    selectedMeasurementUnit?.convertToBaseUnitValue(minCapacityText.toDouble()).toString())
            resultIntent.putExtra(EXTRA_RESULT_MAX_CAPACITY_FILTER,
                    selectedMeasurementUnit?.convertToBaseUnitValue(maxCapacityText.toDouble()).toString())
            // An enum is Serializable, so this resolves to the Serializable putExtra overload.
            resultIntent.putExtra(EXTRA_RESULT_SORT, productSortFilter)
            resultIntent.putExtra(EXTRA_RESULT_UNIT, selectedMeasurementUnit?.title)
            // The result must be set before finish for the caller to receive it.
            activity?.setResult(Activity.RESULT_OK, resultIntent)
            activity?.finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first removes items contributed by others, so only the reset menu remains.
        menu.clear()
        inflater.inflate(R.menu.menu_reset, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionReset -> {
                resetFilters()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The unit is reset before the fields, because the baseline getters used for the hints depend
     * on selectedMeasurementUnit.
     */
    private fun resetFilters(){
        productSortFilter = ProductSortFilter.values().first()
        selectedMeasurementUnit = KatoMeasurementDataController.getBaseUnitMeasurementByDimension(
                DIMENSION_CAPACITY_KEY)
        // Keeping both units equal means the next dialog change converts from the base unit.
        previouslySelectedMeasurementUnit = selectedMeasurementUnit

        requireView().findViewById<View>(R.id.maxCapacityCell)
                .findViewById<EditText>(R.id.inputTextValueEditText)
                .let {
                    // Clearing the text fires the TextWatchers, which rerun the checks on empty
                    // text and so hide both error messages. The hint, which Apply reads for an
                    // empty field, follows the reset unit.
                    it.setText(null)
                    it.hint = maxCapacityBaseline.toString()
                }
        requireView().findViewById<View>(R.id.maxCapacityCell)
                .findViewById<TextView>(R.id.unitTextView).also {
                    // The unit labels inside both cells must be refreshed by hand, because
                    // updateSelectedFilterGroupTextView only covers the two summary labels.
                    it.text = selectedMeasurementUnit?.getStringName(context!!)
                }

        requireView().findViewById<View>(R.id.minCapacityCell)
                .findViewById<EditText>(R.id.inputTextValueEditText)
                .let {
                    // This clears the field the same way as the maximum cell above, with the same
                    // effect on the watchers and the hint.
                    it.setText(null)
                    it.hint = minCapacityBaseline.toString()
                }
        requireView().findViewById<View>(R.id.minCapacityCell)
                .findViewById<TextView>(R.id.unitTextView).also {
                    it.text = selectedMeasurementUnit?.getStringName(context!!)
                }
        updateSelectedFilterGroupTextView()
        // The shared controller state is reset last, after the screen shows the defaults.
        ProductFilterController.resetController()
    }

    /**
     * The error shows only when both values parse and max < min. The minimum comes from its field,
     * or minCapacityBaseline when that field does not parse, and it is only computed if the
     * maximum parsed. For example, max "5", an empty min field and a baseline of 10.0 give 5 < 10,
     * so the error shows. An empty or unparsable maximum hides the error.
     */
    private fun checkAndUpdateMaxCapacityInput(inputText: Editable?){
        requireView().findViewById<View>(R.id.maxCapacityCell).apply {
            val maxValue = inputText?.toString()?.toDoubleOrNull()
            val minValue = maxValue?.let {
                requireView().findViewById<View>(R.id.minCapacityCell)
                        .findViewById<EditText>(R.id.inputTextValueEditText).text.toString().toDoubleOrNull()
                        ?: minCapacityBaseline
            }
            if (maxValue != null && minValue != null && maxValue < minValue) {
                findViewById<TextView>(R.id.inputTextFeedbackTextView).apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.title_product_filter_max_capacity_less_than_min_message)
                    setTextColor(ContextCompat.getColor(this@ProductListFilterFragment.context!!, R.color.colorDestructiveColor))
                }
                // The divider colour follows the error state, so the cell is marked even beyond
                // the message.
                findViewById<View>(R.id.inputTextDivider).setBackgroundResource(R.color.colorDestructiveColor)
            } else {
                findViewById<TextView>(R.id.inputTextFeedbackTextView).visibility = View.GONE
                findViewById<View>(R.id.inputTextDivider).setBackgroundResource(R.color.dividerColor)
            }
        }
    }

    /**
     * This mirrors the maximum check, falling back to maxCapacityBaseline. When that baseline is
     * 0.0 (no setting), any positive minimum with an empty maximum field shows the error.
     */
    private fun checkAndUpdateMinCapacityInput(inputText: Editable?){
        requireView().findViewById<View>(R.id.minCapacityCell).apply {
            val minValue = inputText?.toString()?.toDoubleOrNull()
            val maxValue = minValue?.let {
                requireView().findViewById<View>(R.id.maxCapacityCell)
                        .findViewById<EditText>(R.id.inputTextValueEditText).text.toString().toDoubleOrNull()
                        ?: maxCapacityBaseline
            }
            if (minValue != null && maxValue != null && minValue > maxValue) {
                findViewById<TextView>(R.id.inputTextFeedbackTextView).apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.title_product_filter_min_capacity_less_than_max_message)
                    setTextColor(ContextCompat.getColor(this@ProductListFilterFragment.context!!, R.color.colorDestructiveColor))
                }
                findViewById<View>(R.id.inputTextDivider).setBackgroundResource(R.color.colorDestructiveColor)
            } else {
                findViewById<TextView>(R.id.inputTextFeedbackTextView).visibility = View.GONE
                findViewById<View>(R.id.inputTextDivider).setBackgroundResource(R.color.dividerColor)
            }
        }
    }

    /**
     * In the shown code, feedback visibility is only changed by the two check methods, so it
     * serves as the validity flag for both cells.
     */
    private fun updateApplyButtonState(){
        if(requireView().findViewById<View>(R.id.minCapacityCell)
                .findViewById<TextView>(R.id.inputTextFeedbackTextView).visibility == View.GONE
                && requireView().findViewById<View>(R.id.maxCapacityCell).findViewById<TextView>(R.id.inputTextFeedbackTextView).visibility == View.GONE){
            requireView().findViewById<Button>(R.id.applyFilterButton).also {
                it.isEnabled = true
            }
        } else {
            requireView().findViewById<Button>(R.id.applyFilterButton).also {
                it.isEnabled = false
            }
        }
    }

    private fun updateSelectedFilterGroupTextView(){
        // This refreshes the summary labels after a dialog choice or a reset.
        requireView().findViewById<TextView>(R.id.sortBySelectedTextView).text =
            productSortFilter.getStringName(context!!)
        requireView().findViewById<TextView>(R.id.capacityUnitSelectedTextView).text =
            selectedMeasurementUnit?.getStringName(context!!)
    }

    /**
     * The method is generic over FilterType, so sort orders and units share one dialog. The labels
     * are built in dataset order, so the checked position indexes straight into dataset. The null
     * click listener only marks a row; the choice applies on OK, and Cancel discards it.
     */
    private fun <T: FilterType> showFilterTypeDialog(title: String, dataset: Array<T>, positionOfSelectedItem: Int) {
        AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(mutableListOf<CharSequence>().also { dataCharSequence ->
                    dataset.forEach { dataCharSequence.add(it.getStringName(context!!)) }
                }.toTypedArray(), positionOfSelectedItem, null)
                .setPositiveButton(getString(R.string.title_kato_measurement_ok), {
                    // ListView reports -1 when no row is checked, and getOrNull(-1) gives null.
                    // The when then matches neither branch, and only the labels are refreshed.
                    dialog, _ ->
                    // No item is checked when nothing was preselected and the user did not pick one
                    val selectedDataOption = dataset.getOrNull(
                            (dialog as? AlertDialog)?.listView?.checkedItemPosition ?: 0)
                    when (selectedDataOption) {
                        is KatoMeasurement -> {
                            // The old unit is recorded before it is overwritten, so the conversion
                            // below starts from it.
                            previouslySelectedMeasurementUnit = selectedMeasurementUnit
                            selectedMeasurementUnit = selectedDataOption
                            requireView().findViewById<View>(R.id.minCapacityCell)
                                    .findViewById<EditText>(R.id.inputTextValueEditText)
                                    .apply {
                                        // Only a parsed value is rewritten: it is converted from
                                        // the previous unit to the base unit, then into the
                                        // selected one. Without a previous unit it becomes 0.0.
                                        text.toString().toDoubleOrNull()?.also {
                                            // The value is converted to the base unit through the
                                            // previous unit and multiplied by the new unit's
                                            // baseFactor. setText fires both watchers, which
                                            // rechecks the cells with the converted numbers.
                                            setText(((previouslySelectedMeasurementUnit?.convertToBaseUnitValue(it) ?: 0.0) * selectedMeasurementUnit!!.baseFactor).toString())
                                        }
                                        // The baseline getter already reflects the new unit, so
                                        // reading it again refreshes the hint.
                                        hint = minCapacityBaseline.toString()
                                        requireView().findViewById<View>(R.id.minCapacityCell).findViewById<TextView>(R.id.unitTextView).also {
                                            it.text = selectedMeasurementUnit?.getStringName(this@ProductListFilterFragment.context!!)
                                        }
                                    }

                            requireView().findViewById<View>(R.id.maxCapacityCell)
                                    .findViewById<EditText>(R.id.inputTextValueEditText)
                                    .apply {
                                        text.toString().toDoubleOrNull()?.also {
                                            // The maximum field is converted the same way as the
                                            // minimum, and its setText likewise reruns both
                                            // checks.
                                            setText(((previouslySelectedMeasurementUnit?.convertToBaseUnitValue(it) ?: 0.0) * selectedMeasurementUnit!!.baseFactor).toString())
                                        }
                                        hint = maxCapacityBaseline.toString()
                                        requireView().findViewById<View>(R.id.maxCapacityCell).findViewById<TextView>(R.id.unitTextView).also {
                                            it.text = selectedMeasurementUnit?.getStringName(this@ProductListFilterFragment.context!!)
                                        }
                                    }
                        }
                        is ProductSortFilter -> productSortFilter = selectedDataOption
                    }
                    // This runs for both branches, so the label for whichever filter changed is
                    // updated.
                    updateSelectedFilterGroupTextView()
                })
                .setNegativeButton(getString(R.string.title_kato_measurement_cancel), null)
                .create().show()
    }
}
