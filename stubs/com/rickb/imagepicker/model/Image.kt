// Stand-in for the image picker library's picked image (com.rickb.imagepicker), which no registry
// serves here: a MediaStore image (id, display name, file path, date added) plus the path of a
// compressed copy.
package com.rickb.imagepicker.model

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.Serializable

/**
 * [uri] (the constructor argument) is the path of the compressed copy, read as [compressedFilePath];
 * the [uri] property is the image's content URI in MediaStore, or its file URI when it has no id.
 */
class Image(
    val id: Long,
    val name: String,
    val path: String,
    uri: String? = null,
    val dateAdded: Long = 0
) : Serializable {
    val compressedFilePath: String? = uri

    val uri: Uri
        get() = if (id > 0) {
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
        } else {
            Uri.fromFile(File(path))
        }

    override fun equals(other: Any?) = other is Image && other.id == id && other.path == path

    override fun hashCode() = 31 * id.hashCode() + path.hashCode()
}
