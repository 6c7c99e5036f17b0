package kotlinx.android.synthetic.main.fragment_base_routing

import com.melvonix.android.samsungkato.R

// Accessors that the Kotlin Android Extensions plugin generated from layout/fragment_base_routing.xml (that plugin no longer exists).
val androidx.fragment.app.Fragment.routingContainer get() = view!!.findViewById<android.widget.FrameLayout>(R.id.routingContainer)
