package com.melvonix.android.framework.model

import android.graphics.drawable.Drawable
import android.os.Parcelable

import com.melvonix.android.framework.volley.JsonRecord

/**
 * Abstract class responsible for handling Media Loading and viewing in the framework
 *
 */
abstract class MediaContent : JsonRecord(), Parcelable {

    /**
     * Enum defining possible types of content currently supported
     */
    enum class ContentType {
        /**
         * UNKNOWN is the default until a subclass assigns a concrete type.
         */
        UNKNOWN, VIDEO, IMAGE
    }

    /**
     * Url containing the path to the resource
     */
    var url: String = ""

    /**
     * The drawable image to display when loading the image on the screen (placeholder)
     */
    var drawableImageToDisplay: Drawable? = null

    /**
     * Starts as UNKNOWN; subclasses or callers are expected to set VIDEO or IMAGE.
     */
    var type = ContentType.UNKNOWN

    /**
     * Arbitrary object attached to this media content
     */
    var payload: Any? = null
}
