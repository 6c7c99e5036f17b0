/*
 * Renders a view into a Bitmap and can save that bitmap to the app cache so it can be shared by a
 * content URI. getScreenshotUri takes its context from the receiver but draws the `view` argument
 * through getFullScreenshotBitmap, compresses it into cache/images, then asks FileProvider for a
 * URI. The deprecated getScreenshotBitmap uses the view's drawing cache instead and turns that
 * cache off again after copying it.
 */
package com.melvonix.android.framework.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream

@Deprecated("Deprecated since it does not give the most optimum result", replaceWith = ReplaceWith("getFullScreenshotBitmap"))
fun View.getScreenshotBitmap() : Bitmap? {
    this.isDrawingCacheEnabled = true
    this.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_AUTO
    this.buildDrawingCache(true)
    return this.getDrawingCache(true)?.let {
        // Copies the cached bitmap so the copy stays valid after destroyDrawingCache frees the
        // cache below.
        val bitmap: Bitmap = Bitmap.createBitmap(it)
        this.isDrawingCacheEnabled = false
        this.destroyDrawingCache()
        bitmap
    }
}

fun View.getScreenshotUri(
    view : View,
    height : Int,
    width : Int,
    manifestProviderAuthorities : String,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality : Int = 100
) : Uri {
    val context = this.context
    val path = context.cacheDir
    val file : File = File(path, "images")
    file.mkdirs() //create if not exist

    // Any format other than PNG, including WEBP, gets the "jpg" extension.
    val imageQualityExtension = when (compressFormat) {
        Bitmap.CompressFormat.PNG -> {
            "png"
        }
        else -> { // use "Bitmap.CompressFormat.JPEG" as default
            "jpg"
        }
    }
    // The file name is fixed, so each call overwrites the previous screenshot of the same format.
    val outputStream : FileOutputStream = FileOutputStream(file.toString() + "/screenshot.${imageQualityExtension}")
    val screenShotBitmap = this.getFullScreenshotBitmap(view)
    screenShotBitmap.compress(compressFormat, quality, outputStream)
    outputStream.close()

    //preparing to share
    val finalPath: File = File(file, "screenshot.${imageQualityExtension}")
    // The authority must match a provider declared in the manifest, and that provider's paths must
    // cover cache/images, or getUriForFile throws IllegalArgumentException.
    val uri: Uri = FileProvider.getUriForFile(
        context,
        manifestProviderAuthorities,
        finalPath
    )
    return uri
}

/**
 * The bitmap takes its size from the view's laid-out width and height; if either is 0, as before
 * layout, Bitmap.createBitmap throws IllegalArgumentException.
 */
fun View.getFullScreenshotBitmap(view : View) : Bitmap {
    //create a bitmap with the height and width of the given view
    val bitmap: Bitmap = Bitmap.createBitmap(
        view.width,
        view.height,
        Bitmap.Config.ARGB_8888
    )
    //setting bitmap to a canvas
    val canvas = Canvas(bitmap)
    //if there's a background in the view, keep it
    if (view.background != null)
        // The background is drawn first so the view's content lands on top; otherwise the canvas
        // is filled white so empty areas are not transparent.
        view.background.draw(canvas) //if background present
    else
        canvas.drawColor(Color.WHITE) //if background is null
    view.draw(canvas)
    return bitmap
}
