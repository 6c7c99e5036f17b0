package com.melvonix.android.samsungkato.agreement

import com.melvonix.android.samsungkato.data.model.Agreement

/**
 * Only onAgreementClick must be implemented; the select, swipe and move callbacks default to doing
 * nothing.
 */
interface AgreementsListListener {
    /**
     * Notifies that [agreement] is clicked in the Agreements list.
     *
     * @param agreement [Agreement] of clicked agreement.
     */
    fun onAgreementClick(agreement: Agreement)

    /**
     * Notifies that [agreement] is selected in the agreements list.
     *
     * @param agreement  that was selected.
     */
    fun onAgreementSelected(agreement: Agreement) {

    }

    /**
     * Notifies that [agreement] was swiped in the agreements list.
     *
     * @param agreement [Agreement] of the swiped agreement.
     */
    fun onAgreementSwiped(agreement: Agreement) {

    }

    /**
     * Notifies that [agreement] was moved from [prevIndex] to position [nextIndex] in
     * the agreements list.
     */
    fun onAgreementMoved(agreement: Agreement, prevIndex: Int, nextIndex: Int) {

    }
}
