/*
 * Finds views by id through the fragment's current view, anew on each read and without caching. A
 * read before the view exists or after it is destroyed throws at view!!. The parentViewGroup here
 * is a LinearLayout, while same-named accessors in other packages return a FrameLayout; the
 * imported package decides which lookup and type apply.
 */
package kotlinx.android.synthetic.main.fragment_guide_steps_list_viewpager

import com.melvonix.android.samsungkato.R

// Accessors that the Kotlin Android Extensions plugin generated from layout/fragment_guide_steps_list_viewpager.xml (that plugin no longer exists).
val androidx.fragment.app.Fragment.parentViewGroup get() = view!!.findViewById<android.widget.LinearLayout>(R.id.parentViewGroup)
val androidx.fragment.app.Fragment.modelTextView get() = view!!.findViewById<android.widget.TextView>(R.id.modelTextView)
val androidx.fragment.app.Fragment.guideStepsViewPager get() = view!!.findViewById<androidx.viewpager.widget.ViewPager>(R.id.guideStepsViewPager)
val androidx.fragment.app.Fragment.previousButton get() = view!!.findViewById<android.widget.Button>(R.id.previousButton)
val androidx.fragment.app.Fragment.guideStepsPageTextView get() = view!!.findViewById<android.widget.TextView>(R.id.guideStepsPageTextView)
val androidx.fragment.app.Fragment.nextButton get() = view!!.findViewById<android.widget.Button>(R.id.nextButton)
