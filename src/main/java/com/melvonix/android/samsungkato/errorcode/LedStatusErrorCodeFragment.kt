package com.melvonix.android.samsungkato.errorcode

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.getLEDStatusErrorCode
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.ErrorCodeDataController
import com.melvonix.android.samsungkato.data.model.ErrorCode
import com.melvonix.android.samsungkato.setup.AppLanguage
import com.google.android.material.snackbar.Snackbar

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Class to show error code for LED Indication.
 *
 */
open class LedStatusErrorCodeFragment : BaseFragment(), View.OnClickListener, ErrorCodesListListener {

    companion object {
        const val ARG_ERROR_CODE_TYPE = "errorCode.type"

        /**
         * The type is passed in the arguments Bundle, so it is restored when the fragment is
         * recreated.
         */
        fun newInstance(errorCodeType: ErrorCodeType): LedStatusErrorCodeFragment = LedStatusErrorCodeFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_ERROR_CODE_TYPE, errorCodeType)
            }
        }
    }

    private lateinit var errorCodeType: ErrorCodeType

    /**
     * Current [LedStatus] of each [LedType], in the order of [ErrorCodeType.ledTypes]
     */
    private lateinit var ledDisplayStatusLinkedHashMap: LinkedHashMap<LedType, LedStatus>

    private lateinit var errorCodesAdapter: ErrorCodesRecyclerViewAdapter

    private var firstLedTypeImageButtons: ArrayList<ImageButton> = arrayListOf()
    private var secondLedTypeImageButtons: ArrayList<ImageButton> = arrayListOf()
    private var thirdLedTypeImageButtons: ArrayList<ImageButton> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (arguments?.getSerializable(ARG_ERROR_CODE_TYPE) as? ErrorCodeType)?.let {
            // If the argument is missing or is not an ErrorCodeType, this lateinit field stays
            // unset. onViewCreated would then throw when it reads it.
            errorCodeType = it

            activity?.title = getString(errorCodeType.titleResource())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_led_status_error_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //initialise ledDisplayStatusLinkedHashMap
        ledDisplayStatusLinkedHashMap = LinkedHashMap(3)
        // Fills the map in ledTypes() order, with every LED set to OFF. This fixed order gives the
        // positional status code that getLedStatusCode builds. onClick also relies on index 0–2 of
        // ledTypes() matching the first, second and third button rows.
        errorCodeType.ledTypes().forEach {
            ledDisplayStatusLinkedHashMap[it] = LedStatus.OFF
        }

        // initialiseView needs the view to exist, so it runs here and not in onCreate.
        initialiseView()

        //retrieve previous selected language, otherwise default to EN
        val selectedLanguage: AppLanguage? =
            Installation.current(context!!)["language"]?.let { AppLanguage.valueOf(it as String) }

        // If no language has been saved in the installation, English is used.
        val appLanguage = selectedLanguage ?: AppLanguage.EN
        errorCodesAdapter = ErrorCodesRecyclerViewAdapter(this, appLanguage)
        requireView().findViewById<BaseRecyclerView>(R.id.errorCodesRecyclerView).adapter = errorCodesAdapter

        // An empty adapter means no error codes are loaded, so a server fetch is started.
        // updateDataSet still runs straight away, and again when the fetch completes.
        if (errorCodesAdapter.itemCount == 0) {
            //load from server since no data is available
            refreshFromServer()
        }
        updateDataSet()
    }

    /**
     * Sets up the LED views for the current [ErrorCodeType] and registers the LED status buttons
     */
    open fun initialiseView() {
        when (errorCodeType) {
            ErrorCodeType.INDOOR_LED -> {
                requireView().findViewById<TextView>(R.id.firstLedTypeTextView).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.secondLedTypeTextView).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.thirdLedTypeTextView).visibility = View.GONE
            }
            ErrorCodeType.OUTDOOR_LED -> {
                requireView().findViewById<ImageView>(R.id.firstLedStatusImageView).setBackgroundResource(R.drawable.outdoor_yellow_led_status_off)
                requireView().findViewById<ImageView>(R.id.secondLedStatusImageView).setBackgroundResource(R.drawable.outdoor_green_led_status_off)
                requireView().findViewById<ImageView>(R.id.thirdLedStatusImageView).setBackgroundResource(R.drawable.outdoor_red_led_status_off)
                requireView().findViewById<ImageView>(R.id.firstLedTypeImageView).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.secondLedTypeImageView).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.thirdLedTypeImageView).visibility = View.GONE
            }
            else -> {
                // Any other type returns before the buttons are registered. The lists stay empty,
                // so onClick ignores every button.
                return
            }
        }

        // Each list is ordered Off, Blinking, On. updateLedStatus uses the list index as an index
        // into LedStatus.values(), so this order must match the declaration order of LedStatus.
        firstLedTypeImageButtons.clear()
        secondLedTypeImageButtons.clear()
        thirdLedTypeImageButtons.clear()
        firstLedTypeImageButtons.addAll(listOf<ImageButton>(requireView().findViewById(R.id.firstLedOffButton),
            requireView().findViewById(R.id.firstLedBlinkingButton),
            requireView().findViewById(R.id.firstLedOnButton)))
        secondLedTypeImageButtons.addAll(listOf<ImageButton>(requireView().findViewById(R.id.secondLedOffButton),
            requireView().findViewById(R.id.secondLedBlinkingButton),
            requireView().findViewById(R.id.secondLedOnButton)))
        thirdLedTypeImageButtons.addAll(listOf<ImageButton>(requireView().findViewById(R.id.thirdLedOffButton),
            requireView().findViewById(R.id.thirdLedBlinkingButton),
            requireView().findViewById(R.id.thirdLedOnButton)))

        // Every button starts deselected, then the first button in each row (OFF) is selected
        // below. This matches the OFF value that onViewCreated puts in the map.
        for (imageButton in firstLedTypeImageButtons + secondLedTypeImageButtons + thirdLedTypeImageButtons) {
            (imageButton).apply {
                isSelected = false
                setOnClickListener(this@LedStatusErrorCodeFragment)
            }
        }

        firstLedTypeImageButtons.first().isSelected = true
        secondLedTypeImageButtons.first().isSelected = true
        thirdLedTypeImageButtons.first().isSelected = true
    }

    override fun onClick(view: View) {
        // A click from a view that is not one of the registered buttons returns without changing
        // any state.
        val button = view as? ImageButton ?: return

        //determine which view was clicked and update that view only, while retrieving its state
        val clickedPosition: Pair<Int, Int> = when (button) {
            in firstLedTypeImageButtons -> Pair(0, firstLedTypeImageButtons.indexOf(button))
            in secondLedTypeImageButtons -> Pair(1, secondLedTypeImageButtons.indexOf(button))
            in thirdLedTypeImageButtons -> Pair(2, thirdLedTypeImageButtons.indexOf(button))
            else -> return
        }
        val (listIndex, indexInList) = clickedPosition

        //determine which LED type was clicked
        val ledType = errorCodeType.ledTypes()[listIndex]

        //update the LED UI
        updateLedStatus(indexInList, ledType)
    }

    /**
     * Function to update the corresponding UI View on the screen
     * @param selectedIndex the current index of the list of views to update e.g. [firstLedTypeImageButtons]
     * @param ledType The current [LedType] type to determine which imageView on the screen to update
     */
    private fun updateLedStatus(selectedIndex: Int, ledType: LedType) {
        //retrieve corresponding selected LedStatus
        val ledStatus = LedStatus.values()[selectedIndex]

        //update that button in the ledStatusMap
        ledDisplayStatusLinkedHashMap[ledType] = ledStatus

        //determine which ledType list to be used for updating
        val errorCodeTypeImageButtons = when (ledType) {
            // The when is exhaustive over LedType. Each position appears twice because INDOOR_LED
            // and OUTDOOR_LED give different LED types to the same three button rows.
            LedType.POWER, LedType.YELLOW -> firstLedTypeImageButtons
            LedType.TIMER, LedType.GREEN -> secondLedTypeImageButtons
            LedType.SP, LedType.RED -> thirdLedTypeImageButtons
        }
        //update that button status to ui
        errorCodeTypeImageButtons.forEachIndexed { index, imageButton ->
            imageButton.isSelected = index == selectedIndex
        }

        //update the LedStatus image on the screen
        updateLedStatus(ledType)

        //refresh the result set
        updateDataSet()
    }

    /**
     * Updates the corresponding [LedType] image display based on the current selected [LedStatus]
     * @param ledType LED type identifier used to update the imageView
     */
    private fun updateLedStatus(ledType: LedType) {
        //retrieve the drawable of the LedStatus currently stored for this LED type
        val ledStatusDrawableResource = ledDisplayStatusLinkedHashMap[ledType]?.let {
            it.statusDrawableRes(ledType)
        }

        ledStatusDrawableResource?.let {
            when (ledType) {
                LedType.POWER, LedType.YELLOW -> {
                    requireView().findViewById<ImageView>(R.id.firstLedStatusImageView).setBackgroundResource(it)
                }
                LedType.TIMER, LedType.GREEN -> {
                    requireView().findViewById<ImageView>(R.id.secondLedStatusImageView).setBackgroundResource(it)
                }
                LedType.SP, LedType.RED -> {
                    requireView().findViewById<ImageView>(R.id.thirdLedStatusImageView).setBackgroundResource(it)
                }
            }

            //restart all blinking animations together so they stay in sync
            if (ledDisplayStatusLinkedHashMap[ledType] == LedStatus.BLINKING) {
                // Every blinking LED is collected and restarted together, not just the one
                // clicked. Restarting only the new one would leave it out of phase with LEDs that
                // were already blinking.
                val allAnimations = arrayListOf<AnimationDrawable>()
                ledDisplayStatusLinkedHashMap.filter {
                    it.value == LedStatus.BLINKING
                }.forEach { (ledType, _) ->
                    val animation = when (ledType) {
                        LedType.POWER, LedType.YELLOW -> {
                            // Each LED type maps to one of three fixed image views. A non-blinking
                            // drawable gives null here and is skipped, so only views showing an
                            // AnimationDrawable are restarted.
                            requireView().findViewById<ImageView>(R.id.firstLedStatusImageView).background as? AnimationDrawable
                        }
                        LedType.TIMER, LedType.GREEN -> {
                            requireView().findViewById<ImageView>(R.id.secondLedStatusImageView).background as? AnimationDrawable
                        }
                        LedType.SP, LedType.RED -> {
                            requireView().findViewById<ImageView>(R.id.thirdLedStatusImageView).background as? AnimationDrawable
                        }
                    }
                    animation?.let {
                        allAnimations += it
                    }
                }
                // stop() before start() resets each animation to its first frame, so all collected
                // animations begin on the same frame.
                allAnimations.forEach {
                    it.stop()
                    it.start()
                }
            }
        }
    }

    /**
     * Function to generate ledStatusCode based on the current display setup on [ledDisplayStatusLinkedHashMap]
     *
     * @return ledStatusCode mapping of LedStatus
     */
    protected fun getLedStatusCode(): String = ledDisplayStatusLinkedHashMap.map {
        it.value.statusCode()
    }.joinToString(separator = "")


    /**
     * Opens the detail screen and passes only the uuid of the error code.
     */
    override fun onErrorCodeClick(errorCode: ErrorCode) {
        //launch error code detail activity
        startActivity(ErrorCodeActivity.newLaunchIntent(context!!, errorCode.uuid))
    }

    /**
     * Filter the current visible dataset based on the current set of LEDs setting
     */
    private fun updateDataSet() {
        //search for possible ErrorCode result based on the current error code sent by the LED
        val ledErrorCodes = ErrorCodeDataController.getLEDStatusErrorCode(errorCodeType, getLedStatusCode())

        //update layout related to the match error code
        if (ledErrorCodes.isNotEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.errorCodeResultsLayout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.errorCodeResultsLayout).visibility = View.GONE
        }

        //call to update the adapter's dataset
        errorCodesAdapter.updateDataSet(errorCodes = ledErrorCodes)
    }

    /**
     * Manually call [SamsungKatoRestClient] to retrieve the latest error codes details
     */
    private fun refreshFromServer() {
        ErrorCodeDataController.loadErrorCodes(context!!, listener = object : SamsungKatoRestClient.LoadListListener<ErrorCode> {
                override fun onComplete(list: List<ErrorCode>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                    //skip UI updates when the fragment is no longer visible
                    if (!isVisible) {
                        return
                    }

                    // A connection failure only shows a snackbar. Any other error opens a dialog.
                    // In both cases the list is still refreshed afterwards, in case some data did
                    // arrive.
                    if (error != null) {
                        when (error.errorType) {
                            SamsungKatoError.ErrorType.NO_CONNECTION -> {
                                val snackbar = Snackbar.make(requireView().findViewById<FrameLayout>(R.id.parentViewGroup), getString(R.string.message_no_connection),
                                    Snackbar.LENGTH_LONG)
                                snackbar.show()
                            }
                            else -> {
                                showErrorDialog(error)
                            }
                        }
                    }

                    // Matches the current LED code again against whatever data is now available.
                    updateDataSet()
                }
            })
    }
}
