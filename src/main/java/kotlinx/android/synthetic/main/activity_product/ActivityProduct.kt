package kotlinx.android.synthetic.main.activity_product

import com.melvonix.android.samsungkato.R

// Accessors that the Kotlin Android Extensions plugin generated from layout/activity_product.xml (that plugin no longer exists).
val android.app.Activity.contentContainer get() = findViewById<android.widget.FrameLayout>(R.id.contentContainer)
