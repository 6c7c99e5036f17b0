/*
 * Supplies ViewPager pages that each show one RemoteFile: each page inflates cell_image_file and
 * binds the file and optional placeholder resource into it, and the inflated view itself serves as
 * the page key. Callers replace the list through updateDataSet.
 */
package com.melvonix.android.samsungkato

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import com.melvonix.android.samsungkato.data.model.RemoteFile
import com.melvonix.android.samsungkato.databinding.CellImageFileBinding

class ImagesViewPagerAdapter(private val placeholderImage: Int? = null)
    : PagerAdapter() {
    private var imageFiles: List<RemoteFile> = arrayListOf()

    override fun getCount() = imageFiles.size

    /**
     * instantiateItem returns the page view as its key, so a plain equality check matches each
     * view to its key.
     */
    override fun isViewFromObject(view: View, anyObject: Any) = view == anyObject

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageFile = imageFiles[position]
        val layoutInflater = LayoutInflater.from(container.context)
        val view = layoutInflater.inflate(R.layout.cell_image_file, container, false)
        // bind can return null, in which case the page is added without file or placeholder set.
        val binding = DataBindingUtil.bind<CellImageFileBinding>(view)
        binding?.imageFile = imageFile
        binding?.placeholderResource = placeholderImage
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        if (view is View) {
            container.removeView(view)
        }
    }

    fun updateDataSet(imageFiles: List<RemoteFile>) {
        // Keeps the caller's list reference; notifyDataSetChanged then makes the pager query
        // getCount again.
        this.imageFiles = imageFiles
        notifyDataSetChanged()
    }
}
