/*
 * Shows a searchable list of parts, limited to one product or covering all of them, and replaces
 * it with an exploded-view PDF manual when such a manual exists. onViewCreated connects the
 * recycler view, swipe refresh and hotline button, then starts the manual load and fills the list
 * from local data. Every server callback for parts ends in updateDataSet, which reads the parts
 * again from PartDataController for the current product and search query, so the adapter shows
 * stored data rather than the callback's result list. Each callback first returns if the fragment
 * is no longer visible.
 */
package com.melvonix.android.samsungkato.part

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
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.extensions.extractAlphanumerics
import com.melvonix.android.framework.orchestra.settings.SettingsController
import com.melvonix.android.framework.util.IntentUtils
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.getHotlineNumber
import com.melvonix.android.samsungkato.getPartsSortedAlphabetically
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.ManualDataController
import com.melvonix.android.samsungkato.data.controller.PartDataController
import com.melvonix.android.samsungkato.data.controller.ProductDataController
import com.melvonix.android.samsungkato.data.controller.RemoteFileController
import com.melvonix.android.samsungkato.data.controller.cacheFile
import com.melvonix.android.samsungkato.data.controller.fileState
import com.melvonix.android.samsungkato.data.model.Manual
import com.melvonix.android.samsungkato.data.model.Part
import com.melvonix.android.samsungkato.data.model.Product
import com.melvonix.android.samsungkato.data.model.RemoteFile
import com.melvonix.android.samsungkato.manual.PDFViewerFragment
import com.google.android.material.snackbar.Snackbar

import java.io.File
import java.util.UUID

class PartsListFragment : BaseFragment(), PartsListListener {

