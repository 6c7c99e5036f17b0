/*
 * Gives each grid cell left and right insets from its column, so columns stay equal in width and
 * every gap equals spacingPx. Whether the first row gets a top gap depends on includeEdge.
 */
package com.melvonix.android.framework.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts an even gap between the cells of a grid with spanCount columns; with includeEdge the outer edges get
 * the same gap.
 */
class GridSpacingItemDecoration(private val spanCount: Int, private val spacingPx: Int, private val includeEdge: Boolean = false) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        if (includeEdge) {
            // With spanCount 3 and spacingPx 30, the columns get left/right insets of 30/10, 20/20
            // and 10/30, so each inner gap is 10+20=30.
            outRect.left = spacingPx - column * spacingPx / spanCount
            outRect.right = (column + 1) * spacingPx / spanCount
            if (position < spanCount) {
                outRect.top = spacingPx
            }
            outRect.bottom = spacingPx
        } else {
            outRect.left = column * spacingPx / spanCount
            outRect.right = spacingPx - (column + 1) * spacingPx / spanCount
            // Without edges, only rows after the first get a top gap, which leaves the grid's top
            // flush.
            if (position >= spanCount) {
                outRect.top = spacingPx
            }
        }
    }
}
