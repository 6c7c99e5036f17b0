/*
 * Adds Activity properties for views of activity_guide_step; each read runs findViewById again and
 * caches nothing.
 */
package kotlinx.android.synthetic.main.activity_guide_step

import com.melvonix.android.samsungkato.R

// Accessors that the Kotlin Android Extensions plugin generated from layout/activity_guide_step.xml (that plugin no longer exists).
val android.app.Activity.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
/**
 * Returns null when the current content view has no contentContainer.
 */
val android.app.Activity.contentContainer get() = findViewById<android.widget.FrameLayout>(R.id.contentContainer)