    /**
     * Set only in onCreate and passed unchanged to every manual and part controller call, and to
     * the share text in onPartClick.
     */
    private var product: Product? = null
    /**
     * Assigned in onViewCreated; any updateDataSet call before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var partsAdapter: PartsRecyclerViewAdapter
    /**
     * Stored so that updateDataSet can read the live query; while the options menu has not been
     * created it is null, and the list is then filtered with a null search text.
     */
    private var searchView: SearchView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true)

        activity?.title = getString(R.string.title_part_lists)

        // The product is only assigned when a UUID was passed. Without one, `product` stays null
        // and the list holds the parts of every product. A UUID with no matching product fails at
        // the `!!`.
        val productUuid = arguments?.getSerializable(BELONGS_TO_PRODUCT_UUID_ARG) as? UUID
        if (productUuid != null) {
            product = ProductDataController.getProductByUuid(productUuid)!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_parts_list_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        partsAdapter = PartsRecyclerViewAdapter(this)
        requireView().findViewById<BaseRecyclerView>(R.id.partsRecyclerView).adapter = partsAdapter
        requireView().findViewById<BaseRecyclerView>(R.id.partsRecyclerView).emptyStateView = requireView().findViewById<LinearLayout>(R.id.emptyStateViewGroup)
        // A server load only starts when the new adapter has no items; its callback fills the list
        // through updateDataSet.
        if (partsAdapter.itemCount == 0) {
            refreshFromServer()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(R.color.colorPrimary)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // The spinner is cleared at once instead of when the load completes, so a swipe gives
            // no progress indication while the request runs.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            refreshFromServer()
        }

        requireView().findViewById<Button>(R.id.helplineButton).setOnClickListener {
            val hotlineNumber = SettingsController.getHotlineNumber(requireContext())
            val dialIntent: Intent
            try {
                // IntentUtils signals with IntentException that the device cannot dial, and an
                // error dialog is shown instead of starting an activity.
                dialIntent = IntentUtils.getDialIntent(requireContext(), hotlineNumber)
                startActivity(dialIntent)
            } catch (exception: IntentUtils.IntentException) {
                showSimpleDialog(getString(com.melvonix.android.framework.R.string.apt__title_error), getString(R.string.title_error_no_dialing_feature_message), com.melvonix.android.framework.R.string.apt__button_ok, null)
            }
        }

        // loadManual decides whether the PDF or the list ends up visible, while updateDataSet
        // fills the list from local data straight away, before any server reply.
        loadManual()

        updateDataSet()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_search, menu)

        val searchMenu = menu.findItem(R.id.actionSearch)
        if (searchMenu != null) {
            val searchView = searchMenu.actionView as? SearchView
            if (searchView != null) {
                setupSearchView(searchView)
            }
            searchMenu.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                    // Expanding search shows the list even while the PDF viewer is displayed, so
                    // results stay visible.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.VISIBLE
                    return true
                }

                override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                    // Collapsing search hides the parts list again, but only when an exploded
                    // manual exists to take its place.
                    if (ManualDataController.getManuals(product).any { manual -> manual.manualType == Manual.ManualType.exploded }) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.GONE
                    }
                    return true
                }
            })
        }
    }

    // region PartsListListener

    // Shares the product code and part details as plain text
    override fun onPartClick(part: Part) {
        // The shared text has five lines: product code (empty when no product is set), reference
        // number, name, description and the formatted quantity.
        startActivity(IntentUtils.getSharingTextIntent("${product?.code.orEmpty()}\n${part.referenceNumber}\n${part.name}\n${part.description}\n${getString(R.string.title_part_list_quantity, part.quantity)}", "text/plain"))
    }

    // endregion

    private fun setupSearchView(searchView: SearchView) {
        this.searchView = searchView
        // The cast throws if the SearchView has no view with this id or that view is not a
        // TextView.
        val searchEditText = searchView.findViewById(R.id.search_src_text) as TextView
        searchEditText.hint = getString(R.string.title_part_list_search_view_hint_placeholder)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // The local filter uses the unmodified query read from searchView, while the
                // server request gets only what extractAlphanumerics returns for it.
                updateDataSet()
                refreshFromServer(query.extractAlphanumerics())
                // Focus is dropped only on submit; typing keeps the field focused.
                this@PartsListFragment.searchView?.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                updateDataSet()
                // Each text change starts a new server load. Earlier loads are not cancelled here,
                // and each callback calls updateDataSet, which reads the query current at that
                // moment.
                refreshFromServer(newText.extractAlphanumerics())
                return true
            }
        })
    }

    private fun loadManual() {
        ManualDataController.loadManuals(
            requireContext(),
            product = product,
            listener = object : SamsungKatoRestClient.LoadListListener<Manual> {
                override fun onComplete(result: List<Manual>, nextOffset: Int, totalResults: Int, fromCache: Boolean, error: SamsungKatoError?) {
                    // isVisible is false once the view is gone or the fragment is hidden;
                    // returning here keeps requireView from throwing.
                    if (!isVisible) {
                        return
                    }

                    if (error != null) {
                        when (error.errorType) {
                            SamsungKatoError.ErrorType.NO_CONNECTION -> {
                                // The error's own message is preferred, with the generic
                                // no-connection text as fallback.
                                Snackbar.make(requireView().findViewById(R.id.parentViewGroup), error.message ?: getString(R.string.message_no_connection), Snackbar.LENGTH_LONG).show()
                            }
                            else -> {
                                showErrorDialog(error)
                            }
                        }
                    }

                    // The callback's result list is ignored; the first exploded manual among those
                    // the controller holds is used. This check also runs after an error, so a
                    // stored manual can still be shown.
                    val explodedManual = ManualDataController.getManuals(product).firstOrNull { manual -> manual.manualType == Manual.ManualType.exploded }
                    if (explodedManual != null) {
                        initPdfView(explodedManual)
                        return
                    }

                    // The list is only made visible when no exploded manual is found; otherwise
                    // its visibility is left unchanged.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility = View.VISIBLE
                }
            }
        )
    }

    private fun initPdfView(manual: Manual) {
        // A manual without attachment shows nothing and leaves the list's visibility as it was.
        val fileAttachment = manual.attachment ?: return

        // A missing file is downloaded first and shown once the download succeeds. Any other
        // state is ignored.
        when (fileAttachment.fileState(requireContext())) {
            RemoteFile.FileState.NONE -> {
                RemoteFileController.downloadRemoteFile(requireContext(), fileAttachment, object : SamsungKatoRestClient.DownloadListener {
                    // Drops the result once the fragment is no longer visible, so that requireView
                    // and the fragment transaction are not used on a detached fragment.
                    override fun onComplete(downloadedFile: File?, error: SamsungKatoError?) {
                        if (!isVisible) {
                            return
                        }

                        if (error != null) {
                            when (error.errorType) {
                                SamsungKatoError.ErrorType.NO_CONNECTION -> {
                                    // Unlike the other load callbacks, this one always uses the
                                    // fixed no-connection text and ignores error.message.
                                    Snackbar.make(requireView().findViewById(R.id.parentViewGroup), getString(R.string.message_no_connection), Snackbar.LENGTH_LONG).show()
                                }
                                else -> {
                                    showErrorDialog(error)
                                }
                            }
                        } else {
                            // The file state is read again: DOWNLOADED opens the viewer, NONE
                            // starts another download, and any other state does nothing.
                            initPdfView(manual)
                        }
                    }
                })
            }
            RemoteFile.FileState.DOWNLOADED -> {
                // A null cache file shows no viewer.
                val downloadedFile = fileAttachment.cacheFile(requireContext())
                if (downloadedFile != null) {
                    val pdfViewer = PDFViewerFragment.newInstance(downloadedFile)
                    // `replace` keeps one viewer in the container, however often this runs.
                    childFragmentManager.beginTransaction().replace(requireView().findViewById<FrameLayout>(R.id.pdfViewerViewGroup).id, pdfViewer).commit()
                }
            }
            else -> return
        }
    }

    private fun updateDataSet() {
        // Null while the search menu has not been set up.
        val searchText = searchView?.query?.toString()
        // A null part list is treated as empty, so the adapter receives no items and the recycler
        // view can show its empty-state view.
        partsAdapter.updateDataSet(searchText, PartDataController.getPartsSortedAlphabetically(product, searchText).orEmpty())
    }

    /**
     * A null search text asks for the product's unfiltered parts.
     */
    private fun refreshFromServer(searchText: String? = null) {
        // The result is not read here; the controller's stored parts are picked up by the
        // updateDataSet call in the callback.
        PartDataController.loadParts(
            requireContext(),
            product = product,
            searchText = searchText,
            listener = object : SamsungKatoRestClient.LoadListListener<Part> {
                override fun onComplete(result: List<Part>, nextOffset: Int, totalResults: Int, fromCache: Boolean, error: SamsungKatoError?) {
                    if (!isVisible) {
                        return
                    }

                    if (error != null) {
                        when (error.errorType) {
                            SamsungKatoError.ErrorType.NO_CONNECTION -> {
                                Snackbar.make(requireView().findViewById(R.id.parentViewGroup), error.message ?: getString(R.string.message_no_connection), Snackbar.LENGTH_LONG).show()
                            }
                            else -> {
                                showErrorDialog(error)
                            }
                        }
                    }

                    // Also runs after an error, so whatever parts are stored locally are still
                    // shown.
                    updateDataSet()
                }
            }
        )
    }

    companion object {
        /**
         * The same key is used to write the UUID in newInstance and to read it in onCreate.
         */
        const val BELONGS_TO_PRODUCT_UUID_ARG = "productUuid"

        @Suppress("unused")
        const val PART_DETAIL_REQUEST = 1

        /**
         * Called without a UUID, it builds a fragment that lists the parts of all products.
         */
        fun newInstance(productUuid: UUID? = null): PartsListFragment {
            val fragment = PartsListFragment()

            val args = Bundle()
            // A null UUID is stored as well. onCreate then reads it back as null and leaves
            // `product` null.
            args.putSerializable(BELONGS_TO_PRODUCT_UUID_ARG, productUuid)

            fragment.arguments = args
            return fragment
        }
    }
}
