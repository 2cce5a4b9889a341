/*
 * Throwable that carries an extra payload of any type alongside a cause.
 */
package nl.zalnefen.voicemail.data.model

class WrapperError(private val data: Any, val throwable: Throwable) : Throwable() {

    @Suppress("UNCHECKED_CAST")
    fun <T> getData(): T {
        return data as T
    }
}
