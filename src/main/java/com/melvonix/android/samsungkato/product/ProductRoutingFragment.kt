/*
 * Routes a product screen to a single child fragment chosen from its arguments. newInstance writes
 * only the non-null values into the argument bundle, and onCreate reads them back into fields.
 * onViewCreated then picks either a product detail or a products list and places it in the routing
 * container. With no arguments at all, the route is a products list with no product, product type
 * or guide.
 */
package com.melvonix.android.samsungkato.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R

import java.util.UUID

class ProductRoutingFragment : BaseFragment() {

    /**
     * Each field stays null when its key was never written, and onViewCreated uses that to tell
     * the routes apart.
     */
    private var guideUuid: UUID? = null
    private var productUuid: UUID? = null
    private var productTypeUuid: UUID? = null
    private var minCapacityFilter: Double? = null
    private var countryIsoAlpha2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            productUuid = it.getSerializable(ARG_PRODUCT_UUID) as? UUID
            productTypeUuid = it.getSerializable(ARG_BELONGS_TO_PRODUCT_TYPE_UUID) as? UUID
            countryIsoAlpha2 = it.getSerializable(ARG_BELONGS_TO_COUNTRY_ISO_ALPHA2) as? String
            guideUuid = it.getSerializable(ARG_BELONGS_TO_GUIDE_UUID) as? UUID

            // The key is checked first because getDouble returns 0.0 for a missing key, so an
            // absent filter stays null instead of becoming a minimum capacity of 0.0.
            if (it.containsKey(ARG_FILTER_MIN_CAPACITY)) {
                minCapacityFilter = arguments?.getDouble(ARG_FILTER_MIN_CAPACITY)
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout must contain routingContainer, the frame that onViewCreated fills.
        val view = inflater.inflate(R.layout.fragment_base_routing, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var destinationFragment: BaseFragment? = null

        // A product uuid wins over a product type, which wins over a guide; for example, arguments
        // holding both a product uuid and a guide uuid open the product detail and ignore the
        // guide. Country and minimum capacity are passed only to the list routes.
        if (productUuid != null) {
            destinationFragment = ProductDetailFragment.Key.newInstance(productUuid!!)
        } else if (productTypeUuid != null) {
            destinationFragment = ProductsListFragment.newInstance(productTypeUuid = productTypeUuid, countryIsoAlpha2 = countryIsoAlpha2, minCapacityFilter = minCapacityFilter)
        } else if (guideUuid != null ) {
            destinationFragment = ProductsListFragment.newInstance(countryIsoAlpha2 = countryIsoAlpha2, guideUuid = guideUuid!!, minCapacityFilter = minCapacityFilter)
        } else {
            destinationFragment = ProductsListFragment.newInstance(countryIsoAlpha2 = countryIsoAlpha2, minCapacityFilter = minCapacityFilter)
        }

        // The child goes in through this fragment's child fragment manager, tagged with its class's
        // simple name; after recreation the restored child is kept.
        if (savedInstanceState != null) return
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(view.findViewById<FrameLayout>(R.id.routingContainer).id, destinationFragment, destinationFragment.javaClass.simpleName)
        transaction.commit()

    }

    companion object {
        const val ARG_PRODUCT_UUID = "Product.uuid"
        const val ARG_FILTER_MIN_CAPACITY = "filter.minCapacity"
        const val ARG_BELONGS_TO_COUNTRY_ISO_ALPHA2 = "countryIsoalpha2"
        const val ARG_BELONGS_TO_GUIDE_UUID = "guideUuid"
        const val ARG_BELONGS_TO_PRODUCT_TYPE_UUID = "productTypeUuid"

        /**
         * Every parameter is optional, and any left null is absent from the bundle, so onCreate
         * leaves the matching field null.
         */
        fun newInstance(productUuid: UUID? = null, productTypeUuid: UUID? = null, countryIsoAlpha2: String? = null, guideUuid: UUID? = null, minCapacityFilter : Double? = null) = ProductRoutingFragment().apply {
            var bundle = Bundle()

            if (productUuid != null) {
                bundle.putSerializable(ARG_PRODUCT_UUID,productUuid)
            }
            if (productTypeUuid != null) {
                bundle.putSerializable(ARG_BELONGS_TO_PRODUCT_TYPE_UUID,productTypeUuid)
            }
            if (countryIsoAlpha2 != null) {
                // The country code is stored as a Serializable String, which matches the as?
                // String cast in onCreate.
                bundle.putSerializable(ARG_BELONGS_TO_COUNTRY_ISO_ALPHA2,countryIsoAlpha2)
            }
            if (guideUuid != null) {
                bundle.putSerializable(ARG_BELONGS_TO_GUIDE_UUID,guideUuid)
            }
            if (minCapacityFilter != null) {
                bundle.putDouble(ARG_FILTER_MIN_CAPACITY,minCapacityFilter)
            }

            arguments = bundle
        }
    }

}
