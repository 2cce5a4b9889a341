package nl.zalnefen.voicemail.data.model

/** Sync photo action model. */
data class SyncPhotoModel(
    val imagePath: String,
    val index: Int
)
