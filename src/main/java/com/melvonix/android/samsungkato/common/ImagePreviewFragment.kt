/*
 * Displays one remote image in a zoomable SubsamplingScaleImageView, with a toolbar that taps on
 * the image show and hide. The RemoteFile travels in the fragment arguments from newInstance to
 * onCreate. onViewCreated then loads its URL as a bitmap through Glide, shrinks very large bitmaps
 * and posts the result to the view. The toolbar title comes from the host activity's title.
 */
package com.melvonix.android.samsungkato.common

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.RemoteFile
import com.melvonix.android.samsungkato.databinding.FragmentImagePreviewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

class ImagePreviewFragment : BaseFragment() {
    companion object Key {
        const val ARG_IMAGE_FILE = "imageFile"

        /**
         * Without this argument imageFile stays uninitialized, and onViewCreated throws when it
         * reads the URL.
         */
        fun newInstance(imageFile: RemoteFile): ImagePreviewFragment {
            val imagePreviewFragment = ImagePreviewFragment()
            val bundle = Bundle().apply {
                putSerializable(ARG_IMAGE_FILE, imageFile)
            }
            imagePreviewFragment.arguments = bundle
            return imagePreviewFragment
        }
    }

    // region Properties
    private var dataBinding: FragmentImagePreviewBinding? = null
    private lateinit var imageFile: RemoteFile
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (arguments?.getSerializable(ARG_IMAGE_FILE) as? RemoteFile)?.let {
            imageFile = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_image_preview, container, false)
        dataBinding = DataBindingUtil.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // submit() loads into a future rather than a view, so only the listener puts the image on
        // screen.
        Glide.with(requireContext()).asBitmap()
            .load(imageFile.url)
            .listener(
                object : RequestListener<Bitmap> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        // Returning false lets Glide carry on with its usual failure handling, and
                        // the image view stays empty.
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        if (resource != null) {
                            // Halve bitmaps larger than 2048 px on either side before displaying them.
                            val bitmap = if ((resource.width > 2048) || (resource.height > 2048)) {
                                // For example, 4000 x 3000 becomes 2000 x 1500 and 3000 x 500
                                // becomes 1500 x 250, while 2048 x 2048 is left as is because both
                                // checks are strict.
                                Bitmap.createScaledBitmap(resource, resource.width / 2, resource.height / 2, false)
                            } else {
                                null
                            }
                            // Falls back to the original bitmap when no scaling was needed. The
                            // listener runs on Glide's worker thread, so the view is set on the
                            // main thread.
                            view.post { view.findViewById<SubsamplingScaleImageView>(R.id.detailsImageView).setImage(ImageSource.bitmap(bitmap ?: resource)) }
                        }
                        // True tells Glide the listener has handled the resource, so Glide does
                        // not pass it on to the target itself; true is returned even when resource
                        // is null.
                        return true
                    }
                }
            ).submit()

        setupToolbar()

        // The toggle state lives only in this closure: the first tap makes the toolbar visible,
        // the next hides it, and so on.
        var isActionBarVisible = false
        requireView().findViewById<SubsamplingScaleImageView>(R.id.detailsImageView).setOnClickListener {
            requireView().findViewById<Toolbar>(R.id.toolbar).visibility = if (isActionBarVisible) View.GONE else View.VISIBLE
            isActionBarVisible = !isActionBarVisible
        }
    }

    private fun setupToolbar() {
        // The title comes from the one ImagePreviewActivity set from its launch intent, and
        // navigation closes the whole activity.
        requireView().findViewById<Toolbar>(R.id.toolbar).title = activity?.title
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { activity?.finish() }
    }
}
