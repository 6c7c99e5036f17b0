/*
 * Lists product manuals, optionally narrowed to one manual and/or one product. onCreate resolves
 * the argument UUIDs into Manual and Product objects through the data controllers. Those objects
 * act as filters for both the local query in updateDataSet and the server load in
 * refreshFromServer. The server load runs when the list is empty and on pull-to-refresh, and its
 * result is shown by re-reading local data. Tapping a row opens ProductManualActivity for that
 * manual, and swiping a row deletes it and re-reads the list.
 */
package com.melvonix.android.samsungkato.productmanual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.ManualDataController
import com.melvonix.android.samsungkato.data.controller.ProductDataController
import com.melvonix.android.samsungkato.data.controller.ProductManualDataController
import com.melvonix.android.samsungkato.data.model.Manual
import com.melvonix.android.samsungkato.data.model.Product
import com.melvonix.android.samsungkato.data.model.ProductManual
import com.google.android.material.snackbar.Snackbar
import java.util.UUID

class ProductManualsListFragment : BaseFragment(), ProductManualsListListener {
    /**
     * Both fields stay null when no UUID argument was passed, and null is handed on unchanged as a
     * filter.
     */
    private var manual: Manual? = null
    private var product: Product? = null

    /**
     * Assigned in onViewCreated. Any call to updateDataSet before that point throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var productManualsAdapter: ProductManualsRecyclerViewAdapter

    companion object {
        const val BELONGS_TO_MANUAL_UUID_ARG = "manualUuid"
        const val BELONGS_TO_PRODUCT_UUID_ARG = "productUuid"

        const val PRODUCT_MANUAL_DETAIL_REQUEST = 1

        /**
         * Unlike the routing fragment, this puts both keys even when a value is null. A stored
         * null fails the as? UUID cast in onCreate, so no lookup is made for it.
         */
        fun newInstance(manualUuid: UUID? = null, productUuid: UUID? = null): ProductManualsListFragment {
            val fragment = ProductManualsListFragment()
            val args = Bundle().apply {
               putSerializable(BELONGS_TO_MANUAL_UUID_ARG, manualUuid)
                putSerializable(BELONGS_TO_PRODUCT_UUID_ARG, productUuid)
            }
            fragment.arguments = args
            return fragment
        }
    }

    // ----------------------------------
    // Life cycle methods
    // ----------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (this.arguments?.getSerializable(BELONGS_TO_MANUAL_UUID_ARG) as? UUID)?.let {
            this.manual = ManualDataController.getManualByUuid(it)
        }

        (this.arguments?.getSerializable(BELONGS_TO_PRODUCT_UUID_ARG) as? UUID)?.let {
            this.product = ProductDataController.getProductByUuid(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_product_manuals_list_recyclerview, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup the recyclerview
        this.productManualsAdapter = ProductManualsRecyclerViewAdapter(this)
        requireView().findViewById<BaseRecyclerView>(R.id.productManualsRecyclerView).setAdapter(this.productManualsAdapter)
        requireView().findViewById<BaseRecyclerView>(R.id.productManualsRecyclerView).emptyStateView = requireView().findViewById<RelativeLayout>(R.id.emptyStateViewGroup)

        // Load data from server if dataset is empty
        if (this.productManualsAdapter.itemCount == 0) refreshFromServer()

        // Setup the swipe to refresh
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(R.color.colorPrimary)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is stopped at once, so no progress is shown while the server load
                // runs. The result arrives later through the load listener.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false // Stop animation
                refreshFromServer()
            }
        })

        // The adapter, which holds this fragment as its listener, supplies the gesture callback
        // used for swipes and moves on the list.
        val itemTouchHelper = ItemTouchHelper(this.productManualsAdapter.touchHelperCallback)
        itemTouchHelper.attachToRecyclerView(requireView().findViewById<BaseRecyclerView>(R.id.productManualsRecyclerView))

        // Update the dataset
        updateDataSet()
    }

    // ----------------------------------
    // ProductManualsListListener methods
    // ----------------------------------

    override fun onProductManualClick(productManual: ProductManual) {
        // Only the manual id is passed. When it is non-null, the new activity's routing fragment
        // opens ManualDetailFragment for it.
        startActivity(ProductManualActivity.newLaunchIntent(requireContext(), productManual.manualUuid))
    }

    override fun onProductManualSwiped(productManual: ProductManual) {
        // The list is re-read from local data right after the delete call, without waiting for its
        // outcome.
        ProductManualDataController.deleteProductManual(requireContext(), productManual, null)
        updateDataSet()
    }

    // ----------------------------------
    // Private methods
    // ----------------------------------

    private fun updateDataSet() {
        // Get the list from the data controller
        val productManuals = ProductManualDataController.getProductManuals(this.manual, this.product)
        // Set the list in the adapter
        this.productManualsAdapter.updateDataSet(productManuals)
    }

    private fun refreshFromServer() {
        ProductManualDataController.loadProductManuals(requireContext(), manual = manual, product = product, listener = object : SamsungKatoRestClient.LoadListListener<ProductManual> {
            // The callback can arrive after the fragment is hidden or its view is gone, and
            // requireView would throw then. The isVisible guard drops the result in that case.
            override fun onComplete(list: List<ProductManual>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                if (isVisible) {
                    if (error != null) {
                        when (error.errorType) {
                            SamsungKatoError.ErrorType.NO_CONNECTION -> {
                                // Falls back to the generic no-connection text when the error
                                // carries no message.
                                Snackbar.make(requireView().findViewById<FrameLayout>(R.id.parentViewGroup), error.message ?: getString(R.string.message_no_connection), Snackbar.LENGTH_LONG).show()
                            }
                            else -> {
                                showErrorDialog(error)
                            }
                        }
                    }
                    // Runs after both success and error, so whatever is stored locally is shown
                    // either way.
                    updateDataSet()
                }
            }
        })
    }
}
