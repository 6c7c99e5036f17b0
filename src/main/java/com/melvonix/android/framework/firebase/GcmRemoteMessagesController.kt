/*
 * Keeps the received GcmRemoteMessage list in memory and stores it as one JSON array in a private
 * app file. onCreateApplication loads the file; receiveMessage appends a message; markAsRead and
 * markAllMessagesRead set readAt. Each of these changes rewrites the whole file through save.
 * allMessages returns the same list object the controller changes and saves.
 */
package com.melvonix.android.framework.firebase

import android.app.Application
import android.content.Context

import java.io.BufferedInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.Executors

import org.json.JSONArray
import org.json.JSONException

object GcmRemoteMessagesController {
    private val FILENAME = "gcm_notifications.json"
    private val messages = ArrayList<GcmRemoteMessage>()
    private val threadPool = Executors.newCachedThreadPool()


    fun onCreateApplication(application: Application) {
        loadRemoteMessages(application.applicationContext)
    }

    fun receiveMessage(context: Context, message: GcmRemoteMessage) {
        // An empty list may just mean nothing was loaded yet; loading first stops save from
        // replacing the stored messages with only the new one.
        if (messages.isEmpty()) {
            // The completion runs in a finally block, so the message is still added and saved when
            // the file is missing or unreadable.
            loadRemoteMessages(context) {
                messages.add(message)
                save(context)
            }
        }
        else {
            messages.add(message)
            save(context)
        }
    }

    fun allMessages() : ArrayList<GcmRemoteMessage> {
        return messages
    }

    fun markAsRead(context: Context, message: GcmRemoteMessage) {
        // Matching is by uuid, which is saved and read back, so a message object from before a
        // reload still finds its match.
        messages.firstOrNull { it.uuid == message.uuid }?.let {
            // If no uuid matches, nothing changes, but the file is still rewritten.
            it.readAt = Date()
        }
        save(context)
    }

    fun markAllMessagesRead(context: Context) {
        messages.forEach { it.readAt = Date() }
        save(context)
    }

    fun save(context : Context) {
        val applicationContext = context.applicationContext
        val array = JSONArray()
        ArrayList(messages.map { it.toJson() }).forEach {
            array.put(it)
        }
        try {
            // MODE_PRIVATE replaces any earlier file content instead of appending to it.
            val stream = applicationContext.openFileOutput(FILENAME, Context.MODE_PRIVATE)
            stream.flush()
            stream.write(array.toString().toByteArray())
            stream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun loadRemoteMessages(context: Context, completion: (() -> Unit)? = null) {
        // The thread pool is not used; loading runs on the calling thread.
        try {
            val stream = context.openFileInput(FILENAME)
            val bufferedInputStream = BufferedInputStream(stream)
            // The buffer size comes from available(), which is used here as the file's full
            // length.
            val byteArray = ByteArray(bufferedInputStream.available())
            bufferedInputStream.read(byteArray)
            bufferedInputStream.close()

            val string = String(byteArray)
            val array = JSONArray(string)
            // The list is cleared only after the text parses as an array, so a corrupt file leaves
            // the current list in place.
            messages.clear()
            // An empty array gives the empty range 0..-1, so the list stays empty.
            for (i in 0..(array.length() - 1)) {
                val message = GcmRemoteMessage(array.getJSONObject(i))
                messages.add(message)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        finally {
            completion?.invoke()
        }
    }
}
