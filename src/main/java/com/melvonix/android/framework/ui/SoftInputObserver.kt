/*
 * Estimates the soft keyboard's height for a window on each global layout of its content view, as
 * the display height minus the bottom of the visible frame. Setting a listener through
 * setOnSoftInputSizeChangeListener registers this observer, clearing it unregisters the observer,
 * and finalize also unregisters it. The window is held only weakly, so the observer does not keep
 * it alive.
 */
package com.melvonix.android.framework.ui

import android.graphics.Point
import android.graphics.Rect
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window

import java.lang.ref.WeakReference

class SoftInputObserver(
    val windowReference: WeakReference<Window>
) : ViewTreeObserver.OnGlobalLayoutListener {

    private var screenSize: Point = Point(0, 0)
    private var estimatedSoftInputHeight: Point = Point(0, 0)
    private var sizeChangeListener: ((window: Window?, screenSize: Point, softInputSize: Point) -> Unit)? = null

    private val windowRootView: ViewGroup?
        get() {
            return windowReference.get()?.findViewById<ViewGroup>(android.R.id.content)
        }

    override fun onGlobalLayout() {
        val size = Point()
        windowReference.get()?.windowManager?.defaultDisplay?.getSize(size)
        screenSize = Point(size.x, size.y)

        val rectangle = Rect()
        windowRootView?.getWindowVisibleDisplayFrame(rectangle)
        // For a 1920-pixel display whose visible frame ends at 1100, the estimate is 820; when the
        // frame reaches the bottom of the display it is 0.
        val calculatedSoftInputSize = Point(size.x, size.y - rectangle.bottom)
        // Only changes are reported, and since the starting value is 0 there is no call until the
        // height first differs from 0.
        if (estimatedSoftInputHeight.y != calculatedSoftInputSize.y) {
            estimatedSoftInputHeight = calculatedSoftInputSize
            sizeChangeListener?.invoke(windowReference.get(), screenSize, calculatedSoftInputSize)
        }
    }

    fun setOnSoftInputSizeChangeListener(block: ((window: Window?, screenSize: Point, softInputSize: Point) -> Unit)?) {
        this.sizeChangeListener = block
        if (block != null) {
            windowRootView?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        } else {
            windowRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        }
    }

    @Throws(Throwable::class)
    protected fun finalize() {
        windowRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        sizeChangeListener = null
    }

}
