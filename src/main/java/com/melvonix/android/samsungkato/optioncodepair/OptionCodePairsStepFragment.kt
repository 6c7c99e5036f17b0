/*
 * Guides the user through entering a product's option code pairs. A ViewPager first shows the
 * setup pages and then one page per pair. For each code page, an overlay animation plays the
 * required down-arrow, up-arrow, mode or power presses. onCreate loads the pairs and appends a
 * final "Finish" step, and onViewCreated wires up the step list, the pager and the buttons. Page
 * changes flow from the pager adapter back into onOptionCodePairSelected, which maps the pager
 * index to a step position, rebuilds the shared pressingAnimatorSet and schedules the repeat
 * button. Pressing Next on the last page notifies fragmentListener.
 */
package com.melvonix.android.samsungkato.optioncodepair

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.ui.GridSpacingItemDecoration
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.controller.OptionCodePairDataController
import com.melvonix.android.samsungkato.data.controller.ProductDataController
import com.melvonix.android.samsungkato.data.model.OptionCodePair
import com.melvonix.android.samsungkato.data.model.Product

import java.util.UUID

/**
 * A set holding exactly one animation waits 1000 ms before playing; any larger set starts at once.
 * Examples of one-animation sets are the power press, or a step whose two digits are both 0 so
 * only the mode press remains. The delay is set just before start() so it applies to this run.
 */
fun AnimatorSet.startWithDelay() {
    this.apply {
        if (childAnimations.size == 1) {
            startDelay = 1000
        } else {
            startDelay = 0
        }
    }.start()
}

class OptionCodePairsStepFragment : BaseFragment(), OptionCodePairsListListener {

    /**
     * Stays null unless onCreate finds a product for the UUID argument.
     */
    private var product: Product? = null
    /**
     * Holds the data controller's pairs plus the appended "Finish" step. Its size sets both the
     * number of items in the step list and the number of code pages in the pager.
     */
    private lateinit var optionCodePairs: MutableList<OptionCodePair>
    private lateinit var optionCodePairsViewPagerAdapter: OptionCodePairsStepViewPagerAdapter
    private lateinit var optionCodePairRecyclerViewAdapter: OptionCodePairStepRecyclerViewAdapter
    /**
     * Notified only when Next is pressed on the last page; it is set through newInstance.
     */
    var fragmentListener: OptionCodePairsStepFragmentListener? = null
    /**
     * Index into optionCodePairs of the code page being shown, computed as the pager index minus
     * setupBufferSize. The repeat button resets the mode images for this position.
     */
    private var currentStepPosition = 0

    /**
     * One pager page is shown per GIF before the code pages, and their count is also
     * setupBufferSize.
     */
    private val setupGifs = arrayListOf(
        R.raw.removing_battery_1,
        R.raw.screen_goes_blank_2,
        R.raw.insert_battery_3,
        R.raw.programming_mode_4
    )

    /**
     * Entry i is shown on the (i+1)-th down-arrow press, so a first digit n plays entries 0 to n−1
     * in turn. The list has 16 entries.
     */
    private val firstCodeDrawables = arrayListOf(
        R.drawable.remote_left_1,
        R.drawable.remote_left_2,
        R.drawable.remote_left_3,
        R.drawable.remote_left_4,
        R.drawable.remote_left_5,
        R.drawable.remote_left_6,
        R.drawable.remote_left_7,
        R.drawable.remote_left_8,
        R.drawable.remote_left_9,
        R.drawable.remote_left_a,
        R.drawable.remote_left_b,
        R.drawable.remote_left_c,
        R.drawable.remote_left_d,
        R.drawable.remote_left_e,
        R.drawable.remote_left_f,
        R.drawable.remote_left_0
    )

    /**
     * Follows the same scheme for the up-arrow presses of the second digit.
     */
    private val secondCodeDrawables = arrayListOf(
        R.drawable.remote_right_1,
        R.drawable.remote_right_2,
        R.drawable.remote_right_3,
        R.drawable.remote_right_4,
        R.drawable.remote_right_5,
        R.drawable.remote_right_6,
        R.drawable.remote_right_7,
        R.drawable.remote_right_8,
        R.drawable.remote_right_9,
        R.drawable.remote_right_a,
        R.drawable.remote_right_b,
        R.drawable.remote_right_c,
        R.drawable.remote_right_d,
        R.drawable.remote_right_e,
        R.drawable.remote_right_f,
        R.drawable.remote_right_0
    )

