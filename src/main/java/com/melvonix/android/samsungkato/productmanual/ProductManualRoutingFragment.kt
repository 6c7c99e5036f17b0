/*
 * Chooses which manual screen to show from two optional UUIDs and embeds it as a child fragment.
 * newInstance stores the ids as arguments, and onCreate reads them back into fields. onViewCreated
 * then picks one of three fragments from those fields and commits it into routingContainer. A
 * manual id leads to the manual detail, a product id leads to that product's manuals list, and
 * with neither id the general product manuals list is shown.
 */
package com.melvonix.android.samsungkato.productmanual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.manual.ManualDetailFragment
import com.melvonix.android.samsungkato.manual.ManualsListFragment
import java.util.UUID

class ProductManualRoutingFragment : BaseFragment() {
    private var manualUuid: UUID? = null
    private var productUuid: UUID? = null

    companion object {
        const val ARG_BELONGS_TO_MANUAL_UUID = "manualUuid"
        const val ARG_BELONGS_TO_PRODUCT_UUID = "productUuid"

        /**
         * A null id is simply not put in the bundle, so onCreate's cast yields null for it.
         */
        fun newInstance(manualUuid: UUID? = null, productUuid: UUID? = null): ProductManualRoutingFragment {
            val fragment = ProductManualRoutingFragment()
            val args = Bundle()
            manualUuid?.let { args.putSerializable(ARG_BELONGS_TO_MANUAL_UUID, it) }
            productUuid?.let { args.putSerializable(ARG_BELONGS_TO_PRODUCT_UUID, it) }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        manualUuid = arguments?.getSerializable(ARG_BELONGS_TO_MANUAL_UUID) as? UUID
        productUuid = arguments?.getSerializable(ARG_BELONGS_TO_PRODUCT_UUID) as? UUID
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_base_routing, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragment: BaseFragment

        // The manual id takes priority over the product id. With both set, the detail for the
        // manual is shown and the product id is ignored. With neither set,
        // ProductManualsListFragment is shown with no filter.
        when {
            manualUuid != null -> fragment = ManualDetailFragment.Key.newInstance(manualUuid!!)
            productUuid != null -> fragment = ManualsListFragment.newInstance(productUuid!!)
            else -> fragment = ProductManualsListFragment()
        }

        // The transaction goes through the child fragment manager, so the chosen fragment is
        // restored together with this fragment and is only added when the container is still empty.
        if (childFragmentManager.findFragmentById(R.id.routingContainer) == null) {
            childFragmentManager.beginTransaction().replace(
                requireView().findViewById<FrameLayout>(R.id.routingContainer).id,
                fragment, fragment::class.java.simpleName
            ).commit()
        }
    }
}
