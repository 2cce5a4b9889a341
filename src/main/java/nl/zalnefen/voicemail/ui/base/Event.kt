package nl.zalnefen.voicemail.ui.base

/**
 * A value exposed through LiveData that should be handled once, such as a navigation or a message.
 */
open class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * Returns the content the first time and null after that.
     */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
}
