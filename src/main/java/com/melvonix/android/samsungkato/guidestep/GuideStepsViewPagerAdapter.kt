/*
 * Supplies one ViewPager page per guide step and reports page selection back to a
 * GuideStepsListListener. Each page is inflated on demand and bound to its step. It gets its image
 * through Glide and its body text in the chosen language. updateDataSet swaps in the whole list.
 */
package com.melvonix.android.samsungkato.guidestep

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.GuideStep
import com.melvonix.android.samsungkato.databinding.CellGuideStepBinding
import com.melvonix.android.samsungkato.setup.AppLanguage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class GuideStepsViewPagerAdapter(private val listener: GuideStepsListListener, private val appLanguage: AppLanguage) : PagerAdapter(), ViewPager.OnPageChangeListener {

    private var guideSteps: List<GuideStep> = ArrayList()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val guideStep = guideSteps[position]
        val view = LayoutInflater.from(container.context).inflate(R.layout.cell_guide_step, container, false)
        DataBindingUtil.bind<CellGuideStepBinding>(view)?.let {
            it.guideStep = guideStep
        }

        Glide.with(container.context)
            .load(guideStep.image?.url)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
            .into(view.findViewById<ImageView>(R.id.imageImageView))

        // The when covers every AppLanguage constant, so it yields a value without an else branch.
        val body = when(appLanguage) {
            AppLanguage.EN -> guideStep.bodyEn
            AppLanguage.MS -> guideStep.bodyMs
            AppLanguage.ZH -> guideStep.bodyZhHans
            AppLanguage.TH -> guideStep.bodyTh
            AppLanguage.VI -> guideStep.bodyVi
            AppLanguage.ES -> guideStep.bodyEs
            AppLanguage.PT -> guideStep.bodyPt
        }

        // A missing, empty or whitespace body falls back to English.
        val displayBody : String? = if(body.isNullOrBlank()) { guideStep.bodyEn } else {body}

        view.findViewById<TextView>(R.id.bodyTextView).text = displayBody

        // The pager expects instantiateItem to add the page to the container itself. The returned
        // view doubles as the page key that isViewFromObject checks.
        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        if (view is View) container.removeView(view)
    }

    override fun isViewFromObject(view: View, anyObject: Any): Boolean {
        return view == anyObject
    }

    override fun getCount(): Int = guideSteps.size

    /**
     * Replaces the list reference rather than copying it, then tells the pager to re-read
     * getCount.
     */
    fun updateDataSet(guideSteps: List<GuideStep>) {
        this.guideSteps = guideSteps
        this.notifyDataSetChanged()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // position indexes the current list, so it must stay within guideSteps. The fragment
        // responds by refreshing its buttons and counter.
        listener.onGuideStepSelected(guideSteps[position])
    }
}
