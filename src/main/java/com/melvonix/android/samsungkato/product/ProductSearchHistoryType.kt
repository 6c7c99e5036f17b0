/*
 * Names the two kinds of product search history: repair and catalogue.
 */
package com.melvonix.android.samsungkato.product

enum class ProductSearchHistoryType {
    REPAIR, CATALOGUE
}
