/*
 * Shows the product types for an optional country as a list, with a row to view all products. Each
 * row opens the product list for its type. onCreate reads the arguments set by newInstance.
 * onViewCreated wires up the adapter, pull-to-refresh and the view-all row, then fills the list
 * from the data ProductTypeDataController already holds. onStart asks the server only while the
 * list is empty. Every server completion, failed or not, reloads the list from the controller, so
 * the adapter shows what the controller holds.
 */
package com.melvonix.android.samsungkato.producttype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import com.melvonix.android.samsungkato.data.controller.ProductTypeDataController
import com.melvonix.android.samsungkato.data.model.Country
import com.melvonix.android.samsungkato.data.model.ProductType
import com.melvonix.android.samsungkato.product.ProductActivity
import com.google.android.material.snackbar.Snackbar

import kotlinx.android.synthetic.main.fragment_product_types_list_recyclerview.*

class ProductTypesListFragment : BaseFragment(), ProductTypesListListener {
    // Created in onViewCreated. onStart and updateDataSet read it, so both rely on the view having
    // been created first.
    lateinit var productTypesAdapter: ProductTypesRecyclerViewAdapter

    // Stays null when no country code was passed or the lookup finds nothing, and null is then
    // passed to the controller as the country.
    private var country: Country? = null
    // Null means no filter. It is only set when the argument key exists, and newInstance only adds
    // that key for a non-null value.
    private var minCapacityFilter: Double? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable(ARG_BELONGS_TO_COUNTRY_ISO_ALPHA2) as? String)?.let {
            country = CountryDataController.getCountryByIsoAlpha2(it)
        }

        if (arguments?.containsKey(ARG_FILTER_MIN_CAPACITY) == true) {
            minCapacityFilter = arguments?.getDouble(ARG_FILTER_MIN_CAPACITY)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_product_types_list_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        productTypesAdapter = ProductTypesRecyclerViewAdapter(this)

        productTypesRecyclerView.adapter = productTypesAdapter
        productTypesRecyclerView.emptyStateView = emptyStateViewGroup

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        swipeRefreshLayout.setOnRefreshListener {
            // The spinner is cleared at once, not when loading completes.
            swipeRefreshLayout.isRefreshing = false
            refreshFromServer()
        }

        viewAllViewGroup.setOnClickListener {
            showProductsList(productType = null)
        }

        // Shows whatever the controller already holds before any network call.
        updateDataSet()
    }

    override fun onStart() {
        super.onStart()
        // Only an empty list triggers a load, so coming back to a fragment that already has data
        // does not call the server again.
        if (productTypesAdapter.itemCount == 0) {
            refreshFromServer()
        }
    }

    override fun onProductTypeClick(productType: ProductType) {
        showProductsList(productType)
    }

    // A null product type opens products of every type. The country sent is the one stored in the
    // Installation under "country", not this fragment's country argument. The capacity filter is
    // passed through unchanged.
    private fun showProductsList(productType: ProductType?) {
        val productsListIntent =
            ProductActivity.newLaunchIntent(
                context!!,
                productTypeUuid = productType?.uuid,
                countryIsoAlpha2 = Installation.current(context!!)["country"] as String?,
                minCapacityFilter = minCapacityFilter
            )
        startActivity(productsListIntent)
    }

    private fun updateDataSet(){
        val allEntries = ProductTypeDataController.getProductTypes(country = country)
        productTypesRecyclerView.removeAllViewsInLayout()
        productTypesAdapter.updateDataSet(allEntries)
    }

    private fun refreshFromServer(){
        ProductTypeDataController.loadProductTypes(
            context = context!!,
            country = country,
            listener = object : SamsungKatoRestClient.LoadListListener<ProductType> {
                override fun onComplete(
                    list: List<ProductType>,
                    nextOffset: Int,
                    totalCount: Int,
                    fromCache: Boolean,
                    error: SamsungKatoError?
                ) {
                    // The callback can arrive after the fragment is detached, and returning here
                    // avoids touching its views or calling getString without a host.
                    if(!isAdded) return
                    // A missing connection gets a Snackbar, which uses the error's own message
                    // when it has one. Any other error type opens a dialog.
                    error?.let {
                        when(it.errorType) {
                            SamsungKatoError.ErrorType.NO_CONNECTION -> {
                                Snackbar.make(
                                    parentViewGroup,
                                    it.message ?: getString(R.string.message_no_connection),
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                            else -> {
                                showErrorDialog(it)
                            }
                        }
                    }
                    // Runs even after an error, so entries the controller still holds keep
                    // appearing.
                    updateDataSet()
                }
            }
        )
    }

    companion object {
        private const val ARG_BELONGS_TO_COUNTRY_ISO_ALPHA2 = "countryIsoalpha2"
        private const val ARG_FILTER_MIN_CAPACITY = "minCapacityValue"

        fun newInstance(
            countryIsoAlpha2: String? = null,
            minCapacityFilter:  Double? = null
        ): ProductTypesListFragment {
            return ProductTypesListFragment().apply {
                arguments = Bundle().apply {
                    // Stored even when null, and onCreate's safe cast then leaves country unset.
                    putSerializable(ARG_BELONGS_TO_COUNTRY_ISO_ALPHA2, countryIsoAlpha2)
                    minCapacityFilter?.let { putDouble(ARG_FILTER_MIN_CAPACITY, it) }
                }
            }
        }
    }
}
