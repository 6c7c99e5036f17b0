/*
 * Maps each RemoteFile to a file in the app's external cache directory and derives its download
 * state only from that file's presence and length compared with remoteFile.size.
 * cacheFileForDownloading creates an empty placeholder, which reads as queued. downloadRemoteFile
 * has the client write to the same path, which reads as downloading and then downloaded.
 * removeRemoteFile deletes the file, which reads as NONE.
 */
package com.melvonix.android.samsungkato.data.controller

import android.content.Context

import com.melvonix.android.samsungkato.data.api.SamsungKatoError
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient
import com.melvonix.android.samsungkato.data.model.RemoteFile

import java.io.File
import java.io.FileOutputStream

//--------------------------------------------------------------------------------------------
object RemoteFileController {
    /**
     * The file name is the URL's last "/" segment, so two URLs ending in the same segment share
     * one cache file.
     */
    private fun cacheFilePath(context: Context, remoteFile: RemoteFile): String = "${context.externalCacheDir?.path}/${remoteFile.url.split("/").last()}"

    fun cacheFile(context: Context, remoteFile: RemoteFile): File {
        return File(cacheFilePath(context, remoteFile))
    }

    fun fileStateForRemoteFile(context: Context, remoteFile: RemoteFile): RemoteFile.FileState {
        val file = cacheFile(context, remoteFile)
        // Checked first in the when below, so a zero-length file reads as queued even when size is
        // 0.
        val downloadQueued = file.exists() && file.length() <= 0
        val downloadCompleted = file.exists() && file.length() == remoteFile.size?.toLong()
        // With no known size only queued or NONE are possible. With size 2048, length 0 is queued,
        // 1024 is downloading, 2048 is downloaded and 4096 is NONE.
        val downloadStarted =
                if (remoteFile.size == null) false
                else (file.exists() && file.length() > 0 && file.length() < remoteFile.size!!)

        return when {
            downloadQueued -> RemoteFile.FileState.QUEUED_FOR_DOWNLOAD
            downloadCompleted -> RemoteFile.FileState.DOWNLOADED
            downloadStarted -> RemoteFile.FileState.DOWNLOADING
            else -> RemoteFile.FileState.NONE
        }
    }

    fun downloadRemoteFile(
            context: Context,
            remoteFile: RemoteFile,
            listener: SamsungKatoRestClient.DownloadListener
    ) {
        SamsungKatoRestClient.shared(context).downloadFile(
                remoteURL = remoteFile.url,
                listener = object : SamsungKatoRestClient.DownloadListener {
                    override fun onComplete(downloadedFile: File?, error: SamsungKatoError?) {
                        listener.onComplete(downloadedFile, error)
                    }
                },
                destination = cacheFilePath(context, remoteFile)
        )
    }

    fun removeRemoteFile(context: Context, remoteFile: RemoteFile) {
        val file = cacheFile(context, remoteFile)
        if (file.exists()) file.delete()
    }

    fun cacheFileForDownloading(context: Context, remoteFile: RemoteFile) {
        val file = cacheFile(context, remoteFile)
        file.createNewFile()
        // FileOutputStream truncates an existing file, so calling this on a partial download
        // resets it to the queued state.
        val outputStream = FileOutputStream(file)
        outputStream.write("".toByteArray())
        outputStream.close()
    }
    //--------------------------------------------------------------------------------------------
}
