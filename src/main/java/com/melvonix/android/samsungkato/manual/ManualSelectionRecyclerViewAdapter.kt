/*
 * Shows manuals as a selectable RecyclerView list, with a header row for each manual type and a
 * content row for each manual. updateDataSet fills a SortableHashMap keyed by manual type, and the
 * key order for that map is set once in init. Each position is resolved through that map: getKey
 * decides between header and content, and getItem supplies the manual. Content rows toggle a
 * checkbox on tap and report the change through ManualsListListener, while header rows only show a
 * title for the type.
 */
package com.melvonix.android.samsungkato.manual

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.melvonix.android.framework.SortableHashMap
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.Manual
import com.melvonix.android.samsungkato.databinding.CellManualBinding
import com.melvonix.android.samsungkato.getCalculatedFileSize
import com.melvonix.android.samsungkato.getHeaderString
import kotlinx.android.synthetic.main.cell_manual.view.*
import kotlinx.android.synthetic.main.cell_manual_header.view.*

class ManualSelectionRecyclerViewAdapter(private val listener: ManualsListListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // This map is the adapter's only data. The item count and every position lookup go through it.
    private var manualsMap: SortableHashMap<Manual.ManualType, Manual> = SortableHashMap()

    init {
        // IDs come from getItemId, which returns the position itself.
        setHasStableIds(true)

        // Manuals list will be sorted by installation, others, and user
        manualsMap.overrideKeySort(compareBy<Manual.ManualType> {
            when (it) {
                Manual.ManualType.installation -> {
                    -1
                }
                Manual.ManualType.user -> {
                    1
                }
                else -> {
                    0
                }
            }
        })
    }

    override fun getItemViewType(position: Int): Int {
        // A position that maps to a key is a section header, and any other position is a manual
        // row.
        return if (manualsMap.getKey(position) != null) HEADER else CONTENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.cell_manual_header, parent, false)
                ManualHeaderViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.cell_manual, parent, false)
                ManualViewHolder(view, listener)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ManualViewHolder -> {
                val manual = manualsMap.getItem(position)
                // A null lookup skips binding, so the holder keeps whatever it showed before.
                if (manual != null) holder.updateData(manual)
            }
            is ManualHeaderViewHolder -> {
                val manualType = manualsMap.getKey(position)
                if (manualType != null) holder.updateTitle(manualType)
            }
        }
    }

    override fun getItemCount(): Int {
        return manualsMap.size()
    }

    fun updateDataSet(manuals: List<Manual>) {
        // Clearing first means the list reflects only the manuals passed in, and an empty list
        // leaves zero rows.
        manualsMap.clear()

        manuals.forEach {
            manualsMap.put(it.manualType, it)
        }

        this.notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class ManualViewHolder(itemView: View, val listener: ManualsListListener) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * This is set by updateData. Reading it in the click handler before the first bind throws,
         * because the field is lateinit.
         */
        private lateinit var manual: Manual
        private var dataBinding: CellManualBinding? = null

        init {
            dataBinding = DataBindingUtil.bind(itemView)
            // A tap anywhere on the row flips the checkbox and then reports the new state to the
            // listener.
            itemView.setOnClickListener {
                val isSelected = !itemView.manualCheckbox.isChecked
                itemView.manualCheckbox.isChecked = isSelected

                if (isSelected) {
                    listener.onManualSelected(manual)
                } else {
                    listener.onManualDeselected(manual)
                }
            }
        }

        /**
         * Recycled holders keep their old view state, so each bind sets the size text, every
         * visibility and the title style explicitly.
         */
        fun updateData(manual: Manual) {
            this.manual = manual
            this.dataBinding?.manual = this.manual
            val attachmentSizeText = this.manual.attachment?.getCalculatedFileSize(true)

            itemView.attachmentSizeTextView.text = attachmentSizeText
            itemView.moreButton.visibility = View.GONE
            itemView.downloadProgressBar.visibility = View.GONE
            itemView.cancelDownloadButton.visibility = View.GONE
            itemView.manualDownloadedStateImageView.visibility = View.GONE

            itemView.manualCheckbox.visibility = View.VISIBLE
            itemView.manualDownloadedStateImageView.visibility = View.VISIBLE

            setupTitleTextView(R.style.Headline, R.color.colorBlack1)
            itemView.attachmentSizeTextView.invalidate()
        }

        private fun setupTitleTextView(appearance: Int, color: Int) {
            // Context.getColor and the one-argument setTextAppearance are available from API 23,
            // and older devices use the context and resources forms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                itemView.titleTextView.setTextAppearance(appearance)
                itemView.titleTextView.setTextColor(itemView.context.getColor(color))
            } else {
                itemView.titleTextView.setTextAppearance(itemView.context, appearance)
                itemView.titleTextView.setTextColor(itemView.context.resources.getColor(color))
            }
        }
    }

    class ManualHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun updateTitle(manualType: Manual.ManualType) {
            itemView.headerTitleTextView.text = manualType.getHeaderString(itemView.context)
        }
    }

    companion object ViewType {
        const val HEADER = 0
        const val CONTENT = 1
    }
}
