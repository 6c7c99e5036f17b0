/*
 * Shows a list of FAQs for an optional country, choosing between all FAQs, FAQs matching the
 * search text, and recently opened FAQs when the search field is expanded but blank. onCreate
 * resolves the country from the argument, and onViewCreated attaches the adapter and asks the
 * server for FAQs when the first local query yields nothing. Expanding, collapsing or typing in
 * the search action view drives updateEmptyStateView, updateHeaderView, updateDataSet and
 * refreshFromServer in turn. The server callback reloads the list in a mode picked by whether the
 * search item is expanded. The methods share the country, searchView, searchMenuItem and
 * faqsAdapter fields.
 */
package com.melvonix.android.samsungkato.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.extensions.extractAlphanumerics
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.framework.util.IntentUtils
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.CountryDataController
import com.melvonix.android.samsungkato.data.controller.FaqDataController
import com.melvonix.android.samsungkato.data.controller.SearchCacheController
import com.melvonix.android.samsungkato.data.model.Country
import com.melvonix.android.samsungkato.data.model.Faq
import com.melvonix.android.samsungkato.getHotlineNumber
import com.melvonix.android.samsungkato.getRecentSearchedFaqs
import com.google.android.material.snackbar.Snackbar

/**
 * Only onFaqClick is overridden; the other FaqsListListener callbacks keep their empty default
 * bodies.
 */
class FaqsListFragment : BaseFragment(), FaqsListListener {

    companion object {

        /**
         * Fragment Argument key for the country iso alpha2 value
         */
        const val BELONGS_TO_COUNTRY_ISO_ALPHA2_ARG = "countryIsoalpha2"

        /**
         * Request code for the FAQ detail screen
         */
        const val FAQ_DETAIL_REQUEST = 1


        /**
         * Builds a new [FaqsListFragment] instance with the proper arguments set to the bundle
         */
        fun newInstance(countryIsoAlpha2: String? = null): FaqsListFragment {
            return FaqsListFragment().apply {
                arguments = Bundle().apply {
                    // The key is written even when the code is null; onCreate reads it back with a
                    // safe cast, so a null argument leaves country null.
                    putSerializable(BELONGS_TO_COUNTRY_ISO_ALPHA2_ARG, countryIsoAlpha2)
                }
            }
        }
    }

    /**
     * Country the listed FAQs belong to
     */
    private var country: Country? = null

    /**
     * Assigned in onViewCreated, so any read before the view exists, including updateHeaderView's
     * itemCount check, throws.
     */
    lateinit var faqsAdapter: FaqsRecyclerViewAdapter

    private var searchMenuItem: MenuItem? = null
    /**
     * Stays null until onCreateOptionsMenu finds the search action view and passes it to
     * setupSearchView.
     */
    var searchView: SearchView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set the parent title
        activity?.title = getString(R.string.title_faqs)

        // Without this, onCreateOptionsMenu never runs and searchView is never assigned.
        setHasOptionsMenu(true)

