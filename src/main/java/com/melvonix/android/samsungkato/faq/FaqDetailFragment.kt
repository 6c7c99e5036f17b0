/*
 * Shows one FAQ entry, found by the UUID in the fragment arguments. onCreate resolves that UUID
 * through FaqDataController into faq, and onViewCreated binds it to the layout, then shows either
 * the text body or the attachment. An attachment is shown as a PDF in a child PDFViewerFragment,
 * read from its local cache file: at once when already downloaded, or after RemoteFileController
 * finishes the download. So onCreate must have set faq before the view is built.
 */
package com.melvonix.android.samsungkato.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.FaqDataController
import com.melvonix.android.samsungkato.data.controller.RemoteFileController
import com.melvonix.android.samsungkato.data.controller.cacheFile
import com.melvonix.android.samsungkato.data.controller.fileState
import com.melvonix.android.samsungkato.data.model.Faq
import com.melvonix.android.samsungkato.data.model.RemoteFile
import com.melvonix.android.samsungkato.databinding.FragmentFaqDetailBinding
import com.melvonix.android.samsungkato.manual.PDFViewerFragment
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.util.UUID

class FaqDetailFragment : BaseFragment() {

    private var dataBinding: FragmentFaqDetailBinding? = null
    /**
     * Assigned only in onCreate, and only when the argument is a UUID that FaqDataController
     * resolves; every later method reads it without a check.
     */
    private lateinit var faq: Faq

    companion object Key {
        const val ARG_FAQ_UUID = "faq.uuid"

        /**
         * Use this factory method to create a new instance of this fragment using the provided parameters.
         *
         * @param faqUuid UUID of faq what user choose
         * @return A new instance of fragment FaqDetailFragment.
         */
        fun newInstance(faqUuid : UUID) : FaqDetailFragment {
            return FaqDetailFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_FAQ_UUID, faqUuid)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.getSerializable(ARG_FAQ_UUID)?.let {
            val uuid = arguments?.getSerializable(ARG_FAQ_UUID) as? UUID
            if (uuid != null) {
                FaqDataController.getFaqByUuid(uuid)?.let {
                    faq = it
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_faq_detail, container, false)

        // Binds the view inflated above instead of inflating through the binding, so the returned
        // view and the binding refer to the same layout.
        dataBinding = DataBindingUtil.bind(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeView()
    }

    private fun initializeView() {
        dataBinding?.faq = faq

        // Text and PDF are exclusive: without an attachment the title is the generic details
        // string and the PDF container is hidden; with one the title becomes the question and the
        // text scroll view is hidden.
        if (isAttachmentEmpty()) {
            activity?.title = getString(R.string.title_faq_details)
            requireView().findViewById<FrameLayout>(R.id.pdfViewerViewGroup).visibility = View.GONE
        } else {
            activity?.title = faq.question
            requireView().findViewById<NestedScrollView>(R.id.detailTextScrollView).visibility = View.GONE
            downloadPDFFile()
        }
    }

    private fun isAttachmentEmpty() : Boolean {
        return (faq.attachment == null)
    }

    private fun downloadPDFFile() {
        val attachment = faq.attachment
        // state is null only when there is no attachment, and that case reaches the empty else
        // branch.
        val state = attachment?.fileState(context!!)

        // Only DOWNLOADED and NONE act; any other FileState value leaves the PDF container empty.
        when (state) {
            RemoteFile.FileState.DOWNLOADED -> {
                val file = faq.attachment!!.cacheFile(context!!)
                showPDFViewer(file)
            }
            RemoteFile.FileState.NONE -> {
                attachment?.let {
                    RemoteFileController.downloadRemoteFile(context!!, it, object :
                        SamsungKatoRestClient.DownloadListener {
                        // After an error is shown, the viewer is not opened; otherwise it opens on
                        // the cache file path; the context check skips it if the fragment has
                        // detached meanwhile.
                        override fun onComplete(downloadedFile: File?, error: SamsungKatoError?) {
                            if (error != null) {
                                // A missing connection is shown as a long Snackbar on
                                // parentViewGroup, using the error's message or, when that is
                                // null, the no-connection string; every other error type goes to
                                // showErrorDialog.
                                when (error.errorType) {
                                    SamsungKatoError.ErrorType.NO_CONNECTION -> {
                                        view?.findViewById<LinearLayout>(R.id.parentViewGroup)?.let { parent ->
                                            Snackbar.make(parent, error.message ?: getString(R.string.message_no_connection), Snackbar.LENGTH_LONG).show()
                                        }
                                    }
                                    else ->  showErrorDialog(error)
                                }
                                return
                            }
                            context?.let {
                                showPDFViewer(attachment.cacheFile(it))
                            }
                        }

                    })
                }
            }
            else -> {
            }
        }
    }

    /**
     * Replaces whatever the PDF container holds in childFragmentManager, so a second call swaps
     * viewers; requireView means it must run while this fragment has a view.
     */
    fun showPDFViewer(pdfFile: File) {
        val fragment =
            PDFViewerFragment.newInstance(pdfFile)
        childFragmentManager
            .beginTransaction()
            .replace(requireView().findViewById<FrameLayout>(R.id.pdfViewerViewGroup).id, fragment)
            .commit()
    }
}
