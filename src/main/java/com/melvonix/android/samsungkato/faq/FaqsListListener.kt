package com.melvonix.android.samsungkato.faq

import com.melvonix.android.samsungkato.data.model.Faq

/**
 * Only onFaqClick must be implemented; the other callbacks have empty default bodies, so
 * implementers override just what they use.
 */
interface FaqsListListener {

    /**
     * Callback triggered if user clicks a Faq item
     */
    fun onFaqClick(faq: Faq)

    /**
     * Callback triggered when the Faq item is selected
     */
    fun onFaqSelected(faq: Faq) {}

    /**
     * Callback triggered when the Faq item is swiped
     */
    fun onFaqSwiped(faq: Faq) {}

    /**
     * Callback triggered when the Faq item is moved from one position to another
     */
    fun onFaqMoved(faq: Faq, prevIndex: Int, nextIndex: Int) {}
}
