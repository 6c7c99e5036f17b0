/*
 * A screen that lists products, drawing them from a local data controller filtered by an optional
 * country and the search text, or showing the recent repair history when the search is blank. As
 * the user types, the local list is re-queried at once and a server fetch is scheduled through a
 * shared Handler, so only the last query within a second is sent. Scrolling to the end loads the
 * next page of 10 from the REST API, starting at the shared dataOffset. Each response rebuilds the
 * list from the local query and sets isAllDataLoaded, which stops further paging. Buttons open
 * error code screens or dial a hotline.
 */
package com.melvonix.android.samsungkato.repair

import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.extensions.extractAlphanumerics
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.framework.util.IntentUtils
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.getHotlineNumber
import com.melvonix.android.samsungkato.getRecentSearchedProducts
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import com.melvonix.android.samsungkato.data.controller.ProductDataController
import com.melvonix.android.samsungkato.data.controller.SearchCacheController
import com.melvonix.android.samsungkato.data.model.Country
import com.melvonix.android.samsungkato.data.model.Product
import com.melvonix.android.samsungkato.data.model.ProductType
import com.melvonix.android.samsungkato.errorcode.ErrorCodeType
import com.melvonix.android.samsungkato.errorcode.ErrorCodeTypeActivity
import com.melvonix.android.samsungkato.product.ProductActivity
import com.melvonix.android.samsungkato.product.ProductsListListener

import com.google.android.material.snackbar.Snackbar

class RepairAssistanceFragment : BaseFragment(), ProductsListListener {

    /**
     * Set only in setupSearchView, which runs from onCreateOptionsMenu; while it is null,
     * updateDataSet treats the query as blank and lists history.
     */
    private var searchView: SearchView? = null
    /**
     * Stays null when no ISO code was passed or the lookup finds no match; it is used as a filter
     * both for local queries and for server loads.
     */
    private var country: Country? = null
    private lateinit var productsAdapter: RepairProductsRecyclerViewAdapter
    private var productType: ProductType? = null
    /**
     * Offset of the next server page. Each response sets it to the server's nextOffset, and a pull
     * to refresh, a submit or a text change resets it to 0.
     */
    private var dataOffset = 0
    /**
     * Once true, the scroll listener stops requesting further pages.
     */
    private var isAllDataLoaded = false
    /**
     * One shared handler, so that each new search can cancel the one still pending.
     */
    private val searchHandler = Handler()


