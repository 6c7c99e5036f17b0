/*
 * Callbacks for product row events; only onProductClick must be implemented, and the other three
 * default to doing nothing.
 */
package com.melvonix.android.samsungkato.product

import com.melvonix.android.samsungkato.data.model.Product

internal interface ProductsListListener {
    fun onProductClick(product: Product)
    fun onProductSelected(product: Product) {

    }

    fun onProductMoved(product: Product, prevIndex: Int, nextIndex: Int) {

    }

    fun onProductSwiped(product: Product) {

    }
}
