package com.melvonix.android.samsungkato.walkthroughitem

/**
 * Listener interface for walkthrough completion event handling.
 */
interface WalkthroughCompletionListener {

    /**
     * Callback when the start button is clicked and we want to terminate the walkthrough page.
     */
    fun onStartButtonClicked()
}
