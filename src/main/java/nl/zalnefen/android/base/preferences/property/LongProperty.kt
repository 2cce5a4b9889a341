/*
 * Stores a Long preference. get reads the key with getLong and returns default when the key is
 * absent. set puts the value into the editor that Property.value applies.
 */
package nl.zalnefen.android.base.preferences.property

import android.content.SharedPreferences
import nl.zalnefen.android.base.preferences.LiveSharedPreferences

/**
 * A Long stored under its key; the default, unless given, is 0L.
 */
class LongProperty(
    owner: LiveSharedPreferences,
    key: String,
    default: Long
) : LiveSharedPreferences.Property<Long>(owner, key, default) {

    override fun get(sharedPreferences: SharedPreferences): Long = sharedPreferences.getLong(key, default)

    override fun set(editor: SharedPreferences.Editor, value: Long) {
        editor.putLong(key, value)
    }
}

/**
 * longProperty("k") reads 0L until a value is first written.
 */
fun LiveSharedPreferences.longProperty(key: String, default: Long = 0L): LongProperty =
    LongProperty(this, key, default)
