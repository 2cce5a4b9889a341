/*
 * Stores a String preference. get reads the key with getString, set writes it with putString, and
 * Property.value applies the editor.
 */
package nl.zalnefen.android.base.preferences.property

import android.content.SharedPreferences
import nl.zalnefen.android.base.preferences.LiveSharedPreferences

/**
 * A String stored under its key; the default, unless given, is "".
 */
class StringProperty(
    owner: LiveSharedPreferences,
    key: String,
    default: String
) : LiveSharedPreferences.Property<String>(owner, key, default) {

    /**
     * getString is typed nullable in the platform API, so ?: default keeps the Kotlin result
     * non-null.
     */
    override fun get(sharedPreferences: SharedPreferences): String = sharedPreferences.getString(key, default) ?: default

    override fun set(editor: SharedPreferences.Editor, value: String) {
        editor.putString(key, value)
    }
}

/**
 * With the default "", an absent key reads as the empty string.
 */
fun LiveSharedPreferences.stringProperty(key: String, default: String = ""): StringProperty =
    StringProperty(this, key, default)
