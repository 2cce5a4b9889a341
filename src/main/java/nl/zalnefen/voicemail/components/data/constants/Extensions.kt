/*
 * Two file-name suffixes for JPEG images, each including the leading dot.
 */
package nl.zalnefen.voicemail.components.data.constants

object Extensions {
    const val EXTENSION_JPEG = ".jpeg"
    const val EXTENSION_JPG = ".jpg"
}
