/*
 * Shows a titled single-choice list dialog whose rows come from DialogListItem values, followed by
 * a cancel row. newInstance stores the title in the arguments, and onCreate reads it back.
 * setDataSource must be called before the dialog is built, because onCreateDialog hands itemList
 * to SourcesAdapter, which copies the items only when it is constructed. Tapping a real row passes
 * that item to the listener, and every tap dismisses the dialog.
 */
package com.melvonix.android.framework.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.melvonix.android.framework.R

class ListDialogFragment : DialogFragment() {

    interface DialogListItem {
        val titleResource: Int
        val textColorResource: Int
        val nameIdentifier: String
    }

    interface DialogListItemListener<T: DialogListItem> {
        fun onDialogItemSelected(listItem: T)
    }

    private var title: String = ""
    /**
     * Only setDataSource sets this, and reading it before that call throws, so the data source
     * must be in place before any row is tapped.
     */
    private lateinit var listener: DialogListItemListener<in DialogListItem>
    private lateinit var sourcesAdapter: SourcesAdapter<DialogListItem>
    private val itemList = ArrayList<DialogListItem>()

    companion object {
        const val TITLE_ARG = "title"

        fun newInstance(title: String) = ListDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ListDialogFragment.TITLE_ARG, title)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            if(it.containsKey(TITLE_ARG)) {
                title = it.getString(TITLE_ARG).orEmpty()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        sourcesAdapter = SourcesAdapter(context!!, itemList)

        return AlertDialog.Builder(context)
            .setTitle(title)
            .setAdapter(sourcesAdapter) { dialog, index ->
                if(index < itemList.size) {
                    // The cancel row's index equals itemList.size, so the guard above keeps it
                    // from the listener; with three items, a tap at index 3 only dismisses the
                    // dialog.
                    sourcesAdapter.getItem(index)?.let {
                        listener.onDialogItemSelected(it)
                    }
                }
                dialog.dismiss()
            }
            .create()
    }

    /**
     * Replaces the current items rather than adding to them, and has an effect only if it runs
     * before onCreateDialog builds the adapter.
     */
    fun setDataSource(itemList: ArrayList<DialogListItem>, listener: DialogListItemListener<in DialogListItem>) {
        this.itemList.clear()
        this.itemList.addAll(itemList)
        this.listener = listener
    }

    class SourcesAdapter<T : DialogListItem>(
        context: Context,
        val sources: ArrayList<T>
    ) : ArrayAdapter<DialogListItem>(context, 0) {

        private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        private var cancelTitle: String =
            context.getString(R.string.apt__button_cancel)

        /**
         * Copies the sources into the adapter once, so the adapter does not see later changes to
         * the list.
         */
        init {
            sources.forEach { add(it) }
        }

        /**
         * Increase 1 count for cancel button
         */
        override fun getCount(): Int {
            return super.getCount() + 1
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val row: View = convertView ?: layoutInflater.inflate(R.layout.aapt_cell_generic_list_dialog, parent, false)

            val titleTextView = row.findViewById<TextView>(R.id.listItemTitleTextView)

            // The cancel row sits one past the last source, at the extra position that getCount
            // adds.
            if (position == sources.size) {//for cancel button
                titleTextView.setText(cancelTitle)
            } else {
                getItem(position)?.let {
                    titleTextView.text = context.getString(it.titleResource)
                    titleTextView.setTextColor(ContextCompat.getColor(context, it.textColorResource))
                }
            }

            return row
        }

    }
}
