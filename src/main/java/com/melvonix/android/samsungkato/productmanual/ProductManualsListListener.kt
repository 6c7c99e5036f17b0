/*
 * Callbacks raised by the product manuals list. Only the click callback must be implemented; the
 * others default to doing nothing.
 */
package com.melvonix.android.samsungkato.productmanual

import com.melvonix.android.samsungkato.data.model.ProductManual

interface ProductManualsListListener {
    fun onProductManualClick(productManual: ProductManual)
    fun onProductManualSelected(productManual: ProductManual) {}
    fun onProductManualSwiped(productManual: ProductManual) {}
    fun onProductManualMoved(productManual: ProductManual, prevIndex: Int, nextIndex: Int) {}
}
