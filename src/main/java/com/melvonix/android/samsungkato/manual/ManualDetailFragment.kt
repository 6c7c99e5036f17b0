/*
 * Shows one manual's PDF attachment, found by the UUID passed in the fragment arguments.
 * onViewCreated takes the manual from ManualDataController's local store. If it is not there, the
 * controller loads it from the API and the store is read again afterward. initializeView then sets
 * the activity title in the installation's language. It either shows the cached attachment at once
 * or downloads it first, then places a PDFViewerFragment in the pdfViewerViewGroup container with
 * this fragment as its listener. A share menu item sends a link built from the manual's UUID, and
 * load errors appear as a snackbar when there is no connection or as a dialog otherwise.
 */
package com.melvonix.android.samsungkato.manual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.framework.util.IntentUtils
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.getAppLinkBaseUrl
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoError.ErrorType
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.ManualDataController
import com.melvonix.android.samsungkato.data.controller.RemoteFileController
import com.melvonix.android.samsungkato.data.controller.cacheFile
import com.melvonix.android.samsungkato.data.controller.fileState
import com.melvonix.android.samsungkato.data.model.Manual
import com.melvonix.android.samsungkato.data.model.RemoteFile.FileState
import com.melvonix.android.samsungkato.setup.AppLanguage
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.util.UUID

class ManualDetailFragment : BaseFragment(), PDFViewerFragment.PDFListener {

    companion object Key {
        const val ARG_MANUAL_UUID = "manual.uuid"

        /**
         * Stores the UUID under ARG_MANUAL_UUID, which is the key onCreate reads back.
         */
        fun newInstance(manualUuid: UUID): ManualDetailFragment {
            val fragment = ManualDetailFragment()

            val args = Bundle()
            args.putSerializable(ARG_MANUAL_UUID, manualUuid)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Assigned only when the argument holds a UUID; onViewCreated reads it, and reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var manualUuid: UUID
    /**
     * Stays null until the manual is found, so until then the share action does nothing.
     */
    private var manual: Manual? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val uuid = arguments?.getSerializable(ARG_MANUAL_UUID) as? UUID
        if (uuid != null) {
            manualUuid = uuid
            // The share menu is requested only when a valid UUID was passed.
            setHasOptionsMenu(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_manual_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val manual = ManualDataController.getManualByUuid(manualUuid)
        if (manual != null) {
            this.manual = manual
            initializeView(manual)
        } else {
            // Manual not available locally, load it from the API
            ManualDataController.loadManuals(context!!, uuid = manualUuid, listener = object : SamsungKatoRestClient.LoadListListener<Manual> {
                // nextOffset, totalCount and fromCache are ignored; the result is taken from the
                // store afterward, not from list.
                override fun onComplete(list: List<Manual>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                    // The callback can arrive after the fragment is no longer visible; returning
                    // here keeps it from touching a view that may be gone.
                    if (!isVisible) return
                    if (error != null) {
                        when (error.errorType) {
                            ErrorType.NO_CONNECTION -> Snackbar.make(this@ManualDetailFragment.view!!.findViewById<FrameLayout>(R.id.pdfViewerViewGroup), error.message
                                    ?: getString(R.string.message_no_connection), Snackbar.LENGTH_LONG).show()

                            else -> showSimpleDialog(
                                    titleResource = R.string.title_manual_error_loading_manual_title_message,
                                    messageResource = R.string.title_manual_error_loading_manual_message,
                                    dismissButtonTitleResource = R.string.apt__button_ok
                            )
                        }
                    }
                    // Runs even after an error, so any manual the load did put into the store is
                    // still shown; if none arrived, the screen stays without a title change or
                    // viewer.
                    ManualDataController.getManualByUuid(manualUuid)?.let {
                        this@ManualDetailFragment.manual = it
                        initializeView(it)
                    }
                }
            })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_share, menu)

        val actionShare = menu.findItem(R.id.actionShare)
        actionShare?.apply {
            setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    manual?.run {
                        // Inside run, uuid is the manual's own. The slash before it is
                        // percent-encoded, so the link is the base URL followed by manuals%2F and
                        // the UUID.
                        val sharingIntent = IntentUtils.getSharingTextIntent("${SettingsController.getAppLinkBaseUrl(context!!)}manuals%2F$uuid", type = "text/plain")
                        startActivity(sharingIntent)
                    }
                    // Returning true marks the click as handled even when no manual is loaded.
                    return true
                }
            })
        }
    }

