/*
 * Shows one card per wall in a RecyclerView: a numbered title with the wall's width in the
 * selected unit, a glass percentage seek bar and a sun exposure switch. updateDataset swaps the
 * whole list. Each bind stores the Wall in its holder and attaches listeners that change that same
 * Wall object and pass it to WallDetailsListener.onDetailChange. The adapter hands one
 * selectedUnit instance to every holder, and each bind overwrites its baseQuantity before reading
 * its displayValue.
 */
package com.melvonix.android.samsungkato.btucalculation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.melvonix.android.framework.orchestra.installation.Installation
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.KatoMeasurement
import com.melvonix.android.samsungkato.data.model.Wall
import com.melvonix.android.samsungkato.setup.AppLanguage
import kotlinx.android.synthetic.main.cell_btu_external_wall.view.*
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Recycler adapter for displaying walls on BTU calculation details
 *
 * @property listener contains the onDetailChange action for the listing
 */
class WallsRecyclerViewAdapter(val listener: WallDetailsListener, private var selectedUnit: KatoMeasurement? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var walls: List<Wall> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.cell_btu_external_wall, parent, false)
        return WallViewHolder(view, listener, selectedUnit)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is WallViewHolder -> {
                holder.updateData(walls[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return walls.size
    }

    /**
     * Updates data set then notify that data was changed.
     */
    fun updateDataset(walls: List<Wall>) {
        // The caller's list is kept by reference, and notifyDataSetChanged rebinds every visible
        // row.
        this.walls = walls
        notifyDataSetChanged()
    }

    class WallViewHolder(itemView: View, val listener: WallDetailsListener, private var selectedUnit: KatoMeasurement? = null) : RecyclerView.ViewHolder(itemView) {

        lateinit var wall: Wall


        fun updateData(wall: Wall) {
            this.wall = wall

            // Sets the shared unit's base quantity to this wall's width before displayValue is
            // read below; with a null unit nothing is set.
            selectedUnit?.baseQuantity = wall.widthOrLength

            // Falls back to English when no language is stored in the installation
            val language         = (Installation.current(itemView.context!!).get("language") as String?)?.let { AppLanguage.valueOf(it) } ?: AppLanguage.EN
            // The locale is built from the language enum's name, so parsing follows that
            // language's number format.
            val numberFormat     = NumberFormat.getInstance(Locale(language.name))
            // Rounds half-up to one decimal, e.g. 3.25 becomes 3.3.
            val displayValue     = BigDecimal(numberFormat.parse(selectedUnit?.displayValue).toDouble()).setScale(1, RoundingMode.HALF_UP)

            // adapterPosition + 1 numbers the walls from 1 instead of 0.
            itemView.titleTextView.text = itemView.context.getString(R.string.title_btu_calculation_wall_description, adapterPosition + 1, displayValue, selectedUnit?.abbreviation)
            itemView.percentageTextView.text = "${wall.glassPercentage.roundToInt()}%"
            // The stored percentage is rounded to the nearest integer for the bar, e.g. 34.6 gives
            // 35.
            itemView.percentageSeekBar.progress = wall.glassPercentage.roundToInt()
            itemView.sunlightSwitch.isChecked = wall.isExposedToSun


            itemView.percentageSeekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Snap the glass percentage to steps of 10
                    val percentage = ((progress / 10) * 10)
                    // Integer division truncates, so progress 47 stores 40 and anything from 0 to
                    // 9 stores 0. The change goes into the Wall object held in the adapter's list.
                    this@WallViewHolder.wall.glassPercentage = percentage.toDouble()
                    listener.onDetailChange(this@WallViewHolder.wall)
                    itemView.percentageTextView.text = "$percentage%"
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })


            itemView.sunlightSwitch.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener {

                override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
                    // The switch writes into the same Wall object, which is then reported to the
                    // listener.
                    this@WallViewHolder.wall.isExposedToSun = isChecked
                    listener.onDetailChange(this@WallViewHolder.wall)
                }
            })
        }
    }
}
