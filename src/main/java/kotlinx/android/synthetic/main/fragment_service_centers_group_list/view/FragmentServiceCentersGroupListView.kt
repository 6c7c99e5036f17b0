/*
 * Finds views by id under the View each property is read on, searching its subtree anew each time
 * and yielding null when the id is absent. No fragment is involved, so any inflated view can be
 * the receiver.
 */
package kotlinx.android.synthetic.main.fragment_service_centers_group_list.view

import com.melvonix.android.samsungkato.R

// Accessors that the Kotlin Android Extensions plugin generated from layout/fragment_service_centers_group_list.xml (that plugin no longer exists).
val android.view.View.serviceCentersRecyclerView get() = findViewById<com.melvonix.android.framework.widget.BaseRecyclerView>(R.id.serviceCentersRecyclerView)
val android.view.View.emptyStateViewGroup get() = findViewById<android.widget.RelativeLayout>(R.id.emptyStateViewGroup)
val android.view.View.swipeRefreshLayout get() = findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
val android.view.View.parentViewGroup get() = findViewById<android.widget.FrameLayout>(R.id.parentViewGroup)
