/*
 * Advances a ViewPager one page at a time on a repeating Handler timer, wrapping from the last
 * page back to the first. The loop starts when the view is constructed and runs until
 * clearAutoScrolling removes the pending callback.
 */
package com.melvonix.android.samsungkato.common

import android.content.Context
import android.os.Handler
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

/**
 * A [ViewPager] with auto scrolling mechanism.
 *
 */
class AutoScrollingViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private val autoScrollingHandler = Handler()
    private var runnable: Runnable? = null
    var scrollingIntervalMilliseconds = 3000L
    var isAutoScrollable = true

    init {
        // isAutoScrollable still holds its initial true here, so construction always starts the
        // loop.
        if (isAutoScrollable) {
            initAutoScrolling()
        }
    }

    private fun initAutoScrolling() {
        runnable =
            object : Runnable {
                override fun run() {
                    adapter?.let {
                        if (it.count > 0) {
                            // With 3 pages, item 2 becomes (2 + 1) % 3 = 0.
                            currentItem = (currentItem + 1) % it.count
                        }
                    }
                    // The runnable reschedules itself and reads the interval each time, so a
                    // changed interval applies from the next tick.
                    autoScrollingHandler.postDelayed(this, scrollingIntervalMilliseconds)
                }
            }
        autoScrollingHandler.postDelayed(runnable!!, scrollingIntervalMilliseconds)
    }

    fun clearAutoScrolling() {
        runnable?.let { autoScrollingHandler.removeCallbacks(it) }
        runnable = null
    }
}
