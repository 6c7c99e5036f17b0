/*
 * Looks views up by id through the fragment's current view on each read. view!! throws while the
 * fragment has no view, and an id missing from that view gives null.
 */
package kotlinx.android.synthetic.main.fragment_product_types_list_recyclerview

import com.melvonix.android.samsungkato.R

// Accessors that the Kotlin Android Extensions plugin generated from layout/fragment_product_types_list_recyclerview.xml (that plugin no longer exists).
val androidx.fragment.app.Fragment.parentViewGroup get() = view!!.findViewById<android.widget.FrameLayout>(R.id.parentViewGroup)
/**
 * Each read repeats the tree search, so code that touches one of these views many times can hold
 * it in a local.
 */
val androidx.fragment.app.Fragment.productTypesRecyclerView get() = view!!.findViewById<com.melvonix.android.framework.widget.BaseRecyclerView>(R.id.productTypesRecyclerView)
val androidx.fragment.app.Fragment.emptyStateViewGroup get() = view!!.findViewById<android.widget.RelativeLayout>(R.id.emptyStateViewGroup)
val androidx.fragment.app.Fragment.swipeRefreshLayout get() = view!!.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
val androidx.fragment.app.Fragment.viewAllViewGroup get() = view!!.findViewById<android.widget.LinearLayout>(R.id.viewAllViewGroup)
