/*
 * Adds View properties for the cell_btu_material_type cell; each read searches the receiver's
 * subtree again by id.
 */
package kotlinx.android.synthetic.main.cell_btu_material_type.view

import com.melvonix.android.samsungkato.R

// Accessors that the Kotlin Android Extensions plugin generated from layout/cell_btu_material_type.xml (that plugin no longer exists).
val android.view.View.selectedImageView get() = findViewById<android.widget.ImageView>(R.id.selectedImageView)
/**
 * Returns null when the receiver has no view with that id.
 */
val android.view.View.displayTitleTextView get() = findViewById<android.widget.TextView>(R.id.displayTitleTextView)
