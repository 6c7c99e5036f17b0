/*
 * Shows the products passed to updateDataSet, which replaces the whole list and redraws every row.
 * Each RepairProductViewHolder binds its product to the cell through data binding. It keeps the
 * product so a tap can report it to the listener.
 */
package com.melvonix.android.samsungkato.repair

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.Product
import com.melvonix.android.samsungkato.databinding.CellRepairProductBinding
import com.melvonix.android.samsungkato.product.ProductsListListener

/**
 * Binds the products found by the repair assistance search (or its recent searches) to
 * cell_repair_product; a tap is passed on to the [ProductsListListener].
 */
internal class RepairProductsRecyclerViewAdapter(private val listener: ProductsListListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so no rows appear before the first updateDataSet.
     */
    private var products: List<Product> = ArrayList()
    private var searchText: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_repair_product, parent, false)
        return RepairProductViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RepairProductViewHolder) {
            holder.updateData(products[position])
        }
    }

    override fun getItemCount() = products.size

    /**
     * Keeps the caller's list itself without copying it, so later changes to it appear only after
     * another notify.
     */
    fun updateDataSet(searchText: String?, products: List<Product>) {
        this.searchText = searchText
        this.products = products
        notifyDataSetChanged()
    }

    class RepairProductViewHolder(itemView: View, listener: ProductsListListener) : RecyclerView.ViewHolder(itemView) {
        /**
         * Assigned in updateData before the row is shown, so the click listener always finds it
         * set.
         */
        private lateinit var product: Product
        /**
         * This initializer runs before the init block, since Kotlin runs property initializers and
         * init blocks in source order.
         */
        private var dataBinding: CellRepairProductBinding? = DataBindingUtil.bind(itemView)

        init {
            itemView.setOnClickListener {
                listener.onProductClick(product)
            }
        }

        fun updateData(product: Product) {
            this.product = product
            dataBinding?.product = product
        }
    }
}
