/*
 * Adds View properties for the cell_btu_external_wall cell. They are meant to be read on the
 * inflated cell itself, and each read searches its subtree again.
 */
package kotlinx.android.synthetic.main.cell_btu_external_wall.view

import com.melvonix.android.samsungkato.R

// Accessors that the Kotlin Android Extensions plugin generated from layout/cell_btu_external_wall.xml (that plugin no longer exists).
val android.view.View.titleTextView get() = findViewById<android.widget.TextView>(R.id.titleTextView)
val android.view.View.percentageTextView get() = findViewById<android.widget.TextView>(R.id.percentageTextView)
val android.view.View.percentageSeekBar get() = findViewById<android.widget.SeekBar>(R.id.percentageSeekBar)
/**
 * The generic findViewById casts to SwitchCompat, so a view of another class under that id throws
 * a ClassCastException.
 */
val android.view.View.sunlightSwitch get() = findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.sunlightSwitch)
