/*
 * Shows a paged list of products, limited by an optional product type, country, guide and minimum
 * capacity passed in through the fragment arguments. Server pages are requested by
 * refreshFromServer, and their completion calls updateDataSet and updateUI. updateDataSet reads
 * the current product set back from ProductDataController, or the recent-search history, and hands
 * it to the adapter. updateUI then rewrites the header text and the clear button. Paging state
 * (dataOffset, isLoadingProducts, isAllDataLoaded) and the filter fields are shared by the scroll
 * listener, pull to refresh, the search view, the filter screen result and the clear buttons.
 * productsAdapter must be built in onViewCreated before onStart reads it.
 */
package com.melvonix.android.samsungkato.product

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import com.melvonix.android.samsungkato.getBaseUnitMeasurementByDimension
import com.melvonix.android.samsungkato.getHotlineNumber
import com.melvonix.android.samsungkato.getProductsWithCustomFilterAndSort
import com.melvonix.android.samsungkato.getRecentSearchedProducts
import com.melvonix.android.samsungkato.localisedDisplayName
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import com.melvonix.android.samsungkato.data.controller.GuideDataController
import com.melvonix.android.samsungkato.data.controller.KatoMeasurementDataController
import com.melvonix.android.samsungkato.data.controller.ProductDataController
import com.melvonix.android.samsungkato.data.controller.ProductFilterController
import com.melvonix.android.samsungkato.data.controller.ProductTypeDataController
import com.melvonix.android.samsungkato.data.controller.SearchCacheController
import com.melvonix.android.samsungkato.data.model.Country
import com.melvonix.android.samsungkato.data.model.Guide
import com.melvonix.android.samsungkato.data.model.KatoMeasurement
import com.melvonix.android.samsungkato.data.model.Product
import com.melvonix.android.samsungkato.data.model.ProductSortFilter
import com.melvonix.android.samsungkato.data.model.ProductType
import com.google.android.material.snackbar.Snackbar

import java.util.UUID

/**
 * Passed as the listener to ProductsRecyclerViewAdapter, so row clicks from the list come back to
 * onProductClick.
 */
class ProductsListFragment: BaseFragment(), ProductsListListener {

    /**
     * One handler for all debounced searches, so removeCallbacksAndMessages(null) in
     * searchAfterDelay can cancel whichever search is still pending; created without arguments, it
     * posts to the looper of the thread that builds the fragment.
     */
    private val searchHandler = Handler()
    /**
     * Resolved from the arguments in onCreate and stays null when that argument was not given.
     */
    private var productType: ProductType? = null
    private var country: Country? = null
    /**
     * Only sent with server loads; updateDataSet does not pass it when reading products back.
     */
    private var guide: Guide? = null

    /**
     * Assigned in onViewCreated; onStart, updateDataSet and updateUI read it, so using it earlier
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var productsAdapter: ProductsRecyclerViewAdapter
    private var searchView: SearchView? = null

    /**
     * Kept so a finished load can tell from isActionViewExpanded whether the list is in search
     * mode; null until the options menu is created.
     */
    internal var searchMenuItem: MenuItem? = null

    /**
     * Any non-null value among these three makes updateUI show the clear-filters button; all three
     * are passed to both the server load and updateDataSet.
     */
    private var sortOrder: ProductSortFilter? = null
    /**
     * Filter bounds are kept as text, e.g. a minimum capacity argument of 2.5 is stored as "2.50".
     */
    private var minNominalFilterValue: String? = null
    private var maxNominalFilterValue: String? = null

    /**
     * Set when the adapter holds at least the server's total count; while true the scroll listener
     * requests no more pages.
     */
    internal var isAllDataLoaded = false
    /**
     * Guard that lets only one server request run at a time; cleared in every onComplete path.
     */
    internal var isLoadingProducts = false
    /**
     * Offset of the next page; replaced by the server's nextOffset after each load and reset to 0
     * before any fresh load.
     */
    internal var dataOffset = 0

    /**
     * Unit handed to the adapter and to the filter screen; replaced from the filter result and
     * reset to the base capacity unit when filters are cleared.
     */
    private var displayUnit: KatoMeasurement? = KatoMeasurementDataController.getBaseUnitMeasurementByDimension("CAPACITY")

