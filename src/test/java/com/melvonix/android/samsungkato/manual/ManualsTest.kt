/*
 * Exercises the manual screens under Robolectric with the stub server, a shadow
 * ConnectivityManager and the download setting kept in the installation. Setup stores language and
 * country, empties the external cache directory and reloads the product until it holds both
 * manuals. Each test opens ManualActivity and triggers the installation manual's pop-up action
 * through chooseMoreAction. It then follows the attachment's file state (NONE,
 * QUEUED_FOR_DOWNLOAD, DOWNLOADED) or answers the dialog that the data-usage rule raises. network
 * switches the active network between Wi-Fi, mobile data and none between these steps.
 */
package com.melvonix.android.samsungkato.manual

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.github.barteksc.pdfviewer.PDFView
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.volley.RequestBuilder
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.StubServerRule
import com.melvonix.android.samsungkato.data.controller.ManualDataController
import com.melvonix.android.samsungkato.data.controller.ProductDataController
import com.melvonix.android.samsungkato.data.controller.fileState
import com.melvonix.android.samsungkato.data.model.Product
import com.melvonix.android.samsungkato.data.model.RemoteFile
import com.melvonix.android.samsungkato.productmanual.ProductManualActivity
import com.melvonix.android.samsungkato.load
import com.melvonix.android.samsungkato.settle
import com.melvonix.android.samsungkato.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.util.UUID

/**
 * A product's manuals from the stand-in server: listed by type, downloaded as the data-usage rule
 * allows (Wi-Fi, or mobile data up to the remote size limit), and read offline once downloaded.
 */
@RunWith(RobolectricTestRunner::class)
class ManualsTest {

    @get:Rule
    val stub = StubServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    // AC09-IN has a user manual and an installation manual (both point at the same PDF)
    private val productUuid = UUID.fromString("7d000000-0000-4000-8000-000000000001")
    /**
     * The installation manual is the row at position 1, just under its header. Every test
     * downloads or reads this one.
     */
    private val installationManualUuid = UUID.fromString("3a000000-0000-4000-8000-000000000002")

    /**
     * This is a getter, so each use reads the attachment the controller holds at that moment. That
     * includes a size the test has just set on it.
     */
    private val attachment get() = ManualDataController.getManualByUuid(installationManualUuid)!!.attachment!!

    @Before
    fun englishUserWithProduct() {
        Installation.current(app).put(app, "language", "EN")
        Installation.current(app).put(app, "country", "MY")
        // Removes files kept by an earlier test, so each test starts without a downloaded manual.
        app.externalCacheDir?.listFiles()?.forEach { it.delete() }

        // An earlier test's product already holds the manuals: wait for this load's own answer.
        load<Product> { ProductDataController.loadProducts(app, RequestBuilder.CachePolicy.NETWORK_ONLY, uuid = productUuid, listener = it) }
        // Both manuals must be attached to the product before a screen lists them. Otherwise the
        // list would show fewer than four rows.
        waitUntil { ProductDataController.getProductByUuid(productUuid)?.productManuals?.size == 2 }
    }

