/*
 * Hands out new File paths inside a named subfolder of the app's external files directory, under
 * VoNo. Subclasses supply subDirectory, usually through createSubDirectory; createFile then names
 * the file with a random UUID, ensures its folder exists and returns the path without creating the
 * file.
 */
package nl.zalnefen.voicemail.components.data.files

import android.content.Context

import java.io.File
import java.util.UUID

abstract class FileFactory(private val context: Context) {

    private val baseDirectory: File by lazy {
        val path = context.getExternalFilesDir(null)?.absolutePath + File.separator + "VoNo"
        File(path)
    }

    abstract val subDirectory: File

    protected fun createSubDirectory(name: String): File {
        val sub = File(baseDirectory, name)
        if (!sub.exists()) {
            sub.mkdirs()
        }
        return sub
    }

    fun createFile(): File {
        val newFile = File(subDirectory, generateFileName())
        // Checked again on every call, since the folder may be deleted after the lazy subDirectory
        // was first resolved.
        val parentFile = File(newFile.parent!!)
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        return newFile
    }

    /**
     * Bare UUID text, with no extension added.
     */
    protected fun generateFileName(): String = UUID.randomUUID().toString()
}
