/*
 * Converts the old boolean auto-close preference into the integer send-memo option. Once the old
 * key has been migrated it is removed, so running the migration again does nothing.
 */
package nl.zalnefen.voicemail.data.preferences

import android.content.SharedPreferences
import nl.zalnefen.voicemail.data.model.options.SendMemoOption

/**
 * Migrate the [Preferences.sendMemoOption] from boolean to int value.
 */
internal class SendMemoPreferenceMigration(preferences: Preferences) : PreferenceMigration {
    companion object {
        private const val REMOVED_KEY_AUTO_CLOSE_SENDING_MEMO = "autoCloseSendingMemo"
    }

    private val preferences = preferences
    private val sharedPreferences: SharedPreferences = preferences.sharedPreferences

    override fun migrate() {
        migrateSendMemoPreference()
    }

    private fun migrateSendMemoPreference() {
        // Returns early when the old key is absent, which includes fresh installs and already
        // migrated stores.
        if (!sharedPreferences.contains(REMOVED_KEY_AUTO_CLOSE_SENDING_MEMO)) return

        // The true default is never used, because the key is known to exist here.
        val currentValue = sharedPreferences.getBoolean(REMOVED_KEY_AUTO_CLOSE_SENDING_MEMO, true)
        // Example: a stored true becomes CLOSE_APP's index, while a stored false becomes
        // NEXT_MEMO's index.
        val newValue = if (currentValue) SendMemoOption.CLOSE_APP.index else SendMemoOption.NEXT_MEMO.index
        preferences.sendMemoOption.value = newValue
        // The old key is removed only after the new value has been set.
        sharedPreferences.edit().remove(
            REMOVED_KEY_AUTO_CLOSE_SENDING_MEMO).apply()

    }
}
