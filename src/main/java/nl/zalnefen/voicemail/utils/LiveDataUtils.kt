/*
 * Provides an extension that merges two LiveData sources into a MediatorLiveData, recomputed
 * whenever either source changes.
 */
package nl.zalnefen.voicemail.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

object LiveDataUtils {
    inline fun <T, V, R> LiveData<T>.combineWith(
        liveData: LiveData<V>,
        crossinline block: (T, V) -> R
    ): LiveData<R> {
        val result = MediatorLiveData<R>()
        // Either source may fire first, but nothing is emitted until both current values are
        // non-null.
        result.addSource(this) {
            this.value?.also { t -> liveData.value?.also { v -> result.value = block(t, v) } }
        }

        result.addSource(liveData) {
            this.value?.also { t -> liveData.value?.also { v -> result.value = block(t, v) } }
        }
        return result
    }
}