        // Get the arguments
        arguments?.let { bundle ->
            (bundle.getSerializable(BELONGS_TO_COUNTRY_ISO_ALPHA2_ARG) as? String)?.let { isoAlpha2 ->
                country = CountryDataController.getCountryByIsoAlpha2(isoAlpha2)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_faqs_list_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adapter initialization
        faqsAdapter = FaqsRecyclerViewAdapter(this)

        requireView().findViewById<BaseRecyclerView>(R.id.faqsRecyclerView).apply {
            adapter = faqsAdapter
        }

        // Update the dataset and refresh from server for first time
        updateDataSet(false)
        // The server is only asked here when the first non-search query gave no items; otherwise
        // loads wait for a swipe or a search.
        if (faqsAdapter.itemCount == 0) {
            refreshFromServer()
        }

        // Swipe refresh container itself
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(R.color.colorPrimary)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // The spinner is hidden at once instead of waiting for the load; the list changes
            // later in the load callback.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            refreshFromServer()
        }

        // Helpline button
        requireView().findViewById<Button>(R.id.helplineButton).setOnClickListener {
            // Get the helpline number
            val hotlineNumber = SettingsController.getHotlineNumber(requireContext())
            // If no dial intent can be built, an IntentException is caught and an error dialog is
            // shown instead.
            try {
                // Prefill the phone number and let the user dial it
                startActivity(IntentUtils.getDialIntent(requireContext(), hotlineNumber))
            } catch (e: IntentUtils.IntentException) {
                // Show a simple dialog
                showSimpleDialog(
                        title = getString(R.string.apt__title_error),
                        message = getString(R.string.title_error_no_dialing_feature_message),
                        dismissButtonTitleResource = R.string.apt__button_ok)
            }
        }

        // Clear all button
        requireView().findViewById<Button>(R.id.clearAllButton).setOnClickListener {
            SearchCacheController.clearSearchHistory(requireContext(), SearchCacheController.HistoryType.FAQS)
            // Reloads in search mode, so with a blank query the now-cleared recent list is shown.
            updateDataSet(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Add the menu for searching FAQs
        inflater.inflate(R.menu.menu_search, menu)

        // Setup the search view
        menu.findItem(R.id.actionSearch)?.let { item ->
            (item.actionView as? SearchView)?.let { view ->
                setupSearchView(view)
                searchMenuItem = item
                // The query listener is set on each expand, replacing any earlier one on the same
                // SearchView.
                item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                    override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
                        // Listen for query changes
                        searchView?.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
                            // Header and server get the extracted form of the query, while
                            // updateDataSet reads the raw query back from searchView.
                            override fun onQueryTextSubmit(query: String): Boolean {
                                updateEmptyStateView(query)
                                // The header runs before the list is reloaded, so its itemCount
                                // check sees the previous list.
                                updateHeaderView(true, query.extractAlphanumerics())
                                updateDataSet(true)
                                refreshFromServer(query.extractAlphanumerics())
                                // Clearing focus is the only step that differs from
                                // onQueryTextChange.
                                searchView?.clearFocus()
                                return true
                            }

                            // Runs on every keystroke, so each change starts another server load.
                            override fun onQueryTextChange(newText: String): Boolean {
                                updateEmptyStateView(newText)
                                updateHeaderView(true, newText.extractAlphanumerics())
                                updateDataSet(true)
                                refreshFromServer(newText.extractAlphanumerics())
                                return true
                            }
                        })

                        // Update the header shown
                        updateHeaderView(true, searchView?.query.toString())

                        // Update the list shown
                        updateDataSet(true)

                        // Allow expand
                        return true
                    }

                    override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
                        // Clear the query term
                        searchView?.setQuery("", false)

                        // Clear the query focus listener
                        searchView?.setOnQueryTextFocusChangeListener(null)

                        // Update the list shown
                        updateDataSet(false)

                        // Update the header shown
                        updateHeaderView(false, searchView?.query.toString())

                        // Returning true lets the action view collapse; the non-search call above
                        // already showed the full list and hid the history bar.
                        return true
                    }
                })
            }
        }
    }

    /**
     * A blank text means the recent-searches view is shown, so its empty view is attached and the
     * result empty view is hidden; for example, "" selects the history group. Any other text does
     * the reverse, so only one empty view can appear.
     */
    fun updateEmptyStateView(searchText: String) {
        val isInSearchHistoryMode = searchText.isBlank()
        if (isInSearchHistoryMode) {
            requireView().findViewById<BaseRecyclerView>(R.id.faqsRecyclerView).apply {
                emptyStateView = requireView().findViewById<RelativeLayout>(R.id.searchHistoryEmptyStateViewGroup)
            }
            requireView().findViewById<LinearLayout>(R.id.searchResultEmptyStateViewGroup).visibility = View.GONE
        } else {
            requireView().findViewById<BaseRecyclerView>(R.id.faqsRecyclerView).apply {
                emptyStateView = requireView().findViewById<LinearLayout>(R.id.searchResultEmptyStateViewGroup)
            }
            requireView().findViewById<RelativeLayout>(R.id.searchHistoryEmptyStateViewGroup).visibility = View.GONE
        }
    }

    private fun setupSearchView(searchView: SearchView) {
        this.searchView = searchView
        searchView.findViewById<TextView>(R.id.search_src_text).hint = getString(R.string.title_faq_search_placeholder)
    }

    /**
     * The history bar shows only in search mode with blank text and at least one item. For
     * example, expanded with a blank query and 3 recent items gives VISIBLE; with 0 items, with
     * typed text, or outside search mode it is GONE.
     */
    fun updateHeaderView(isInSearchMode: Boolean, searchText: String) {
        val isInSearchHistoryMode = isInSearchMode && searchText.isBlank()
        when {
            (isInSearchMode && !isInSearchHistoryMode) -> {
                requireView().findViewById<LinearLayout>(R.id.searchHistoryBar).visibility = View.GONE
            }
            (isInSearchMode && faqsAdapter.itemCount > 0) -> {
                requireView().findViewById<LinearLayout>(R.id.searchHistoryBar).visibility = View.VISIBLE
            }
            else -> {
                requireView().findViewById<LinearLayout>(R.id.searchHistoryBar).visibility = View.GONE
            }
        }
    }

    override fun onFaqClick(faq: Faq) {
        // The uuid is saved before launching the detail screen, so it later appears among the
        // recent FAQs.
        SearchCacheController.saveSearch(requireContext(), SearchCacheController.HistoryType.FAQS, faq.uuid)
        startActivity(FaqActivity.newLaunchIntent(requireContext(), faq.uuid))
    }

    fun updateDataSet(isInSearchMode: Boolean) {
        // Nothing changes unless the fragment is visible, so results arriving while it is hidden
        // are dropped.
        if (isVisible) {
            val searchText = searchView?.query.toString()
            // If context is null the list stays empty and the adapter is still given an empty
            // list.
            val newDataSet: List<Faq> = mutableListOf<Faq>().apply {
                context?.let { context ->
                    addAll(when {
                        // Search mode with text gives matching FAQs, search mode with blank text
                        // gives recent ones, and anything else gives every FAQ for the country.
                        // Each branch casts the installation's "language" entry to String, which
                        // throws if the stored value is not a String.
                        isInSearchMode && searchText.isNotBlank() -> {
                            FaqDataController.getFaqs(country = country,
                                    language = Installation.current(context)["language"] as String,
                                    searchText = searchText)
                        }
                        isInSearchMode && searchText.isBlank() -> {
                            FaqDataController.getRecentSearchedFaqs(context,
                                    country = country,
                                    language = Installation.current(context)["language"] as String)
                        }
                        else -> {
                            FaqDataController.getFaqs(country = country,
                                    language = Installation.current(context)["language"] as String)
                        }
                    })
                }
            }

            // The adapter receives the raw query together with the list.
            faqsAdapter.updateDataSet(searchText, newDataSet)
        }
    }

    /**
     * With the default null searchText the load runs without a search filter.
     */
    fun refreshFromServer(searchText: String? = null) {
        // Load FAQs from backend
        FaqDataController.loadFaqs(requireContext(),
                country = country,
                language = Installation.current(requireContext())["language"] as String,
                searchText = searchText,
                listener = object : SamsungKatoRestClient.LoadListListener<Faq> {
                    // The delivered list is not used directly; the list shown comes from the local
                    // query in updateDataSet.
                    override fun onComplete(list: List<Faq>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                        // Check the fragment visibility
                        if (isVisible) {
                            // Handle the error
                            error?.let { e ->
                                when (e.errorType) {
                                    // A missing connection gives a long snackbar with the error
                                    // message, or a default text when it is null; every other
                                    // error type opens a dialog.
                                    SamsungKatoError.ErrorType.NO_CONNECTION -> {
                                        Snackbar.make(requireView().findViewById<FrameLayout>(R.id.parentViewGroup), e.message
                                                ?: getString(R.string.message_no_connection), Snackbar.LENGTH_LONG).show()
                                    }
                                    else -> {
                                        showErrorDialog(e)
                                    }
                                }
                            }

                            // Update the adapter
                            updateDataSet(searchMenuItem?.isActionViewExpanded ?: false)
                        }
                    }
                })
    }
}