    companion object {

        // Debounce delay for search text before a server search starts.
        private const val SEARCH_INTERVAL = 1000L     // One Second
        private const val ARG_BELONGS_TO_PRODUCT_TYPE_UUID = "productTypeUuid"
        private const val ARG_BELONGS_TO_COUNTRY_ISO_ALPHA2 = "countryIsoalpha2"
        private const val ARG_BELONGS_TO_GUIDE_UUID = "guideUuid"
        private const val ARG_FILTER_MIN_CAPACITY = "filter.minCapacity"
        // How long the load-more spinner stays up after a page arrives.
        private const val PROGRESS_BAR_DELAY_INTERVAL = 1000L

        const val REQUEST_PRODUCT_DETAIL = 1
        // Matched in onActivityResult to pick up the filter screen's result.
        const val REQUEST_FILTER = 2

        // Every parameter is optional; the UUIDs and country code are stored even when null, while
        // the minimum capacity is written only when given, so onCreate can use containsKey to tell
        // "not set" from a value.
        fun newInstance(productTypeUuid: UUID? = null, countryIsoAlpha2: String? = null, guideUuid: UUID? = null, minCapacityFilter: Double? = null): ProductsListFragment {
            val fragment = ProductsListFragment()
            val args = Bundle()
            args.putSerializable(ARG_BELONGS_TO_PRODUCT_TYPE_UUID, productTypeUuid)
            args.putSerializable(ARG_BELONGS_TO_COUNTRY_ISO_ALPHA2, countryIsoAlpha2)
            args.putSerializable(ARG_BELONGS_TO_GUIDE_UUID, guideUuid)
            if (minCapacityFilter != null) {
                args.putDouble(ARG_FILTER_MIN_CAPACITY, minCapacityFilter)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Turns the arguments into model objects and seeds the capacity filter before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needed for onCreateOptionsMenu to be called, which is where the search and filter items
        // are wired.
        setHasOptionsMenu(true)

        (arguments?.getSerializable(ARG_BELONGS_TO_PRODUCT_TYPE_UUID) as? UUID)?.let { productTypeUuid ->
            productType = ProductTypeDataController.getProductTypeByUuid(productTypeUuid)
        }

        (arguments?.getSerializable(ARG_BELONGS_TO_COUNTRY_ISO_ALPHA2) as? String)?.let { countryAlpha2 ->
            country = CountryDataController.getCountryByIsoAlpha2(countryAlpha2)
        }

        (arguments?.getSerializable(ARG_BELONGS_TO_GUIDE_UUID) as? UUID)?.let { guideUuid ->
            guide = GuideDataController.getGuideByUuid(guideUuid)
        }

        // The minimum capacity goes into ProductFilterController, which is shared outside this
        // fragment and later given to the filter screen; onDestroy and the clear-filters button
        // reset it. For example 3.0 becomes the filter text "3.00".
        arguments?.let {
            if (it.containsKey(ARG_FILTER_MIN_CAPACITY)) {
                ProductFilterController.minCapacityValue = arguments?.getDouble(ARG_FILTER_MIN_CAPACITY)
                minNominalFilterValue = String.format("%.2f", ProductFilterController.minCapacityValue ?: 0.0)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_products_list_recyclerview, container, false)
    }

    /**
     * Sets the title, wires paging, refresh, helpline and clear buttons, then fills the list from
     * the data controller before any server load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the product type's localised name when one was resolved, otherwise a generic
        // products title.
        if (productType != null) {
            activity?.title = productType?.localisedDisplayName(requireContext())
        } else {
            activity?.title = getString(R.string.title_navigation_product)
        }

        // Must be created here, before onStart checks its item count.
        productsAdapter = ProductsRecyclerViewAdapter(this)
        requireView().findViewById<BaseRecyclerView>(R.id.productsRecyclerView).adapter = productsAdapter
        // Infinite scroll: reaching the end of the list fetches the next page at the current
        // dataOffset.
        requireView().findViewById<BaseRecyclerView>(R.id.productsRecyclerView).addOnScrollListener(object: RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!isAllDataLoaded){
                    val pastVisibleItems: Int
                    val visibleItemCount: Int
                    val totalItemCount: Int
                    // Assumes the RecyclerView uses a LinearLayoutManager; a different or missing
                    // manager makes the cast or the !! throw.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    visibleItemCount = layoutManager!!.childCount
                    totalItemCount = layoutManager.itemCount
                    // findFirstVisibleItemPosition gives -1 when nothing is visible, which the
                    // check below rejects. Example: 6 children shown from position 14 of 20 items
                    // gives 6 + 14 >= 20, so a page is requested.
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
                    // A scroll event requests another page only once the last item is visible
                    // while data remains; isLoadingProducts keeps these from stacking.
                    if (visibleItemCount + pastVisibleItems >= totalItemCount && pastVisibleItems >= 0) {
                        // The spinner is shown even when a load is already running and
                        // refreshFromServer returns at once; the running load's onComplete hides
                        // it.
                        requireView().findViewById<ProgressBar>(R.id.loadMoreProgressBar).apply { visibility = View.VISIBLE }
                        // Passes the current query and filters and keeps dataOffset, so the new
                        // page continues the same result set.
                        refreshFromServer(searchView?.query?.toString(), sortOrder, minNominalFilterValue, maxNominalFilterValue)

                    }

                }
            }
        })

        // Swipe Refresh on SwipeRefreshView
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(R.color.colorPrimary)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // A pull to refresh omits the search text, so it reloads the unsearched list from the
            // first page with the active filters.
            dataOffset = 0
            refreshFromServer(sortOrder = sortOrder, minNominalValueFilter = minNominalFilterValue, maxNominalValueFilter = maxNominalFilterValue)
        }

        // Set up on click listener for helpline
        requireView().findViewById<Button>(R.id.helplineButton).setOnClickListener{
            // The hotline number comes from the app settings.
            val hotlineNumber = SettingsController.getHotlineNumber(requireContext())

            // When IntentUtils.getDialIntent raises IntentException, a dialog about the missing
            // dialing feature is shown instead.
            try {
                startActivity(IntentUtils.getDialIntent(requireContext(), hotlineNumber))
            } catch (e: IntentUtils.IntentException) {
                showSimpleDialog(getString(R.string.apt__title_error), getString(R.string.title_error_no_dialing_feature_message), R.string.apt__button_ok, null)
            }
        }

        // Handle clear all button
        requireView().findViewById<Button>(R.id.clearAllButton).setOnClickListener {
            // Empties the product search history, then reloads in search mode so the now-empty
            // history is shown. updateUI in filter mode replaces this listener with its own.
            SearchCacheController.clearSearchHistory(requireContext(), SearchCacheController.HistoryType.PRODUCTS)
            updateDataSet(isInSearchMode = true)
        }

        // Shows whatever ProductDataController returns right away; updateUI runs after it so the
        // result count matches the adapter.
        updateDataSet(isInSearchMode = false)
        updateUI(inSearchMode = false)
    }

    /**
     * Starts a server load only when the list is empty, so coming back to a filled list keeps its
     * rows without reloading.
     */
    override fun onStart() {
        super.onStart()

        // The refresh spinner is turned on only if it is not already running.
        if (productsAdapter.itemCount == 0) {
            if (!requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
            }

            refreshFromServer(sortOrder = sortOrder, minNominalValueFilter = minNominalFilterValue, maxNominalValueFilter = maxNominalFilterValue)
        }
    }

    /**
     * Resets the shared filter controller so a later list does not inherit this fragment's minimum
     * capacity.
     */
    override fun onDestroy() {
        super.onDestroy()

        ProductFilterController.resetController()
    }

    /**
     * Reads the filter screen's result; a missing extra becomes null, which clears that sort or
     * bound.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_FILTER && resultCode == Activity.RESULT_OK) {
            sortOrder = data?.getSerializableExtra("sortOrderResult") as? ProductSortFilter
            minNominalFilterValue = data?.getStringExtra("minCapacityFilter")
            maxNominalFilterValue = data?.getStringExtra("maxCapacityFilter")
            (data?.getSerializableExtra("capacityUnit") as? String)?.run {
                val unit = this
                // The !! throws if no measurement matches the returned unit title.
                displayUnit = KatoMeasurementDataController.getKatoMeasurementByTitle(unit)!!
            }

            // A changed filter reloads from the first page.
            dataOffset = 0
            refreshFromServer(sortOrder = sortOrder, minNominalValueFilter = minNominalFilterValue, maxNominalValueFilter = maxNominalFilterValue)
        }
    }

    /**
     * Clears any items already in the menu, then inflates the filter and search items and wires
     * the search view.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        menu.clear()
        inflater.inflate(R.menu.menu_filter_search, menu)

        val searchMenuItem: MenuItem? = menu.findItem(R.id.actionSearch)
        if (searchMenuItem != null) {
            val searchView: SearchView? = searchMenuItem.actionView as? SearchView
            if (searchView != null) {
                val filterMenuItem = menu.findItem(R.id.actionFilter)

                // Stored for onComplete, which reads whether the search view is expanded.
                this.searchMenuItem = searchMenuItem
                setupSearchView(searchView)
                // Expanding search shows the recent-search history and hides the filter action;
                // collapsing returns to the filtered list and shows it again.
                searchMenuItem.setOnActionExpandListener(object: MenuItem.OnActionExpandListener {

                    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                        updateDataSet(isInSearchMode = true)
                        updateUI(inSearchMode = true)
                        filterMenuItem.isVisible = false
                        filterMenuItem.isEnabled = false

                        // Returning true lets the expand or collapse go ahead.
                        return true
                    }

                    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                        updateDataSet(isInSearchMode = false)
                        updateUI(inSearchMode = false)
                        filterMenuItem.isVisible = true
                        filterMenuItem.isEnabled = true

                        return true
                    }
                })
            }
        }
    }

    /**
     * The filter action opens ProductListFilterActivity with the display unit and current minimum
     * capacity; its result comes back through REQUEST_FILTER.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.actionFilter -> {
                // With no display unit nothing is launched, yet the item still counts as handled.
                displayUnit?.let { unit ->
                    startActivityForResult(ProductListFilterActivity.newLaunchIntent(requireContext(), unit, ProductFilterController.minCapacityValue), REQUEST_FILTER)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * A blank query uses the search-history empty view and hides the search-result one; any other
     * text does the reverse, so at most one of them is shown.
     */
    private fun updateEmptyStateView(searchText: String) {
        if (searchText.isBlank()) {
            requireView().findViewById<BaseRecyclerView>(R.id.productsRecyclerView)
                    .emptyStateView = requireView().findViewById(R.id.searchHistoryEmptyStateViewGroup)
            requireView().findViewById<LinearLayout>(R.id.searchResultEmptyStateViewGroup).visibility = View.GONE
        } else {
            requireView().findViewById<BaseRecyclerView>(R.id.productsRecyclerView)
                    .emptyStateView = requireView().findViewById(R.id.searchResultEmptyStateViewGroup)
            requireView().findViewById<RelativeLayout>(R.id.searchHistoryEmptyStateViewGroup).visibility = View.GONE
        }
    }

    /**
     * Rewrites the header text and the clear button for the current mode and decides whether the
     * header group is shown.
     */
    internal fun updateUI(inSearchMode: Boolean) {

        if (inSearchMode) {
            // Search mode: set recent search action text
            requireView().findViewById<TextView>(R.id.productActionTextView).text = getString(R.string.title_product_search_history)

            // Setup clear all button
            requireView().findViewById<Button>(R.id.clearAllButton).text = getString(R.string.button_clear_all)
            requireView().findViewById<Button>(R.id.clearAllButton).visibility = View.VISIBLE

        } else {
            // Filter mode
            requireView().findViewById<TextView>(R.id.productActionTextView).text =
                    if (productsAdapter.itemCount < 1) {
                        resources.getString(R.string.title_product_showing_no_results)
                    } else {
                        resources.getQuantityString(R.plurals.product_search_count, productsAdapter.itemCount, productsAdapter.itemCount)
                    }

            // With any filter or sort active, the button clears filters; otherwise it is hidden
            // and falls back to clearing search history.
            if (maxNominalFilterValue != null || minNominalFilterValue != null || sortOrder != null) {

                requireView().findViewById<Button>(R.id.clearAllButton).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.clearAllButton).text = getString(R.string.button_product_list_clear_filters)
                // Resets every filter, the display unit and the shared controller, then reloads
                // from offset 0.
                requireView().findViewById<Button>(R.id.clearAllButton).setOnClickListener{
                    // Clear filter items from button
                    minNominalFilterValue = null
                    maxNominalFilterValue = null
                    sortOrder = null
                    displayUnit = KatoMeasurementDataController.getBaseUnitMeasurementByDimension("CAPACITY")
                    ProductFilterController.resetController()

                    // Reload data from server
                    dataOffset = 0
                    refreshFromServer(sortOrder = sortOrder, minNominalValueFilter = minNominalFilterValue, maxNominalValueFilter = maxNominalFilterValue)
                }
            } else {
                requireView().findViewById<Button>(R.id.clearAllButton).visibility = View.GONE
                requireView().findViewById<Button>(R.id.clearAllButton).setOnClickListener{
                    // Clear search history from button
                    SearchCacheController.clearSearchHistory(requireContext(), SearchCacheController.HistoryType.PRODUCTS)
                    updateDataSet(isInSearchMode = true)
                }
            }

        }

        // Show or hide the product action viewgroup
        val searchTerm = searchView?.query.toString()
        // In search mode the header group appears only when history rows exist and the query is
        // blank; in filter mode it is always shown.
        if (inSearchMode) {

            if (productsAdapter.itemCount > 0 && searchTerm.isBlank()) {
                requireView().findViewById<LinearLayout>(R.id.productActionViewGroup).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.productActionViewGroup).visibility = View.GONE
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.productActionViewGroup).visibility = View.VISIBLE
        }
    }

    /**
     * Keeps the search view for later query reads and makes each text change or submit filter the
     * list at once and search the server after the delay.
     */
    private fun setupSearchView(searchView: SearchView) {
        this.searchView = searchView

        // Asks the keyboard for capital letters.
        searchView.inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        searchView.findViewById<TextView>(R.id.search_src_text).hint = getString(R.string.title_product_search_available_model)
        searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener {

            // Only the alphanumeric part of the query decides the empty view and the server search
            // text. dataOffset is reset after scheduling but before the delayed search runs, so
            // that search starts at page 0.
            override fun onQueryTextSubmit(query: String): Boolean {
                updateEmptyStateView(query.extractAlphanumerics())
                updateDataSet(isInSearchMode = true)
                searchAfterDelay(query.extractAlphanumerics(), SEARCH_INTERVAL)
                dataOffset = 0
                // Takes focus off the search field once the query is submitted.
                searchView.clearFocus()

                return true
            }

            // Every keystroke restarts the debounce, so only text left unchanged for
            // SEARCH_INTERVAL reaches the server.
            override fun onQueryTextChange(newText: String): Boolean {
                updateEmptyStateView(newText.extractAlphanumerics())
                updateDataSet(isInSearchMode = true)
                dataOffset = 0
                searchAfterDelay(newText.extractAlphanumerics(), SEARCH_INTERVAL)

                return true
            }
        })
    }

