/*
 * Callbacks for part list events; only onPartClick must be implemented, the other three default to
 * doing nothing.
 */
package com.melvonix.android.samsungkato.part

import com.melvonix.android.samsungkato.data.model.Part

interface PartsListListener {
    @Suppress("UNUSED_PARAMETER")
    fun onPartSelected(part: Part) {
    }

    fun onPartClick(part: Part)

    @Suppress("UNUSED_PARAMETER")
    fun onPartSwiped(part: Part) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun onPartMoved(part: Part, prevIndex: Int, nextIndex: Int) {
    }
}
