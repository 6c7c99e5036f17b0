/*
 * Shows the guides list in a RecyclerView and refreshes it from the server. onViewCreated attaches
 * a new adapter and the empty-state view, starts a server load, sets up swipe-to-refresh and then
 * shows whatever GuideDataController already caches. When a load finishes, errors are reported (a
 * snackbar for no connection, a dialog otherwise) and the list is reloaded from the controller's
 * cache, not from the list passed to the callback. Tapping a cell opens GuideActivity with that
 * guide's uuid.
 */
package com.melvonix.android.samsungkato.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.widget.BaseRecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.controller.GuideDataController
import com.melvonix.android.samsungkato.data.model.Guide
import com.google.android.material.snackbar.Snackbar
import org.json.JSONObject

class GuidesListFragment : BaseFragment(), GuidesListListener {

    /**
     * Set in onViewCreated, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var guidesAdapter: GuidesRecyclerViewAdapter

    companion object {
        const val GUIDE_DETAIL_REQUEST = 1

        fun newInstance(): GuidesListFragment {
            val fragment = GuidesListFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_guides_list_recyclerview, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Setup recycler view
        guidesAdapter = GuidesRecyclerViewAdapter(this)

        requireView().findViewById<BaseRecyclerView>(R.id.guidesRecyclerView).adapter = guidesAdapter
        requireView().findViewById<BaseRecyclerView>(R.id.guidesRecyclerView).emptyStateView = requireView().findViewById<RelativeLayout>(R.id.emptyStateViewGroup)

        // The adapter was just created with an empty list, so the count is 0 here and a load
        // starts every time the view is created.
        if (guidesAdapter.itemCount == 0) {
            refreshFromServer()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(R.color.colorPrimary)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is hidden at once, so no progress indicator shows while the load
                // runs.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                refreshFromServer()
            }
        })

        // Shows cached guides right away, before the server load returns.
        updateDataSet()
    }

    override fun onGuideClick(guide: Guide) {
        startActivity(GuideActivity.newLaunchIntent(requireContext(), guide.uuid))
    }

    private fun updateDataSet() {
        val cachedGuides = GuideDataController.getGuides()
        guidesAdapter.updateDataSet(cachedGuides)
    }

    private fun refreshFromServer() {
        GuideDataController.loadGuides(requireContext(), listener = object: SamsungKatoRestClient.LoadListListener<Guide> {
            override fun onComplete(list: List<Guide>, nextOffset: Int, totalCount: Int, fromCache: Boolean, error: SamsungKatoError?) {
                // The callback can arrive after the fragment is hidden or its view is gone;
                // without this return, the requireView calls below would throw.
                if (!isVisible) {
                    return
                }

                if (error != null) {
                    when (error.errorType) {
                        SamsungKatoError.ErrorType.NO_CONNECTION -> {
                            // Falls back to the generic no-connection text when the error carries
                            // no message.
                            Snackbar.make(requireView().findViewById<FrameLayout>(R.id.parentViewGroup), error.message ?: getString(R.string.message_no_connection), Snackbar.LENGTH_LONG).show()
                        }
                        else -> {
                            showErrorDialog(error)
                        }
                    }
                }

                // Runs after errors too, so the cached guides stay on screen when a refresh fails.
                updateDataSet()
            }

        })
    }

}
