/*
 * Callbacks from the product type list. Only onProductTypeClick must be implemented, and the other
 * three do nothing by default.
 */
package com.melvonix.android.samsungkato.producttype

import com.melvonix.android.samsungkato.data.model.ProductType

interface ProductTypesListListener {
    fun onProductTypeClick(productType: ProductType)

    fun onProductTypeSelected(productType: ProductType){}
    fun onProductTypeSwiped(productType: ProductType){}
    fun onProductTypeMoved(productType: ProductType, prevIndex: Int, nextIndex: Int){}
}
