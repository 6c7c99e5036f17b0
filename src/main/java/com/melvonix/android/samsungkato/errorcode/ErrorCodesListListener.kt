/*
 * Receives row events from the error code list; only the click must be implemented, the others
 * default to doing nothing.
 */
package com.melvonix.android.samsungkato.errorcode

import com.melvonix.android.samsungkato.data.model.ErrorCode

interface ErrorCodesListListener {
    fun onErrorCodeClick(errorCode: ErrorCode)

    fun onErrorCodeSwiped(errorCode: ErrorCode) {}

    fun onErrorCodeSelected(errorCode: ErrorCode) {}

    fun onErrorCodeMoved(errorCode: ErrorCode, prevIndex: Int, nextIndex: Int) {}
}
