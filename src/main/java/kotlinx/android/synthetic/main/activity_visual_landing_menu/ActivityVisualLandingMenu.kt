package kotlinx.android.synthetic.main.activity_visual_landing_menu

import com.melvonix.android.samsungkato.R

// Accessors that the Kotlin Android Extensions plugin generated from layout/activity_visual_landing_menu.xml (that plugin no longer exists).
val android.app.Activity.contentContainer get() = findViewById<android.widget.FrameLayout>(R.id.contentContainer)
