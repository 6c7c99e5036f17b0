/*
 * Collects a room's width, length and height plus its room type for the BTU calculation held by
 * the parent form fragment, with all three sizes shown in one length unit the user picks. Each
 * EditText watcher passes the typed number through the shared selectedUnit measurement, stores its
 * baseQuantity in btuCalculation, and then validates that field against the min/max limits.
 * Picking a unit or a room type runs updateInputDisplay. It rewrites the stored sizes in the
 * chosen unit, refreshes the labels, and rebuilds the range texts used for hints and feedback.
 * areAllInputsValid runs all three validators so every field shows its color and message at once.
 */
package com.melvonix.android.samsungkato.btucalculation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.melvonix.android.framework.util.UIUtils
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.controller.KatoMeasurementDataController
import com.melvonix.android.samsungkato.data.model.KatoMeasurement
import com.melvonix.android.samsungkato.data.model.RoomType
import com.melvonix.android.samsungkato.getBaseUnitMeasurementByDimension
import com.melvonix.android.samsungkato.getKatoMeasurements
import com.melvonix.android.samsungkato.unitTitle
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * The selectedUnit object serves as a shared scratch converter. Each step writes baseQuantity or
 * convertedValue and reads the other side straight away, so its state from an earlier step cannot
 * be relied on.
 */
class BtuCalculationFormRoomFragment : BtuCalculationFormFragment() {

    /**
     * Formatted min–max range texts, null until updateMinMaxRangeValues first runs. They fill the
     * EditText hints and are inserted into the feedback messages.
     */
    private var validHeightRange: String? = null
    private var validLengthRange: String? = null
    private var validWidthRange: String? = null

    /**
     * Starts as the base-unit measurement of the LENGTH dimension and is replaced from the unit
     * popup. It is also copied to btuCalculation.selectedMeasurementUnit. Every use is null-safe,
     * so a null lookup leaves the unit labels and stored sizes untouched by conversion.
     */
    private var selectedUnit: KatoMeasurement? = KatoMeasurementDataController.getBaseUnitMeasurementByDimension(LENGTH_DIMENSION)

    /**
     * These limits are compared with the values stored in btuCalculation, which is the
     * baseQuantity side, not the number typed in the field. Width and length share 1.0–10.0, and
     * height uses 1.0–5.0.
     */
    private var minRoomWidthOrLength: Double = 1.0
    private var maxRoomWidthOrLength: Double = 10.0
    private var minRoomHeight: Double = 1.0
    private var maxRoomHeight: Double = 5.0

