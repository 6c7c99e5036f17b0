/*
 * Shows products as cells in a RecyclerView and forwards row clicks, moves and swipes to a
 * ProductsListListener. updateDataSet replaces the list, search term and capacity measurement
 * together and redraws every row. onBindViewHolder passes all three to a ProductViewHolder, which
 * fills in the cell's code, converted nominal capacity, location icon and image. The swipe
 * callback is exposed for an ItemTouchHelper to attach, and it looks up products by adapter
 * position, so its list must match what is on screen.
 */
package com.melvonix.android.samsungkato.product

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.melvonix.android.samsungkato.data.controller.KatoMeasurementDataController
import com.melvonix.android.samsungkato.data.model.KatoMeasurement
import com.melvonix.android.samsungkato.data.model.Product
import com.melvonix.android.samsungkato.databinding.CellProductBinding
import com.melvonix.android.samsungkato.getBaseUnitMeasurementByDimension
import com.melvonix.android.samsungkato.highlightSearchTerm
import com.melvonix.android.samsungkato.images
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.samsung.kato.R

import java.math.BigDecimal
import java.util.ArrayList

internal class ProductsRecyclerViewAdapter(
        private val listener: ProductsListListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var products: List<Product> = ArrayList()
    private var searchTerm: String? = null
    /**
     * Starts as the base capacity measurement, but updateDataSet replaces it, with null when no
     * measurement is passed.
     */
    private var measurement: KatoMeasurement? = KatoMeasurementDataController.getBaseUnitMeasurementByDimension("CAPACITY")

    /**
     * Drag directions are 0 and swiping is allowed only toward START, so rows can be swiped but
     * not dragged through this helper.
     */
    var touchHelperCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START) {
        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            val cellContentLayout = viewHolder.itemView.findViewById<LinearLayout>(R.id.cellContent)

            // Only the cellContent layout follows the finger while the item view stays put; for a
            // row 1080 px wide, a full swipe reaches -1080 and the check below snaps the content
            // back to 0.
            cellContentLayout?.translationX = dX

            // NOTE: Change back to original position after being swiped away.
            if (cellContentLayout != null && cellContentLayout.translationX.toInt() == -viewHolder.itemView.width) cellContentLayout.translationX = 0f
        }

        // Reports the move using the holder's and the target's adapter positions, then redraws all
        // rows; the adapter's own list is not reordered, and returning false tells ItemTouchHelper
        // that no move took place.
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val fromProduct = products.get(viewHolder.adapterPosition)

            listener.onProductMoved(fromProduct, viewHolder.adapterPosition, target.adapterPosition)
            notifyDataSetChanged()

            return false
        }

        // Only notifies the listener and rebinds every row, so the swiped product stays in the
        // list until a new list arrives through updateDataSet.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            val swipedProduct = products.get(viewHolder.adapterPosition)

            listener.onProductSwiped(swipedProduct)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every cell uses the same layout, and viewType is not consulted.
        val view = LayoutInflater.from(parent.context).inflate(com.melvonix.android.samsungkato.R.layout.cell_product, parent, false)

        return ProductViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = products[position]

        // Only ProductViewHolder rows are bound, and onCreateViewHolder creates no other kind.
        if (holder is ProductViewHolder) {
            holder.updateData(product, searchTerm, measurement)
        }
    }

    override fun getItemCount() = products.size

    /**
     * The measurement defaults to null, so a call without one drops the capacity conversion for
     * every cell.
     */
    fun updateDataSet(searchTerm: String?, products: List<Product>, measurement: KatoMeasurement? = null) {
        this.searchTerm = searchTerm
        this.products = products
        this.measurement = measurement

        notifyDataSetChanged()
    }

    class ProductViewHolder(itemView: View, listener: ProductsListListener) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set by each updateData call; the click listener reads whichever product the holder was
         * last bound to, so a reused holder reports its current row.
         */
        private lateinit var product: Product
        private var dataBinding: CellProductBinding? = null

        init {
            dataBinding = DataBindingUtil.bind(itemView)
            this.itemView.setOnClickListener {
                listener.onProductClick(product)

            }
        }

        fun updateData(product: Product, searchTerm: String?, measurement: KatoMeasurement?) {
            this.product = product
            dataBinding?.product = this.product
            dataBinding?.codeTextView?.setText(this.product.code)

            // The match ignores case; an empty or null term leaves the plain code set just above.
            if (searchTerm != null && searchTerm.isNotEmpty() && this.product.code.contains(searchTerm, true)) {
                // Highlight search term.
                dataBinding?.codeTextView?.text = this.product.code.highlightSearchTerm(searchTerm, itemView.context)
            }

            dataBinding?.nominalCapacityTextView?.visibility = View.VISIBLE
            // A missing nominal capacity shows "-". Otherwise the value is truncated, not rounded,
            // before conversion, so 12000.9 becomes 12000.
            val text = this.product.nominalCapacity?.let {
                val roundedValue = it.toInt()

                // Get Nominal Capacity based on set measurement code.
                measurement?.baseQuantity = roundedValue.toDouble()

                // The converted value is rounded half up to a whole number, so 3.5 becomes 4 and
                // 3.49 becomes 3; a null measurement or null converted value gives 0.
                val convertedCapacity = measurement?.convertedValue?.let { converted ->
                    BigDecimal(converted).setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
                } ?: 0

                // A converted value of 0 hides the capacity view, even though the BTU/Hr text
                // below is still assigned to it.
                if (convertedCapacity == 0) {
                    dataBinding?.nominalCapacityTextView?.visibility = View.GONE
                }

                if (convertedCapacity != 0) {
                    itemView.resources.getString(com.melvonix.android.samsungkato.R.string.message_product_filter_product_cell_subtitle, convertedCapacity, measurement?.abbreviation)
                } else {
                    "$roundedValue BTU/Hr"
                }

            } ?: run {
                "-"
            }

            dataBinding?.nominalCapacityTextView?.text = text

            when (this.product.locationType) {
                Product.LocationType.indoor -> {
                    dataBinding?.locationTypeImageView?.setImageResource(com.melvonix.android.samsungkato.R.drawable.ic_product_list_label_indoor)
                }

                Product.LocationType.outdoor -> {
                    dataBinding?.locationTypeImageView?.setImageResource(com.melvonix.android.samsungkato.R.drawable.ic_product_list_label_outdoor)
                }

                else -> dataBinding?.locationTypeImageView?.setImageBitmap(null)
            }

            var defaultPlaceHolder = com.melvonix.android.samsungkato.R.drawable.bg_products_list_default
            // The lower-cased enum name is checked for the string form of indoor, which chooses
            // between the indoor and outdoor placeholders.
            val locationType: String = this.product.locationType.name.toLowerCase()

            if (locationType.contains(Product.LocationType.indoor.toString())) {
                defaultPlaceHolder = com.melvonix.android.samsungkato.R.drawable.bg_products_list_default_indoor
            } else { // Use 'outdoor' as default image fallback
                defaultPlaceHolder = com.melvonix.android.samsungkato.R.drawable.bg_products_list_default_outdoor
            }

            // The placeholder follows the location type while the image loads, and errors use the
            // generic list background; DATA keeps the fetched source data in the disk cache.
            val options = RequestOptions()
                    .placeholder(defaultPlaceHolder)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(com.melvonix.android.samsungkato.R.drawable.bg_products_list_default)
                    .fitCenter()

            dataBinding?.let {
                var cardLogoIconUrl: String? = null
                // Only the first image's URL is loaded; with no images the URL stays null.
                val allImages = this.product.images()
                if (allImages.isNotEmpty()) {
                    cardLogoIconUrl = allImages[0].url
                }

                Glide.with(itemView.context)
                        .load(cardLogoIconUrl)
                        .apply(options)
                        .into(it.productImageView)
            }
        }
    }

}
