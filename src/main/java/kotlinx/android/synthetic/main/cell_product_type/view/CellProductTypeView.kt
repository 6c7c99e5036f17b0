package kotlinx.android.synthetic.main.cell_product_type.view

import com.melvonix.android.samsungkato.R

// Accessors that the Kotlin Android Extensions plugin generated from layout/cell_product_type.xml (that plugin no longer exists).
val android.view.View.nameTextView get() = findViewById<android.widget.TextView>(R.id.nameTextView)
