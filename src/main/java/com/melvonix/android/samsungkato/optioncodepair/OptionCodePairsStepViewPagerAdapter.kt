/*
 * Builds the pages of the programming pager. The first pages, one per setup GIF, show an animated
 * GIF with its instruction text. Each following page stands for one option code pair, and the last
 * pair gets a final-step layout. The same object listens for page changes and forwards the
 * selected page's pair to its listener. updateDataSet must run before the pager asks for any page,
 * since both lists are lateinit.
 */
package com.melvonix.android.samsungkato.optioncodepair

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.OptionCodePair
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class OptionCodePairsStepViewPagerAdapter(private val listener: OptionCodePairsListListener)
    : PagerAdapter(), ViewPager.OnPageChangeListener {
    // - Variables
    private lateinit var optionCodePairs: List<OptionCodePair>
    private lateinit var setupGifs: List<Int>

    // - Override Methods
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Positions below the setup GIF count are setup pages; the remaining positions are offset
        // by that count into the pair list.
        val view = if (position < setupGifs.size) {
            initSetupLayout(container, position)
        } else {
            initStepLayout(container, position)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        if (view is View) container.removeView(view)
    }

    override fun isViewFromObject(view: View, anyObject: Any): Boolean {
        // Each page object is the inflated view itself, because instantiateItem returns the view
        // it adds.
        return view == anyObject
    }

    /**
     * For example, four setup GIFs and sixteen pairs give twenty pages.
     */
    override fun getCount(): Int {
        return setupGifs.size + optionCodePairs.size
    }

    fun updateDataSet(optionCodePairs: List<OptionCodePair>, setupGifs: List<Int>) {
        this.optionCodePairs = optionCodePairs
        this.setupGifs = setupGifs
        notifyDataSetChanged()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        if (position >= setupGifs.size) {
            // With four setup GIFs, page 6 forwards pair 2.
            listener.onOptionCodePairSelected(optionCodePairs[position - setupGifs.size])
        } else {
            listener.onOptionCodePairSelected(optionCodePairs[position])
        }
    }

    // - Private Methods
    private fun initSetupLayout(container: ViewGroup, position: Int): View {
        val setupLayout = LayoutInflater.from(container.context).inflate(R.layout.cell_option_code_pair_setup, container, false).apply {
            val setupGifImageView = findViewById<ImageView>(R.id.setupImageView)
            val bodyTextView = findViewById<TextView>(R.id.bodyTextView)

            // init Setup Gif View
            Glide.with(container.context).load(setupGifs[position]).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(setupGifImageView)
            // The setup string array needs at least as many entries as there are setup GIFs,
            // because the text is picked by the same position.
            bodyTextView.text = container.context.resources.getStringArray(R.array.option_code_pair_setup)[position]
        }
        return setupLayout
    }

    private fun initStepLayout(container: ViewGroup, position: Int): View {
        val index = position - setupGifs.size
        // Only the last pair in the list gets the final layout; with four GIFs and sixteen pairs,
        // that is page 19.
        return if (index == optionCodePairs.size - 1) {
            // init Final Layout
            LayoutInflater.from(container.context).inflate(R.layout.cell_option_code_pair_final_step, container, false)
        } else {
            // init Normal Step Layout
            LayoutInflater.from(container.context).inflate(R.layout.cell_option_code_pair_step, container, false)
        }
    }
}
