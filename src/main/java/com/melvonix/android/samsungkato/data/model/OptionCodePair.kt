package com.melvonix.android.samsungkato.data.model

import com.melvonix.android.samsungkato.data.controller.ProductDataController
import java.util.UUID

/**
 * pair must hold at least two characters or construction throws; characters past the second are
 * ignored.
 */
data class OptionCodePair(var title: String, private val pair: String) {
    // The pair is split into its first two characters
    var first: String? = pair.get(0).toString()

    var second: String? = pair.get(1).toString()

    // Always resolved through productUuid; the stored value is never read
    var product: Product? = null
        get() {
            return productUuid?.let { ProductDataController.getProductByUuid(it) }
        }
        set(value) {
            field = value
        }

    var productUuid: UUID? = null
}
