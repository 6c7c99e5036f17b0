/*
 * Finds views by id through the fragment's current view on each read; view!! throws when the
 * fragment has none, so these work only between view creation and destruction. All four are typed
 * LinearLayout.
 */
package kotlinx.android.synthetic.main.fragment_visual_landing_menu

import com.melvonix.android.samsungkato.R

// Accessors that the Kotlin Android Extensions plugin generated from layout/fragment_visual_landing_menu.xml (that plugin no longer exists).
val androidx.fragment.app.Fragment.repairViewGroup get() = view!!.findViewById<android.widget.LinearLayout>(R.id.repairViewGroup)
val androidx.fragment.app.Fragment.calculateViewGroup get() = view!!.findViewById<android.widget.LinearLayout>(R.id.calculateViewGroup)
val androidx.fragment.app.Fragment.productsViewGroup get() = view!!.findViewById<android.widget.LinearLayout>(R.id.productsViewGroup)
val androidx.fragment.app.Fragment.serviceViewGroup get() = view!!.findViewById<android.widget.LinearLayout>(R.id.serviceViewGroup)
