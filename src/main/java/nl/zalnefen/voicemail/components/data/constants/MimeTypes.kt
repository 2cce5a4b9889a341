/*
 * MIME type strings for MPEG audio, JPEG images and plain text.
 */
package nl.zalnefen.voicemail.components.data.constants

object MimeTypes {
    const val MIME_TYPE_AUDIO = "audio/mpeg"
    const val MIME_TYPE_JPEG = "image/jpeg"
    const val MIME_TYPE_PLAINTEXT = "text/plain"
}
