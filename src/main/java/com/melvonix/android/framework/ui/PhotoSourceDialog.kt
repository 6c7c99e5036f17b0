/*
 * Shows a photo-source picker that lists PhotoSourceType rows, adds a cancel row at the end and
 * reports the choice to an OnSelectPhotoSourceListener. newInstance packs the title and cancel
 * string resource ids and the source list into the arguments. onCreate resolves the strings and
 * fills SourceAdapter, which onCreateDialog then displays. addCustomPhotoSource works only after
 * onCreate has created the adapter. Tapping a source passes it to the listener, tapping cancel
 * passes null, and either tap dismisses the dialog.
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

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

import com.melvonix.android.framework.R

import java.io.Serializable

class PhotoSourceDialog : DialogFragment() {

    interface OnSelectPhotoSourceListener {
        fun onSelect(type: PhotoSourceType?)
    }

    interface PhotoSourceType {
        val titleResource: Int
    }

    /**
     * Built-in sources, each supplying only the string resource for its row title.
     */
    enum class DefaultPhotoSource : PhotoSourceType {
        CAMERA {
            override val titleResource: Int
                get() = R.string.apt__photo_source_camera
        },
        GALLERY {
            override val titleResource: Int
                get() = R.string.apt__photo_source_gallery
        }
    }

    private var onSelectPhotoSourceListener: OnSelectPhotoSourceListener? = null
    private var dialogTitle: String? = null
    private var cancelButtonTitle: String? = null
    private lateinit var sourcesAdapter: SourceAdapter

    companion object {
        private const val ARG_TITLE_RES = "titleResource"
        private const val ARG_CANCEL_RES = "cancelResource"
        private const val ARG_CUSTOM_PHOTO_SOURCES = "photoSources"

        fun newInstance(
            @StringRes titleResource: Int = R.string.apt__title_select_photo,
            @StringRes cancelResource: Int = R.string.apt__button_cancel,
            sourceTypes: List<PhotoSourceType> = mutableListOf(
                DefaultPhotoSource.GALLERY,
                DefaultPhotoSource.CAMERA
            )
        ) = PhotoSourceDialog().apply {
            arguments = Bundle().apply {
                putInt(ARG_TITLE_RES, titleResource)
                putInt(ARG_CANCEL_RES, cancelResource)
                // This cast throws if the given list type is not Serializable; the default list
                // from mutableListOf is an ArrayList, which is Serializable.
                putSerializable(ARG_CUSTOM_PHOTO_SOURCES, sourceTypes as Serializable)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        context?.let { context ->
            var sources: MutableList<PhotoSourceType>? = null
            arguments?.let {
                // Titles are passed as string resource ids
                dialogTitle = it.getInt(ARG_TITLE_RES).takeIf { res -> res != 0 }?.let { res -> context.getString(res) }
                cancelButtonTitle = it.getInt(ARG_CANCEL_RES).takeIf { res -> res != 0 }?.let { res -> context.getString(res) }
                // The sources stored in the arguments are the rows shown, in their order (gallery,
                // camera by default).
                sources = it.getSerializable(ARG_CUSTOM_PHOTO_SOURCES) as? MutableList<PhotoSourceType>
            }

            // The cancel title is passed explicitly, so it replaces the adapter's default, even
            // with null when ARG_CANCEL_RES was 0.
            sourcesAdapter = SourceAdapter(context, cancelButtonTitle)
            sources?.let {
                sourcesAdapter.addAll(it)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(dialogTitle)
            .setAdapter(sourcesAdapter) { dialog, index ->
                onSelectPhotoSourceListener?.onSelect(
                    if (index < sourcesAdapter.count.minus(1)) {
                        sourcesAdapter.getItem(index)
                    } else null
                )
                dialog.dismiss()
            }
            .create()
    }

    /**
     * Appends after the sources from the arguments but still before the cancel row, since that row
     * is only an extra position. Calling this before onCreate throws, because sourcesAdapter is
     * lateinit.
     */
    fun addCustomPhotoSource(photoSourceType: PhotoSourceType) = sourcesAdapter.add(photoSourceType)

    fun setOnSelectPhotoSourceListener(listener: OnSelectPhotoSourceListener) {
        onSelectPhotoSourceListener = listener
    }

    private class SourceAdapter(
        context: Context,
        private var cancelButtonTitle: String? = context.getString(R.string.apt__button_cancel)
    ) : ArrayAdapter<PhotoSourceType>(context, 0) {

        private val layoutInflater = LayoutInflater.from(context)

        /**
         * Increase 1 count for cancel button
         */
        override fun getCount() = super.getCount().plus(1)

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val row: View = convertView ?: layoutInflater.inflate(R.layout.apt__cell_photo_source, parent, false)

            val title = row.findViewById<View>(R.id.titleTextView) as? TextView
            // Matches the extra position that getCount adds, so this stays the cancel row however
            // many sources are added.
            if (position == count.minus(1)) {//for cancel button
                title?.text = cancelButtonTitle
            } else {
                getItem(position)?.let {
                    title?.setText(it.titleResource)
                }
            }

            return row
        }
    }

}
