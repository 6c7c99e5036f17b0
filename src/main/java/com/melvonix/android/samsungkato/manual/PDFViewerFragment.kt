/*
 * Displays a PDF file handed in through the fragment arguments, using the barteksc PDFView.
 * onCreate reads the file, and once the view exists the viewer is hidden behind a progress bar
 * while loading starts. The load and error callbacks then set the visibilities and notify the
 * optional listener.
 */
package com.melvonix.android.samsungkato.manual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R
import com.github.barteksc.pdfviewer.PDFView
import java.io.File

class PDFViewerFragment : BaseFragment() {
    lateinit var pdfFile: File
    var listener: PDFListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Instances must come from newInstance, because without the argument the cast of null to a
        // non-null File throws.
        pdfFile = arguments?.getSerializable(ARG_PDF_FILE) as File
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pdf_viewer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.INVISIBLE
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        loadPDFFromFile(pdfFile)
    }

    private fun loadPDFFromFile(file: File) {
        requireView().findViewById<PDFView>(R.id.pdfView)
            .fromFile(file)
            .onLoad {
                listener?.onPdfLoad()
                requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.VISIBLE
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                    View.INVISIBLE
            }
            .onError {
                listener?.onError()
                requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.INVISIBLE
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            }
            .load()
    }


    companion object {
        const val ARG_PDF_FILE = "PDFViewer.file"

        /**
         * Stores the file as a Serializable under ARG_PDF_FILE, where onCreate reads it back.
         */
        fun newInstance(pdfFile: File) =
            PDFViewerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_PDF_FILE, pdfFile)
                }
            }
    }

    interface PDFListener {
        fun onPdfLoad() {}
        fun onError() {}
    }
}
