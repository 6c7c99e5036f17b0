package com.melvonix.android.framework.util

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.ListPopupWindow
import com.melvonix.android.framework.R

object UIUtils {

    /**
     * Creates a standard ListPopupWindow designed to be presented right-down from the given anchor
     * view. Use cellLayoutRes to provide a custom list cell layout.
     *
     * @param context         Context for this popupWindow.
     * @param anchorView      The view relative to which the window should be presented.
     * @param cellLayoutRes   The cell item layout.
     * @return A new ListPopupWindow.
     */
    fun <T : PopUpOptions> getListPopUpWindow(resources: ArrayList<T> = arrayListOf(), context: Context, anchorView: View, @LayoutRes cellLayoutRes: Int = R.layout.aaf__cell_simple_list_item, adapter: ArrayAdapter<T>? = ArrayAdapter<T>(context, cellLayoutRes, resources)): ListPopupWindow {
        // The default adapter is built from the default arguments, so passing a custom adapter
        // makes resources and cellLayoutRes unused; a null adapter leaves the popup with no list.
        val popupWindow = ListPopupWindow(context)
        popupWindow.setAdapter(adapter)
        popupWindow.anchorView = anchorView
        // Both dimensions wrap content, so the popup sizes to the widest and total height of its
        // cells rather than to the anchor.
        popupWindow.width = ListPopupWindow.WRAP_CONTENT
        popupWindow.height = ListPopupWindow.WRAP_CONTENT
        // Modal makes the popup take touch and key events until dismissed, so a tap outside closes
        // it instead of reaching views beneath.
        popupWindow.isModal = true
        return popupWindow
    }

    /**
     * Creates a standard ListPopupWindow designed to be presented right-down from the given anchor
     * view, showing the given strings in plain list cells.
     *
     * @param context         Context for this popupWindow.
     * @param anchorView      The view relative to which the window should be presented.
     * @return A new ListPopupWindow.
     */

    fun getPlainListPopUpWindow(resources: List<String> = arrayListOf(), context: Context, anchorView: View): ListPopupWindow {
        // Items are shown through toString, one per row in the platform single-line cell; an empty
        // list yields a popup with no rows.
        val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, resources)
        val popupWindow = ListPopupWindow(context)
        popupWindow.setAdapter(adapter)
        popupWindow.anchorView = anchorView
        popupWindow.width = ListPopupWindow.WRAP_CONTENT
        popupWindow.height = ListPopupWindow.WRAP_CONTENT
        popupWindow.isModal = true
        return popupWindow
    }

    /**
     * Items for getListPopUpWindow implement this, but the default ArrayAdapter still renders them
     * through toString, not getStringName.
     */
    interface PopUpOptions {
        fun getStringName(context: Context): String
    }


}
