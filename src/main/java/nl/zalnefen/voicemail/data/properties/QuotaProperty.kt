/*
 * Persists a UserQuota as three separate int entries derived from one base key. It reads and
 * writes them through the base preferences property class.
 */
package nl.zalnefen.voicemail.data.properties

import android.content.SharedPreferences
import nl.zalnefen.android.base.preferences.LiveSharedPreferences
import nl.zalnefen.voicemail.data.model.UserQuota

class QuotaProperty(
    liveSharedPreferences: LiveSharedPreferences,
    key: String,
    default: UserQuota = UserQuota.undefinedQuota
) :
    LiveSharedPreferences.Property<UserQuota>(liveSharedPreferences, key, default) {

    /**
     * Each field falls back to its own default independently, so a partially stored quota mixes
     * saved and default values.
     */
    override fun get(sharedPreferences: SharedPreferences): UserQuota {
        val limit = sharedPreferences.getInt(key + KEY_LIMIT_SUBFIX, default.limit)
        val used = sharedPreferences.getInt(key + KEY_USED_SUBFIX, default.used)
        val free = sharedPreferences.getInt(key + KEY_FREE_SUBFIX, default.free)
        return UserQuota(limit, used, free)
    }

    /**
     * Only queues the three puts on the given editor; applying the editor is left to the caller.
     */
    override fun set(editor: SharedPreferences.Editor, value: UserQuota) {
        editor.putInt(key + KEY_LIMIT_SUBFIX, value.limit)
        editor.putInt(key + KEY_USED_SUBFIX, value.used)
        editor.putInt(key + KEY_FREE_SUBFIX, value.free)
    }
}
