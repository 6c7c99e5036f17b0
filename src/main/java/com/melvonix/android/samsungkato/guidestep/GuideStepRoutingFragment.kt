/*
 * Picks which guide step screen to show and nests it as a child fragment. newInstance stores up to
 * three optional UUIDs as arguments, and onCreateView inflates a layout that holds
 * routingContainer. onViewCreated then uses the stored UUIDs to build either a steps list or a
 * step detail fragment and commits it into that container. Only the list path receives
 * productUuid.
 */
package com.melvonix.android.samsungkato.guidestep

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R
import kotlinx.android.synthetic.main.fragment_base_routing.*
import java.util.UUID

class GuideStepRoutingFragment : BaseFragment() {

    companion object {
        const val ARG_GUIDE_STEP_UUID = "GuideStep.uuid"
        const val ARG_BELONGS_TO_GUIDE_UUID = "guideUuid"
        const val ARG_PRODUCT_UUID = "productUuid"

        /**
         * Null parameters are skipped, so the matching argument is absent and reads back as null
         * in onCreate.
         */
        fun newInstance (guideStepUuid: UUID? = null, guideUuid: UUID? = null, productUuid: UUID? = null): GuideStepRoutingFragment {
            val fragment = GuideStepRoutingFragment()
            val args = Bundle()
            guideStepUuid?.let {
                args.putSerializable(ARG_GUIDE_STEP_UUID, it)
            }
            guideUuid?.let {
                args.putSerializable(ARG_BELONGS_TO_GUIDE_UUID, it)
            }
            productUuid?.let {
                args.putSerializable(ARG_PRODUCT_UUID, it)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private var guideStepUuid: UUID? = null
    private var guideUuid: UUID? = null
    private var productUuid: UUID? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument, or a value that is not a UUID, ends up as null through the safe
        // cast.
        guideUuid = arguments?.getSerializable(ARG_BELONGS_TO_GUIDE_UUID) as? UUID
        productUuid = arguments?.getSerializable(ARG_PRODUCT_UUID) as? UUID
        guideStepUuid = arguments?.getSerializable(ARG_GUIDE_STEP_UUID) as? UUID
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_base_routing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A guide shows its step list, a single step its detail, otherwise the full step list
        val fragment = when {
            // guideUuid takes priority over guideStepUuid. When both a guide UUID and a step UUID
            // are given, the list for the guide is shown and the step UUID is ignored. The !! is
            // needed because a mutable property cannot be smart cast after the null check.
            guideUuid != null -> GuideStepsListFragment.newInstance(guideUuid!!, productUuid)
            guideStepUuid != null -> GuideStepDetailFragment.newInstance(guideStepUuid!!)
            else -> GuideStepsListFragment()
        }

        // The child is placed in childFragmentManager, and it is added only when routingContainer
        // holds no restored child yet.
        if (childFragmentManager.findFragmentById(routingContainer.id) == null) {
            childFragmentManager.beginTransaction()
                .replace(routingContainer.id, fragment, fragment.javaClass.simpleName)
                .commit()
        }
    }
}
