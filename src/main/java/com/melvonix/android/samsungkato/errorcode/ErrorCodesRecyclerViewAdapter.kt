/*
 * Binds error codes into list rows. The fragment passes in a whole new list and search term
 * through updateDataSet, which replaces both and redraws every row. Each row is bound with the
 * term, the code and the language set at construction. View holders keep the last code bound to
 * them, so a click reports that code to the listener.
 */
package com.melvonix.android.samsungkato.errorcode

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.getStyledErrorCodeTitle
import com.melvonix.android.samsungkato.data.model.ErrorCode
import com.melvonix.android.samsungkato.databinding.CellErrorCodeBinding
import com.melvonix.android.samsungkato.setup.AppLanguage

class ErrorCodesRecyclerViewAdapter(
    private val listener: ErrorCodesListListener,
    private val appLanguage: AppLanguage
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var errorCodes: List<ErrorCode> = ArrayList()
    private var searchTerm: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_error_code, parent, false)

        return ErrorCodesRecyclerViewAdapter.ErrorCodeViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position indexes the list set by the latest updateDataSet call.
        val errorCodeItem = errorCodes[position]

        when (holder) {
            is ErrorCodesRecyclerViewAdapter.ErrorCodeViewHolder -> {
                holder.updateData(searchTerm, errorCodeItem, appLanguage)
            }
        }
    }

    override fun getItemCount() = errorCodes.size

    fun updateDataSet(searchTerm: String? = null, errorCodes: List<ErrorCode>) {
        this.errorCodes = errorCodes
        this.searchTerm = searchTerm
        // Redraws every row with no item diff, so the list is fully rebound each time the search
        // text changes.
        notifyDataSetChanged()
    }

    class ErrorCodeViewHolder(itemView: View, listener: ErrorCodesListListener) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable, so every use below goes through a safe call.
         */
        private var dataBinding: CellErrorCodeBinding? = DataBindingUtil.bind(itemView)
        /**
         * Set in updateData; a click before the first bind would read this lateinit field and
         * throw.
         */
        private lateinit var errorCode: ErrorCode

        init {
            itemView.setOnClickListener {
                listener.onErrorCodeClick(this.errorCode)
            }
        }

        fun updateData(
            searchTerm: String? = null,
            errorCode: ErrorCode,
            appLanguage: AppLanguage
        ) {
            this.errorCode = errorCode

            dataBinding?.errorCode = this.errorCode

            // Used as an expression, this when must cover every AppLanguage, so adding a language
            // will not compile until a branch is added here.
            val description = when (appLanguage) {
                AppLanguage.EN -> errorCode.descriptionEn
                AppLanguage.MS -> errorCode.descriptionMs
                AppLanguage.ZH -> errorCode.descriptionZhHans
                AppLanguage.TH -> errorCode.descriptionTh
                AppLanguage.VI -> errorCode.descriptionVi
                AppLanguage.ES -> errorCode.descriptionEs
                AppLanguage.PT -> errorCode.descriptionPt
            }

            // Fall back to the English description when no translation exists
            if (description.isNullOrBlank()) {
                // A blank text counts as missing as well, so a TH description of " " shows
                // descriptionEn.
                dataBinding?.descriptionTextView?.text = errorCode.descriptionEn
            } else {
                dataBinding?.descriptionTextView?.text = description
            }

            // When the title is null, this method leaves the title text view as it is.
            if (this.errorCode.title != null) {
                dataBinding?.titleTextView?.text = this.errorCode.getStyledErrorCodeTitle(itemView.context, searchTerm)
            }
        }
    }
}
