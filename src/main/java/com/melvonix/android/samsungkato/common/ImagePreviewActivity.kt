/*
 * Shows a single image full screen. Callers build the intent with newLaunchIntent, and onCreate
 * reads the RemoteFile and title back, sets the window title and hands the file to an
 * ImagePreviewFragment in the content container.
 */
package com.melvonix.android.samsungkato.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.model.RemoteFile

class ImagePreviewActivity : BaseActivity() {

    companion object {

        private var EXTRA_IMAGE_FILE = "ImageFile"
        private var EXTRA_ACTIVITY_TITLE = "ActivityTitle"

        fun newLaunchIntent(context: Context, remoteFile: RemoteFile? = null, title: String? = null): Intent {

            return Intent(context, ImagePreviewActivity::class.java).apply {
                // Null arguments are left out of the intent, so the matching extra reads back as
                // null.
                if (remoteFile != null) {
                    this.putExtra(EXTRA_IMAGE_FILE, remoteFile)
                }
                if (title != null) {
                    this.putExtra(EXTRA_ACTIVITY_TITLE, title)
                }
            }
        }
    }

    private lateinit var remoteFile: RemoteFile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (intent.getSerializableExtra(EXTRA_IMAGE_FILE) as? RemoteFile)?.let {
            // This is reached only when the image extra is a RemoteFile; otherwise the activity
            // sets no layout and adds no fragment.
            remoteFile = it
            // ImagePreviewFragment later reads this title for its toolbar.
            title = intent.getStringExtra(EXTRA_ACTIVITY_TITLE)
            setContentView(R.layout.activity_image_preview)

            val fragment = ImagePreviewFragment.newInstance(remoteFile)
            // On recreation the fragment manager restores the earlier fragment itself, so adding
            // it again would stack a second copy.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction().replace(
                    findViewById<FrameLayout>(R.id.contentContainer).id,
                    fragment,
                    fragment.javaClass.simpleName
                ).commit()
            }
        }
    }
}
