/*
 * Routing fragment that can carry a service center UUID in its arguments and hosts
 * ServiceCentersGroupListFragment in its routingContainer. newInstance writes the UUID, onCreate
 * reads it back, and onViewCreated adds the list through childFragmentManager.
 */
package com.melvonix.android.samsungkato.servicecenter.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R

import java.util.UUID

class ServiceCenterGroupRoutingFragment : BaseFragment() {

    companion object {
        const val SERVICE_CENTER_UUID_ARG = "ServiceCenter.uuid"

        /**
         * With a null UUID the bundle stays empty, and onCreate then reads null.
         */
        fun newInstance(serviceCenterUuid: UUID? = null): ServiceCenterGroupRoutingFragment {
            val fragment = ServiceCenterGroupRoutingFragment()

            val bundle = Bundle()
            serviceCenterUuid?.let { bundle.putSerializable(SERVICE_CENTER_UUID_ARG, it) }
            fragment.arguments = bundle

            return fragment
        }
    }

    private var serviceCenterUuid: UUID? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The as? cast gives null when the argument is absent or holds another type.
        serviceCenterUuid = arguments?.getSerializable(SERVICE_CENTER_UUID_ARG) as? UUID
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflated layout must contain routingContainer, which onViewCreated looks up.
        return inflater.inflate(R.layout.fragment_base_routing, container, false)
    }

    /**
     * The list is added only when routingContainer is empty, so a restored child fragment is
     * reused rather than stacked with a second copy.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Route to the group list fragment
        if (childFragmentManager.findFragmentById(R.id.routingContainer) == null) ServiceCentersGroupListFragment().also {
            // Uses the child fragment manager, so the list fragment is owned by this fragment.
            childFragmentManager.beginTransaction()
                .replace(requireView().findViewById<FrameLayout>(R.id.routingContainer).id, it, it.javaClass.simpleName)
                .commit()
        }
    }
}
