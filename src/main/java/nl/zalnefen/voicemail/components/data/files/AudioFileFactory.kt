/*
 * Gives FileFactory an Audio subfolder, so created files land under the shared base folder's Audio
 * directory.
 */
package nl.zalnefen.voicemail.components.data.files

import android.content.Context

import java.io.File

class AudioFileFactory(context: Context) : FileFactory(context) {
    /**
     * Built on first access, so the folder is made only when needed.
     */
    override val subDirectory: File by lazy {
        createSubDirectory(SUB_DIRECTORY_NAME)
    }

    companion object {
        private const val SUB_DIRECTORY_NAME = "Audio"
    }
}
