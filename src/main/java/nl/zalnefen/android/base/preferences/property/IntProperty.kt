/*
 * Stores an Int preference. get reads the key with getInt and returns default when the key is
 * absent. set puts the value into the editor that Property.value applies.
 */
package nl.zalnefen.android.base.preferences.property

import android.content.SharedPreferences
import nl.zalnefen.android.base.preferences.LiveSharedPreferences

/**
 * A Int stored under its key; the default, unless given, is 0.
 */
class IntProperty(
    owner: LiveSharedPreferences,
    key: String,
    default: Int
) : LiveSharedPreferences.Property<Int>(owner, key, default) {

    override fun get(sharedPreferences: SharedPreferences): Int = sharedPreferences.getInt(key, default)

    override fun set(editor: SharedPreferences.Editor, value: Int) {
        editor.putInt(key, value)
    }
}

/**
 * intProperty("k", 5) reads 5 until a value is first written.
 */
fun LiveSharedPreferences.intProperty(key: String, default: Int = 0): IntProperty =
    IntProperty(this, key, default)
