/*
 * Stores a Boolean preference. get reads the key with getBoolean and falls back to default when
 * the key is absent. set writes through the editor that Property.value applies.
 */
package nl.zalnefen.android.base.preferences.property

import android.content.SharedPreferences
import nl.zalnefen.android.base.preferences.LiveSharedPreferences

/**
 * A Boolean stored under its key; the default, unless given, is false.
 */
class BooleanProperty(
    owner: LiveSharedPreferences,
    key: String,
    default: Boolean
) : LiveSharedPreferences.Property<Boolean>(owner, key, default) {

    override fun get(sharedPreferences: SharedPreferences): Boolean = sharedPreferences.getBoolean(key, default)

    override fun set(editor: SharedPreferences.Editor, value: Boolean) {
        editor.putBoolean(key, value)
    }
}

/**
 * booleanProperty("k") reads false until something is written under "k".
 */
fun LiveSharedPreferences.booleanProperty(key: String, default: Boolean = false): BooleanProperty =
    BooleanProperty(this, key, default)
