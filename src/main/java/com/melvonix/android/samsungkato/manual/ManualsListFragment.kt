package com.melvonix.android.samsungkato.manual

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.ConnectivityState
import com.melvonix.android.framework.extensions.getCurrentNetworkState
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.getCellularFileSizeLimit
import com.melvonix.android.samsungkato.getManuals
import com.melvonix.android.samsungkato.isFileLargerThanDownloadLimit
import com.melvonix.android.samsungkato.getCalculatedFileSize
import com.melvonix.android.samsungkato.data.api.DownloadTask
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.ManualDataController
import com.melvonix.android.samsungkato.data.controller.ProductDataController
import com.melvonix.android.samsungkato.data.controller.RemoteFileController
import com.melvonix.android.samsungkato.data.controller.fileState
import com.melvonix.android.samsungkato.data.model.Manual
import com.melvonix.android.samsungkato.data.model.Product
import com.melvonix.android.samsungkato.data.model.RemoteFile
import com.melvonix.android.samsungkato.productmanual.ProductManualActivity
import com.melvonix.android.samsungkato.setup.AppLanguage
import com.melvonix.android.samsungkato.setup.DataUsagePreference
import com.google.android.material.snackbar.Snackbar

import java.util.UUID

/**
 * A fragment representing a list of Items.
 */
class ManualsListFragment : BaseFragment(), ManualsListListener {

    /////////////////////////////////////////////////////////////////////////
    // Instance Variables
    /////////////////////////////////////////////////////////////////////////

    private lateinit var manualsAdapter : ManualsRecyclerViewAdapter
    private var product : Product? = null

