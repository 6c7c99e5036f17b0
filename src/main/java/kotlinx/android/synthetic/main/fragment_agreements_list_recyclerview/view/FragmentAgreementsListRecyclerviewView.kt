/*
 * Finds views by id under whichever View each property is read on, searching that view and its
 * descendants anew on every read; a view tree without the id yields null rather than an error.
 */
package kotlinx.android.synthetic.main.fragment_agreements_list_recyclerview.view

import com.melvonix.android.samsungkato.R

// Accessors that the Kotlin Android Extensions plugin generated from layout/fragment_agreements_list_recyclerview.xml (that plugin no longer exists).
val android.view.View.agreementsRecyclerView get() = findViewById<com.melvonix.android.framework.widget.BaseRecyclerView>(R.id.agreementsRecyclerView)
val android.view.View.emptyStateViewGroup get() = findViewById<android.widget.RelativeLayout>(R.id.emptyStateViewGroup)
val android.view.View.swipeRefreshLayout get() = findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
