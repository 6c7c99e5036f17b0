/*
 * Downloads the first RemoteFile's URL into the given local file on a background thread and
 * reports percent progress to a listener. doInBackground streams the body in 1024-byte chunks and
 * publishes progress after each chunk, and onProgressUpdate forwards that value on the main
 * thread. The task returns the RemoteFile on success, or null when no argument was passed or any
 * exception occurred.
 */
package com.melvonix.android.samsungkato.data.api

import android.os.AsyncTask
import android.util.Log

import com.melvonix.android.samsungkato.data.model.RemoteFile

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

class DownloadTask(val file:File,val listener:ProgressUpdateListener) : AsyncTask<RemoteFile, Int, RemoteFile?>() {


    override fun onProgressUpdate(vararg values: Int?) {
        super.onProgressUpdate(*values)
        listener.onUpdate(values[0] ?: 0)
    }

    override fun doInBackground(vararg arrayOfRemoteFiles: RemoteFile?): RemoteFile? {
        if (arrayOfRemoteFiles.isEmpty()) return null
        try {
            // A null first element throws here, and the catch block turns that into a null result.
            val remoteFile = arrayOfRemoteFiles[0]!!
            val url = URL(remoteFile.url)
            val connection = url.openConnection()
            connection.connect()

            // download the file
            val input = BufferedInputStream(url.openStream(), 8192)
            val output = FileOutputStream(file)

            // this will be useful so that you can show a typical 0-100% progress bar
            val fileLength = connection.contentLength

            var total = 0
            val data = ByteArray(1024)
            var count: Int
            count = input.read(data)
            while (count != -1) {
                total += count
                // publishing the progress....
                publishProgress(total * 100 / fileLength)
                output.write(data, 0, count)
                count = input.read(data)
            }
            output.close()
            input.close()
            return remoteFile
        } catch (e: Exception) {
            Log.e("DownloadTask", e.message.toString())
            return null
        }
    }


    interface ProgressUpdateListener{
        fun onUpdate(progress:Int)
    }

}
