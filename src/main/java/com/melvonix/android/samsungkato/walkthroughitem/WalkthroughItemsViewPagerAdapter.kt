/*
 * Supplies the pages of a walkthrough ViewPager from a list of WalkthroughItem, inflating one
 * data-bound cell per page and filling in its title and description in the chosen app language.
 * The same object also handles page changes, so the item listener hears about selections only when
 * this adapter is also registered as the pager's OnPageChangeListener. Data arrives only through
 * updateDataSet, which replaces the list and tells the pager to refresh. Only the last page shows
 * a start button, which reports completion.
 */
package com.melvonix.android.samsungkato.walkthroughitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.WalkthroughItem
import com.melvonix.android.samsungkato.databinding.CellWalkthroughItemBinding
import com.melvonix.android.samsungkato.setup.AppLanguage

class WalkthroughItemsViewPagerAdapter(
    private val listener: WalkthroughItemsListListener,
    private val completionListener: WalkthroughCompletionListener,
    private val appLanguage: AppLanguage
) : PagerAdapter(), ViewPager.OnPageChangeListener {

    /**
     * Empty until updateDataSet is called, so the count is zero and the pager shows no pages.
     */
    private var walkthroughItems: List<WalkthroughItem> = mutableListOf()

    override fun isViewFromObject(view: View, anyObject: Any): Boolean {
        // Each page is identified by its own root view, which is the object instantiateItem
        // returns.
        return view == anyObject
    }

    override fun getCount(): Int {
        return walkthroughItems.count()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val walkthroughItem = walkthroughItems[position]
        val layoutInflater = LayoutInflater.from(container.context)
        val view = layoutInflater.inflate(R.layout.cell_walkthrough_item, container, false)
        val binding = DataBindingUtil.bind<CellWalkthroughItemBinding>(view)
        binding?.walkthroughItem = walkthroughItem

        val title: String
        val description: String

        // Each branch assigns both vals, and the branches cover every AppLanguage value, so both
        // are definitely set after the when.
        when (appLanguage) {
            AppLanguage.EN -> {
                title = walkthroughItem.titleEn
                description = walkthroughItem.descriptionEn
            }
            AppLanguage.MS -> {
                title = walkthroughItem.titleMs
                description = walkthroughItem.descriptionMs
            }
            AppLanguage.ZH -> {
                title = walkthroughItem.titleZhHans
                description = walkthroughItem.descriptionZhHans
            }
            AppLanguage.TH -> {
                title = walkthroughItem.titleTh
                description = walkthroughItem.descriptionTh
            }
            AppLanguage.VI -> {
                title = walkthroughItem.titleVi
                description = walkthroughItem.descriptionVi
            }
            AppLanguage.ES -> {
                title = walkthroughItem.titleEs
                description = walkthroughItem.descriptionEs
            }
            AppLanguage.PT -> {
                title = walkthroughItem.titlePt
                description = walkthroughItem.descriptionPt
            }
        }

        // Fall back to English when the localized text is missing
        if (!title.isBlank() && !description.isBlank()) {
            // The title and description must both be non-blank. If either is blank, the English
            // pair is used for both, so a page never mixes languages.
            binding?.titleTextView?.text = title
            binding?.descriptionTextView?.text = description
        } else {
            binding?.titleTextView?.text = walkthroughItem.titleEn
            binding?.descriptionTextView?.text = walkthroughItem.descriptionEn
        }

        // PagerAdapter expects the page to be attached to the container before it is returned.
        container.addView(view)

        // Only the final page shows the button; with 3 items that is position 2. Other pages keep
        // the layout's own visibility.
        if (position == walkthroughItems.size - 1) {
            val startButton = view.findViewById<Button>(R.id.startButton)
            startButton.visibility = View.VISIBLE

            view.findViewById<Button>(R.id.startButton).setOnClickListener {
                completionListener.onStartButtonClicked()
            }
        }

        return view
    }

    /**
     * Detaches the view that instantiateItem returned, and ignores anything that is not a View.
     */
    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        if (view is View) {
            container.removeView(view)
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        // Looks up the current list by position, so the position must fall within it.
        listener.onWalkthroughItemSelected(walkthroughItems[position])
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    fun updateDataSet(walkthroughItems: List<WalkthroughItem>) {
        this.walkthroughItems = walkthroughItems
        // Makes the pager read getCount again and rebuild its pages.
        notifyDataSetChanged()
    }

}
