/*
 * Callbacks from guide list cells; only onGuideClick must be implemented, the other three do
 * nothing by default.
 */
package com.melvonix.android.samsungkato.guide

import com.melvonix.android.samsungkato.data.model.Guide

interface GuidesListListener {

    fun onGuideSelected(guide: Guide) {

    }

    fun onGuideMoved(guide: Guide, prevIndex: Int, nextIndex: Int) {

    }

    fun onGuideSwiped(guide: Guide) {

    }

    fun onGuideClick(guide: Guide)

}
