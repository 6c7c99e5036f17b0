/*
 * Pages through service centers in a ViewPager, inflating the same cell layout for each page, and
 * doubles as a page-change listener that reports the selected center. instantiateItem adds a bound
 * View to the container and returns that View as the page key. isViewFromObject then matches by
 * identity and destroyItem removes it.
 */
package com.melvonix.android.samsungkato.servicecenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.ServiceCenter
import com.melvonix.android.samsungkato.databinding.CellServiceCenterBinding

import java.util.ArrayList

class ServiceCentersViewPagerAdapter(private val listener: ServiceCentersListListener) :
    PagerAdapter(),
    ViewPager.OnPageChangeListener {

    private var serviceCenters: List<ServiceCenter> = ArrayList()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val serviceCenter = serviceCenters[position]
        val itemView = LayoutInflater.from(container.context).inflate(R.layout.cell_service_center, container, false)

        val dataBinding: CellServiceCenterBinding? = DataBindingUtil.bind(itemView)
        dataBinding?.let {
            it.serviceCenter = serviceCenter
        }

        container.addView(itemView)

        // The View itself is the key, so isViewFromObject only needs an equality check.
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // Any key that is not a View is ignored.
        if (view is View) {
            container.removeView(view)
        }
    }

    override fun isViewFromObject(view: View, anyObject: Any): Boolean {
        return view == anyObject
    }

    override fun getCount(): Int {
        return serviceCenters.size
    }

    fun updateDataSet(serviceCenters: List<ServiceCenter>) {
        this.serviceCenters = serviceCenters

        notifyDataSetChanged()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // The position indexes the list last given to updateDataSet.
        listener.onServiceCenterSelected(serviceCenters[position])
    }
}
