package com.melvonix.android.samsungkato.agreement

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.AgreementDataController
import com.melvonix.android.samsungkato.data.controller.RemoteFileController
import com.melvonix.android.samsungkato.data.model.Agreement
import com.melvonix.android.samsungkato.databinding.FragmentAgreementDetailBinding
import com.melvonix.android.samsungkato.manual.PDFViewerFragment
import com.google.android.material.snackbar.Snackbar

import kotlinx.android.synthetic.main.fragment_agreement_detail.*

import java.io.File
import java.util.UUID

/**
 * [Fragment] that will be cover the UI for Terms and Conditions
 * This Fragment contain things that related for showing terms and conditions
 */
class AgreementDetailFragment: BaseFragment() {

    /**
     * [Enum] for [AgreementDetailFragment]
     * * [DisplayMode.NORMAL] this [AgreementDetailFragment] will be shown and if you want to return you can press
     * return button on [Toolbar]
     * * [DisplayMode.UPDATE] this [AgreementDetailFragment] will be shown with an accept action in the options menu
     * for user to accept terms and conditions
     */
    enum class DisplayMode {
        /**
         * [AgreementDetailFragment] only shows the [Agreement].
         */
        NORMAL,

        /**
         * [AgreementDetailFragment] shown on this mode will have an accept action in the options menu. Tapping it
         * finishes the activity with [Activity.RESULT_OK]
         */
        UPDATE

    }

    companion object Key {

        const val ARG_AGREEMENT_UUID = "agreement.uuid"
        const val ARG_DISPLAY_MODE = "displayMode"

        fun newInstance(agreementUuid: UUID, displayMode: DisplayMode): AgreementDetailFragment {
            val args = Bundle().apply {
                putSerializable(ARG_AGREEMENT_UUID, agreementUuid)
                putSerializable(ARG_DISPLAY_MODE, displayMode)
            }

            return AgreementDetailFragment().apply {
                arguments = args
            }
        }

    }

    /**
     * The requested [Agreement]
     */
    private lateinit var agreement: Agreement

    /**
     * [DisplayMode] for mode that may displayed for user
     */
    private var displayMode = DisplayMode.NORMAL

    /**
     * [FragmentAgreementDetailBinding] for binding between logic and view
     */
    private var dataBinding: FragmentAgreementDetailBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Check for argument, and if argument is valid we will update the lateinit variable
        (arguments?.getSerializable(ARG_AGREEMENT_UUID) as? UUID)?.let {
            // If no agreement matches the UUID, or the argument is missing, agreement stays
            // uninitialized and initializeView throws when it reads it.
            AgreementDataController.getAgreementByUuid(it)?.let {agreement = it }
        }


        (arguments?.getSerializable(ARG_DISPLAY_MODE) as? DisplayMode)?.let {displayMode = it}


        // Only UPDATE mode gets an options menu, so the accept action never appears in NORMAL
        // mode.
        when(displayMode) {
            DisplayMode.UPDATE -> {
                setHasOptionsMenu(true)
            }

            DisplayMode.NORMAL -> { }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_agreement_detail, container, false)

        // Bound from the already inflated view, so the layout is inflated once and the binding is
        // null if the layout is not a data binding layout.
        dataBinding = DataBindingUtil.bind(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeView()
    }

    //
    // Inflate the terms and condition menu
    //
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_terms_and_condition, menu)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {

            R.id.actionAccept -> {
                // The result goes to the hosting activity, which finishes with RESULT_OK and ends
                // the whole agreement flow.
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }

    }

    /**
     * Downloads the agreement body and shows it in a PDF viewer.
     */
    private fun initializeView() {

        // An agreement with a null body downloads nothing, so the progress bar is never hidden.
        agreement.let {
            it.body?.let {

                // For now we just download the PDF file and call PDF Viewer
                RemoteFileController.downloadRemoteFile(context!!,
                    it, object : SamsungKatoRestClient.DownloadListener {
                    override fun onComplete(downloadedFile: File?, error: SamsungKatoError?) {
                        // The download may complete after the fragment has left the screen;
                        // touching its views then would fail, so the result is dropped.
                        if (isVisible) {

                            progressBar.visibility = View.GONE

                            // A NO_CONNECTION error falls back to a generic message when the error
                            // carries none and is shown as a snackbar; every other error type
                            // opens an error dialog.
                            error?.let {
                                when (it.errorType) {

                                    SamsungKatoError.ErrorType.NO_CONNECTION -> {
                                        Snackbar.make(agreementPdfContainer,
                                            it.message ?: getString(R.string.message_no_connection),
                                            Snackbar.LENGTH_LONG)
                                            .show()
                                    }

                                    else -> showErrorDialog(it)

                                }

                            }

                            // Checked separately from the error, so a file delivered alongside an
                            // error is still shown.
                            if (downloadedFile != null) {
                                activity?.let {
                                    // Added through the activity's fragment manager, not the child
                                    // one, so the viewer is not removed along with this fragment.
                                    it.supportFragmentManager.beginTransaction()
                                        .add(agreementPdfContainer.id,
                                            PDFViewerFragment.newInstance(downloadedFile))
                                        .commit()
                                }
                            }
                        }
                    }
                })

            }

        }

    }

}
