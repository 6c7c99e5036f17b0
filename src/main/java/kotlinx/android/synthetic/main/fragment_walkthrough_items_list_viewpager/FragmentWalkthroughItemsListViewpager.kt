/*
 * Finds views by id through the fragment's current view on every read, without caching; view!!
 * throws when no view exists. pageIndicator is typed as the InkPageIndicator library widget.
 */
package kotlinx.android.synthetic.main.fragment_walkthrough_items_list_viewpager

import com.melvonix.android.samsungkato.R

// Accessors that the Kotlin Android Extensions plugin generated from layout/fragment_walkthrough_items_list_viewpager.xml (that plugin no longer exists).
val androidx.fragment.app.Fragment.parentViewGroup get() = view!!.findViewById<android.widget.FrameLayout>(R.id.parentViewGroup)
val androidx.fragment.app.Fragment.walkthroughItemsViewPager get() = view!!.findViewById<androidx.viewpager.widget.ViewPager>(R.id.walkthroughItemsViewPager)
val androidx.fragment.app.Fragment.pageIndicator get() = view!!.findViewById<com.pixelcan.inkpageindicator.InkPageIndicator>(R.id.pageIndicator)