    // Pairs of (on/off status drawable, mode drawable)
    private val modeStatesList = listOf(
        Pair(R.drawable.remote_on, R.drawable.remote_auto),
        Pair(R.drawable.remote_on, R.drawable.remote_cool),
        Pair(R.drawable.remote_on, R.drawable.remote_dry),
        Pair(R.drawable.remote_on, R.drawable.remote_fan),
        Pair(R.drawable.remote_on, R.drawable.remote_heat),
        Pair(R.drawable.remote_off, R.drawable.remote_auto),
        Pair(R.drawable.remote_off, R.drawable.remote_cool),
        Pair(R.drawable.remote_off, R.drawable.remote_dry),
        Pair(R.drawable.remote_off, R.drawable.remote_fan),
        Pair(R.drawable.remote_off, R.drawable.remote_heat)
    )

    // Number of leading setup pages shown before the code steps
    private var setupBufferSize = setupGifs.size

    /**
     * Rebuilt for every step by updateAnimatorSet; the repeat button cancels and restarts
     * whichever set is current.
     */
    private var pressingAnimatorSet: AnimatorSet = AnimatorSet()

    /**
     * Holds the delayed reveal of the repeat button. Pending posts are cleared before each new one
     * and when the final step begins.
     */
    private val repeatButtonHandler = Handler()

    /**
     * Each fade runs 500 ms one way; with one reverse repeat, a press takes 1000 ms.
     */
    private val animationDuration = 500L

    /**
     * The pair argument is not used; the pager's current item decides which step is shown.
     */
    override fun onOptionCodePairSelected(optionCodePair: OptionCodePair) {
        super.onOptionCodePairSelected(optionCodePair)
        val currentViewPagerIndex =
            requireView().findViewById<ViewPager>(R.id.optionCodePairsViewPager).currentItem
        // Skips all view updates while the fragment is not visible.
        if (isVisible) {
            updateViewHolders(currentViewPagerIndex)
        }
    }

    override fun onOptionCodePairMoved(
        optionCodePair: OptionCodePair,
        fromPosition: Int,
        toPosition: Int
    ) {
        super.onOptionCodePairMoved(optionCodePair, fromPosition, toPosition)
    }

    override fun onOptionCodePairSwiped(optionCodePair: OptionCodePair) {
        super.onOptionCodePairSwiped(optionCodePair)
    }

    /**
     * Clicks on a pair are ignored here.
     */
    override fun onOptionCodePairClick(optionCodePair: OptionCodePair) {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host must be a BaseActivity, since the cast throws otherwise. Its toolbar, if it has
        // one, gets the close icon.
        with(activity as BaseActivity) {
            title = getString(R.string.title_option_code_pair_programming)
            findViewById<Toolbar?>(R.id.toolbar)?.setNavigationIcon(R.drawable.nav_close)
        }
        (arguments?.getSerializable(ARG_BELONGS_TO_PRODUCT_UUID) as? UUID)?.let {
            // Runs only when the argument holds a UUID; otherwise product stays null and the
            // product!! below throws.
            product = ProductDataController.getProductByUuid(it)
        }

        // These labels go to the data controller in this order, and the last five repeat the first
        // five.
        val optionTexts = arrayListOf(
            getString(R.string.product_program_code_auto_on),
            getString(R.string.product_program_code_cool_on),
            getString(R.string.product_program_code_dry_on),
            getString(R.string.product_program_code_fan_on),
            getString(R.string.product_program_code_heat_on),
            getString(R.string.product_program_code_auto_off),
            getString(R.string.product_program_code_cool_off),
            getString(R.string.product_program_code_dry_off),
            getString(R.string.product_program_code_fan_off),
            getString(R.string.product_program_code_heat_off),
            getString(R.string.product_program_code_auto_on),
            getString(R.string.product_program_code_cool_on),
            getString(R.string.product_program_code_dry_on),
            getString(R.string.product_program_code_fan_on),
            getString(R.string.product_program_code_heat_on)
        )

        // The result is copied into a mutable list so the end step can be appended.
        optionCodePairs = OptionCodePairDataController.getOptionCodePairs(
            product!!,
            optionTexts
        ).toMutableList()

        // Appended as the last pair, with both digits 0. The pager adapter gives it the final
        // layout, and updateViewHolders treats reaching it as the power-button step.
        val endStep = OptionCodePair(
            "Finish",
            "00"
        )
        optionCodePairs.add(endStep)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_option_code_pairs_step_viewpager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters. Both adapters must exist before the first page-change callback, and
        // before updateNavigationUI reads the pager adapter's count.
        setupRecyclerView()
        setupViewPager()
        initializeView()
        this.updateNavigationUI()
    }

