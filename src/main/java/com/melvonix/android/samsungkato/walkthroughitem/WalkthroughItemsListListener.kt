package com.melvonix.android.samsungkato.walkthroughitem

import com.melvonix.android.samsungkato.data.model.WalkthroughItem

/**
 * Listener interface for walkthrough item list event handling.
 */
interface WalkthroughItemsListListener {

    /**
     * Callback when a walkthrough item is clicked.
     *
     * @param walkthroughItem The selected walkthrough item.
     */
    fun onWalkthroughItemClick(walkthroughItem: WalkthroughItem)

    /**
     * Callback when a walkthrough item is swiped.
     *
     * @param walkthroughItem The swiped walkthrough item.
     */
    fun onWalkthroughItemSwiped(walkthroughItem: WalkthroughItem) {

    }

    /**
     * Callback when a walkthrough item is moved.
     *
     * @param walkthroughItem The walkthrough item that has been moved.
     * @param prevIndex Previous position of moved walkthrough item.
     * @param nextIndex New position of moved walkthrough item.
     */
    fun onWalkthroughItemMoved(walkthroughItem: WalkthroughItem, prevIndex: Int, nextIndex: Int) {

    }

    /**
     * Callback when a walkthrough is selected.
     *
     * @param walkthroughItem The walkthrough item that has been selected.
     */
    fun onWalkthroughItemSelected(walkthroughItem: WalkthroughItem) {

    }
}
