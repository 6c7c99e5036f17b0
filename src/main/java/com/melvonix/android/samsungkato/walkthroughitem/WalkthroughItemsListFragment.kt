/*
 * Shows walkthrough items as pages in a view pager, in the language stored for the installation,
 * and finishes the host activity when the start button is pressed. In onViewCreated, the code
 * builds the adapter with this fragment as both listeners. If the new adapter has no pages, it
 * starts a server load before wiring the pager. It then fills the adapter from the data
 * controller. When the server load completes, the list is filled again from the controller, after
 * any connection error or other error has been shown.
 */
package com.melvonix.android.samsungkato.walkthroughitem

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.WalkthroughItemDataController
import com.melvonix.android.samsungkato.data.model.WalkthroughItem
import com.melvonix.android.samsungkato.setup.AppLanguage
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_walkthrough_items_list_viewpager.*

/**
 * A {@link Fragment} subclass to display list of WalkthroughItem
 */
class WalkthroughItemsListFragment : BaseFragment(), WalkthroughItemsListListener, WalkthroughCompletionListener {

    // Assigned in onViewCreated. updateDataSet and the load callback both read it, so neither may
    // run before the view is created, or an UninitializedPropertyAccessException is thrown.
    lateinit var walkthroughItemsAdapter: WalkthroughItemsViewPagerAdapter

    // region Application Lifecycle Methods

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_walkthrough_items_list_viewpager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup list and adapter
        val defaultAppLanguage = AppLanguage.EN
        // A missing language falls back to EN. A stored value must match an AppLanguage constant
        // name exactly, or valueOf throws IllegalArgumentException.
        val currentLanguage = Installation.current(this.context!!)["language"] as String?

        val appLanguage = if (currentLanguage != null) {
            AppLanguage.valueOf(currentLanguage)
        } else {
            defaultAppLanguage
        }

        walkthroughItemsAdapter = WalkthroughItemsViewPagerAdapter(this, this, appLanguage)

        // The server load starts only when the new adapter reports zero pages. Either way,
        // updateDataSet below still shows whatever the controller currently holds.
        if (walkthroughItemsAdapter.count == 0) {
            refreshFromServer()
        }
        this.walkthroughItemsViewPager.adapter = walkthroughItemsAdapter
        walkthroughItemsViewPager.addOnPageChangeListener(walkthroughItemsAdapter)

        updateDataSet()
    }

    // Finishes the host activity with RESULT_OK and no data Intent. If the fragment is detached,
    // activity is null and nothing happens.
    override fun onStartButtonClicked() {
        activity?.setResult(Activity.RESULT_OK)

        activity?.finish()
    }

    // endregion

    // region WalkthroughItemsListListener methods

    override fun onWalkthroughItemClick(walkthroughItem: WalkthroughItem) {
    }

    // endregion

    // region Other methods

    /**
     * Updates the display with the current dataset
     */
    private fun updateDataSet() {
        // Called once at view creation and again each time a server load completes.
        val walkthroughItems = WalkthroughItemDataController.getWalkthroughItems()

        with(walkthroughItemsAdapter) {
            updateDataSet(walkthroughItems)
        }

        // The indicator is bound only when at least one item exists. With an empty list it stays
        // unbound until a later call finds items.
        if (walkthroughItems.size > 0) {
            pageIndicator.setViewPager(walkthroughItemsViewPager)
        }
    }

    /**
     * Refreshes the walkthrough items from server and update display
     */
    private fun refreshFromServer() {
        val walkthroughItemLoadListener =
            object : SamsungKatoRestClient.LoadListListener<WalkthroughItem> {
                override fun onComplete(
                    list: List<WalkthroughItem>,
                    offset: Int,
                    totalCount: Int,
                    cacheUsed: Boolean,
                    error: SamsungKatoError?
                ) {
                    // Results that arrive while the fragment isn't visible are dropped, so no
                    // Snackbar, dialog or view update reaches a missing view. This callback does
                    // not show those items later.
                    if (!isVisible) {
                        return
                    }

                    if (error != null) {
                        // A connection failure gets a long Snackbar with the error's own message,
                        // or the generic no-connection text when that message is null. Every other
                        // error type goes to showErrorDialog.
                        when (error.errorType) {
                            SamsungKatoError.ErrorType.NO_CONNECTION -> {
                                Snackbar.make(
                                    parentViewGroup,
                                    error.message ?: getString(R.string.message_no_connection),
                                    Snackbar.LENGTH_LONG
                                )
                                    .show()
                            }

                            else -> {

                                showErrorDialog(error)

                            }
                        }
                    }

                    // Runs after errors too, so the items the controller holds are still
                    // displayed.
                    updateDataSet()
                }
            }

        // The result arrives only through the listener above, which ignores offset, totalCount and
        // cacheUsed.
        WalkthroughItemDataController.loadWalkthroughItems(this.context!!, listener = walkthroughItemLoadListener)
    }

    companion object {

        const val WALKTHROUGH_ITEM_DETAIL_REQUEST = 1

        /**
         * Obtain the instance of {@link WalkthroughItemsListFragment}
         *
         * @return An instance of WalkthroughItemsListFragment
         */
        fun newInstance(): WalkthroughItemsListFragment {
            val fragment = WalkthroughItemsListFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    // endregion
}