    private fun setupRecyclerView() {
        // Hidden until a code page is selected; updateViewHolders makes it visible.
        requireView().findViewById<BaseRecyclerView>(R.id.optionCodeListRecyclerView).visibility =
            View.GONE
        this.optionCodePairRecyclerViewAdapter = OptionCodePairStepRecyclerViewAdapter()
        optionCodePairRecyclerViewAdapter.updateDataSet(optionCodePairs)

        requireView().findViewById<BaseRecyclerView>(R.id.optionCodeListRecyclerView).adapter =
            optionCodePairRecyclerViewAdapter
        requireView().findViewById<BaseRecyclerView>(R.id.optionCodeListRecyclerView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val spacingInPixels = 32
        requireView().findViewById<BaseRecyclerView>(R.id.optionCodeListRecyclerView).addItemDecoration(
            GridSpacingItemDecoration(
                optionCodePairs.size,
                spacingInPixels,
                true
            )
        )

    }

    private fun initializeView() {
        requireView().findViewById<TextView>(R.id.productCodeTextView).text = product?.code
        // The setup pages come first, so the repeat button and the animation views start hidden.
        requireView().findViewById<ImageButton>(R.id.repeatStepsButton).visibility = View.GONE
        updateAnimationViewsVisibility(View.GONE)

        requireView().findViewById<Button>(R.id.previousButton).setOnClickListener {
            // Moves back one page with smooth scrolling; the button itself is invisible on the
            // first page.
            requireView().findViewById<ViewPager>(R.id.optionCodePairsViewPager).setCurrentItem(
                requireView().findViewById<ViewPager>(R.id.optionCodePairsViewPager).currentItem + (-1),
                true
            )
        }
        requireView().findViewById<Button>(R.id.nextButton).setOnClickListener {
            // On the last page, Next ends the flow through fragmentListener instead of paging. If
            // no listener was given, the tap does nothing.
            if (isStepFinished()) {
                fragmentListener?.onStepFinished()
            } else {
                requireView().findViewById<ViewPager>(R.id.optionCodePairsViewPager).setCurrentItem(
                    requireView().findViewById<ViewPager>(R.id.optionCodePairsViewPager).currentItem + 1, true
                )
            }
        }

        requireView().findViewById<ImageButton>(R.id.repeatStepsButton).setOnClickListener {
            // Replays the current step. The button hides again for one second per animation in the
            // set, the digit and mode images go back to this step's starting state, and the
            // current set restarts under the same start-delay rule.
            showRepeatButtonAfterDelay(pressingAnimatorSet.childAnimations.size)
            resetAnimationImageViews(currentStepPosition)
            pressingAnimatorSet.cancel()
            pressingAnimatorSet.startWithDelay()
        }
    }

    private fun setupViewPager() {
        this.optionCodePairsViewPagerAdapter = OptionCodePairsStepViewPagerAdapter(this)
        // This is the same setupGifs list that fixes setupBufferSize, so pager indexes and step
        // positions line up.
        optionCodePairsViewPagerAdapter.updateDataSet(optionCodePairs, setupGifs)

        requireView().findViewById<ViewPager>(R.id.optionCodePairsViewPager).adapter =
            optionCodePairsViewPagerAdapter

        // The adapter forwards each page selection back to this fragment's
        // onOptionCodePairSelected.
        requireView().findViewById<ViewPager>(R.id.optionCodePairsViewPager)
            .addOnPageChangeListener(optionCodePairsViewPagerAdapter)
    }

    private fun isStepFinished(): Boolean {
        val currentViewPagerIndex =
            requireView().findViewById<ViewPager>(R.id.optionCodePairsViewPager).currentItem
        val currentStep = currentViewPagerIndex + 1
        // Pager indexes are zero-based, so with 20 pages, index 19 gives step 20, which equals the
        // count.
        return currentStep == optionCodePairsViewPagerAdapter.count
    }

    private fun updateNavigationUI() {
        val currentViewPagerIndex = requireView().findViewById<ViewPager>(R.id.optionCodePairsViewPager).currentItem
        val currentStep = currentViewPagerIndex + 1
        val totalCount = optionCodePairsViewPagerAdapter.count
        // The label uses the 1-based step and the total page count including setup pages. For
        // example, the first code page after four setup pages shows step 5 of 20.
        requireView().findViewById<TextView>(R.id.optionCodePageTextView).text = getString(
            R.string.title_guide_step_count,
            currentStep,
            totalCount
        )
        if (currentStep == 1) {
            // INVISIBLE keeps the button's space in the layout on the first page.
            requireView().findViewById<Button>(R.id.previousButton).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<Button>(R.id.previousButton).visibility = View.VISIBLE
        }
        // On the last page, Next is relabelled as the finish button; isStepFinished makes the same
        // comparison when Next is tapped.
        if (currentStep == totalCount) {
            requireView().findViewById<Button>(R.id.nextButton).text =
                requireContext().getString(R.string.button_option_code_pair_finish)
        } else {
            requireView().findViewById<Button>(R.id.nextButton).text =
                requireContext().getString(R.string.button_next)
            requireView().findViewById<Button>(R.id.nextButton).visibility = View.VISIBLE
        }
    }

    private fun updateViewHolders(currentViewPagerIndex: Int) {
        // Pager indexes below setupBufferSize are setup pages. For a code page, the step is the
        // index minus that count; for example, index 6 with four setup pages is step 2.
        if (currentViewPagerIndex >= setupBufferSize) {
            currentStepPosition = currentViewPagerIndex - setupBufferSize
            requireView().findViewById<BaseRecyclerView>(R.id.optionCodeListRecyclerView).visibility =
                View.VISIBLE
            updateAnimationViewsVisibility(View.VISIBLE)
            optionCodePairRecyclerViewAdapter.updateCurrentStepPosition(currentStepPosition)
            // Keeps the highlighted step visible in the horizontal list.
            requireView().findViewById<BaseRecyclerView>(R.id.optionCodeListRecyclerView).layoutManager?.scrollToPosition(currentStepPosition)
            // The last step is the appended Finish entry. The running animation and any pending
            // repeat-button reveal are stopped, and the power press plays only after the dialog's
            // OK is tapped.
            if (currentStepPosition == optionCodePairs.size - 1) {
                repeatButtonHandler.removeCallbacksAndMessages(null)
                pressingAnimatorSet.removeAllListeners()
                pressingAnimatorSet.cancel()
                showSimpleDialog(R.string.dialog_title_option_code_almost_there,R.string.dialog_message_option_code_press_power_button,
                    R.string.dialog_button_option_code_ok,
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog?.also {
                            dialog.dismiss()
                            animatePowerButtonPresses(animationDuration)
                            // Runs after animatePowerButtonPresses, so it reads the new
                            // one-animation set and shows the repeat button after one second.
                            showRepeatButtonAfterDelay(pressingAnimatorSet.childAnimations.size)
                        }
                    })
            } else {
                // Images are reset to this step's mode before the new sequence is built. The delay
                // then comes from the new set's size: digits 3 and 2 give 3 + 2 + 1 = 6 animations
                // and a 6 s wait.
                resetAnimationImageViews(currentStepPosition)
                animateArrowButtonPresses(optionCodePairs[currentStepPosition], animationDuration)
                showRepeatButtonAfterDelay(pressingAnimatorSet.childAnimations.size)
            }
        } else {
            // Setup pages show no animation, no repeat button and no step list.
            updateAnimationViewsVisibility(View.GONE)
            requireView().findViewById<ImageButton>(R.id.repeatStepsButton).visibility = View.GONE
            requireView().findViewById<BaseRecyclerView>(R.id.optionCodeListRecyclerView).visibility =
                View.GONE
        }
        // Runs for every page so the label and buttons follow the pager.
        updateNavigationUI()
    }