    private fun initializeView(manual: Manual) {
        // Reads the language saved under "language" in the installation and falls back to EN when
        // none is stored; a stored value that matches no AppLanguage name makes valueOf throw
        // IllegalArgumentException.
        val appLanguage = AppLanguage.valueOf(Installation.current(context!!)["language"] as String?
                ?: AppLanguage.EN.name)
        // Exhaustive over the seven AppLanguage values, so no else branch is needed.
        var displayTitle = when (appLanguage) {
            AppLanguage.EN -> manual.displayTitleEn
            AppLanguage.MS -> manual.displayTitleMs
            AppLanguage.ZH -> manual.displayTitleZhHans
            AppLanguage.TH -> manual.displayTitleTh
            AppLanguage.VI -> manual.displayTitleVi
            AppLanguage.ES -> manual.displayTitleEs
            AppLanguage.PT -> manual.displayTitlePt
        }

        // For example, with TH chosen and displayTitleTh null, the title becomes
        // manual.displayTitle.
        if (displayTitle == null) displayTitle = manual.displayTitle
        activity?.title = displayTitle

        // A manual without an attachment gets only its title set.
        manual.attachment?.run {
            // Only DOWNLOADED and NONE act; any other state returns without showing or downloading
            // anything.
            when (fileState(context!!)) {
                FileState.DOWNLOADED -> showPDFViewer(cacheFile(context!!))
                FileState.NONE -> {
                    manual.attachment?.run {
                        RemoteFileController.downloadRemoteFile(context!!, this, object : SamsungKatoRestClient.DownloadListener {
                            override fun onComplete(downloadedFile: File?, error: SamsungKatoError?) {
                                if (!isVisible) return
                                if (error != null) {
                                    when (error.errorType) {
                                        ErrorType.NO_CONNECTION -> Snackbar.make(view!!.findViewById<FrameLayout>(R.id.pdfViewerViewGroup), error.message
                                                ?: getString(R.string.message_no_connection), Snackbar.LENGTH_LONG).show()

                                        else -> showErrorDialog(error)

                                    }
                                    // On failure no viewer is placed, so the container stays
                                    // empty.
                                    return
                                }
                                // Opens the attachment's cache file, the same path used in the
                                // DOWNLOADED branch, rather than the downloadedFile parameter.
                                showPDFViewer(cacheFile(context!!))
                            }
                        })
                    }
                }
                else -> return
            }
        }
    }

    /**
     * Goes through childFragmentManager, so the viewer belongs to this fragment, and replace swaps
     * out any viewer already in the container.
     */
    fun showPDFViewer(pdfFile: File) {
        val fragment = PDFViewerFragment.newInstance(pdfFile)
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(view!!.findViewById<FrameLayout>(R.id.pdfViewerViewGroup).id, fragment).commit()
        // commit() only schedules the transaction, so this listener is already set when the viewer
        // fragment goes through its lifecycle.
        fragment.listener = this
    }

    override fun onPdfLoad() {
        super.onPdfLoad()
    }

    /**
     * A PDF that fails to render shows the same dialog as a manual that could not be loaded.
     */
    override fun onError() {
        super.onError()
        showSimpleDialog(
                titleResource = R.string.title_manual_error_loading_manual_title_message,
                messageResource = R.string.title_manual_error_loading_manual_message,
                dismissButtonTitleResource = R.string.apt__button_ok
        )
    }
}
