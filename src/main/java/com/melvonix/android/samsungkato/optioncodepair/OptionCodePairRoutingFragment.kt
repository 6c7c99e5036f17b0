/*
 * Picks which option-code-pair screen to show and places it in its own routingContainer.
 * newInstance packs an optional product UUID and display type into the arguments, and onCreate
 * reads them back. onViewCreated then chooses a list or step fragment from them. LIST and
 * STEP_PROGRAMMING both need the UUID. A missing type falls back to a list fragment built without
 * arguments.
 */
package com.melvonix.android.samsungkato.optioncodepair

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R
import java.util.UUID

class OptionCodePairRoutingFragment : BaseFragment() {

    private var productUuid: UUID? = null
    private var displayType: OptionCodePairType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null if the key is absent, because newInstance skips null values.
        productUuid = arguments?.getSerializable(ARG_BELONGS_TO_PRODUCT_UUID) as? UUID
        displayType = arguments?.getSerializable(ARG_OPTION_CODE_PAIR_DISPLAY_TYPE) as? OptionCodePairType
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_base_routing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Example: STEP_PROGRAMMING with a UUID gives a step fragment that reports to the hosting
        // activity when the activity implements the listener, and gets null otherwise.
        val fragment = when (displayType) {
            // The !! throws when no UUID was passed in the arguments.
            OptionCodePairType.LIST -> OptionCodePairsListFragment.newInstance(productUuid!!)
            OptionCodePairType.STEP_PROGRAMMING -> OptionCodePairsStepFragment.newInstance(productUuid!!,
                activity as? OptionCodePairsStepFragment.OptionCodePairsStepFragmentListener
            )
            else -> OptionCodePairsListFragment()
        }

        // Runs each time the view is created, so replace is used rather than add. The child goes
        // through the activity's fragment manager, tagged with its class's simple name.
        activity!!.supportFragmentManager.beginTransaction()
            .replace(requireView().findViewById<FrameLayout>(R.id.routingContainer).id,
                fragment,
                fragment.javaClass.simpleName)
            .commit()

    }

    companion object {
        const val ARG_BELONGS_TO_PRODUCT_UUID = "productUuid"
        const val ARG_OPTION_CODE_PAIR_DISPLAY_TYPE = "displayType"

        fun newInstance(productUuid: UUID? = null, displayType: OptionCodePairType? = null): OptionCodePairRoutingFragment {
            return OptionCodePairRoutingFragment().apply {
                arguments = Bundle().apply {
                    productUuid?.let {
                        putSerializable(ARG_BELONGS_TO_PRODUCT_UUID, it)
                    }
                    displayType?.let {
                        putSerializable(ARG_OPTION_CODE_PAIR_DISPLAY_TYPE, it)
                    }
                }
            }
        }
    }
}
