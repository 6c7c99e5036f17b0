/*
 * Extension wrappers that delegate to RemoteFileController, so callers can ask a RemoteFile
 * directly for its state or cache file; the annotation fixes the class name seen from Java.
 */
@file:JvmName("RemoteFileControllerKt")

package com.melvonix.android.samsungkato.data.controller

import android.content.Context

import com.melvonix.android.samsungkato.data.model.RemoteFile

import java.io.File

fun RemoteFile.fileState(context: Context): RemoteFile.FileState = RemoteFileController.fileStateForRemoteFile(context, this)

//----------------------------------------------------------------------------------------------
fun RemoteFile.cacheFile(context: Context): File = RemoteFileController.cacheFile(context, this)
//----------------------------------------------------------------------------------------------
