/*
 * Shows manuals in a RecyclerView, grouped under one header per manual type, with each manual cell
 * showing the download state of its attachment. updateDataSet fills a SortableHashMap keyed by
 * manual type, and its key sort puts installation manuals first and user manuals last. Each
 * position then resolves to either a key (a header cell) or a manual (a content cell).
 * ManualViewHolder binds a manual, picks the title and attachment for the app language, and
 * forwards clicks, cancel taps and pop-up menu actions to the shared ManualsListListener.
 * ManualHeaderViewHolder only sets the header text for its type.
 */
package com.melvonix.android.samsungkato.manual

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.melvonix.android.framework.SortableHashMap
import com.melvonix.android.framework.util.UIUtils
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.controller.fileState
import com.melvonix.android.samsungkato.data.model.Manual
import com.melvonix.android.samsungkato.data.model.RemoteFile
import com.melvonix.android.samsungkato.databinding.CellManualBinding
import com.melvonix.android.samsungkato.setup.AppLanguage
import com.melvonix.android.samsungkato.getCalculatedFileSize
import com.melvonix.android.samsungkato.getHeaderString

/**
 * Every content cell gets the same listener, and the language picks titles and attachments; both
 * stay fixed for the adapter's lifetime.
 */
class ManualsRecyclerViewAdapter(private val listener: ManualsListListener,
                                 private val appLanguage: AppLanguage)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object ViewType {
        /**
         * The header/content id mapping is used to indicated the type of the cell. It we do not do
         * such we need to ask to the DataSet is the item correspond to a header or a content.
         */
        const val HEADER = 0
        const val CONTENT = 1
    }

    /**
     * Holds the current manuals grouped by type, and every view type, bind and item count goes
     * through it. Only updateDataSet refills it, and that also notifies the adapter.
     */
    private var manualsMap = SortableHashMap<Manual.ManualType, Manual>()

    init {
        // Init ID unique so that the position can be use as stableId
        setHasStableIds(true)

        // Override sort to place installation manuals first and user manuals last.
        val sortPredicate = compareBy<Manual.ManualType?> { key ->
            when (key) {
                // Lower values sort earlier: installation (-1) comes before any other type (0),
                // which comes before user (1). Types other than these two all map to 0 and compare
                // as equal.
                Manual.ManualType.installation -> -1
                Manual.ManualType.user -> 1
                else -> 0
            }
        }

        // Installed in init, before updateDataSet ever fills the map.
        manualsMap.overrideKeySort(sortPredicate)

    }

    override fun getItemViewType(position: Int): Int {
        // A position that maps to a type key is a header, and a position with no key is a manual
        // cell, so the map alone decides the cell kind.
        return if (manualsMap.getKey(position) == null) {
            CONTENT
        } else {
            HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than HEADER falls through to the manual cell, so CONTENT needs no
        // branch of its own.
        when (viewType) {
            HEADER -> {
                val cellView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.cell_manual_header, parent, false)
                return ManualHeaderViewHolder(cellView)
            }
            else -> {
                val cellView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.cell_manual, parent, false)
                return ManualViewHolder(cellView, listener)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class, not the view type, picks the binding path. A null item or key at the
        // position leaves the recycled cell showing its previous content.
        if (holder is ManualViewHolder) {

            manualsMap.getItem(position)?.let { item ->
                holder.updateData(item, appLanguage)
            }

        } else if (holder is ManualHeaderViewHolder) {

            manualsMap.getKey(position)?.let {
                holder.updateTitle(it)
            }
        }
    }

    override fun getItemCount(): Int {
        // The count is the map's size, and positions below it are resolved through getKey and
        // getItem.
        return manualsMap.size()
    }

    fun updateDataSet(manuals: List<Manual>) {

        // Clearing first makes the new list replace the old one entirely, and an empty list leaves
        // no cells.
        manualsMap.clear()
        for (manual in manuals) {
            // Each manual is filed under its own type, so manuals of one type share a header.
            manualsMap.put(manual.manualType, manual)
        }

        // A full refresh is used because positions, and with them the position-based ids, can all
        // shift after a rebuild.
        notifyDataSetChanged()
    }

    /**
     * Generate unique id per position.
     */
    override fun getItemId(position: Int): Long {
        // Ids equal positions, e.g. position 3 gets id 3, so an id follows the slot rather than a
        // particular manual or header.
        return position.toLong()
    }

    /**
     * The viewholder for the manual cell
     */
    class ManualViewHolder(itemView: View, val listener: ManualsListListener) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set on every bind, and the click listeners read it only when clicked, so they act on the
         * manual shown at that moment. A click before the first updateData would hit an
         * uninitialised property.
         */
        private lateinit var manual: Manual

        private var dataBinding : CellManualBinding? = null

        init {
            dataBinding = DataBindingUtil.bind(itemView)
            itemView.setOnClickListener { listener.onManualClick(manual) }

            // Setup on click listener to handle the download cancel button
            itemView.findViewById<ImageButton>(R.id.cancelDownloadButton).setOnClickListener(View.OnClickListener {
                listener.onCancelQueuedDownload(manual)
            })
        }

        /**
         * Rebinds a possibly recycled cell: it first resets every state-dependent view, then
         * applies the language's title and the state of its attachment, so nothing from a previous
         * manual stays visible.
         */
        fun updateData(manual: Manual, appLanguage: AppLanguage) {
            this.manual = manual

            dataBinding?.setManual(manual)

            setupMoreButton()


            // Set the attachment size
            val attachmentSize = manual.attachment?.getCalculatedFileSize(true)
            itemView.findViewById<TextView>(R.id.attachmentSizeTextView).text = attachmentSize

            // Set the display of the UI component
            itemView.findViewById<AppCompatCheckBox>(R.id.manualCheckbox).visibility = View.GONE
            // These defaults, with only the more button visible, are the NONE layout; each state
            // branch below turns on only what differs.
            itemView.findViewById<ProgressBar>(R.id.downloadProgressBar).visibility = View.GONE
            itemView.findViewById<ImageButton>(R.id.cancelDownloadButton).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.manualDownloadedStateImageView).visibility = View.GONE
            itemView.findViewById<ImageButton>(R.id.moreButton).visibility = View.VISIBLE

            // Setup the title
            var title :String? = null
            var localizedAttachment : RemoteFile? = null
            // Each language has its own title and attachment; either may be null and is then
            // replaced by the fallbacks below.
            when (appLanguage) {
                AppLanguage.EN -> {
                    title = manual.displayTitleEn
                    localizedAttachment = manual.attachmentEn
                }
                AppLanguage.MS -> {
                    title = manual.displayTitleMs
                    localizedAttachment = manual.attachmentMs
                }
                AppLanguage.ZH -> {
                    title = manual.displayTitleZhHans
                    localizedAttachment = manual.attachmentZhHans
                }
                AppLanguage.TH -> {
                    title = manual.displayTitleTh
                    localizedAttachment = manual.attachmentTh
                }
                AppLanguage.VI -> {
                    title = manual.displayTitleVi
                    localizedAttachment = manual.attachmentVi
                }
                AppLanguage.ES -> {
                    title = manual.displayTitleEs
                    localizedAttachment = manual.attachmentEs
                }
                AppLanguage.PT -> {
                    title = manual.displayTitlePt
                    localizedAttachment = manual.attachmentPt
                }
            }

            // The title falls back from the localized one to displayTitle, then to title. For
            // example, with AppLanguage.TH, no Thai title and a displayTitle set, displayTitle is
            // shown.
            if (title == null) {
                title = manual.displayTitle
                if (title == null) {
                    title = manual.title
                }
            }

            // Without a localized attachment, the default attachment decides the state shown.
            if (localizedAttachment == null) {
                localizedAttachment = manual.attachment
            }

            itemView.findViewById<TextView>(R.id.titleTextView).text = title


            // With no attachment at all the state is null, which keeps the defaults above; the
            // title style then stays as the last bind set it.
            when (localizedAttachment?.fileState(itemView.context)) {
                RemoteFile.FileState.NONE -> {
                    setupTitleTextView(R.style.Body, R.color.colorBlack2)
                }
                // Queued: the size text becomes the waiting message, and the cancel button takes
                // the place of the more button.
                RemoteFile.FileState.QUEUED_FOR_DOWNLOAD -> {
                    setupTitleTextView(R.style.Body, R.color.colorBlack2)

                    val queuedMessage = itemView.context.getString(R.string.title_manual_waiting_for_wifi_message)
                    itemView.findViewById<TextView>(R.id.attachmentSizeTextView).text = queuedMessage
                    itemView.findViewById<ImageButton>(R.id.cancelDownloadButton).visibility = View.VISIBLE
                    itemView.findViewById<ImageButton>(R.id.moreButton).visibility = View.GONE
                }
                RemoteFile.FileState.DOWNLOADING -> {
                    // The size text is written twice in this branch, and the progress text below
                    // is the one that stays.
                    setupTitleTextView(R.style.Headline, R.color.colorBlack1)
                    val downloadingMessage = itemView.context.getString(R.string.title_manual_downloading_message)
                    itemView.findViewById<TextView>(R.id.attachmentSizeTextView).text = downloadingMessage
                    itemView.findViewById<ProgressBar>(R.id.downloadProgressBar).visibility = View.VISIBLE
                    itemView.findViewById<ImageButton>(R.id.cancelDownloadButton).visibility = View.VISIBLE
                    itemView.findViewById<ImageButton>(R.id.moreButton).visibility = View.GONE

                    val progress = manual.attachment?.downloadProgress ?: 0
                    itemView.findViewById<ProgressBar>(R.id.downloadProgressBar).progress = progress

                    // Progress is a percentage of the attachment size: at 40 and a size of
                    // 2,000,000 this shows 800,000 formatted as a file size. The size is read from
                    // the fallback attachment, like the progress; a missing size counts as 0.
                    val fileSize = (progress.toFloat() / 100 * (manual.attachment?.size ?: 0)).toInt().getCalculatedFileSize(true)
                    // Formats the computed downloaded size together with attachmentSize, which
                    // came from the default attachment at the start of the bind.
                    val progressText = itemView.context.getString(R.string.title_manual_list_download_progress_message, fileSize, attachmentSize)
                    itemView.findViewById<TextView>(R.id.attachmentSizeTextView).text = progressText

                }
                // Downloaded only adds the downloaded icon; the more button stays visible for the
                // delete action.
                RemoteFile.FileState.DOWNLOADED -> {
                    setupTitleTextView(R.style.Headline, R.color.colorBlack1)
                    itemView.findViewById<ImageView>(R.id.manualDownloadedStateImageView).visibility = View.VISIBLE
                }
                null -> {}
            }

            itemView.findViewById<TextView>(R.id.attachmentSizeTextView).invalidate()
        }

        /**
         * setTextAppearance(int) and the one-argument Context.getColor exist from API 23. Older
         * devices use the Context-taking setTextAppearance and Resources.getColor instead.
         */
        private fun setupTitleTextView(style: Int, color: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                itemView.findViewById<TextView>(R.id.titleTextView).setTextAppearance(style)
                itemView.findViewById<TextView>(R.id.titleTextView).setTextColor(itemView.context.getColor(color))
            } else {
                itemView.findViewById<TextView>(R.id.titleTextView).setTextAppearance(itemView.context, style)
                itemView.findViewById<TextView>(R.id.titleTextView).setTextColor(itemView.context.resources.getColor(color))
            }
        }

        /**
         * The single menu entry is fixed at bind time from the default attachment's state: Delete
         * when it is downloaded, otherwise Download.
         */
        private fun setupMoreButton() {
            val actionList: ArrayList<String>
            val fileState = manual.attachment?.fileState(itemView.context)
            actionList = if (fileState == RemoteFile.FileState.DOWNLOADED) {
                arrayListOf(itemView.context.getString(R.string.button_manual_delete))
            } else {
                arrayListOf(itemView.context.getString(R.string.button_manual_download))
            }

            // The listener is replaced on every bind, so the menu and the manual match the current
            // data.
            itemView.findViewById<ImageButton>(R.id.moreButton).setOnClickListener {

                val plainListPopUpWindow = UIUtils.getPlainListPopUpWindow(actionList, itemView.context, itemView)
                // Any row click reports the action for the manual without saying which entry was
                // chosen; the list only ever holds one entry.
                plainListPopUpWindow.setOnItemClickListener { _, _, _, _ ->
                    listener.onManualActionTriggered(manual)
                    plainListPopUpWindow.dismiss()
                }
                plainListPopUpWindow.show()
            }
        }
    }

    /**
     * Sub Header View Holder
     */
    class ManualHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The header text comes from the manual type through getHeaderString, using the cell's
         * context for resources.
         */
        fun updateTitle(manualType: Manual.ManualType) {
            itemView.findViewById<TextView>(R.id.headerTitleTextView).text = manualType.getHeaderString(itemView.context)

        }
    }
}
