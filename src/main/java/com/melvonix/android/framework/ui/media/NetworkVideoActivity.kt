/*
 * Hosts one NetworkVideoFragment under a toolbar. newLaunchIntent packs the link, the controls and
 * autoplay flags, and an optional listener into the intent, and onCreate reads them back and hands
 * them to the fragment. The listener travels as a Serializable extra. On recreation it is set on
 * the fragment the fragment manager restored, and no second fragment is added.
 */
package com.melvonix.android.framework.ui.media

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.framework.R

open class NetworkVideoActivity : BaseActivity() {

   companion object {

       const val ARG_LISTENER = "listener"
       const val ARG_LINK = "link"
       const val ARG_MEDIA_CONTROLS = "controls"
       const val ARG_AUTO_PLAY = "autoplay"

       fun newLaunchIntent(
           context: Context,
           videoLink: String,
           shouldUseDefaultMediaControls: Boolean = true,
           shouldAutoPlay: Boolean = false,
           listener: NetworkVideoFragment.OnVideoListener? = null): Intent {

           return Intent(context, NetworkVideoActivity::class.java).apply {
               putExtra(ARG_LINK, videoLink)
               putExtra(ARG_MEDIA_CONTROLS, shouldUseDefaultMediaControls)
               putExtra(ARG_AUTO_PLAY, shouldAutoPlay)
               // A null listener still stores the key, so hasExtra in onCreate is true and the
               // cast then gives null.
               putExtra(ARG_LISTENER, listener)
           }
       }

   }

    // region Class Variables

    var listener: NetworkVideoFragment.OnVideoListener? = null

    // endregion

    // region Lifecycle Methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aaf__activity_network_video)

        // Set toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        // This throws if ARG_LINK is missing; newLaunchIntent always sets it to a non-null link.
        val videoLink = intent.getStringExtra(ARG_LINK)!!

        if(intent.hasExtra(ARG_LISTENER)) {
            listener = intent.getSerializableExtra(ARG_LISTENER) as? NetworkVideoFragment.OnVideoListener
        }

        // These defaults match newLaunchIntent's defaults, not those of
        // NetworkVideoFragment.newInstance, which defaults the controls flag to false.
        val shouldUseDefaultMediaPlayerControls = intent.getBooleanExtra(ARG_MEDIA_CONTROLS, true)
        val shouldAutoPlay = intent.getBooleanExtra(ARG_AUTO_PLAY, false)

        // Instantiate Video Display Fragment instance
        val containerId = findViewById<FrameLayout>(R.id.container).id
        val restored = supportFragmentManager.findFragmentById(containerId) as? NetworkVideoFragment
        if (restored != null) {
            // The fragment keeps its listener in a plain field rather than in its arguments, so a
            // restored fragment gets it again here from the intent.
            restored.listener = listener
        } else {
            val fragment = NetworkVideoFragment.newInstance(videoLink, shouldUseDefaultMediaPlayerControls, shouldAutoPlay)
            fragment.listener = listener
            // Added only when no fragment was restored, so a recreated activity reuses the
            // restored one.
            supportFragmentManager.beginTransaction().add(containerId, fragment).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up navigation finishes with RESULT_OK, and the call still falls through to the base
            // handler, whose result is returned.
            setResult(android.app.Activity.RESULT_OK)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    // endregion
}
