/*
 * Reads an optional product UUID from its arguments and, once its view exists, swaps a
 * PartsListFragment into the routing container, built with that UUID when one is present.
 * newInstance writes the argument that onCreate reads, so both use ARG_BELONGS_TO_PRODUCT_UUID.
 * Because onCreate runs before onViewCreated, productUuid is already set when the list fragment is
 * chosen.
 */
package com.melvonix.android.samsungkato.part

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R
import kotlinx.android.synthetic.main.fragment_base_routing.*
import java.util.UUID

class PartRoutingFragment: BaseFragment() {
    private var productUuid: UUID? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        productUuid = arguments?.getSerializable(ARG_BELONGS_TO_PRODUCT_UUID) as? UUID
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_base_routing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a UUID the list is built through newInstance; with none, the no-argument
        // constructor is used.
        val partsFragment = if (productUuid != null) {
            PartsListFragment.newInstance(productUuid!!)
        } else {
            PartsListFragment()
        }

        activity!!.supportFragmentManager.beginTransaction()
            .replace(routingContainer.id, partsFragment, partsFragment::class.java.simpleName)
            .commit()
    }

    companion object {
        const val ARG_BELONGS_TO_PRODUCT_UUID = "productUuid"

        fun newInstance(productUuid: UUID? = null): PartRoutingFragment {
            val fragment = PartRoutingFragment()
            val args = Bundle()
            if (productUuid != null) {
                args.putSerializable(ARG_BELONGS_TO_PRODUCT_UUID, productUuid)
            }
            // With no UUID the arguments are an empty bundle, which onCreate reads back as null.
            fragment.arguments = args
            return fragment
        }
    }
}