    private fun updateAnimationViewsVisibility(viewState: Int) {
        requireView().findViewById<ImageView>(R.id.pressingAnimationImageView).visibility = viewState
        requireView().findViewById<ImageView>(R.id.leftNumberAnimationImageView).visibility = viewState
        requireView().findViewById<ImageView>(R.id.rightNumberAnimationImageView).visibility = viewState
        requireView().findViewById<ImageView>(R.id.modeAnimationImageView).visibility = viewState
        requireView().findViewById<ImageView>(R.id.onOffStatusAnimationImageView).visibility = viewState
    }

    private fun resetAnimationImageViews(currentStepPosition: Int) {
        requireView().findViewById<ImageView>(R.id.leftNumberAnimationImageView)
            .setImageResource(R.drawable.remote_left_0)
        requireView().findViewById<ImageView>(R.id.rightNumberAnimationImageView)
            .setImageResource(R.drawable.remote_right_0)
        // Step positions wrap every 10 states, so step 12 uses entry 2 of modeStatesList.
        val resolvedPosition = currentStepPosition % modeStatesList.size
        requireView().findViewById<ImageView>(R.id.modeAnimationImageView)
            .setImageResource(modeStatesList[resolvedPosition].second)
        requireView().findViewById<ImageView>(R.id.onOffStatusAnimationImageView)
            .setImageResource(modeStatesList[resolvedPosition].first)
    }

