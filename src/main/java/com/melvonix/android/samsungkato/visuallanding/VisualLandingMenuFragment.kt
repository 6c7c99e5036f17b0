package com.melvonix.android.samsungkato.visuallanding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R
import kotlinx.android.synthetic.main.fragment_visual_landing_menu.*

/**
 * A {@link Fragment} subclass to display the possible items in the visual landing menu,
 * and navigate to the desired item
 */
class VisualLandingMenuFragment : BaseFragment(), View.OnClickListener {

    // region Application Lifecycle methods

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_visual_landing_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup listeners
        repairViewGroup.setOnClickListener(this)
        calculateViewGroup.setOnClickListener(this)
        productsViewGroup.setOnClickListener(this)
        serviceViewGroup.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()

        // Animation for visual landing menu items
        val menuList = arrayListOf(
            repairViewGroup,
            productsViewGroup,
            calculateViewGroup,
            serviceViewGroup
        )

        // Items start hidden and 200px lower on every resume, so the entrance animation replays
        // each time the screen returns to the foreground.
        menuList.map { menu ->
            menu.alpha = 0.0f
            menu.translationY = 200.0f
        }

        // Delay grows by 100ms per item, so the four items start at 0, 100, 200 and 300ms and the
        // last one settles at 550ms.
        var delay = 0L
        menuList.map { menu ->
            menu.animate()
                .setDuration(250)
                .setStartDelay(delay)
                .alpha(1.0f)
                .translationY(0.0f)

            delay += 100
        }
    }

    // endregion

    // region View.OnClickListener methods

    override fun onClick(view: View?) {
        // REPAIR is the fallback when the clicked view matches none of the four groups.
        var fragmentToNavigate = FragmentToNavigate.REPAIR
        when {
            view == repairViewGroup -> fragmentToNavigate = FragmentToNavigate.REPAIR
            view == calculateViewGroup -> fragmentToNavigate = FragmentToNavigate.CALCULATE
            view == productsViewGroup -> fragmentToNavigate = FragmentToNavigate.PRODUCT
            view == serviceViewGroup -> fragmentToNavigate = FragmentToNavigate.SERVICE_CENTER
        }

        finishActivityWithResult(fragmentToNavigate)
    }

    // endregion

    // region Other methods

    private fun finishActivityWithResult(fragmentToNavigate: FragmentToNavigate) {
        // Return the fragment that we want to navigate to
        val returnIntent = Intent()
        // The enum is stored as a Serializable extra under EXTRA_FRAGMENT_TO_NAVIGATE; the caller
        // reads it back with the same key.
        returnIntent.putExtra(EXTRA_FRAGMENT_TO_NAVIGATE, fragmentToNavigate)
        // Both calls are skipped if the fragment is already detached, so no result is delivered in
        // that case.
        activity?.setResult(Activity.RESULT_OK, returnIntent)
        activity?.finish()
    }

    companion object {

        /**
         * This key is shared with whoever reads the result, so renaming it breaks the caller's
         * lookup.
         */
        const val EXTRA_FRAGMENT_TO_NAVIGATE = "fragmentToNavigate"

        /**
         * Obtain the instance of {@link VisualLandingMenuFragment}
         *
         * @return An instance of VisualLandingMenuFragment
         */
        fun newInstance(): VisualLandingMenuFragment {
            val fragment = VisualLandingMenuFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    // endregion
}
