package kotlinx.android.synthetic.main.fragment_agreements_list_recyclerview

import com.melvonix.android.samsungkato.R

// Accessors that the Kotlin Android Extensions plugin generated from layout/fragment_agreements_list_recyclerview.xml (that plugin no longer exists).
val androidx.fragment.app.Fragment.parentViewGroup get() = view!!.findViewById<android.widget.FrameLayout>(R.id.parentViewGroup)
