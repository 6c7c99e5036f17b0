package kotlinx.android.synthetic.main.cell_manual_header.view

import com.melvonix.android.samsungkato.R

// Accessors that the Kotlin Android Extensions plugin generated from layout/cell_manual_header.xml (that plugin no longer exists).
val android.view.View.headerTitleTextView get() = findViewById<android.widget.TextView>(R.id.headerTitleTextView)
