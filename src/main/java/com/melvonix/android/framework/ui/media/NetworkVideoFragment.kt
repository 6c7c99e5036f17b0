package com.melvonix.android.framework.ui.media

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.MediaController
import android.widget.VideoView
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.framework.R
import java.io.Serializable

class NetworkVideoFragment : BaseFragment() {

    companion object {
        private const val ARG_VIDEO_URL = "videoUrl"
        private const val ARG_MEDIA_CONTROLS = "controls"
        private const val ARG_AUTO_PLAY = "autoplay"

        /**
         * Use this factory method to create a new instance of this fragment using the provided
         * parameters.
         *
         * @param videoUrl A valid video URL.
         * @param shouldUseDefaultMediaPlayerControls -> True if you wish to use the default video controllers attached to the media player. False otherwise
         * @param shouldAutoPlay -> True if you want the video to auto play once the fragment is loaded. False otherwise
         * @return A new instance of fragment NetworkVideoFragment.
         */
        fun newInstance(
            videoUrl: String,
            shouldUseDefaultMediaPlayerControls: Boolean = false,
            shouldAutoPlay: Boolean = false): NetworkVideoFragment {
            // Settings go in the arguments bundle so they are read back in onCreate after the
            // fragment is recreated.
            val fragment = NetworkVideoFragment()
            val args = Bundle()
            args.putString(ARG_VIDEO_URL, videoUrl)
            args.putBoolean(ARG_MEDIA_CONTROLS, shouldUseDefaultMediaPlayerControls)
            args.putBoolean(ARG_AUTO_PLAY, shouldAutoPlay)
            fragment.arguments = args
            return fragment
        }
    }

    // region Class Variables
    var listener: OnVideoListener? = null
    /**
     * Null until onCreate reads the arguments.
     */
    private var videoUrl: String? = null
    private var shouldAutoPlay = false
    /**
     * Defaults to false, so with no arguments the custom play button is used.
     */
    private var shouldUseDefaultMediaPlayerControls = false // Use the default media player video controllers

    // endregion

    // region Life-Cycle Methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            videoUrl = it.getString(ARG_VIDEO_URL)
            shouldAutoPlay = it.getBoolean(ARG_AUTO_PLAY)
            shouldUseDefaultMediaPlayerControls = it.getBoolean(ARG_MEDIA_CONTROLS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.aaf__fragment_network_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<VideoView>(R.id.video_view).setVideoURI(Uri.parse(videoUrl))
        // Seeking to 100 ms makes the view show a frame instead of staying blank before playback;
        // repeated in onResume.
        requireView().findViewById<VideoView>(R.id.video_view).seekTo(100)

        // Replaced further down when default controls are used.
        requireView().findViewById<VideoView>(R.id.video_view).setOnCompletionListener {
            listener?.onVideoFinishedPlaying()
        }

        // With default controls, the play button and tint are hidden whether or not auto play is
        // on.
        if (shouldUseDefaultMediaPlayerControls) {
            // Do not show the play button. The default media controls are used
            requireView().findViewById<ImageButton>(R.id.play_button).visibility = View.GONE
            requireView().findViewById<View>(R.id.video_tint).visibility = View.GONE

            if (shouldAutoPlay) {
                requireView().findViewById<VideoView>(R.id.video_view).setOnPreparedListener { mediaPlayer ->
                    mediaPlayer.start()
                }
            }

            val mediaController  =  MediaController(context)
            mediaController.setAnchorView(requireView().findViewById(R.id.video_view))
            requireView().findViewById<VideoView>(R.id.video_view).setMediaController(mediaController)

            // This replaces the earlier completion listener, so the callback still fires and the
            // controls are shown again at the end.
            requireView().findViewById<VideoView>(R.id.video_view).setOnCompletionListener {
                listener?.onVideoFinishedPlaying()
                mediaController.show()
            }

        } else {
            // Without default controls, the play button stays visible only when auto play is off.
            if (shouldAutoPlay) {
                requireView().findViewById<VideoView>(R.id.video_view).setOnPreparedListener { mediaPlayer ->
                    mediaPlayer.start()
                }

                // Do not show the play button. Auto play is activated.
                requireView().findViewById<ImageButton>(R.id.play_button).visibility = View.GONE
                requireView().findViewById<View>(R.id.video_tint).visibility = View.GONE
            }

            requireView().findViewById<ImageButton>(R.id.play_button).setOnClickListener {
                // The button does not start playback here; it only passes the URL to the listener.
                listener?.onVideoSelectedToPlay(videoUrl)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<VideoView>(R.id.video_view).seekTo(100)
    }

    // endregion

    // region Interaction Methods

    interface OnVideoListener : Serializable {
        /**
         * Default bodies do nothing, so implementers override only the callbacks they need;
         * Serializable lets the listener go in an Intent.
         */
        fun onVideoSelectedToPlay(videoUrl: String?) {
            // Override to provide your own implementation
        }

        fun onVideoFinishedPlaying() {
            // Override to provide your own implementation
        }
    }

    // endregion

}
