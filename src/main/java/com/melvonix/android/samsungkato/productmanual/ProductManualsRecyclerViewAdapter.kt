/*
 * Shows a list of product manuals that updateDataSet replaces as a whole, binding each row through
 * ProductManualViewHolder, whose tap goes to onProductManualClick. The owner must attach
 * touchHelperCallback to an ItemTouchHelper for swipes to work. A swipe or move never changes the
 * list here: it only reports the manual to the listener and redraws every row. The listener must
 * then pass the changed list back through updateDataSet.
 */
package com.melvonix.android.samsungkato.productmanual

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.ProductManual
import com.melvonix.android.samsungkato.databinding.CellProductManualBinding

/**
 * Flat list of product manual cells; a swipe toward the start edge reports the row to the
 * listener, which decides what to remove and passes the new list through updateDataSet.
 */
class ProductManualsRecyclerViewAdapter(private val listener: ProductManualsListListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until the first updateDataSet.
     */
    private var productManuals: List<ProductManual> = ArrayList()

    /**
     * Drag flags 0 mean the helper starts no drag, so onMove is not reached by dragging; the swipe
     * flag START allows only swipes toward the start edge.
     */
    var touchHelperCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START) {
        // Only the cellContent layout slides, uncovering the swipe action text behind it.
        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            val cellContentLayout = viewHolder.itemView.findViewById<RelativeLayout>(R.id.cellContent)

            // The safe call skips rows whose layout has no cellContent, and those rows do not
            // slide.
            cellContentLayout?.translationX = dX

            // Once the content has moved by the row's full width (dX of -1080 on a 1080-pixel
            // row), it is snapped back to 0. A recycled view then does not keep its content off
            // screen.
            if (cellContentLayout != null && cellContentLayout.translationX.toInt() == -viewHolder.itemView.width) cellContentLayout.translationX = 0f
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // Both positions are read before the redraw. Returning false tells the helper that no
            // move took place.
            listener.onProductManualMoved(productManuals[viewHolder.adapterPosition], viewHolder.adapterPosition, target.adapterPosition)
            notifyDataSetChanged()

            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Redrawing puts the swiped row back in place until the listener supplies a new list.
            listener.onProductManualSwiped(productManuals[viewHolder.adapterPosition])
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_product_manual, parent, false)

        return ProductManualViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductManualViewHolder) {
            holder.updateData(productManuals[position])
        }
    }

    override fun getItemCount() = productManuals.size

    fun updateDataSet(productManuals: List<ProductManual>) {
        this.productManuals = productManuals

        notifyDataSetChanged()
    }

    class ProductManualViewHolder(itemView: View, listener: ProductManualsListListener) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set in updateData, which onBindViewHolder calls before the row is shown, so the click
         * listener finds it set.
         */
        private lateinit var productManual: ProductManual
        private var dataBinding: CellProductManualBinding? = null

        init {
            // The binding is kept nullable, and updateData skips binding when it is null.
            dataBinding = DataBindingUtil.bind(itemView)
            itemView.setOnClickListener { listener.onProductManualClick(productManual) }
        }

        fun updateData(productManual: ProductManual) {
            this.productManual = productManual
            dataBinding?.productManual = this.productManual
        }
    }
}
