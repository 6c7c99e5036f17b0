/*
 * Defines four product sort orders, each with a localized label read from string resources and a
 * fixed sort fragment.
 */
package com.melvonix.android.samsungkato.data.model

import android.content.Context

import com.melvonix.android.data.R

enum class ProductSortFilter: FilterType {
    CAPACITY_ASC,
    CAPACITY_DSC,
    MODEL_ASC,
    MODEL_DSC;

    /**
     * The when covers every constant, so adding a constant without a label here fails to compile.
     */
    override fun getStringName(context: Context): String {
        return when (this) {
            CAPACITY_ASC -> context.getString(R.string.title_product_filter_sort_by_capacity_asc)
            CAPACITY_DSC -> context.getString(R.string.title_product_filter_sort_by_capacity_dsc)
            MODEL_ASC -> context.getString(R.string.title_product_filter_sort_by_model_asc)
            MODEL_DSC -> context.getString(R.string.title_product_filter_sort_by_model_dsc)
        }
    }

    /**
     * Returns a column name followed by ASC or DESC; capacity sorts use nominal_capacity and model
     * sorts use code.
     */
    fun getFilterString(): String {
        return when (this) {
            CAPACITY_ASC -> "nominal_capacity ASC"
            CAPACITY_DSC -> "nominal_capacity DESC"
            MODEL_ASC -> "code ASC"
            MODEL_DSC -> "code DESC"
        }
    }
}
