/*
 * Builds an AlertDialog whose single list row holds a three-column RecyclerView grid of
 * icon-and-label cells, each click forwarded to a listener. A caller gets an instance from
 * newInstance and assigns listener and items (via setDialogItemDataset) before the dialog is
 * built. onCreate resolves the title and saves or restores the listener through the arguments.
 * onCreateDialog wraps the items in SourcesAdapter, whose one row builds the grid with
 * GridDialogRecyclerViewAdapter. Only the title and listener live in the arguments; the items are
 * held in a field.
 */
package com.melvonix.android.framework.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvonix.android.framework.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable

class GridDialogFragment : BottomSheetDialogFragment() {

    /**
     * Either resource may be null, in which case updateData leaves the matching view as it is.
     */
    interface GridDialogItem {
        val titleRes: Int?
        val drawableRes: Int?
    }

    /**
     * Replaced in onCreate when arguments exist, by the passed title or a fallback string
     * resource.
     */
    var title: String? = ""
    /**
     * Must be assigned before the dialog is created, because onCreateDialog reads it to build the
     * adapter. onCreate keeps it in the arguments, so a dialog the system recreates gets it back.
     */
    lateinit var listener: GridDialogRecyclerViewAdapter.GridDialogItemViewHolder.GridDialogItemListener
    var gridDialogItems = ArrayList<GridDialogItem>()

    class GridDialogRecyclerViewAdapter<T: GridDialogItem>(
        private var listener: GridDialogRecyclerViewAdapter.GridDialogItemViewHolder.GridDialogItemListener,
        private var gridDialogItems: ArrayList<T> = ArrayList()
    ) :
        RecyclerView.Adapter<GridDialogRecyclerViewAdapter.GridDialogItemViewHolder<in T>>() {

        class GridDialogItemViewHolder<T: GridDialogItem>(itemView: View, listener: GridDialogItemListener) : RecyclerView.ViewHolder(itemView) {

            interface GridDialogItemListener : Serializable {
                fun onDialogItemClicked(gridDialogItem: GridDialogItem)
            }

            /**
             * Set by updateData when the cell is bound; the click listener registered in init
             * reads it, so clicks rely on the holder having been bound first.
             */
            private lateinit var gridDialogItem: T

            init {
                itemView.setOnClickListener(object: View.OnClickListener {
                    override fun onClick(view: View) {
                        listener.onDialogItemClicked(gridDialogItem)
                    }
                })
            }

            fun updateData(gridDialogItem: T) {
                this.gridDialogItem = gridDialogItem
                gridDialogItem.drawableRes?.let {
                    itemView.findViewById<ImageView>(R.id.gridItemImageView).setImageResource(it)
                }
                gridDialogItem.titleRes?.let {
                    itemView.findViewById<TextView>(R.id.gridItemTextView).setText(it)
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridDialogItemViewHolder<T> {
            // Inflating with attachToRoot false lets the RecyclerView attach the cell and supply
            // its layout params.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.aapt_cell_bottom_sheet_item, parent, false)
            return GridDialogItemViewHolder(view, listener)
        }

        override fun onBindViewHolder(holder: GridDialogItemViewHolder<in T>, position: Int) {
            val gridDialogItem = gridDialogItems[position]
            holder.updateData(gridDialogItem)
        }

        override fun getItemCount(): Int {
            return gridDialogItems.size
        }

        fun updateDataSet(gridDialogItems: ArrayList<T>) {
            // Keeps the caller's list by reference and redraws every cell.
            this.gridDialogItems = gridDialogItems
            this.notifyDataSetChanged()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Check if arguments are passed
        arguments?.let {
            // newInstance() with no title stores null, so getString returns null and the fallback
            // resource is used.
            title = it.getString(TITLE_ARG) ?: getString(R.string.apt__action_select_action)
            // On first creation the listener the caller set is saved; after recreation the field
            // starts uninitialized and is read back instead. With no arguments, or nothing saved
            // and nothing set, listener stays uninitialized and onCreateDialog throws when it
            // reads it.
            if (::listener.isInitialized) {
                it.putSerializable(GRID_ITEM_LISTENER_ARG, listener)
            } else {
                (it.getSerializable(GRID_ITEM_LISTENER_ARG) as? GridDialogRecyclerViewAdapter.GridDialogItemViewHolder.GridDialogItemListener)?.let { savedListener -> listener = savedListener }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setAdapter(SourcesAdapter(context!!, listener, gridDialogItems), object: DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, i: Int) {
                }
            })
            .setNegativeButton(R.string.apt__button_cancel, null)
            .create()
    }

    fun setDialogItemDataset(gridDialogItems: ArrayList<GridDialogItem>) {
        // Only read when onCreateDialog builds SourcesAdapter, so changing it after the dialog
        // exists does not change the grid shown.
        this.gridDialogItems = gridDialogItems
    }

    /**
     * Although typed over DialogListItem it holds none; getCount is fixed at 1, so the dialog's
     * list shows exactly one row containing the whole grid.
     */
    class SourcesAdapter(
        context: Context,
        var listener: GridDialogRecyclerViewAdapter.GridDialogItemViewHolder.GridDialogItemListener,
        var gridDialogItems: ArrayList<GridDialogItem>): ArrayAdapter<ListDialogFragment.DialogListItem>(context, 0) {

        private val layoutInflater = LayoutInflater.from(context)

        override fun getCount(): Int {
            return 1
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Use LayoutInflater to inflate XML into actual View
            val view = convertView ?: layoutInflater.inflate(R.layout.aapt_grid_dialog, parent, false)
            val container = view.findViewById<ViewGroup>(R.id.container)
            // A new grid view and adapter are built on every call, but they are added only while
            // the container is empty, so a reused row keeps its first grid.
            val bottomSheetView = View.inflate(context, R.layout.aapt_cell_bottom_sheet_dialog, null)

            val recyclerView = bottomSheetView.findViewById<RecyclerView>(R.id.bottomSheetRecyclerView)

            val layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
            recyclerView.layoutManager = layoutManager

            recyclerView.adapter = GridDialogRecyclerViewAdapter(listener, gridDialogItems)

            // One scaled pixel converted to pixels and truncated, e.g. scaledDensity 2.75 gives 2
            // px.
            val spacingInPixels = (1 * context.resources.displayMetrics.scaledDensity).toInt()
            // Passes the same column count as the layout manager.
            recyclerView.addItemDecoration(GridSpacingItemDecoration(3, spacingInPixels))

            if (container.childCount == 0) {
                container.addView(bottomSheetView)
            }

            return view
        }
    }

    companion object {
        const val TITLE_ARG = "title"
        /**
         * onCreate keeps the listener under this key.
         */
        const val GRID_ITEM_LISTENER_ARG = "listenerArg"

        // Instance Factory Method with Arguments
        fun newInstance(title: String? = null): GridDialogFragment {
            // Only the title goes into the arguments; listener and items must be assigned on the
            // returned instance before it is shown.
            val fragment = GridDialogFragment()

            val arguments = Bundle().apply {
                putString(TITLE_ARG, title)
            }
            fragment.arguments = arguments

            return fragment
        }
    }
}
