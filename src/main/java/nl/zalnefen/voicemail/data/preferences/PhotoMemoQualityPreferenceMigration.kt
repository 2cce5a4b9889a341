/*
 * Repairs the stored photoMemoSize preference. If the saved index matches no PhotoMemoSize entry's
 * index, it is replaced with HIGH's index, and a valid value is left as it is.
 */
package nl.zalnefen.voicemail.data.preferences

import nl.zalnefen.voicemail.data.model.options.PhotoMemoSize

class PhotoMemoQualityPreferenceMigration(private val preferences: Preferences) : PreferenceMigration {

    override fun migrate() {
        migratePhotoQualityPreference()
    }

    private fun migratePhotoQualityPreference() {
        // For example, a stored index that no entry has gives null here, which leads to the reset
        // below.
        val photoQuality: PhotoMemoSize? = PhotoMemoSize.values()
                .firstOrNull { it.index == preferences.photoMemoSize }

        if (photoQuality != null) {
            return
        }

        preferences.photoMemoSize = PhotoMemoSize.HIGH.index
    }
}
