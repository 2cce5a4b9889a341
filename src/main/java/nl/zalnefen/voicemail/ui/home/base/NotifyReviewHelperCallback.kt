/*
 * This callback ignores its Boolean result and always runs the end action.
 */
package nl.zalnefen.voicemail.ui.home.base

internal class NotifyReviewHelperCallback(private val end: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) = end()
}
