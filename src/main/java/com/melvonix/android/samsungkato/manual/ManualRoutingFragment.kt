/*
 * Shows either one manual or a list of manuals inside its own layout, depending on which UUID it
 * was created with. onCreate reads the optional manual and product UUIDs from the arguments.
 * onViewCreated uses them to build the child fragment and swaps it into the routing container.
 * Because of that, arguments must be set through newInstance before the fragment is attached.
 */
package com.melvonix.android.samsungkato.manual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R
import java.util.UUID

class ManualRoutingFragment : BaseFragment() {

    private var manualUuid: UUID? = null
    private var productUuid: UUID? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast yields null both when the key is absent and when the stored value is not a
        // UUID, so either case falls through to the list branches.
        manualUuid = arguments?.getSerializable(ARG_MANUAL_UUID) as? UUID
        productUuid = arguments?.getSerializable(ARG_BELONGS_TO_PRODUCT_UUID) as? UUID
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_base_routing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The manual UUID takes precedence: if both UUIDs were supplied, the product UUID is
        // ignored and the detail screen is shown.
        val fragment: BaseFragment = if (manualUuid != null) {
            ManualDetailFragment.newInstance(manualUuid!!)
        } else {
            if (productUuid != null) {
                ManualsListFragment.newInstance(productUuid!!)
            } else {
                ManualsListFragment()
            }
        }

        val fragmentManager = activity!!.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The transaction goes through the host activity's supportFragmentManager, not a child
        // manager. The tag is the child's simple class name, for example "ManualsListFragment".
        fragmentTransaction.replace(view.findViewById<FrameLayout>(R.id.routingContainer).id, fragment, fragment.javaClass.simpleName)
                .commit()
    }

    companion object {

        const val ARG_MANUAL_UUID = "Manual.uuid"
        const val ARG_BELONGS_TO_PRODUCT_UUID = "productUuid"

        /**
         * Only non-null UUIDs are written, so an omitted value reads back as null in onCreate and
         * selects the fallback branch.
         */
        fun newInstance(manualUuid: UUID? = null, productUuid: UUID? = null) : ManualRoutingFragment {
            val fragment = ManualRoutingFragment()

            val arguments = Bundle()
            if (manualUuid != null) {
                arguments.putSerializable(ARG_MANUAL_UUID, manualUuid)
            }
            if (productUuid != null) {
                arguments.putSerializable(ARG_BELONGS_TO_PRODUCT_UUID, productUuid)
            }
            fragment.arguments = arguments

            return fragment
        }
    }
}