    /**
     * Saves the product in the search history, so it later appears in the recent-search list,
     * before opening its detail screen.
     */
    override fun onProductClick(product: Product) {
        SearchCacheController.saveSearch(requireContext(), SearchCacheController.HistoryType.PRODUCTS, product.uuid)
        startActivity(ProductActivity.newLaunchIntent(requireContext(), product.uuid))
    }

    override fun onProductMoved(product: Product, fromPosition: Int, toPosition: Int) {
        super.onProductMoved(product, fromPosition, toPosition)
    }

    override fun onProductSelected(product: Product) {
        super.onProductSelected(product)
    }

    override fun onProductSwiped(product: Product) {
        super.onProductSwiped(product)
    }

    /**
     * Cancels any pending search on searchHandler before posting the new one. Example: typing "A",
     * "AB" and "ABC" within one second sends only "ABC". Blank text still cancels the pending
     * search but fetches nothing.
     */
    private fun searchAfterDelay(searchText: String, delayIntervalInMillis: Long) {
        searchHandler.removeCallbacksAndMessages(null)
        searchHandler.postDelayed({
            if (!searchText.isBlank()) {
                // Load matching data from server and update `RecyclerView`
                // Check if fragment is added before fetching from server
                if (isAdded) {
                    refreshFromServer(searchText, sortOrder, minNominalFilterValue, maxNominalFilterValue)
                }

            }
        }, delayIntervalInMillis)
    }