    /* ==============================================================================================
     * SETTING UP VIEWS
     * ============================================================================================*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the search view is never set up.
        setHasOptionsMenu(true)

        // Retrieve country object, if it was passed + if it exists
        arguments?.getString(ARGS_COUNTRY_ISO2)?.let {
            country = CountryDataController.getCountryByIsoAlpha2(it)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_repair_assistance, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        productsAdapter = RepairProductsRecyclerViewAdapter(this)
        // Passing this as the ProductsListListener routes item clicks to onProductClick.
        requireView().findViewById<BaseRecyclerView>(R.id.productsRecyclerView).adapter = productsAdapter
        // The history empty state is used at first, because no query exists yet.
        requireView().findViewById<BaseRecyclerView>(R.id.productsRecyclerView).emptyStateView = requireView().findViewById(R.id.searchHistoryEmptyStateViewGroup)

        requireView().findViewById<BaseRecyclerView>(R.id.productsRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Check if it is the last page of the current products list
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Example: 5 children visible, first visible position 15, item count 20, so 5 + 15
                // >= 20 and the next page loads. The position is -1 when nothing is laid out,
                // which the >= 0 check excludes.
                if (!isAllDataLoaded && visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                    // Show progress bar
                    requireView().findViewById<ProgressBar>(R.id.loadMoreProgressBar).visibility = View.VISIBLE

                    // Load more products
                    refreshFromServer(searchView?.query?.toString())
                }
            }
        })

        // Cached or history items are shown first; the spinner and a first-page fetch start only
        // when that list is empty.
        updateDataSet()
        if (productsAdapter.itemCount == 0) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
            this@RepairAssistanceFragment.refreshFromServer()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(R.color.colorPrimary)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is hidden right away, and the offset is reset so that the reload
                // begins at the first page; it is called without search text, so the default "" is
                // used.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                dataOffset = 0
                refreshFromServer()
            }
        })

        requireView().findViewById<Button>(R.id.clearAllButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Re-querying after the clear leaves a blank-search list empty, so the history
                // empty state shows.
                SearchCacheController.clearSearchHistory(requireContext(), SearchCacheController.HistoryType.REPAIR_PRODUCTS)
                updateDataSet()
            }
        })

        requireView().findViewById<ImageButton>(R.id.errorCodeNumberButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The three error code buttons open the same activity, each with a different
                // ErrorCodeType.
                startActivity(ErrorCodeTypeActivity.newLaunchIntent(requireContext(), ErrorCodeType.ERROR_CODE_NUMBER))
            }
        })

        requireView().findViewById<ImageButton>(R.id.indoorUnitLightCodeButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(ErrorCodeTypeActivity.newLaunchIntent(requireContext(), ErrorCodeType.INDOOR_LED))
            }
        })

        requireView().findViewById<ImageButton>(R.id.outdoorUnitLightCodeButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(ErrorCodeTypeActivity.newLaunchIntent(requireContext(), ErrorCodeType.OUTDOOR_LED))
            }
        })

        requireView().findViewById<Button>(R.id.helplineButton).setOnClickListener {
            val phoneNumber = SettingsController.getHotlineNumber(requireContext())
            try {
                // When the dial intent cannot be built or started, IntentException is caught and
                // an error dialog is shown instead.
                startActivity(IntentUtils.getDialIntent(requireContext(), phoneNumber))
            } catch (exception: IntentUtils.IntentException) {
                showSimpleDialog(getString(R.string.apt__title_error), getString(R.string.title_error_no_dialing_feature_message), R.string.apt__button_ok, null)
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Removing any existing item with this id before inflating keeps the menu from holding two
        // search items.
        menu.removeItem(R.id.actionSearch)
        inflater.inflate(R.menu.menu_search, menu)
        // findItem may return null; the safe calls then skip both the setup and the expand
        // listener.
        menu.findItem(R.id.actionSearch).also {
            (it?.actionView as? SearchView)?.run {
                setupSearchView(this)
            }

            it?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    // Hide error code layout
                    requireView().findViewById<LinearLayout>(R.id.errorCodeLayout).visibility = View.GONE
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    // Show error code layout
                    requireView().findViewById<LinearLayout>(R.id.errorCodeLayout).visibility = View.VISIBLE
                    return true
                }
            })
        }
    }


    /**
     * Set up search view
     */
    private fun setupSearchView(searchView: SearchView) {
        // Kept so that updateDataSet and the scroll listener can read the current query.
        this.searchView = searchView

        // Set the search view hint text
        val searchTextView = searchView.findViewById(R.id.search_src_text) as TextView
        searchTextView.hint = getString(R.string.title_repair_assistance_search_model_in_database_placeholder)

        // Capitalise all typed characters
        searchView.inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS

        // When a search view item is submitted, hide the keyboard
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submit and change do the same work: a local re-query at once and a server search
                // SEARCH_INTERVAL later. dataOffset is reset after the post but before the delayed
                // fetch runs, so the fetch starts at offset 0.
                updateEmptyStateView(query.extractAlphanumerics())
                updateDataSet()

                searchAfterDelay(query.extractAlphanumerics(), SEARCH_INTERVAL)
                // Clearing focus hides the keyboard.
                this@RepairAssistanceFragment.searchView?.clearFocus()
                dataOffset = 0
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Only react while the fragment is visible
                if (isVisible) {
                    updateEmptyStateView(newText.extractAlphanumerics())
                    updateDataSet()

                    searchAfterDelay(newText.extractAlphanumerics(), SEARCH_INTERVAL)
                    dataOffset = 0
                }
                return true
            }
        })
    }

    /**
     * Chooses which empty-state group the list shows, and hides the other group here so that only
     * one of them can appear.
     */
    private fun updateEmptyStateView(searchText: String) {
        if (searchText.isBlank()) {
            requireView().findViewById<BaseRecyclerView>(R.id.productsRecyclerView).emptyStateView = requireView().findViewById(R.id.searchHistoryEmptyStateViewGroup)
            requireView().findViewById<LinearLayout>(R.id.searchResultEmptyStateViewGroup).visibility = View.GONE
        } else {
            requireView().findViewById<BaseRecyclerView>(R.id.productsRecyclerView).emptyStateView = requireView().findViewById(R.id.searchResultEmptyStateViewGroup)
            requireView().findViewById<RelativeLayout>(R.id.searchHistoryEmptyStateViewGroup).visibility = View.GONE
        }
    }

    /* ==============================================================================================
     * ON LIST ITEM CLICK
     * ============================================================================================*/

    override fun onProductClick(product: Product) {
        // The product uuid is saved to the repair history before the launch, so the product can
        // appear in the recent list when the search is blank.
        val intent = ProductActivity.newLaunchIntent(requireContext(), productUuid = product.uuid)
        SearchCacheController.saveSearch(requireContext(), SearchCacheController.HistoryType.REPAIR_PRODUCTS, product.uuid)
        startActivity(intent)
    }

    fun updateDataSet() {
        // Nothing is refreshed while the fragment is not visible.
        if (isVisible) {
            // Before the search view is set up there is no query, so the recent history is listed.
            val searchText = searchView?.query?.toString() ?: ""
            // Example: a query "AB" lists local products that match it; an empty query lists
            // recent repair searches, or an empty list if there is no context.
            val repairProductsList = if (!searchText.isBlank()) {
                ProductDataController.getProducts(productType = productType, country = country, searchText = searchText)
            } else {
                context?.run {
                    ProductDataController.getRecentSearchedProducts(this, SearchCacheController.HistoryType.REPAIR_PRODUCTS, country = country)
                } ?: arrayListOf()
            }

            updateEmptyStateView(searchText)
            productsAdapter.updateDataSet(searchText, repairProductsList)

            // The history bar is shown only when non-empty history is listed, not search results.
            if (productsAdapter.itemCount > 0 && searchText.isBlank()) {
                requireView().findViewById<LinearLayout>(R.id.searchHistoryBar).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.searchHistoryBar).visibility = View.GONE
            }
        }
    }

    private fun searchAfterDelay(searchText: String, delayIntervalInMillis: Long) {
        // Passing null clears every pending search. Typing "A", "AB" and "ABC" within one second
        // sends only "ABC", one second after the last keystroke.
        searchHandler.removeCallbacksAndMessages(null)
        searchHandler.postDelayed(object : Runnable {
            override fun run() {
                // Blank text never reaches the server, and isAdded guards against the runnable
                // running after the fragment is detached.
                if (!searchText.isBlank() && isAdded) {
                    refreshFromServer(searchText)
                }
            }
        }, delayIntervalInMillis)
    }

    /**
     * The default "" serves the first load and pull to refresh; the scroll listener may pass null
     * when there is no search view, and the safe call keeps it null. Text is sent in upper case,
     * with a page size of 10 from dataOffset.
     */
    private fun refreshFromServer(searchText: String? = "") {
        // Hide "No Search Results" view
        if (isVisible) requireView().findViewById<LinearLayout>(R.id.searchResultEmptyStateViewGroup).visibility = View.GONE

        // Download the products list from the REST API
        ProductDataController.loadProducts(requireContext(),
                country = country,
                searchText = searchText?.toUpperCase(),
                offset = dataOffset,
                limit = 10, // Load a page of 10 items
                listener = object : SamsungKatoRestClient.LoadListListener<Product> {
                    // On each response the offset moves forward, both spinners stop and any error
                    // is reported. The list is then rebuilt by updateDataSet from the local query,
                    // not from list. Finally isAllDataLoaded is set when the adapter count equals
                    // totalCount: for example, 25 items shown with a totalCount of 25 stops
                    // paging.
                    override fun onComplete(list: List<Product>, nextOffset: Int, totalCount: Int, isFromCache: Boolean, error: SamsungKatoError?) {
                        // The response can arrive after the fragment is detached or its view is
                        // destroyed; without this check requireView() and getString() would throw.
                        if (isAdded && view != null) {
                            // The next page starts from the offset the server returned; a pull to
                            // refresh, onQueryTextSubmit and onQueryTextChange reset it to 0 so
                            // they start from the first page.
                            dataOffset = nextOffset

                            // A new Handler hides the load-more bar one second later; isVisible is
                            // checked again because the fragment may have left the screen in the
                            // meantime.
                            Handler().postDelayed(object : Runnable {
                                override fun run() {
                                    if (isVisible) {
                                        // Hide progress bar
                                        requireView().findViewById<ProgressBar>(R.id.loadMoreProgressBar).visibility = View.GONE
                                    }
                                }
                            }, PROGRESS_BAR_DELAY_INTERVAL)

                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false

                            // Show error message according to the type
                            if (error != null) {
                                when (error.errorType) {
                                    // A missing connection shows a long snackbar with the error's
                                    // own message, or a default one; any other error type shows a
                                    // dialog.
                                    SamsungKatoError.ErrorType.NO_CONNECTION -> {
                                        Snackbar.make(requireView().findViewById(R.id.parentViewGroup), error.message
                                                ?: getString(R.string.message_no_connection), Snackbar.LENGTH_LONG).show()
                                    }
                                    else -> showErrorDialog(error)
                                }
                            }

                            // Refresh the data set
                            updateDataSet()

                            // Check if all products are loaded
                            isAllDataLoaded = productsAdapter.itemCount == totalCount
                        }
                    }
                })
    }


    /* ==============================================================================================
     * MISC METHODS/FUNCTIONS
     * ============================================================================================*/

    companion object {

        private const val ARGS_COUNTRY_ISO2 = "countryIso2"
        /**
         * Debounce delay, in milliseconds, between the last keystroke and the server search.
         */
        private const val SEARCH_INTERVAL = 1000L
        /**
         * How long the load-more bar stays visible after a response, in milliseconds.
         */
        private const val PROGRESS_BAR_DELAY_INTERVAL = 1000L

        /**
         * A null code is stored as a null string; onCreate then skips the lookup and country stays
         * null.
         */
        fun newInstance(countryIso2Code: String? = null): RepairAssistanceFragment {
            return RepairAssistanceFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_COUNTRY_ISO2, countryIso2Code)
                }
            }
        }
    }
}
