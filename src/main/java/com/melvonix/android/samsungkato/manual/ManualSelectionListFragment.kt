/*
 * Lists downloaded manuals of the installation, user and service types, optionally limited to one
 * product, and lets the user pick several to delete. The adapter reports picks through the
 * ManualsListListener callbacks, which keep selectedManuals in sync. Each change calls
 * updateViews, which refreshes the activity title counter and the remove button. Deleting asks for
 * confirmation, removes each selected manual's attachment file, reloads the list and navigates
 * back. A server refresh does not use the returned list directly; it re-reads the local downloaded
 * set afterwards.
 */
package com.melvonix.android.samsungkato.manual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.ManualDataController
import com.melvonix.android.samsungkato.data.controller.ProductDataController
import com.melvonix.android.samsungkato.data.controller.RemoteFileController
import com.melvonix.android.samsungkato.data.model.Manual
import com.melvonix.android.samsungkato.data.model.Product
import com.melvonix.android.samsungkato.getDownloadedManuals
import com.google.android.material.snackbar.Snackbar
import java.util.UUID

/**
 * * Fragment showing a selectable list of downloaded [Manual] items.
 * */
class ManualSelectionListFragment : BaseFragment(), ManualsListListener {

    private lateinit var manualsSelectionAdapter: ManualSelectionRecyclerViewAdapter
    /**
     * Entries are matched by Manual equality when removed. The remove button passes this same list
     * instance to the delete flow.
     */
    private var selectedManuals = mutableListOf<Manual>()
    private var product: Product? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // With no UUID argument, product stays null and null is what gets passed to both
        // ManualDataController calls.
        val productUuid = arguments?.getSerializable(BELONGS_TO_PRODUCT_UUID_ARG) as? UUID
        if (productUuid != null) {
            product = ProductDataController.getProductByUuid(productUuid)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_manuals_selection_list_recyclerview, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before any selection exists, so the title shows a count of 0 and the remove button
        // starts hidden. It needs the fragment view, which is available from this callback onward.
        updateViews()

        // Set up Toolbar custom navigation icon
        with(activity!!) {
            // The toolbar belongs to the host activity. Its close icon acts like the back button
            // and leaves the selection screen.
            findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.nav_close)
            findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        }

        manualsSelectionAdapter = ManualSelectionRecyclerViewAdapter(this)
        view.findViewById<BaseRecyclerView>(R.id.manualsRecyclerView).adapter = manualsSelectionAdapter
        view.findViewById<BaseRecyclerView>(R.id.manualsRecyclerView).emptyStateView = view.findViewById<RelativeLayout>(R.id.emptyStateViewGroup)

        // If manualsSelectionAdapter has no data, then refresh data from server
        if (manualsSelectionAdapter.itemCount == 0) {
            refreshFromServer()
        }

        // Set up Swipe Refresh to Reload data from server
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(R.color.colorPrimary)
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // The spinner is cleared at once, so no refresh indicator stays visible while the load
            // runs.
            view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            refreshFromServer()
        }

        view.findViewById<Button>(R.id.removeButton).setOnClickListener {
            onDeleteManuals(selectedManuals)
        }

        updateDataSet()
    }

    private fun updateViews() {
        // The formatted resource receives the current selection size, for example 3 after three
        // onManualSelected calls.
        activity?.title = getString(R.string.message_manual_selection_list_selected_counter, selectedManuals.size)

        view!!.findViewById<Button>(R.id.removeButton).visibility = if (selectedManuals.size > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun onDeleteManuals(selectedManuals: List<Manual>) {
        // An empty selection does nothing and no dialog is shown.
        if (selectedManuals.isNotEmpty()) {
            val dialogTitle = getString(R.string.title_dialog_manual_selection_delete)
            val dialogMessage = getString(R.string.message_dialog_manual_selection_delete)
            val dialogPositiveButtonTitle = getString(R.string.button_dialog_manual_selection_delete_remove)
            val dialogNegativeButtonTitle = getString(R.string.button_cancel)

            showDialogWithActions(dialogTitle, dialogMessage, dialogPositiveButtonTitle, dialogNegativeButtonTitle, { dialog, _ ->
                dialog.dismiss()

                // Manuals without an attachment are skipped, since only attachments have a file to
                // remove.
                selectedManuals.forEach { manual ->
                    val attachment = manual.attachment
                    if (attachment != null) {
                        RemoteFileController.removeRemoteFile(context!!, attachment)
                    }
                }

                // The list is reloaded from the downloaded set before navigating back, so the
                // adapter reflects the removed files.
                updateDataSet()

                activity?.onBackPressed()
            }, null)
        }
    }

    override fun onManualSelected(manual: Manual) {
        // There is no duplicate check, so a second selection of the same manual adds it again and
        // the counter rises by one each time.
        selectedManuals.add(manual)
        updateViews()
    }

    override fun onManualDeselected(manual: Manual) {
        selectedManuals.remove(manual)
        updateViews()
    }

    private fun updateDataSet() {
        // Only these three types are queried from the downloaded manuals.
        val manualTypes = arrayListOf<Manual.ManualType>(Manual.ManualType.installation, Manual.ManualType.user, Manual.ManualType.service)
        val manuals = ManualDataController.getDownloadedManuals(context!!, product, manualTypes)

        manualsSelectionAdapter.updateDataSet(manuals)
    }

    private fun refreshFromServer() {
        ManualDataController.loadManuals(context!!, product = product,
                listener = object : SamsungKatoRestClient.LoadListListener<Manual> {
            override fun onComplete(list: List<Manual>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                // Results arriving after the fragment is no longer visible are dropped, so no
                // snackbar, dialog or adapter update touches a hidden fragment.
                if (isVisible) {
                    if (error != null) {
                        when (error.errorType) {
                            // A missing connection shows a snackbar with the error's message, or
                            // the generic no-connection string if that message is null. Every
                            // other error type opens the error dialog.
                            SamsungKatoError.ErrorType.NO_CONNECTION ->
                                Snackbar.make(view!!.findViewById<FrameLayout>(R.id.parentViewGroup), error.message
                                        ?: getString(R.string.message_no_connection), Snackbar.LENGTH_LONG).show()
                            else -> showErrorDialog(error)
                        }
                    }

                    // This runs on both success and error, so the list always shows whatever is
                    // downloaded locally rather than the loaded list.
                    updateDataSet()
                }
            }
        })
    }

    companion object {

        // Static Constants
        const val BELONGS_TO_PRODUCT_UUID_ARG = "productUuid"

        const val MANUAL_DETAIL_REQUEST: Int = 1

        /**
         * Creates a new instance of [ManualSelectionListFragment].
         * */
        fun newInstance(productUuid: UUID? = null) : ManualSelectionListFragment {
            val fragment = ManualSelectionListFragment()
            // Setup arguments for the created Fragment
            val arguments = Bundle()
            // A null productUuid is stored as a null value, which reads back as null in onCreate
            // and leaves product unset.
            arguments.putSerializable(BELONGS_TO_PRODUCT_UUID_ARG, productUuid)
            fragment.arguments = arguments
            return fragment
        }
    }

}
