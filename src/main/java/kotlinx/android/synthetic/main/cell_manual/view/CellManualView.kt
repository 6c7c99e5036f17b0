/*
 * Adds View properties for the cell_manual cell. Each read searches the receiver's subtree again,
 * so holders that read them often pay for a lookup every time.
 */
package kotlinx.android.synthetic.main.cell_manual.view

import com.melvonix.android.samsungkato.R

// Accessors that the Kotlin Android Extensions plugin generated from layout/cell_manual.xml (that plugin no longer exists).
val android.view.View.manualCheckbox get() = findViewById<androidx.appcompat.widget.AppCompatCheckBox>(R.id.manualCheckbox)
/**
 * cell_btu_external_wall.view declares a titleTextView property of the same name, and the import
 * decides which one a file uses. Both look up R.id.titleTextView as a TextView.
 */
val android.view.View.titleTextView get() = findViewById<android.widget.TextView>(R.id.titleTextView)
val android.view.View.downloadProgressBar get() = findViewById<android.widget.ProgressBar>(R.id.downloadProgressBar)
val android.view.View.manualDownloadedStateImageView get() = findViewById<android.widget.ImageView>(R.id.manualDownloadedStateImageView)
val android.view.View.attachmentSizeTextView get() = findViewById<android.widget.TextView>(R.id.attachmentSizeTextView)
val android.view.View.cancelDownloadButton get() = findViewById<android.widget.ImageButton>(R.id.cancelDownloadButton)
/**
 * The cast to ImageButton throws a ClassCastException if the layout declares moreButton as another
 * class.
 */
val android.view.View.moreButton get() = findViewById<android.widget.ImageButton>(R.id.moreButton)
