/*
 * Drives a three-step form (room, wall, material) that fills one shared BtuCalculation. Child form
 * fragments take that object from this parent, and the previous and next buttons move between
 * steps. Moving forward past the last step saves the calculation and opens BtuCalculationActivity
 * for it. When that activity returns RESULT_OK, the form starts over with a new calculation and
 * new step fragments. updatePage is the one place that changes the step, the button labels and the
 * page text.
 */
package com.melvonix.android.samsungkato.btucalculation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.controller.BtuCalculationDataController
import com.melvonix.android.samsungkato.data.model.BtuCalculation

class BtuCalculationFormContainerFragment : BaseFragment() {
    /**
     * Public so that child form fragments can take this same instance in their onViewCreated. A
     * reset replaces it, so steps created before the reset keep the old object.
     */
    var btuCalculation = BtuCalculation()
    private var currentPosition = 0
    /**
     * The list order fixes the step index: 0 is room, 1 is wall and 2 is material.
     */
    private var fragmentList: List<BtuCalculationFormFragment> =
        arrayListOf(
            BtuCalculationFormRoomFragment.newInstance(),
            BtuCalculationFormWallFragment.newInstance(),
            BtuCalculationFormMaterialFragment.newInstance()
        )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_btu_calculation_form_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // resetCalculation ends with updatePage(0), which shows the first step and sets the
        // labels.
        resetCalculation()

        requireView().findViewById<Button>(R.id.previousButton)
            .setOnClickListener { updatePage(currentPosition - 1) }

        requireView().findViewById<Button>(R.id.nextButton)
            .setOnClickListener { updatePage(currentPosition + 1) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_RESULT_ACTIVITY && resultCode == Activity.RESULT_OK) {
            resetCalculation()
        }
    }

    private fun updatePage(newPosition: Int) {
        val currentFragment = childFragmentManager.fragments.firstOrNull { it.isVisible }

        // Check if moving up or down
        var isMovingDown = false
        // Validation runs only when a step is visible and the move is forward. For example, going
        // from step 1 to step 0 sets isMovingDown, so the wall step is left without a check.
        if (currentFragment != null) {
            if (newPosition <= currentPosition) {
                isMovingDown = true
            }

            // An invalid forward move returns here, leaving the position, the buttons and the
            // shown step unchanged.
            if (currentFragment is BtuCalculationFormFragment && !isMovingDown
                && !currentFragment.areAllInputsValid()) {
                return
            }
        }

        val updateFragment: BtuCalculationFormFragment
        // Positions 0 and 1 label the button Next, and position 2 labels it calculate. Position 3,
        // reached by pressing next on the last step, saves the calculation instead of showing a
        // page.
        if (newPosition < 2) {
            requireView().findViewById<Button>(R.id.nextButton).apply {
                text = getString(R.string.button_next)
            }
            updateFragment = fragmentList[newPosition]
        } else if (newPosition == 2) {
            requireView().findViewById<Button>(R.id.nextButton).apply {
                text = getString(R.string.button_btu_calculation_form_container_calculate)
            }
            updateFragment = fragmentList[newPosition]
        } else {
            // currentPosition stays 2 here, so if the result screen comes back without RESULT_OK,
            // the last step is still shown.
            BtuCalculationDataController.insert(arrayListOf(btuCalculation))

            val context = requireContext()
            startActivityForResult(
                BtuCalculationActivity.newLaunchIntent(context, btuCalculation.uuid),
                REQUEST_RESULT_ACTIVITY)
            return
        }

        requireView().findViewById<Button>(R.id.previousButton).apply {
            visibility = if (newPosition == 0) View.INVISIBLE else View.VISIBLE }
        // The position is stored only after the target page is known, so the early returns above
        // leave it untouched.
        currentPosition = newPosition

        childFragmentManager.beginTransaction().replace(
            requireView().findViewById<FrameLayout>(R.id.routingContainer).id,
            updateFragment, updateFragment::class.java.simpleName
        ).commit()

        // The page text is one-based: position 2 shows step 3 of 3.
        requireView().findViewById<TextView>(R.id.btuCalculationPageTextView).text =
            getString(R.string.title_btu_calculation_form_container_page_step, currentPosition + 1, fragmentList.size)
    }

    /**
     * Starts a new calculation with fresh step fragments and resets the data controller before
     * showing step 0. It runs when the view is created and after a successful result.
     */
    private fun resetCalculation() {
        currentPosition = 0
        btuCalculation = BtuCalculation()
        fragmentList =
            arrayListOf(
                BtuCalculationFormRoomFragment.newInstance(),
                BtuCalculationFormWallFragment.newInstance(),
                BtuCalculationFormMaterialFragment.newInstance()
            )

        BtuCalculationDataController.resetController()

        updatePage(currentPosition)
    }

    companion object Key {
        /**
         * The request code is matched in onActivityResult to tell the result screen's return apart
         * from other results.
         */
        private const val REQUEST_RESULT_ACTIVITY = 0

        fun newInstance() =
            BtuCalculationFormContainerFragment()
    }
}
