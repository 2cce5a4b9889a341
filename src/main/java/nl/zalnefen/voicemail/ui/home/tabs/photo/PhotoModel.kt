/*
 * Serializable pairing of a picked Image with its gallery origin flag.
 */
package nl.zalnefen.voicemail.ui.home.tabs.photo

import com.rickb.imagepicker.model.Image
import java.io.Serializable

class PhotoModel(
    val fromGallery: Boolean,
    val image: Image
) : Serializable
