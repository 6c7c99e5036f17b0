/*
 * Drives three dialog fragments on a Robolectric FragmentActivity. Each test builds a fragment and
 * wires a listener that records what it receives. It then shows the fragment through show and
 * reads or taps rows through the AlertDialog's ListView. The main looper is idled after showing
 * and after each tap, so fragment transactions and click callbacks have run before the assertions.
 * The grid dialog holds a RecyclerView inside its first list row, which is measured and laid out
 * by hand before it has children. The last test recreates the hosting activity and checks that the
 * fragment manager brings the grid dialog back showing.
 */
package com.melvonix.android.framework.ui

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.melvonix.android.framework.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Each dialog shows its choices and hands the one the user taps to its listener.
 */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    /**
     * The activity is built and taken through setup once per test instance; JUnit makes a new
     * instance for each test, so each test shows its dialog on a fresh activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** Shows [fragment] and returns its list dialog. */
    private fun show(fragment: DialogFragment): AlertDialog {
        fragment.show(activity.supportFragmentManager, "dialog")
        // DialogFragment.show commits its transaction asynchronously; idling the main looper runs
        // it, so the dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast holds only for fragments whose dialog is an android.app.AlertDialog; any other
        // type throws ClassCastException here.
        return fragment.dialog as AlertDialog
    }

    /**
     * Builds a fresh row from the adapter instead of reading a child of the ListView, so it works
     * for rows that were never laid out; a null convertView means no view is reused.
     */
    private fun AlertDialog.row(position: Int): View = listView.adapter.getView(position, null, listView)

    private fun AlertDialog.tap(position: Int) {
        // performItemClick fires the list's OnItemClickListener with the row view, its position
        // and an id, which here is just the position.
        listView.performItemClick(row(position), position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun photoSourceDialogReturnsTheChosenSource() {
        // Recording every call in a list lets the assertion prove that the listener fired exactly
        // once, with the right value.
        val chosen = mutableListOf<PhotoSourceDialog.PhotoSourceType?>()
        val fragment = PhotoSourceDialog.newInstance()
        fragment.setOnSelectPhotoSourceListener(object : PhotoSourceDialog.OnSelectPhotoSourceListener {
            override fun onSelect(type: PhotoSourceDialog.PhotoSourceType?) {
                chosen.add(type)
            }
        })
        val dialog = show(fragment)

        // Reads the title of every row the adapter offers; Cancel is a row of its own, so two
        // sources give three titles.
        assertEquals(listOf("Gallery", "Camera", "Cancel"), (0 until dialog.listView.adapter.count).map {
            dialog.row(it).findViewById<TextView>(R.id.titleTextView).text.toString()
        })
        // Position 1 is Camera, in the order checked just above.
        dialog.tap(1)
        assertEquals(listOf(PhotoSourceDialog.DefaultPhotoSource.CAMERA), chosen)
        // Passes when the fragment has no dialog left or its dialog is no longer showing, so the
        // tap must have closed it.
        assertNull(fragment.dialog?.takeIf { it.isShowing })
    }

    /**
     * One item class serves both the list and the grid dialog; titleRes just forwards
     * titleResource.
     */
    private class Item(override val titleResource: Int, override val nameIdentifier: String) :
        ListDialogFragment.DialogListItem, GridDialogFragment.GridDialogItem {
        override val textColorResource = android.R.color.black
        override val titleRes: Int get() = titleResource
        override val drawableRes: Int? = null
    }

    @Test
    fun listDialogReturnsTheChosenItem() {
        val items = arrayListOf<ListDialogFragment.DialogListItem>(Item(R.string.apt__photo_source_gallery, "gallery"), Item(R.string.apt__photo_source_camera, "camera"))
        val chosen = mutableListOf<String>()
        val fragment = ListDialogFragment.newInstance("Pick one")
        fragment.setDataSource(items, object : ListDialogFragment.DialogListItemListener<ListDialogFragment.DialogListItem> {
            override fun onDialogItemSelected(listItem: ListDialogFragment.DialogListItem) {
                chosen.add(listItem.nameIdentifier)
            }
        })
        val dialog = show(fragment)

        // Two items are supplied, so position 2 is the Cancel row the dialog adds after them.
        assertEquals("Cancel", dialog.row(2).findViewById<TextView>(R.id.listItemTitleTextView).text.toString())
        dialog.tap(1)
        assertEquals(listOf("camera"), chosen)
    }

    @Test
    fun gridDialogReturnsTheChosenItem() {
        val chosen = mutableListOf<GridDialogFragment.GridDialogItem>()
        val camera = Item(R.string.apt__photo_source_camera, "camera")
        val fragment = GridDialogFragment.newInstance("Pick one")
        fragment.listener = object : GridDialogFragment.GridDialogRecyclerViewAdapter.GridDialogItemViewHolder.GridDialogItemListener {
            override fun onDialogItemClicked(gridDialogItem: GridDialogFragment.GridDialogItem) {
                chosen.add(gridDialogItem)
            }
        }
        fragment.setDialogItemDataset(arrayListOf(Item(R.string.apt__photo_source_gallery, "gallery"), camera))
        val dialog = show(fragment)

        // The grid's RecyclerView sits inside row 0 of the dialog's list.
        val grid = dialog.row(0).findViewById<RecyclerView>(R.id.bottomSheetRecyclerView)
        // A row built by getView is not attached to a window, so nothing lays it out; measuring it
        // 900 px wide (height at most 900) and laying it out makes the grid create its item views.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 900, grid.measuredHeight)
        // Child 1 is the second item, camera, once both cells exist after the layout pass.
        assertEquals("Camera", grid.getChildAt(1).findViewById<TextView>(R.id.gridItemTextView).text.toString())
        grid.getChildAt(1).performClick()
        // Item is a plain class without equals, so this checks that the listener got the very
        // instance passed in.
        assertEquals(listOf<GridDialogFragment.GridDialogItem>(camera), chosen)
    }

    @Test
    fun gridDialogShownAgainAfterTheScreenIsRecreated() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = GridDialogFragment.newInstance("Pick one")
        fragment.listener = object : GridDialogFragment.GridDialogRecyclerViewAdapter.GridDialogItemViewHolder.GridDialogItemListener {
            override fun onDialogItemClicked(gridDialogItem: GridDialogFragment.GridDialogItem) {}
        }
        fragment.show(screen.get().supportFragmentManager, "dialog")
        shadowOf(Looper.getMainLooper()).idle()

        // recreate destroys the activity and builds a new one from saved state; the dialog is
        // found again through the new fragment manager by its tag.
        val again = screen.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((again.supportFragmentManager.findFragmentByTag("dialog") as GridDialogFragment).dialog!!.isShowing)
    }
}
