/*
 * Shows a list of wall, window and ceiling material types, with a visible marker on the selected
 * one and each row's localized title. updateDataSet replaces both the list and the selection and
 * redraws every row. onBindViewHolder passes each item and the current selection to its holder. A
 * tap sends that row's current item straight to the listener; the adapter never changes the
 * selection itself, so updateDataSet must be called again to move the marker.
 */
package com.melvonix.android.samsungkato.btucalculation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.CeilingMaterial
import com.melvonix.android.samsungkato.data.model.MaterialType
import com.melvonix.android.samsungkato.data.model.WallMaterial
import com.melvonix.android.samsungkato.data.model.WindowMaterial

import kotlinx.android.synthetic.main.cell_btu_material_type.view.*

class BtuCalculationMaterialTypeRecyclerViewAdapter(private val listener: MaterialListListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Starts empty, so the item count is zero and no row binds (or reads the lateinit selection)
    // until updateDataSet runs.
    private var materialTypes: List<MaterialType> = ArrayList<MaterialType>()
    lateinit var selectedMaterial: MaterialType

    class MaterialTypeViewHolder(materialTypeView: View, listener: MaterialListListener) : RecyclerView.ViewHolder(materialTypeView) {

        /**
         * Reassigned on each bind, so a recycled row reports the item it currently shows.
         */
        private lateinit var materialType: MaterialType

        init {
            materialTypeView.setOnClickListener() {
                listener.onMaterialTypeClick(materialType)
            }
        }

        fun updateData(materialType: MaterialType, selectedMaterial: MaterialType) {

            this.materialType = materialType

            if (selectedMaterial == materialType) {
                itemView.selectedImageView.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so titles stay aligned
                // across rows.
                itemView.selectedImageView.visibility = View.INVISIBLE
            }

            when (this.materialType) {
                is WallMaterial -> itemView.displayTitleTextView.text = (this.materialType as WallMaterial).localizedDisplayTitle(itemView.context)
                is WindowMaterial -> itemView.displayTitleTextView.text = (this.materialType as WindowMaterial).localizedDisplayTitle(itemView.context)
                is CeilingMaterial -> itemView.displayTitleTextView.text = (this.materialType as CeilingMaterial).localizedDisplayTitle(itemView.context)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_btu_material_type, parent, false)
        return MaterialTypeViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val materialType = materialTypes[position]

        if (holder is MaterialTypeViewHolder) {
            holder.updateData(materialType, selectedMaterial)
        }
    }

    override fun getItemCount(): Int {
        return materialTypes.size
    }

    fun updateDataSet(materialTypes: List<MaterialType>, selectedMaterial: MaterialType) {
        this.materialTypes = materialTypes
        this.selectedMaterial = selectedMaterial
        // Rebinds every visible row, since any of them may gain or lose the marker.
        notifyDataSetChanged()
    }
}
