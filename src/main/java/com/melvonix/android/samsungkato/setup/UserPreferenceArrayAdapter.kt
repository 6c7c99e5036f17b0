/*
 * Turns a list of pop-up options into rows of a simple one-text layout, setting each row's text
 * from the item's getStringName.
 */
package com.melvonix.android.samsungkato.setup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.melvonix.android.framework.util.UIUtils
import com.melvonix.android.samsungkato.R

import java.util.ArrayList

class UserPreferenceArrayAdapter<T : UIUtils.PopUpOptions>(context: Context, dataSource: ArrayList<T>)
    : ArrayAdapter<T>(context, 0, dataSource) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)

        var view = convertView
        // A recycled row is reused as is and only its text is rebound; a new row is inflated only
        // when convertView is null.
        if (view == null) {
            val inflater = LayoutInflater.from(this.context)
            view = inflater.inflate(R.layout.aaf__cell_simple_list_item, parent, false)
        }

        val textView = view?.findViewById<TextView>(R.id.simpleItemTextView)
        textView?.text = item?.getStringName(this.context)

        // Fall back to the default row when no view could be inflated
        return view ?: super.getView(position, convertView, parent)
    }
}
