/*
 * Part names for multipart form fields: data file, text, image and recording.
 */
package nl.zalnefen.voicemail.components.data.constants

object MultipartFields {
    const val MULTIPART_FIELD_DATA = "file"
    const val MULTIPART_FIELD_TEXT = "text"
    const val MULTIPART_FIELD_IMAGE = "image[]"
    const val MULTIPART_FIELD_RECORDING = "recording"
}