    @Test
    fun manualsListByTypeDownloadOnWifiAndOpenOffline() {
        // The stored rule and the network agree here, so the download goes ahead without any
        // dialog.
        Installation.current(app).put(app, "downloadConnectivity", "WI_FI")
        network(ConnectivityManager.TYPE_WIFI)
        val activity = open(ManualActivity::class.java, ManualActivity.newLaunchIntent(app, productUuid = productUuid))
        val list = activity.findViewById<BaseRecyclerView>(R.id.manualsRecyclerView)
        // Four rows: one header and one manual row for each of the two types.
        waitUntil { list.adapter!!.itemCount == 4 }
        settle()

        // Headers use the plural and manual rows the singular. Installation comes before user.
        assertEquals(listOf("Installation manuals", "Installation manual", "User manuals", "User manual"), rowTitles(list))

        // Position 1 is the installation manual row. Its single pop-up action starts the download.
        chooseMoreAction(list, 1)
        // The download finishes asynchronously, so the test moves on only once the controller's
        // attachment reports DOWNLOADED.
        waitUntil { attachment.fileState(app) == RemoteFile.FileState.DOWNLOADED }
        settle()

        // Opened later with no network and no server, the manual still shows from the kept file
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The click starts the detail screen. Robolectric records the intent instead of launching
        // it.
        val detailIntent = shadowOf(activity).nextStartedActivity
        assertEquals(ProductManualActivity::class.java.name, detailIntent.component!!.className)
        // Both the network and the server are taken away before the screen opens. Whatever it
        // shows must therefore come from the downloaded file.
        network(null)
        stub.server.stop()
        val detail = open(ProductManualActivity::class.java, detailIntent)
        settle()

        assertEquals("Installation manual", detail.title)
        // A visible PDF with a hidden progress bar means the file opened without waiting on any
        // request.
        assertEquals(View.VISIBLE, detail.findViewById<PDFView>(R.id.pdfView).visibility)
        assertEquals(View.INVISIBLE, detail.findViewById<ProgressBar>(R.id.progressBar).visibility)
    }

