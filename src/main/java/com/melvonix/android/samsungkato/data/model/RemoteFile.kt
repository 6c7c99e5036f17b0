/*
 * Describes a file by uuid and URL, built from a server UUID string, a JSON object or a local
 * File, plus optional metadata.
 */
package com.melvonix.android.samsungkato.data.model

import android.webkit.MimeTypeMap

import com.melvonix.android.framework.extensions.optNullableString
import com.melvonix.android.framework.extensions.optNullableUUID
import com.melvonix.android.samsungkato.data.api.SamsungKatoRestClient

import java.io.File
import java.io.Serializable
import java.util.UUID

import org.json.JSONObject

class RemoteFile(val uuid: UUID) : Serializable {

    constructor(uuidString: String) : this(UUID.fromString(uuidString)) {
        // UUID.fromString in the delegated call throws IllegalArgumentException first if the
        // string is not UUID-formatted.
        url = String.format("%s/files/%s", SamsungKatoRestClient.BASE_URL, uuidString)
    }

    constructor(jsonObject: JSONObject) : this(jsonObject.optNullableUUID("uuid") ?: UUID.randomUUID()) {
        url = jsonObject.getString("url")
        size = jsonObject.optInt("size")
        // Property initializers run before this body, so mimeType already holds image/jpg and
        // keeps it when mimetype is absent.
        mimeType = jsonObject.optNullableString("mimetype") ?: mimeType
    }

    constructor(file: File): this(UUID.randomUUID()) {
        url = file.toURI().toURL().toString()
        this.file = file
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.toLowerCase())
            ?: "application/octet-stream" //default to binary mime if we can't find other
    }

    var file: File? = null
    var downloadProgress: Int? = null

    /**
     * Only the secondary constructors set url, so reading it on an instance made with the primary
     * constructor throws UninitializedPropertyAccessException.
     */
    lateinit var url: String

    var size: Int? = null
    var mimeType: String = "image/jpg"

    enum class FileState {
        NONE,
        DOWNLOADING,
        DOWNLOADED,
        QUEUED_FOR_DOWNLOAD
    }

}