    /**
     * Callers pass the number of animations in the set, one second each. The button hides at once
     * and reappears only if the fragment is still visible when the delay ends.
     */
    private fun showRepeatButtonAfterDelay(timeInSeconds: Int) {
        requireView().findViewById<ImageButton>(R.id.repeatStepsButton).visibility = View.GONE
        repeatButtonHandler.removeCallbacksAndMessages(null)
        repeatButtonHandler.postDelayed({
            if (isVisible) {
                requireView().findViewById<ImageButton>(R.id.repeatStepsButton).visibility = View.VISIBLE
            }
        }, 1000 * timeInSeconds.toLong())
    }

    private fun animateArrowButtonPresses(optionCodePair: OptionCodePair, animationDuration: Long) {
        // Each digit is read as hexadecimal, so "A" means ten presses, and a null digit counts as
        // 0 presses. A value above 16 would index past the 16-entry drawable lists, and a
        // character that is not hexadecimal throws NumberFormatException.
        val firstCharacterNumber = (optionCodePair.first ?: "0").toInt(16)
        val secondCharacterNumber = (optionCodePair.second ?: "0").toInt(16)
        var pressingAnimations = mutableListOf<ObjectAnimator>()

        // Adds one down-arrow press per unit of the first digit. For example, a first digit of 3
        // plays firstCodeDrawables entries 0, 1 and 2.
        for (i in 0 until firstCharacterNumber) {
            pressingAnimations.add(createDownAlphaAnimations(animationDuration, firstCodeDrawables[i]))
        }

        for (i in 0 until secondCharacterNumber) {
            pressingAnimations.add(createUpAlphaAnimation(animationDuration, secondCodeDrawables[i]))
        }

        // The mode press ends on the state one position after this pair, wrapping modulo 10, so
        // the pair at index 9 ends on entry 0.
        val currentStepPosition = optionCodePairs.indexOf(optionCodePair) + 1
        val resolvedStepPosition = currentStepPosition % modeStatesList.size
        pressingAnimations.add(createModeAlphaAnimation(animationDuration, modeStatesList[resolvedStepPosition]))
        updateAnimatorSet(pressingAnimations)
    }

    private fun animatePowerButtonPresses(animationDuration: Long) {
        var pressingAnimations = mutableListOf<ObjectAnimator>()
        // A single animation with three reverse repeats: two fades in and two fades out, 2000 ms
        // in all. It follows the 1000 ms start delay of a one-animation set.
        pressingAnimations.add(createPowerAlphaAnimation(animationDuration))
        updateAnimatorSet(pressingAnimations)
    }

    private fun updateAnimatorSet(pressingAnimations: MutableList<ObjectAnimator>) {
        // The old set is stopped before it is replaced, so two sequences never drive the shared
        // image views at the same time.
        pressingAnimatorSet.removeAllListeners()
        pressingAnimatorSet.cancel()
        pressingAnimatorSet = AnimatorSet()
        // Plays the presses one after another in list order: down arrows, then up arrows, then the
        // mode press.
        pressingAnimatorSet.playSequentially(pressingAnimations as List<Animator>)
        pressingAnimatorSet.startWithDelay()
    }

    /**
     * One press: the overlay fades in and out once, and the left digit image switches to the given
     * drawable when the press starts.
     */
    private fun createDownAlphaAnimations(
        animationDuration: Long,
        drawableToAnimate: Int
    ): ObjectAnimator {
        return createAlphaAnimation(
            requireView().findViewById<FrameLayout>(R.id.animationViewGroup),
            R.drawable.bg_option_code_arrow_down,
            arrayListOf(
                Pair(requireView().findViewById<ImageView>(R.id.leftNumberAnimationImageView), drawableToAnimate)
            ),
            animationDuration,
            repeatCount = 1
        )
    }

