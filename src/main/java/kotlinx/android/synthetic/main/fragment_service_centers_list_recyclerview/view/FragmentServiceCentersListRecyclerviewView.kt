/*
 * Finds views by id under the View each property is read on, searching its subtree anew on every
 * read and yielding null when the id is absent. Nothing is cached, so a view replaced in the tree
 * is found on the next read.
 */
package kotlinx.android.synthetic.main.fragment_service_centers_list_recyclerview.view

import com.melvonix.android.samsungkato.R

// Accessors that the Kotlin Android Extensions plugin generated from layout/fragment_service_centers_list_recyclerview.xml (that plugin no longer exists).
val android.view.View.serviceCentersRecyclerView get() = findViewById<com.melvonix.android.framework.widget.BaseRecyclerView>(R.id.serviceCentersRecyclerView)
val android.view.View.emptyStateViewGroup get() = findViewById<android.widget.RelativeLayout>(R.id.emptyStateViewGroup)
val android.view.View.swipeRefreshLayout get() = findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
val android.view.View.userLocationButton get() = findViewById<android.widget.Button>(R.id.userLocationButton)
val android.view.View.helplineButton get() = findViewById<android.widget.Button>(R.id.helplineButton)
val android.view.View.seeAllButton get() = findViewById<android.widget.Button>(R.id.seeAllButton)
val android.view.View.mapViewGroup get() = findViewById<android.widget.FrameLayout>(R.id.mapViewGroup)
/**
 * parentViewGroup, emptyStateViewGroup and swipeRefreshLayout repeat names declared in other view
 * packages for other layouts; importing two of those packages into one file makes the names
 * ambiguous, so a file imports only the package of the layout it inflated.
 */
val android.view.View.parentViewGroup get() = findViewById<android.widget.FrameLayout>(R.id.parentViewGroup)
