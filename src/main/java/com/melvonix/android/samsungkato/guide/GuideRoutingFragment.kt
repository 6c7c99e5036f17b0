/*
 * Chooses what the guide screen shows inside its own container: with a UUID argument it places a
 * GuideDetailFragment for that guide, without one a GuidesListFragment. The UUID enters through
 * newInstance, is read in onCreate, and decides the child in onViewCreated.
 */
package com.melvonix.android.samsungkato.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R
import java.util.UUID

class GuideRoutingFragment : BaseFragment() {

    private var guideUuid : UUID? = null

    companion object {
        const val ARG_GUIDE_UUID = "Guide.uuid"
        fun newInstance(guideUuid: UUID? = null): GuideRoutingFragment {
            return GuideRoutingFragment().apply {
                arguments = Bundle().apply {
                    // A null UUID leaves the bundle empty, so onCreate reads null and the list is
                    // shown.
                    if(guideUuid != null) putSerializable(ARG_GUIDE_UUID, guideUuid)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        guideUuid =  arguments?.getSerializable(ARG_GUIDE_UUID) as? UUID
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_base_routing, container, false)
    }

    /**
     * The child is placed into this fragment's own routing container through this fragment's
     * child fragment manager.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The field is a mutable property, so it cannot be smart-cast; the null check just before
        // makes the !! hold.
        val fragment = if(guideUuid != null)
            GuideDetailFragment.newInstance(guideUuid!!) else GuidesListFragment()
        // The child is added only when the container is empty: after recreation the restored child
        // stays, and the fragment built above goes unused.
        if (childFragmentManager.findFragmentById(R.id.routingContainer) == null) {
            childFragmentManager.beginTransaction().replace(
                requireView().findViewById<FrameLayout>(R.id.routingContainer).id, fragment, fragment.javaClass.simpleName
            ).commit()
        }
    }
}
