/*
 * Turns a list of product types into rows that share the RecyclerView's height evenly. Each row is
 * bound through data binding and reports its type to the listener when clicked. updateDataSet
 * swaps the whole list and redraws everything. Row height is set both when a holder is created and
 * on each bind, so rows resize when the list length changes.
 */
package com.melvonix.android.samsungkato.producttype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.localisedDisplayName
import com.melvonix.android.samsungkato.data.model.ProductType
import com.melvonix.android.samsungkato.databinding.CellProductTypeBinding

import kotlinx.android.synthetic.main.cell_product_type.view.*

class ProductTypesRecyclerViewAdapter(
    private val listener: ProductTypesListListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Replaced as a whole by updateDataSet and never changed in place.
    private var productTypes : List<ProductType> = mutableListOf()
    // Remembered at holder creation so onBindViewHolder can recompute heights from the parent's
    // current height.
    private var parentView: ViewGroup? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.cell_product_type, parent, false)
        val viewHolder =  ProductTypeViewHolder(view, listener)
        // Rows split the parent's height evenly
        val numOfRows = productTypes.size
        // Integer division, so a 1000 px parent with 3 types gives rows of 333 px.
        val height = (parent.height / numOfRows)
        viewHolder.itemView.layoutParams.height = height
        parentView = parent
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val productType = productTypes[position]
        parentView?.let { holder.itemView.layoutParams.height = it.height / productTypes.size }

        when(holder) {
            is ProductTypeViewHolder -> {
                holder.updateData(productType)
            }
        }
    }

    override fun getItemCount() = productTypes.count()

    fun updateDataSet(productTypes: List<ProductType>) {
        this.productTypes = productTypes
        notifyDataSetChanged()
    }

    class ProductTypeViewHolder(
        itemView: View,
        listener: ProductTypesListListener
    ) : RecyclerView.ViewHolder(itemView) {

        private lateinit var productType: ProductType
        private var dataBinding: CellProductTypeBinding? = DataBindingUtil.bind<CellProductTypeBinding>(itemView)

        init {
            // Reads productType at click time, so a click reports whatever updateData bound last.
            itemView.setOnClickListener {
                listener.onProductTypeClick(productType)
            }
        }


        fun updateData(productType: ProductType){
            this.productType = productType
            dataBinding?.productType = productType
            itemView.nameTextView.text = productType.localisedDisplayName(itemView.context)
        }
    }
}
