package nl.zalnefen.android.base.preferences

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/**
 * Base of preference wrappers whose entries are Property objects: each reads and writes its own
 * key and can be observed as LiveData.
 */
open class LiveSharedPreferences(private val sharedPreferences: SharedPreferences) {

    /**
     * One stored value. Subclasses say how it is read from and written to the preferences; a
     * property may use several entries, for example keys that start with its own key.
     */
    abstract class Property<T>(
        private val owner: LiveSharedPreferences,
        val key: String,
        val default: T
    ) {
        abstract fun get(sharedPreferences: SharedPreferences): T

        abstract fun set(editor: SharedPreferences.Editor, value: T)

        /**
         * Writes go through apply(): a read right after a write sees the new value, the disk
         * write happens in the background.
         */
        var value: T
            get() = get(owner.sharedPreferences)
            set(value) {
                val editor = owner.sharedPreferences.edit()
                set(editor, value)
                editor.apply()
            }

        private val liveData: LiveData<T> by lazy { PropertyLiveData() }

        /**
         * Emits the current value when first observed and again whenever a change to the
         * preferences changes it.
         */
        fun asLiveData(): LiveData<T> = liveData

        private inner class PropertyLiveData : LiveData<T>() {
            // Kept here because SharedPreferences holds its listeners only weakly.
            private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
                val current = this@Property.value
                if (current != getValue()) setValue(current)
            }

            override fun onActive() {
                owner.sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
                val current = this@Property.value
                if (current != getValue()) setValue(current)
            }

            override fun onInactive() {
                owner.sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }
    }
}