    /////////////////////////////////////////////////////////////////////////
    // Override Fragment Methods
    /////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // product stays null when the argument is absent or no Product matches the UUID. The null
        // is then passed on to getManuals and loadManuals.
        arguments?.let {
            // Get the Product that this list of Manuals belongs to, if any
            val productUuid = it.getSerializable(BELONGS_TO_PRODUCT_UUID_ARG) as? UUID
            if (productUuid != null) {
                product = ProductDataController.getProductByUuid(productUuid)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_manuals_list_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the Toolbar attributes
        val hostingActivity = requireActivity()
        hostingActivity.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.nav_back)
        // With no product, the title is set to null.
        hostingActivity.title = product?.code

        // Set up the RecyclerView
        val selectedAppLanguage: AppLanguage = (Installation.current(requireContext())["language"] as String?)?.let { AppLanguage.valueOf(it) } ?: AppLanguage.EN
        manualsAdapter = ManualsRecyclerViewAdapter(
            this,
            selectedAppLanguage
        )
        requireView().findViewById<BaseRecyclerView>(R.id.manualsRecyclerView)!!.let { view ->

            // Build RecyclerView dependencies
            view.adapter = manualsAdapter

            // Set up empty state view
            view.emptyStateView = requireView().findViewById<RelativeLayout>(R.id.emptyStateViewGroup)
        }

        // If the Manuals list is empty when this Fragment is first loaded, initiate a pull from server
        if (manualsAdapter.itemCount == 0) {
            // Fetch from the server whenever the new adapter starts out empty. The cached content
            // is loaded afterwards by updateDataSet below.
            refreshFromServer()
        }

        // Set up the Swipe Refresh Layout
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.setColorSchemeResources(R.color.colorPrimary)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // The spinner is cleared at once. Progress for this load is not shown by the
                // SwipeRefreshLayout.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.isRefreshing = false
                refreshFromServer()
            }
        })

        // Update the data set with cached content
        updateDataSet()

        // Kick off any pending downloads
        downloadQueuedManualsIfOnWifi()
    }

    // Inflate the menu when loading the Fragment
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The edit action is wired here rather than in onOptionsItemSelected, so the listener is
        // recreated with each menu inflation.
        inflater.inflate(R.menu.menu_edit, menu)

        // Get a reference to the action item that should be tapped to edit the assigned Manuals
        menu.findItem(R.id.actionEdit)?.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {

            override fun onMenuItemClick(item: MenuItem?): Boolean {

                // Determine which Product this Fragment is displaying Manuals belonging to
                val containingProduct = this@ManualsListFragment.product

                // Create and replace to the Fragment that allows the User to assign Manuals to a Product
                val fragment = ManualSelectionListFragment.newInstance(containingProduct?.uuid)
                // Swap the whole routing container and add the change to the back stack, so Back
                // returns to this list.
                fragmentManager!!.beginTransaction().replace(
                    com.samsung.kato.R.id.routingContainer
                    , fragment
                    , fragment.javaClass.simpleName).addToBackStack(fragment.javaClass.simpleName).commit()

                // Return true to denote that the tap event was handled
                return true
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // When the activity returns, update the data set in case there have been any updates to the corresponding Manual
        updateDataSet()
    }

    /////////////////////////////////////////////////////////////////////////
    // Override ManualsListListener Methods
    /////////////////////////////////////////////////////////////////////////

    override fun onManualClick(manual: Manual) {

        // Start the Activity that displays the Manual
        val intent = ProductManualActivity.newLaunchIntent(requireContext(), manual.uuid)
        // The result code is not checked. onActivityResult refreshes the list for any result.
        startActivityForResult(intent, REQUEST_MANUAL_DETAIL)
    }

    override fun onManualActionTriggered(manual: Manual) {
        manual.attachment?.let { remoteFile ->
            when (remoteFile.fileState(requireContext())) {
                RemoteFile.FileState.DOWNLOADED -> {

                    // The small "X" button that shows up on the side of manuals that have already been downloaded
                    // lets the User remove the cached file
                    RemoteFileController.removeRemoteFile(this.requireContext(), remoteFile)
                    updateDataSet()
                }
                RemoteFile.FileState.NONE -> {

                    // Let the User know that they are about to initiate a download (could be a large file, etc.) which
                    // they will wait for
                    // TODO: "You are about to begin downloading an 83MB file, which should take 4 minutes with
                    // your current connection"
                    userTappedDownload(manual)
                }
                else -> {
                    // Do nothing
                }
            }
        }
        // The list is refreshed even when there is no attachment or the state takes no action.
        updateDataSet()
    }

    override fun onCancelQueuedDownload(manual: Manual) {
        manual.attachment?.let { remoteFile ->

            // Remove the queued RemoteFile
            RemoteFileController.removeRemoteFile(this.requireContext(), remoteFile)
            updateDataSet()
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // Private Methods
    /////////////////////////////////////////////////////////////////////////

    private fun userTappedDownload(manual: Manual) {
        // Determine if there is active connectivity
        if (requireContext().getCurrentNetworkState() == ConnectivityState.NONE) {
            showNoInternetConnectionPrompt(manual)
            return
        }

        // Determine what their connectivity preferences are
        val downloadConnectivityPreferenceString = Installation.current(requireContext())["downloadConnectivity"] as String?
        val downloadConnectivityPreference: DataUsagePreference? = downloadConnectivityPreferenceString?.let {
            // valueOf throws if the stored string is not a DataUsagePreference name.
            DataUsagePreference.valueOf(it)
        }
        // Mobile data counts as allowed only for BOTH. A missing preference matches neither branch
        // below, so the tap starts nothing.
        val userPrefersMobileData: Boolean = downloadConnectivityPreference == DataUsagePreference.BOTH

        // Check if we are on Wifi
        manual.attachment?.let { file ->
            val isOnWifi = requireContext().getCurrentNetworkState() == ConnectivityState.WIFI || requireContext().getCurrentNetworkState() == ConnectivityState.BOTH

            // If we ARE on Wifi, then just go ahead and download the file
            when {
                userPrefersMobileData -> {
                    if (isOnWifi) {
                        this.downloadManual(file)
                    } else if (this.shouldShowLargeFilePrompt(file)) {
                            showDownloadingLargeFilePrompt(manual)
                        } else {
                            this.downloadManual(file)
                        }
                }
                downloadConnectivityPreference == DataUsagePreference.WI_FI -> {
                    if (isOnWifi) {
                        this.downloadManual(file)
                    } else {
                        // A Wi-Fi-only User off Wi-Fi gets a choice: use mobile data anyway, queue
                        // the file for Wi-Fi, or cancel.
                        showNoWifiConnectionPrompt(manual)
                    }
                }
            }
        }
    }

    private fun showNoInternetConnectionPrompt(manual: Manual) {

        val title = getString(R.string.title_manual_no_internet_connection)
        val message = getString(R.string.title_manual_download_manual_later_message, manual.title)
        val positiveButtonTitle = getString(R.string.button_manual_download_later)
        val negativeButtonTitle = getString(R.string.button_cancel)

        showDialogWithActions(
            title
            , message
            , positiveButtonTitle
            , negativeButtonTitle
            , object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, which: Int) {
                    di.dismiss()

                    manual.attachment?.let {
                        // Queue the file so it downloads later, when Wi-Fi is available.
                        RemoteFileController.cacheFileForDownloading(requireContext(), it)
                        updateDataSet()
                    }
                }
            }
            , null
        )
    }

    private fun showDownloadingLargeFilePrompt(manual: Manual) {
        val titleToShow = getString(R.string.title_manual_opening_large_file)
        val messageToShow = getString(R.string.title_manual_large_file_prompt_message, manual.title, SettingsController.getCellularFileSizeLimit())
        showCustomThreeButtonAlertDialog(
            messageToShow
            , titleToShow
            , manual
        )
    }

    private fun showNoWifiConnectionPrompt(manual: Manual) {
        val titleToShow = getString(R.string.title_manual_no_wifi)
        val messageToShow = getString(
            R.string.title_manual_suggest_download_over_mobile_data_message
            , manual.title
            , manual.attachment?.getCalculatedFileSize(true)
        )
        showCustomThreeButtonAlertDialog(
            messageToShow
            , titleToShow
            , manual
        )
    }

    private fun shouldShowLargeFilePrompt(remoteFile: RemoteFile) : Boolean {
        // WIFI never prompts. MOBILE prompts only when the file exceeds the cellular limit. Any
        // other state, including BOTH, always prompts.
        return when (requireContext().getCurrentNetworkState()) {
            ConnectivityState.WIFI -> false
            ConnectivityState.MOBILE -> SettingsController.isFileLargerThanDownloadLimit(remoteFile)
            else -> true
        }
    }

    private fun showCustomThreeButtonAlertDialog(
        messageToShow: String
        , titleToShow : String
        , manual: Manual
    ) {

        // Inflate the custom dialog message view
        val dialogMessageView: View = layoutInflater.inflate(
            R.layout.dialog_large_file_download
            , null
            , false
        )
        (dialogMessageView.findViewById<TextView>(R.id.dialogMessageTextView)).text = messageToShow

        // Build the dialog
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setView(dialogMessageView)
        builder.setTitle(titleToShow)
        // Not cancelable, so the dialog closes only through one of its three buttons, each of
        // which dismisses it.
        builder.setCancelable(false)
        val dialog = builder.show()

        // Set button tap events
        // Download Now
        dialogMessageView.findViewById<Button>(R.id.downloadUsingMobileDataButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The download starts before the dialog is dismissed. With no attachment, the
                // button only closes the dialog.
                manual.attachment?.let { downloadManual(it) }
                dialog.dismiss()
            }
        })

        // Wait for Wifi
        dialogMessageView.findViewById<Button>(R.id.waitForWifiButton).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                dialog.dismiss()
                manual.attachment?.let {
                    // Mark the file as queued. downloadQueuedManualsIfOnWifi picks it up on the
                    // next view creation or server load while on WIFI.
                    RemoteFileController.cacheFileForDownloading(requireContext(), it)
                    updateDataSet()
                }
            }
        })

        // Cancel
        dialogMessageView.findViewById<Button>(R.id.cancelButton).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                dialog.dismiss()
            }
        })
    }

    private fun downloadManual(remoteFile: RemoteFile) {
        // The destination comes from the cache location for this RemoteFile, so the state checks
        // elsewhere see the finished file.
        val destinationFile = RemoteFileController.cacheFile(requireContext(), remoteFile)
        DownloadTask( destinationFile , object : DownloadTask.ProgressUpdateListener {
            override fun onUpdate(progress: Int) {

                // Update the download progress in the data model
                remoteFile.downloadProgress = progress

                // Refresh the list only when progress lands exactly on 0, 25, 50, 75 or 100, so
                // the adapter is not rebuilt on every tick. If the task reports values that skip
                // these steps, the row stays unchanged until the next multiple of 25 arrives.
                if (progress % 25 == 0) {
                    updateDataSet()
                }
            }
        }).execute(remoteFile)
    }

    private fun downloadQueuedManualsIfOnWifi() {

        // This method will attempt to download all queued Manuals (ones whose attachments are queued for download)
        val manualsOfInterest = ManualDataController.getManuals(product)

        // Only kick off downloads if on Wifi
        val isOnWifi = requireContext().getCurrentNetworkState() == ConnectivityState.WIFI
        // Manuals are read before the Wi-Fi check, but nothing is downloaded off WIFI.
        if (!isOnWifi) return

        manualsOfInterest.forEach {
            it.attachment?.let{ attachment ->

                // If the attachment is queued, then we know this Manual has yet to be downloaded
                if (attachment.fileState(requireContext()) == RemoteFile.FileState.QUEUED_FOR_DOWNLOAD) {
                    downloadManual(attachment)
                }
            }
        }
    }

    private fun updateDataSet() {

        // Only these three manual types are listed. Any other type is filtered out here.
        val manualTypesToShow = arrayListOf(Manual.ManualType.installation, Manual.ManualType.user, Manual.ManualType.service)
        val manuals = ManualDataController.getManuals(product, manualTypesToShow)
        this.manualsAdapter.updateDataSet(manuals)
    }

    private fun refreshFromServer() {
        ManualDataController.loadManuals(requireContext(), product = this.product, listener = object : SamsungKatoRestClient.LoadListListener<Manual> {
            override fun onComplete(list: List<Manual>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                // The load finishes asynchronously. Once the fragment is no longer visible,
                // requireView() and the dialogs below must not be used, so the whole result is
                // ignored.
                if (this@ManualsListFragment.isVisible) {
                    // Report any error to the User
                    if (error != null) {
                        when (error.errorType) {
                            SamsungKatoError.ErrorType.NO_CONNECTION -> {

                                // Show a Snackbar "There is no connectivity at this time"
                                val snackbar = Snackbar.make(requireView().findViewById<FrameLayout>(R.id.parentViewGroup)!!, error.message
                                        ?: getString(R.string.message_no_connection), Snackbar.LENGTH_LONG)
                                snackbar.show()
                            }
                            else -> {
                                // Unhandled error.  Show Error Dialog
                                this@ManualsListFragment.showErrorDialog(error)
                            }
                        }
                    }

                    // Update the data set with, at the very least, cached content
                    updateDataSet()

                    // A server load can add manuals whose attachments are already queued, so the
                    // queue is retried after every load.
                    downloadQueuedManualsIfOnWifi()
                }
            }
        })
    }

    companion object {

        /////////////////////////////////////////////////////////////////////////
        // Constants
        /////////////////////////////////////////////////////////////////////////

        const val BELONGS_TO_PRODUCT_UUID_ARG = "productUuid"
        /**
         * Request code matched implicitly by onActivityResult, which refreshes for every request.
         */
        const val REQUEST_MANUAL_DETAIL = 1

        ///////////////////////////////////////////////////////////////////////////////////////
        // Public Static
        ///////////////////////////////////////////////////////////////////////////////////////

        fun newInstance(productUuid : UUID? = null): ManualsListFragment {

            val returnValue = ManualsListFragment()
            // A null UUID is stored as-is. The "as? UUID" cast in onCreate turns it back into
            // null.
            returnValue.arguments = Bundle().apply {

                // If provided, package up the UUID of the Product that we are displaying the Manual(s) for
                putSerializable(BELONGS_TO_PRODUCT_UUID_ARG, productUuid)
            }
            return returnValue
        }
    }
}