    /**
     * Works like the down press, but uses the up-arrow overlay and the right digit image.
     */
    private fun createUpAlphaAnimation(
        animationDuration: Long,
        drawableToAnimate: Int
    ): ObjectAnimator {
        return createAlphaAnimation(
            requireView().findViewById<FrameLayout>(R.id.animationViewGroup),
            R.drawable.bg_option_code_arrow_up,
            arrayListOf(
                Pair(requireView().findViewById<ImageView>(R.id.rightNumberAnimationImageView), drawableToAnimate)
            ),
            animationDuration,
            repeatCount = 1
        )
    }

    /**
     * The mode press also resets both digit images to 0 when it starts, so the next step begins
     * from zero.
     */
    private fun createModeAlphaAnimation(
        animationDuration: Long,
        modeStatePair: Pair<Int, Int>
    ): ObjectAnimator {
        return createAlphaAnimation(
            requireView().findViewById<FrameLayout>(R.id.animationViewGroup),
            R.drawable.bg_option_code_btn_mode,
            animationTargetPairList = arrayListOf(
                Pair(requireView().findViewById<ImageView>(R.id.modeAnimationImageView), modeStatePair.second),
                Pair(requireView().findViewById<ImageView>(R.id.onOffStatusAnimationImageView), modeStatePair.first),
                Pair(requireView().findViewById<ImageView>(R.id.leftNumberAnimationImageView), R.drawable.remote_left_0),
                Pair(requireView().findViewById<ImageView>(R.id.rightNumberAnimationImageView), R.drawable.remote_right_0)
            ),
            animationDuration = animationDuration,
            repeatCount = 1
        )
    }

    /**
     * Changes only the overlay; no digit or mode image is touched.
     */
    private fun createPowerAlphaAnimation(
        animationDuration: Long
    ): ObjectAnimator {
        return createAlphaAnimation(
            requireView().findViewById<FrameLayout>(R.id.animationViewGroup),
            R.drawable.bg_option_code_btn_power,
            animationDuration = animationDuration,
            repeatCount = 3
        )
    }

    private fun createAlphaAnimation(
        viewToAnimate: View,
        drawableToAnimate: Int,
        animationTargetPairList: List<Pair<ImageView, Int>> = arrayListOf(),
        animationDuration: Long,
        repeatCount: Int = 0
    ): ObjectAnimator {
        // Fades the whole animation group from transparent to opaque. REVERSE mode, together with
        // the repeat count, turns each press into a fade in followed by a fade out.
        val alphaAnimator = ObjectAnimator.ofFloat(viewToAnimate, "alpha", 0.0f, 1.0f)
        alphaAnimator.addListener(object : Animator.AnimatorListener {
            // Images are swapped only when the animation first starts, not on each repeat. The
            // isVisible check stops a late callback from reaching requireView, which throws once
            // the view is gone.
            override fun onAnimationStart(animation: Animator) {
                if (isVisible) {
                    for (animationTargetPair in animationTargetPairList) {
                        animationTargetPair.first.setImageResource(animationTargetPair.second)
                    }
                    requireView().findViewById<ImageView>(R.id.pressingAnimationImageView)
                        .setImageResource(drawableToAnimate)
                }
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        alphaAnimator.duration =  animationDuration
        alphaAnimator.repeatCount = repeatCount
        alphaAnimator.repeatMode = ObjectAnimator.REVERSE
        return alphaAnimator
    }

    /**
     * Implemented by the host to learn that Next was pressed on the last page; the default does
     * nothing.
     */
    interface OptionCodePairsStepFragmentListener {
        fun onStepFinished(){}
    }

    companion object {

        const val ARG_BELONGS_TO_PRODUCT_UUID = "productUuid"

        /**
         * The listener is kept only in a field, not in the arguments bundle.
         */
        fun newInstance(productUuid: UUID? = null, fragmentListener: OptionCodePairsStepFragmentListener? = null): OptionCodePairsStepFragment =
            OptionCodePairsStepFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_BELONGS_TO_PRODUCT_UUID, productUuid)
                }
                this.fragmentListener = fragmentListener
            }
    }
}
