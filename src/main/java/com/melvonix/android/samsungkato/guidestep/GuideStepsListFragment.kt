/*
 * Shows one guide's steps as swipeable pages for one product, with previous/next buttons and a
 * step counter. onCreate resolves the guide and product from the UUID arguments that newInstance
 * stores. onViewCreated builds the adapter in the stored app language, starts a server load,
 * attaches the adapter and fills it from local data. Page changes come back through
 * GuideStepsListListener, and both the local fill and the server callback end in updateDataSet,
 * which redraws the button and counter state.
 */
package com.melvonix.android.samsungkato.guidestep

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.GuideDataController
import com.melvonix.android.samsungkato.data.controller.GuideStepDataController
import com.melvonix.android.samsungkato.data.controller.ProductDataController
import com.melvonix.android.samsungkato.data.model.Guide
import com.melvonix.android.samsungkato.data.model.GuideStep
import com.melvonix.android.samsungkato.data.model.Product
import com.melvonix.android.samsungkato.setup.AppLanguage
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_guide_steps_list_viewpager.*
import java.util.UUID

class GuideStepsListFragment : BaseFragment(), GuideStepsListListener {

    companion object {
        const val GUIDE_STEP_DETAIL_REQUEST = 1

        const val BELONGS_TO_GUIDE_UUID_ARG = "guideUuid"
        const val PRODUCT_UUID_ARG = "productUuid"

        /**
         * Either UUID may be null. onCreate then skips it and leaves the matching lateinit field
         * unset, but initializeView reads product and the data calls read guide, so both are
         * needed.
         */
        fun newInstance(guideUuid: UUID? = null, productUuid: UUID? = null) : GuideStepsListFragment {
            val fragment = GuideStepsListFragment()
            val arguments = Bundle()
            arguments.putSerializable(BELONGS_TO_GUIDE_UUID_ARG, guideUuid)
            arguments.putSerializable(PRODUCT_UUID_ARG, productUuid)
            fragment.arguments = arguments
            return fragment
        }
    }
    private lateinit var guide: Guide
    private lateinit var product: Product
    lateinit var guideStepsAdapter: GuideStepsViewPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.setTitle(R.string.disassembly_guide)
        val arguments = arguments
        if (arguments != null) {
            val uuid = arguments.getSerializable(BELONGS_TO_GUIDE_UUID_ARG) as? UUID
            if (uuid != null) {
                guide = GuideDataController.getGuideByUuid(uuid)!!
            }
            val productUuid = arguments.getSerializable(PRODUCT_UUID_ARG) as? UUID
            if (productUuid != null) {
                product = ProductDataController.getProductByUuid(productUuid)!!
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_guide_steps_list_viewpager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeView()

        val language : String? = context!!.let { context ->
            Installation.current(context)["language"] as String?
        }

        // An unset language falls back to English. A stored value must match an AppLanguage
        // constant name exactly for valueOf.
        val appLanguage = if (language !=  null) AppLanguage.valueOf(language) else AppLanguage.EN

        // The adapter is created before refreshFromServer because the load callback calls
        // updateDataSet, which uses it.
        guideStepsAdapter = GuideStepsViewPagerAdapter(this, appLanguage)

        refreshFromServer()
        guideStepsViewPager.adapter = guideStepsAdapter
        guideStepsViewPager.addOnPageChangeListener(guideStepsAdapter)
        guideStepsViewPager.clipToPadding = false
        // These are pixel values. With clipToPadding off, the 16-pixel side padding lets the edges
        // of neighbouring pages show beside the current one.
        guideStepsViewPager.setPadding(16,0,16,0)
        guideStepsViewPager.pageMargin = 16

        // Fills the pager from locally stored steps at once, without waiting for the server load.
        updateDataSet()
    }

    private fun initializeView() {
        modelTextView.text = product.code

        previousButton.setOnClickListener {
            guideStepsViewPager.setCurrentItem(guideStepsViewPager.getCurrentItem() - 1, true);

        }

        nextButton.setOnClickListener {
            guideStepsViewPager.setCurrentItem(guideStepsViewPager.getCurrentItem() + 1, true);

        }
    }

    private fun updateStepUI() {
        // ViewPager positions are zero-based, so currentItem 0 is step 1. Example: with 5 steps on
        // item 4, currentStep is 5, which equals totalSteps, so Next is hidden and the counter
        // reads step 5 of 5.
        val currentStep = guideStepsViewPager.currentItem+1
        val totalSteps = guideStepsAdapter.count

        if (currentStep == 1) {
            // first guide step
            previousButton.visibility = View.INVISIBLE
        }else{
            previousButton.visibility = View.VISIBLE
        }

        if (currentStep == totalSteps) {
            // last guide step
            nextButton.visibility = View.INVISIBLE
        }else{
            nextButton.visibility = View.VISIBLE
        }

        // With no steps, currentStep is still 1, so Previous is hidden. Since 1 differs from 0,
        // Next was just made visible, so this branch hides it again and blanks the counter.
        if (totalSteps > 0) {
            guideStepsPageTextView.text = getString(R.string.title_guide_step_count, currentStep, totalSteps)
        }else{
            // total steps equals to zero
            guideStepsPageTextView.text = ""
            nextButton.visibility =View.INVISIBLE
        }
    }

    override fun onGuideStepClick(guideStep: GuideStep) {
        context!!.let {
            startActivity(GuideStepActivity.newLaunchIntent(it, guideStep.uuid))
        }
    }

    /**
     * Called by the adapter's onPageSelected when the user lands on a new page. The super call is
     * the interface's empty default.
     */
    override fun onGuideStepSelected(guideStep: GuideStep) {
        super.onGuideStepSelected(guideStep)
        updateStepUI()
    }

    /**
     * Every data change ends here so the buttons and counter match the adapter's new count.
     */
    private fun updateDataSet() {
        val guideSteps = GuideStepDataController.getGuideSteps(guide)
        guideStepsAdapter.updateDataSet(guideSteps)
        updateStepUI()
    }

    private fun refreshFromServer() {
        context!!.let {
            GuideStepDataController.loadGuideSteps(it, guide = guide,  listener = object :
                SamsungKatoRestClient.LoadListListener<GuideStep> {
                override fun onComplete(
                    list: List<GuideStep>,
                    nextOffset: Int,
                    totalCount: Int,
                    fromCache: Boolean,
                    error: SamsungKatoError?
                ) {
                    // The response can arrive after the fragment has left the screen, and
                    // returning early keeps the callback from touching its views.
                    if (!isVisible) return

                    // A missing connection is shown as a Snackbar, using the error's own message
                    // when it has one. Every other error type goes to showErrorDialog.
                    if (error != null) {
                        when (error.errorType) {
                            SamsungKatoError.ErrorType.NO_CONNECTION -> {
                                Snackbar.make(parentViewGroup, error.message ?: getString(R.string.message_no_connection), Snackbar.LENGTH_LONG).show()
                            }
                            else -> {
                                showErrorDialog(error)
                            }
                        }
                    }

                    // Runs even after an error, so the pager shows whatever steps are stored
                    // locally.
                    updateDataSet()
                }
            })
        }
    }
}
