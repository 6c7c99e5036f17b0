package com.melvonix.android.framework.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that starts with a vertical LinearLayoutManager. One of the constants in the
 * Orientation enum defined in the class can be used to change the layout direction.
 *
 * The class also provides a method to update the LayoutManager at runtime.
 *
 * Usage :
 *
 *      - Specify this class in place of RecyclerView in XML
 *
 * Properties:
 *
 *     @property emptyStateView Set a view that will be displayed when the recycler view has no item in data source.
 *                                              Fallback value is null.
 *
 * @constructor Creates a new RecyclerView with a vertical direction.
 */
class BaseRecyclerView : RecyclerView {

    /**
     * View to be shown when the data source is empty.
     */
    var emptyStateView: View? = null
        set(value) {
            field = value
            updateViewState()
        }

    constructor (context: Context) : super(context) {
        // Each constructor installs a vertical, non-reversed LinearLayoutManager, overriding any
        // layout manager set through XML attributes before it.
        layoutManager = Orientation.values().first { it.linearLayoutManagerIndex == LinearLayoutManager.VERTICAL }
                .linearLayoutManagerIndex
                .let { LinearLayoutManager(context, it, false) }
    }

    constructor (context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutManager = Orientation.values().first { it.linearLayoutManagerIndex == LinearLayoutManager.VERTICAL }
                .linearLayoutManagerIndex
                .let { LinearLayoutManager(context, it, false) }
    }

    constructor (context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        layoutManager = Orientation.values().first { it.linearLayoutManagerIndex == LinearLayoutManager.VERTICAL }
                .linearLayoutManagerIndex
                .let { LinearLayoutManager(context, it, false) }
    }

    /**
     * Callback will be invoked when adapter's data changes.
     */
    private val adapterDataObserver = object : AdapterDataObserver() {
        // Full onChanged notifications and item range inserts or removals refresh the empty state.
        override fun onChanged() {
            super.onChanged()
            updateViewState()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            updateViewState()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            updateViewState()
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // The observer is moved from the old adapter to the new one so a replaced adapter can no
        // longer toggle this view's visibility.
        getAdapter()?.unregisterAdapterDataObserver(adapterDataObserver)
        adapter?.registerAdapterDataObserver(adapterDataObserver)
        super.setAdapter(adapter)

        // Run after super.setAdapter so updateViewState reads the new adapter.
        updateViewState()
    }

    fun setScrollDirection (axis: Orientation) {
        // Replacing the layout manager resets its scroll position.
        layoutManager = context.let { axis.linearLayoutManagerIndex.let { index -> LinearLayoutManager(it, index, false) } }
    }

    /**
     * Manage the state of the view and displays either this view or the [emptyStateView] if the
     * adapter is empty.
     */
    internal fun updateViewState() {
        val adapter = adapter
        // Without an emptyStateView, visibility is left untouched.
        emptyStateView?.let { emptyView ->
            val isEmptyState = adapter != null && adapter.itemCount == 0
            emptyView.visibility = if (isEmptyState) View.VISIBLE else View.GONE
            visibility = if (isEmptyState) View.GONE else View.VISIBLE
        }
    }

    enum class Orientation(val linearLayoutManagerIndex: Int) {
        HORIZONTAL (RecyclerView.HORIZONTAL),
        VERTICAL (RecyclerView.VERTICAL)
    }
}
