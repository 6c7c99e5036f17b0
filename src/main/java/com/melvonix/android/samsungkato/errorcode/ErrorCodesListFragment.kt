/*
 * Shows a searchable list of error codes and keeps it in step with the server. When the view is
 * created it builds the adapter in the stored app language, attaches it to the recycler view,
 * starts a server load and draws whatever the local data controller returns. Each text change or
 * submit in the numeric search field filters the local list through updateDataSet and starts a
 * server load for that query. Every load callback reports any error and then reads the local data
 * again. Tapping a row opens ErrorCodeActivity for that code's uuid, and the helpline button opens
 * a dial screen for the configured hotline number.
 */
package com.melvonix.android.samsungkato.errorcode

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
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
import com.melvonix.android.samsungkato.getErrorCodesWithTitles
import com.melvonix.android.samsungkato.getHotlineNumber
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.ErrorCodeDataController
import com.melvonix.android.samsungkato.data.model.ErrorCode
import com.melvonix.android.samsungkato.setup.AppLanguage
import com.google.android.material.snackbar.Snackbar

class ErrorCodesListFragment : BaseFragment(), ErrorCodesListListener {
    companion object {
        fun newInstance(): ErrorCodesListFragment {
            return ErrorCodesListFragment().apply {
                arguments = Bundle()
            }
        }

        const val ERROR_CODE_DETAIL_REQUEST = 1
    }

    /**
     * Kept so updateDataSet can read the current query and the submit handler can clear focus. It
     * stays null until the options menu sets up the search view, and until then the list is
     * unfiltered.
     */
    private var searchView: SearchView? = null
    /**
     * Assigned in onViewCreated; updateDataSet reads it, so no data refresh may run before the
     * view is created.
     */
    lateinit var errorCodesAdapter: ErrorCodesRecyclerViewAdapter

    /**
     * Called by a row's view holder when it is tapped; only the uuid goes to the detail screen.
     */
    override fun onErrorCodeClick(errorCode: ErrorCode) {
        this.context!!.let {
            startActivity(ErrorCodeActivity.newLaunchIntent(it, errorCode.uuid))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the search view never gets set up.
        setHasOptionsMenu(true)
        activity?.setTitle(getString(R.string.title_error_code_number))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_error_codes_list_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing "language" entry falls back to EN; a stored value such as "MS" maps to
        // AppLanguage.MS. A value that is not a String fails the cast, and one that is not an enum
        // name makes valueOf throw.
        val appLanguage: AppLanguage = Installation.current(this.context!!)["language"]?.let {
            AppLanguage.valueOf(it as String)
        }
            ?: AppLanguage.EN

        errorCodesAdapter = ErrorCodesRecyclerViewAdapter(
            this,
            appLanguage
        )

        requireView().findViewById<BaseRecyclerView>(R.id.errorCodesRecyclerView).adapter = errorCodesAdapter
        requireView().findViewById<BaseRecyclerView>(R.id.errorCodesRecyclerView).emptyStateView =
            requireView().findViewById<LinearLayout>(
                R.id.emptyStateViewGroup
            )

        // The adapter was created just above with an empty list, so this check always passes and a
        // server load starts each time the view is created.
        if (errorCodesAdapter.itemCount == 0) {
            refreshFromServer()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(R.color.colorPrimary)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // The spinner is turned off at once instead of when the load finishes. The refresh
            // uses no search term, so it is not filtered by the current query.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            refreshFromServer()
        }

        requireView().findViewById<Button>(R.id.helplineButton).setOnClickListener {
            // The number may be null and is passed on unchanged; a failed dial intent is reported
            // in a dialog instead of crashing.
            val dialNumber: String? = SettingsController.getHotlineNumber(this.context!!)

            try {
                // Action Dial
                val dialIntent = IntentUtils.getDialIntent(this.context!!, dialNumber)
                startActivity(dialIntent)
            } catch (exception: IntentUtils.IntentException) {
                showSimpleDialog(
                    getString(R.string.apt__title_error),
                    getString(R.string.title_error_no_dialing_feature_message),
                    R.string.apt__button_ok,
                    null
                )
            }
        }

        // Draws local data at once, before the server replies, so cached codes show while the load
        // runs.
        updateDataSet()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_search, menu)

        val searchItem = menu.findItem(R.id.actionSearch)
        // If the menu item or its action view is missing, search is not set up and searchView
        // stays null.
        if (searchItem != null) {
            val searchView = searchItem.actionView as? SearchView
            if (searchView != null) {
                setupSearchView(searchView)
            }
        }
    }

    private fun setupSearchView(searchView: SearchView) {
        this.searchView = searchView

        // Error codes are searched by number
        searchView.inputType = InputType.TYPE_CLASS_NUMBER

        val searchPlate: TextView = searchView.findViewById(R.id.search_src_text)
        searchPlate.setHint(R.string.title_error_code_search_number)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true marks the submit as handled. Clearing focus moves focus away from the
            // search field after the query runs.
            override fun onQueryTextSubmit(query: String): Boolean {
                updateDataSet()
                refreshFromServer(query.extractAlphanumerics())
                this@ErrorCodesListFragment.searchView?.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                updateDataSet()
                // Every keystroke starts a new server load, and each load's callback calls
                // updateDataSet again.
                refreshFromServer(newText.extractAlphanumerics())

                return true
            }
        })
    }

    private fun updateDataSet() {
        // The raw query is used for local filtering and highlighting; only the server request gets
        // the extractAlphanumerics form.
        val searchTerm: String? = searchView?.query?.toString()
        val errorCodes = ErrorCodeDataController.getErrorCodesWithTitles(searchTerm)
        this.errorCodesAdapter.updateDataSet(searchTerm, errorCodes)
    }

    /**
     * A null searchText is used for the first load and for pull-to-refresh.
     */
    private fun refreshFromServer(searchText: String? = null) {
        ErrorCodeDataController.loadErrorCodes(
            this.context!!,
            searchText = searchText,
            listener = object : SamsungKatoRestClient.LoadListListener<ErrorCode> {
                override fun onComplete(
                    list: List<ErrorCode>,
                    nextOffset: Int,
                    totalCount: Int,
                    fromCache: Boolean,
                    error: SamsungKatoError?
                ) {
                    // A callback that arrives after the fragment stops being visible is dropped,
                    // so no snackbar, dialog or redraw touches a view that is no longer shown.
                    if (isVisible) {
                        if (error != null) {
                            when (error.errorType) {
                                // A missing connection gets a brief snackbar with the error's
                                // message or a default text; any other error type opens a dialog.
                                SamsungKatoError.ErrorType.NO_CONNECTION -> {
                                    // Only show on snackbar when there is no connection
                                    Snackbar.make(
                                        requireView().findViewById<FrameLayout>(R.id.parentViewGroup),
                                        error.message ?: getString(R.string.message_no_connection), Snackbar.LENGTH_LONG
                                    ).show()
                                }

                                else -> {
                                    showErrorDialog(error)
                                }
                            }
                        }

                        // Runs with or without an error. The list in the callback is not drawn
                        // directly; the screen reads the local controller again instead.
                        updateDataSet()
                    }
                }
            }
        )
    }
}