    /**
     * LENGTH_DIMENSION is the key for both the base-unit lookup and the list of units offered in
     * the popup.
     */
    companion object Key {
        val LENGTH_DIMENSION: String = "LENGTH"

        fun newInstance() = BtuCalculationFormRoomFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_btu_calculation_form_room, container, false)
    }

    /**
     * Sets titles, click handlers and text watchers. updateInputDisplay runs before the watchers
     * are attached, so the setText calls it makes on first display do not fire them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.widthInputTextTitleTextView).apply {
            text = getString(R.string.title_btu_calculation_room_width)
        }
        requireView().findViewById<TextView>(R.id.lengthInputTextTitleTextView).apply {
            text = getString(R.string.title_btu_calculation_room_length)
        }
        requireView().findViewById<TextView>(R.id.heightInputTextTitleTextView).apply {
            text = getString(R.string.title_btu_calculation_room_height)
        }

        // Keeps the calculation's unit in step with the unit shown here from the start, not only
        // after a popup choice.
        btuCalculation?.selectedMeasurementUnit = selectedUnit
        requireView().findViewById<LinearLayout>(R.id.inputUnitViewGroup).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    showUnitTypePopUp()
                }
            })
        }
        requireView().findViewById<LinearLayout>(R.id.roomTypeViewGroup).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    showRoomTypeDialog()
                }
            })
        }
        updateInputDisplay()

        requireView().findViewById<EditText>(R.id.widthInputTextValueEditText).apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The typed number becomes convertedValue, and baseQuantity is read back as
                    // the value to store. Text that does not parse gives null, and if baseQuantity
                    // is then null the previous roomWidth is kept. That is why validateWidthInput
                    // checks the text for blankness on its own.
                    selectedUnit?.convertedValue = s.toString().toDoubleOrNull()
                    selectedUnit?.baseQuantity?.let {
                        btuCalculation?.roomWidth = it
                    }

                    // Watchers also fire on setText from updateInputDisplay. While the fragment is
                    // not visible the value is still stored above, but no feedback is drawn.
                    if (!isVisible) return

                    // Only validate while the fragment is visible
                    validateWidthInput()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Do Nothing
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Do Nothing
                }
            })
        }
        requireView().findViewById<EditText>(R.id.lengthInputTextValueEditText).apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Same flow as the width watcher, writing roomLength and validating only the
                    // length field.
                    selectedUnit?.convertedValue = s.toString().toDoubleOrNull()
                    selectedUnit?.baseQuantity?.let {
                        btuCalculation?.roomLength = it
                    }

                    if (!isVisible) return

                    // Only validate while the fragment is visible
                    validateLengthInput()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Do Nothing
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Do Nothing
                }
            })
        }
        requireView().findViewById<EditText>(R.id.heightInputTextValueEditText).apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Same flow again for roomHeight and the height feedback.
                    selectedUnit?.convertedValue = s.toString().toDoubleOrNull()
                    selectedUnit?.baseQuantity?.let {
                        btuCalculation?.roomHeight = it
                    }

                    if (!isVisible) return

                    // Only validate while the fragment is visible
                    validateHeightInput()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Do Nothing
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Do Nothing
                }
            })
        }
    }

    override fun onStop() {
        super.onStop()

        // The soft keyboard is hidden each time the fragment stops, after the superclass's onStop.
        hideSoftInputKeyboard()
    }

    // Private Callbacks and Methods
    private fun showUnitTypePopUp() {
        // Titles come from the same LENGTH list that onItemClick indexes by position. The row
        // picked and the measurement chosen line up only while getKatoMeasurements returns the
        // list in the same order.
        val measurements = KatoMeasurementDataController.getKatoMeasurements(LENGTH_DIMENSION)
        val context = requireContext()
        val listOfTitles = measurements.map { it.unitTitle(context) }
        val anchorView = requireView().findViewById<LinearLayout>(R.id.inputUnitViewGroup)

        val popupList = UIUtils.getPlainListPopUpWindow(listOfTitles, context, anchorView)
        popupList.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // A fresh lookup by position replaces selectedUnit. The watchers read this
                // property on every change, so they use the new unit at once.
                selectedUnit = KatoMeasurementDataController.getKatoMeasurements(LENGTH_DIMENSION)[position]
                btuCalculation?.selectedMeasurementUnit = selectedUnit

                // updateInputDisplay rewrites the stored sizes in the new unit and rebuilds the
                // range texts. areAllInputsValid then redraws every field's feedback, and its
                // Boolean result is not used here.
                updateInputDisplay()
                areAllInputsValid()

                // Close popup
                popupList.dismiss()
            }
        })

        // Show
        popupList.show()
    }

    /**
     * Single-choice dialog over every RoomType in declaration order. It pre-checks the current
     * type's ordinal, or the first entry when none is set. Only OK writes the choice; Cancel
     * leaves roomType unchanged.
     */
    private fun showRoomTypeDialog() {
        val context = requireContext()
        val alertDialog = AlertDialog.Builder(context)
            .setTitle(R.string.title_btu_calculation_room_type)
            .setSingleChoiceItems(
                RoomType.values().map {
                    it.localizedDisplayTitle(context)
                }.toTypedArray(),
                btuCalculation?.roomType?.ordinal ?: 0,
                null
            )
            .setPositiveButton(
                getString(R.string.title_kato_measurement_ok),
                { dialog, which ->
                    val selectedPosition = (dialog as? AlertDialog)?.listView?.checkedItemPosition ?: 0
                    // The checked position maps back to RoomType through values(), in the same
                    // order used for the titles. If the dialog cast or its list view yields null,
                    // position 0 is used.
                    btuCalculation?.roomType = (RoomType.values()[selectedPosition])
                    // Refreshes the room type label. The rest of updateInputDisplay also reruns,
                    // rewriting the size fields and the ranges.
                    updateInputDisplay()
                }
            )
            .setNegativeButton(getString(R.string.title_kato_measurement_cancel), null)
            .create()

        alertDialog.show()
    }

    /**
     * Refreshes the unit labels, rewrites each size field from the value stored in btuCalculation,
     * shows the room type, then rebuilds ranges and hints. Each size uses the same
     * set-baseQuantity, read-convertedValue pattern on the shared selectedUnit.
     */
    private fun updateInputDisplay() {
        // Update Unit Input Display
        requireView().findViewById<TextView>(R.id.inputUnitTextView).apply {
            text = selectedUnit?.unitTitle(requireContext())
        }
        requireView().findViewById<TextView>(R.id.widthUnitTextView).apply {
            text = selectedUnit?.abbreviation
        }
        requireView().findViewById<TextView>(R.id.lengthUnitTextView).apply {
            text = selectedUnit?.abbreviation
        }
        requireView().findViewById<TextView>(R.id.heightUnitTextView).apply {
            text = selectedUnit?.abbreviation
        }

        // Update BTU Input Value
        selectedUnit?.baseQuantity = btuCalculation?.roomWidth
        // convertedValue is read as the stored width in the chosen unit. A null, zero or negative
        // value skips the field, so its text stays as it is. setText here fires the width watcher,
        // which parses the shown text back into roomWidth.
        selectedUnit?.convertedValue?.let {
            if (it <= 0) return@let

            // baseQuantity is written back before setText. If it is null the block exits without
            // touching the field.
            btuCalculation?.roomWidth = selectedUnit?.baseQuantity ?: return@let
            requireView().findViewById<EditText>(R.id.widthInputTextValueEditText).setText(
                selectedUnit?.displayValue
            )
        }

        // baseQuantity must be reassigned here because the width step and its watcher left
        // selectedUnit holding width values.
        selectedUnit?.baseQuantity = btuCalculation?.roomLength
        selectedUnit?.convertedValue?.let {
            if (it <= 0) return@let

            btuCalculation?.roomLength = selectedUnit?.baseQuantity ?: return@let
            requireView().findViewById<EditText>(R.id.lengthInputTextValueEditText).setText(
                selectedUnit?.displayValue
            )
        }

        // Same reassignment for height, after the length step changed selectedUnit.
        selectedUnit?.baseQuantity = btuCalculation?.roomHeight
        selectedUnit?.convertedValue?.let {
            if (it <= 0) return@let

            btuCalculation?.roomHeight = selectedUnit?.baseQuantity ?: return@let
            requireView().findViewById<EditText>(R.id.heightInputTextValueEditText).setText(
                selectedUnit?.displayValue
            )
        }

        requireView().findViewById<TextView>(R.id.roomTypeTextView).apply {
            text = btuCalculation?.roomType?.localizedDisplayTitle(requireContext())
        }

        // Ranges are recomputed before the hints so the hints show the range texts for the current
        // unit.
        updateMinMaxRangeValues()
        updateInputTextHints()
    }

    /**
     * Overrides the parent form's check. Returns true only when all three fields are non-blank and
     * their stored values are in range.
     */
    override fun areAllInputsValid(): Boolean {
        // The range texts must be current before the validators put them into their messages.
        updateMinMaxRangeValues()

        // Make sure to call all methods
        // so that the all the input text view
        // show the correct feedback and the
        // correct color
        val isLengthValid = validateLengthInput()
        val isWidthValid = validateWidthInput()
        val isHeightValid = validateHeightInput()

        return isHeightValid && isWidthValid && isLengthValid
    }

    /**
     * A field is invalid when its text is blank or the stored height lies outside
     * minRoomHeight..maxRoomHeight, both ends inclusive. With limits 1.0 and 5.0, a stored 5.0
     * passes, while 5.5 fails, and so does a missing value, read as 0.0. The feedback view is
     * shown either way: red with an error, or primary-colored with the valid range, and the
     * divider takes the same color.
     */
    private fun validateHeightInput(): Boolean {
        val currentHeight = btuCalculation?.roomHeight ?: 0.0
        val isHeightOutOfRange =
            currentHeight < minRoomHeight || currentHeight > maxRoomHeight

        // Blankness is read from the EditText rather than btuCalculation, since unparseable text
        // can leave the previous roomHeight stored.
        val isInvalidRange = (requireView().findViewById(R.id.heightInputTextValueEditText) as EditText)
            .text
            .toString()
            .isBlank() || isHeightOutOfRange

        requireView().findViewById<TextView>(R.id.heightInputTextFeedbackTextView).apply {
            if (isInvalidRange) {
                visibility = View.VISIBLE
                // Update UI
                setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorDestructiveColor
                    )
                )
                requireView().findViewById<View>(R.id.heightInputTextDivider)
                    .setBackgroundResource(R.color.colorDestructiveColor)

                visibility = View.VISIBLE
                // Non-blank text here means the number is out of range, so the message gets the
                // lowercased range text and the unit abbreviation. Blank text gets the required
                // message instead.
                text = if (requireView().findViewById<EditText>(R.id.heightInputTextValueEditText).text.toString().isNotBlank()) {
                    getString(
                        R.string.message_error_height_exceed_range,
                        validHeightRange?.lowercase(Locale.getDefault()),
                        selectedUnit?.abbreviation
                    )
                } else {
                    getString(R.string.message_error_height_is_required)
                }
                // apply is inline, so this return exits validateHeightInput itself, not just the
                // lambda.
                return false
            } else {
                visibility = View.VISIBLE

                // Update UI
                setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
                text = getString(R.string.title_btu_calculation_room_valid_height, validHeightRange) +
                        " ${selectedUnit?.abbreviation}"
                requireView().findViewById<View>(R.id.heightInputTextDivider)
                    .setBackgroundResource(R.color.colorPrimary)

                return true
            }
        }
        // Make sure to handle all possible cases above
        // so the code will never reach here
        // but to avoid the `Missing return statement` error
        return false
    }

    /**
     * Same rules as validateHeightInput, checked against
     * minRoomWidthOrLength..maxRoomWidthOrLength with the width views and messages.
     */
    private fun validateWidthInput(): Boolean {
        val currentWidth = btuCalculation?.roomWidth ?: 0.0
        val isWidthOutOfRange =
            currentWidth < minRoomWidthOrLength || currentWidth > maxRoomWidthOrLength

        val isInvalidRange = (requireView().findViewById(R.id.widthInputTextValueEditText) as EditText).text
            .toString()
            .isBlank() || isWidthOutOfRange

        requireView().findViewById<TextView>(R.id.widthInputTextFeedbackTextView).apply {
            if (isInvalidRange) {
                visibility = View.VISIBLE
                // Update UI
                setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorDestructiveColor
                    )
                )
                requireView().findViewById<View>(R.id.widthInputTextDivider)
                    .setBackgroundResource(R.color.colorDestructiveColor)

                visibility = View.VISIBLE
                text = if (requireView().findViewById<EditText>(R.id.widthInputTextValueEditText).text.toString().isNotBlank()) {
                    getString(
                        R.string.message_error_width_exceed_range,
                        validWidthRange?.lowercase(Locale.getDefault()),
                        selectedUnit?.abbreviation
                    )
                } else {
                    getString(R.string.message_error_width_is_required)
                }
                return false
            } else {
                visibility = View.VISIBLE

                // Update UI
                setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
                text = getString(R.string.title_btu_calculation_room_valid_width, validWidthRange) +
                        " ${selectedUnit?.abbreviation}"
                requireView().findViewById<View>(R.id.widthInputTextDivider)
                    .setBackgroundResource(R.color.colorPrimary)
                return true
            }
        }
        // Make sure to handle all possible cases above
        // so the code will never reach here
        // but to avoid the `Missing return statement` error
        return false
    }

    /**
     * Same rules again for length, sharing the width limits but using the length views, messages
     * and validLengthRange.
     */
    private fun validateLengthInput(): Boolean {
        val currentLength = btuCalculation?.roomLength ?: 0.0
        val isLengthOutOfRange =
            currentLength < minRoomWidthOrLength || currentLength > maxRoomWidthOrLength

        val isInvalidRange = (requireView().findViewById(R.id.lengthInputTextValueEditText) as EditText).text
            .toString()
            .isBlank() || isLengthOutOfRange

        requireView().findViewById<TextView>(R.id.lengthInputTextFeedbackTextView).apply {
            if (isInvalidRange) {
                visibility = View.VISIBLE
                // Update UI
                setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorDestructiveColor
                    )
                )
                requireView().findViewById<View>(R.id.lengthInputTextDivider)
                    .setBackgroundResource(R.color.colorDestructiveColor)

                visibility = View.VISIBLE
                text = if (requireView().findViewById<EditText>(R.id.lengthInputTextValueEditText).text.toString().isNotBlank()) {
                    getString(
                        R.string.message_error_length_exceed_range,
                        validLengthRange?.lowercase(Locale.getDefault()),
                        selectedUnit?.abbreviation
                    )
                } else {
                    getString(R.string.message_error_length_is_required)
                }
                return false
            } else {
                visibility = View.VISIBLE

                // Update UI
                setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
                text = getString(R.string.title_btu_calculation_room_valid_length, validLengthRange) +
                        " ${selectedUnit?.abbreviation}"
                requireView().findViewById<View>(R.id.lengthInputTextDivider)
                    .setBackgroundResource(R.color.colorPrimary)
                return true
            }
        }
        // Make sure to handle all possible cases above
        // so the code will never reach here
        // but to avoid the `Missing return statement` error
        return false
    }

    /**
     * Each limit is set as baseQuantity and read back into its own field, and displayValue is
     * taken as that limit in the chosen unit. Any comma in displayValue becomes a dot so it parses
     * as a Double. The result is then rounded to one decimal, HALF_UP: a display text of "3,28"
     * gives 3.28, then 3.3.
     */
    private fun updateMinMaxRangeValues() {
        // Convert each limit through the selected unit to get its display value
        selectedUnit?.baseQuantity = minRoomWidthOrLength
        minRoomWidthOrLength = selectedUnit?.baseQuantity ?: 0.0
        val minWidthUnitRange = BigDecimal(
            (selectedUnit?.displayValue?.replace(",", ".") ?: "").toDouble()
        ).setScale(1, RoundingMode.HALF_UP)

        selectedUnit?.baseQuantity = maxRoomWidthOrLength
        maxRoomWidthOrLength = selectedUnit?.baseQuantity ?: 0.0
        val maxWidthUnitRange = BigDecimal(
            (selectedUnit?.displayValue?.replace(",", ".") ?: "").toDouble()
        ).setScale(1, RoundingMode.HALF_UP)

        // Height limits follow the same round trip. The second pair of BigDecimals feeds only
        // validHeightRange.
        selectedUnit?.baseQuantity = minRoomHeight
        minRoomHeight = selectedUnit?.baseQuantity ?: 0.0
        val minHeightUnitRange = BigDecimal(
            (selectedUnit?.displayValue?.replace(",", ".") ?: "").toDouble()
        ).setScale(1, RoundingMode.HALF_UP)

        selectedUnit?.baseQuantity = maxRoomHeight
        maxRoomHeight = selectedUnit?.baseQuantity ?: 0.0
        val maxHeightUnitRange = BigDecimal(
            (selectedUnit?.displayValue?.replace(",", ".") ?: "").toDouble()
        ).setScale(1, RoundingMode.HALF_UP)

        // The range texts are built from the rounded BigDecimals, so hints and messages show one
        // decimal place.
        validWidthRange = getString(
            R.string.title_btu_calculation_room_valid_width_range,
            minWidthUnitRange,
            maxWidthUnitRange
        )

        // Length reuses the width min/max, since both fields share minRoomWidthOrLength and
        // maxRoomWidthOrLength. Only the string resource differs.
        validLengthRange = getString(
            R.string.title_btu_calculation_room_valid_length_range,
            minWidthUnitRange,
            maxWidthUnitRange
        )

        validHeightRange = getString(
            R.string.title_btu_calculation_room_valid_height_range,
            minHeightUnitRange,
            maxHeightUnitRange
        )
    }

    /**
     * Hints show the range texts, so an empty field still displays the accepted range. A null
     * range leaves that hint empty.
     */
    private fun updateInputTextHints() {
        requireView().findViewById<EditText>(R.id.widthInputTextValueEditText).hint =
            validWidthRange
        requireView().findViewById<EditText>(R.id.lengthInputTextValueEditText).hint =
            validLengthRange

        requireView().findViewById<EditText>(R.id.heightInputTextValueEditText).hint =
            validHeightRange
    }
}