    @Test
    fun mobileDataPastSizeLimitIsRefusedAndWaitsForWifi() {
        // BOTH allows mobile data, but only up to the remote size limit.
        Installation.current(app).put(app, "downloadConnectivity", "BOTH")
        network(ConnectivityManager.TYPE_MOBILE)
        val list = manualsList()
        // Larger than the remote setting cellular_filesize_limit (10 MB)
        attachment.size = 20_000_000

        chooseMoreAction(list, 1)
        settle()
        // The refusal dialog names the manual and the limit, formatted as "10.0 MB".
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.title_manual_large_file_prompt_message, "AC09/AC12 installation manual", "10.0 MB"),
            dialog.findViewById<TextView>(R.id.dialogMessageTextView).text.toString())
        // Nothing is downloaded or queued until the user answers the dialog.
        assertEquals(RemoteFile.FileState.NONE, attachment.fileState(app))
        // Choosing to wait for Wi-Fi queues the file at once, during the click, without
        // downloading it.
        dialog.findViewById<Button>(R.id.waitForWifiButton).performClick()
        assertEquals(RemoteFile.FileState.QUEUED_FOR_DOWNLOAD, attachment.fileState(app))

        // Back on Wi-Fi, the queued manual is downloaded when the list is shown again
        network(ConnectivityManager.TYPE_WIFI)
        // Opening the list again, now on Wi-Fi, is what starts the queued download.
        manualsList()
        waitUntil { attachment.fileState(app) == RemoteFile.FileState.DOWNLOADED }
    }

    @Test
    fun wifiOnlyUserOnMobileDataIsAskedBeforeDownloading() {
        // A Wi-Fi-only user on mobile data is asked first instead of being refused.
        Installation.current(app).put(app, "downloadConnectivity", "WI_FI")
        network(ConnectivityManager.TYPE_MOBILE)
        val list = manualsList()

        chooseMoreAction(list, 1)
        settle()

        val dialog = ShadowDialog.getLatestDialog()
        // This prompt shows the attachment's own size, 588 B, which is well under the 10 MB limit.
        assertEquals(app.getString(R.string.title_manual_suggest_download_over_mobile_data_message, "AC09/AC12 installation manual", "588 B"),
            dialog.findViewById<TextView>(R.id.dialogMessageTextView).text.toString())
        assertEquals(RemoteFile.FileState.NONE, attachment.fileState(app))
        // Choosing mobile data starts the download despite the Wi-Fi-only rule.
        dialog.findViewById<Button>(R.id.downloadUsingMobileDataButton).performClick()
        waitUntil { attachment.fileState(app) == RemoteFile.FileState.DOWNLOADED }
    }

    @Test
    fun manualNotYetDownloadedIsDownloadedWhenOpened() {
        // The list is opened only so that its manuals are loaded; nothing is downloaded from it
        // here.
        network(ConnectivityManager.TYPE_WIFI)
        manualsList()

        // Opened straight from an intent with no earlier download, the screen must fetch the file
        // before showing it.
        val detail = open(ProductManualActivity::class.java, ProductManualActivity.newLaunchIntent(app, installationManualUuid))
        waitUntil { detail.findViewById<PDFView>(R.id.pdfView)?.visibility == View.VISIBLE }

        // Opening the manual also leaves the file kept as DOWNLOADED, not only shown.
        assertEquals(RemoteFile.FileState.DOWNLOADED, attachment.fileState(app))
    }

    @Test
    fun editModeRemovesChosenDownloadedManuals() {
        Installation.current(app).put(app, "downloadConnectivity", "WI_FI")
        network(ConnectivityManager.TYPE_WIFI)
        val list = manualsList()
        chooseMoreAction(list, 1)
        waitUntil { attachment.fileState(app) == RemoteFile.FileState.DOWNLOADED }
        settle()
        // The list's context is the ManualActivity that holds it, and the edit action runs on that
        // activity.
        val activity = list.context as Activity

        // Edit mode turns the list into a selection list. The recycler view is looked up again and
        // awaited after it.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.actionEdit, 0)
        settle()
        val selectionList = activity.findViewById<BaseRecyclerView>(R.id.manualsRecyclerView)
        waitUntil { selectionList.adapter!!.itemCount == 4 }
        settle()
        // Selecting the downloaded installation manual. The title then counts the selected rows.
        selectionList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("1 selected", activity.title)

        // Remove asks for confirmation, and the positive button deletes the chosen files.
        activity.findViewById<Button>(R.id.removeButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()

        // After removal the manual is back to NONE, so it would have to be downloaded again.
        assertEquals(RemoteFile.FileState.NONE, attachment.fileState(app))
    }

    //region Helpers

    /** Opens the product's manuals (as the product detail's button does) and waits for them. */
    private fun manualsList(): BaseRecyclerView {
        val activity = open(ManualActivity::class.java, ManualActivity.newLaunchIntent(app, productUuid = productUuid))
        val list = activity.findViewById<BaseRecyclerView>(R.id.manualsRecyclerView)
        // Four rows is the full list for this product. Reading before then could hit an adapter
        // that is only half filled.
        waitUntil { list.adapter!!.itemCount == 4 }
        settle()
        return list
    }

    /** Taps the row's "more" button and the one action its pop-up offers. */
    private fun chooseMoreAction(list: BaseRecyclerView, position: Int) {
        // The more button shows a PopupWindow, which Robolectric keeps as the latest pop-up on the
        // application's shadow.
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.moreButton).performClick()
        // The pop-up's content is either the ListView itself or a container whose first child is
        // that ListView. Both cases are handled.
        val popupList = shadowOf(app).latestPopupWindow.contentView.let { it as? ListView ?: (it as ViewGroup).getChildAt(0) as ListView }
        // Item 0 is the only action offered. performItemClick fires the list's item listener as a
        // tap would.
        popupList.performItemClick(popupList, 0, 0)
    }

    /**
     * Header rows have no titleTextView, so their headerTitleTextView is read instead. Every row
     * must be bound at the same time.
     */
    private fun rowTitles(list: BaseRecyclerView) = (0 until list.adapter!!.itemCount).map { position ->
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        (row.findViewById<TextView>(R.id.titleTextView) ?: row.findViewById<TextView>(R.id.headerTitleTextView)).text.toString()
    }

    /**
     * Starts the activity with its window attached first: the screens drop answers that arrive
     * while they are not visible, and the stand-in server answers before setup() would attach it.
     */
    private fun <T : Activity> open(activityClass: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(activityClass, intent).create().visible().start().postCreate(null).resume().get()

    /** Sets the active network to Wi-Fi or mobile data, or to none. */
    private fun network(type: Int?) {
        val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null type clears the active network, which is how the offline case is set up.
        shadowOf(connectivityManager).setActiveNetworkInfo(type?.let {
            // A connected, available network of the given type, with subtype 0.
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, 0, true, NetworkInfo.State.CONNECTED)
        })
    }

    //endregion
}
