/*
 * Callbacks for events in the manuals list, each with an empty default so implementers override
 * only what they need.
 */
package com.melvonix.android.samsungkato.manual

import com.melvonix.android.samsungkato.data.model.Manual

interface ManualsListListener {
    fun onManualSelected(manual: Manual) {}
    fun onManualDeselected(manual: Manual) {}
    fun onManualClick(manual: Manual) {}
    fun onManualActionTriggered(manual: Manual) {}
    fun onCancelQueuedDownload(manual: Manual) {}
}