    /**
     * Reads products back from ProductDataController with the current query and filters and hands
     * them to the adapter; does nothing while the fragment is not added.
     */
    internal fun updateDataSet(isInSearchMode: Boolean) {

        if (isAdded) {
            val searchText = searchView?.query?.toString()

            var products = ProductDataController.getProductsWithCustomFilterAndSort(
                    productType = productType,
                    country = country,
                    searchText = searchText,
                    sortOrder = sortOrder,
                    minNominalValueFilter = minNominalFilterValue,
                    maxNominalValueFilter = maxNominalFilterValue)
            // The history lookup needs a Context; in search mode with a blank query the
            // recent-searched products replace the query result.
            context?.also {
                if (isInSearchMode && (searchText ?: "").isBlank()) {
                    products = ProductDataController.getRecentSearchedProducts(it,
                            SearchCacheController.HistoryType.PRODUCTS,
                            productType = productType,
                            country = country,
                            sortOrder = sortOrder,
                            minNominalValueFilter = minNominalFilterValue,
                            maxNominalValueFilter = maxNominalFilterValue)
                }
            }

            // A null product list is passed on as an empty list.
            productsAdapter.updateDataSet(searchText, products.orEmpty(), displayUnit)
        }
    }

    /**
     * Starts one paged server load at a time; a call made while a load is running returns without
     * doing anything.
     */
    private fun refreshFromServer(searchText: String? = null,
                                  sortOrder: ProductSortFilter? = null,
                                  minNominalValueFilter: String? = null,
                                  maxNominalValueFilter: String? = null) {

        if (!isLoadingProducts) {
            isLoadingProducts = true

            // Without a chosen sort order, results are sorted by nominal capacity, ascending.
            val filterString = sortOrder?.getFilterString() ?: "nominal_capacity ASC"

            // Requests 10 products from dataOffset, limited to current products, with the type,
            // country, guide, search text and capacity bounds.
            ProductDataController.loadProducts(requireContext(),
                    productType = productType,
                    country = country,
                    guide = guide,
                    searchText = searchText,
                    order = arrayListOf(filterString),
                    minNominalFilter = minNominalValueFilter,
                    maxNominalFilter = maxNominalValueFilter,
                    offset = dataOffset,
                    limit = 10,
                    shouldShowCurrentProductsOnly = true,
                    listener = object: SamsungKatoRestClient.LoadListListener<Product> {

                        // Updates paging state, stops the spinners, reports any error, then
                        // redraws the list and header in the mode the search view is in.
                        override fun onComplete(list: List<Product>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                            // If the fragment is no longer visible the result is discarded, and
                            // isLoadingProducts is cleared so later refreshFromServer calls can
                            // run.
                            if (!isVisible) {
                                isLoadingProducts = false
                                return
                            }

                            // The next page starts where the server says, whether or not this load
                            // reported an error.
                            dataOffset = nextOffset

                            // Stop pull to refresh
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false

                            // The load-more spinner is hidden after PROGRESS_BAR_DELAY_INTERVAL,
                            // and only if the fragment is still visible then.
                            Handler().postDelayed({
                                if (isVisible) {
                                    requireView().findViewById<ProgressBar>(R.id.loadMoreProgressBar).visibility = View.GONE
                                }
                            }, PROGRESS_BAR_DELAY_INTERVAL)

                            // A missing connection shows a long snackbar with the error's message
                            // or a default text; any other error type opens an error dialog. The
                            // list is still redrawn afterwards.
                            error?.also {
                                when (it.errorType) {
                                    SamsungKatoError.ErrorType.NO_CONNECTION -> {
                                        Snackbar.make(requireView().findViewById<RelativeLayout>(R.id.parentViewGroup),
                                                it.message ?: getString(R.string.message_no_connection),
                                                Snackbar.LENGTH_LONG).show()
                                    }
                                    else -> {
                                        // Show error message in backend
                                        showErrorDialog(it)
                                    }
                                }
                            }

                            val adapterCount = productsAdapter.itemCount
                            // Compares the adapter's row count with the server's total; for
                            // example 20 rows against a total of 25 leaves paging on, while 25 or
                            // more stops it.
                            isAllDataLoaded = adapterCount >= totalCount
                            isLoadingProducts = false
                            // Search mode is taken from whether the search action view is
                            // expanded; it counts as off before the menu exists.
                            val isInSearchMode = searchMenuItem?.isActionViewExpanded ?: false
                            updateDataSet(isInSearchMode)
                            updateUI(isInSearchMode)
                        }
                    })
        }
    }
}
