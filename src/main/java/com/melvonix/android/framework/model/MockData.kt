package com.melvonix.android.framework.model

import android.content.Context
import android.util.Log

import java.io.IOException

import org.json.JSONObject

/**
 * Model object utilized to parse a local Json Mock file
 *
 */
object MockData {

    private var TAG = "MockData"

    /**
     * Loads a JSONObject response from a local Asset File
     *
     * @param context the current context of the application
     * @param resourceName String containing the name of the resource to be loaded
     *
     * @return an [JSONObject] containing the local Mock data
     */
    fun loadMockData(context: Context, resourceName: String): JSONObject? {
        try {
            // Mock data will be loaded from file
            val inputStream = context.assets.open(resourceName)
            // available() is treated as the full file size, and a single read is assumed to fill
            // the buffer.
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            inputStream.close()

            // Decoded with the platform default charset, which is UTF-8 on Android.
            val responseString = String(bytes)

            // A JSONException from malformed content is not caught here and propagates to the
            // caller.
            return JSONObject(responseString)

        } catch (e: IOException) {
            e.printStackTrace()

            Log.e(TAG, "Error parsing $resourceName")
        }

        // Null means the asset could not be opened or read.
        return null
    }
}
