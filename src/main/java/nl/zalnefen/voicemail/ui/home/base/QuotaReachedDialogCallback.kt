/*
 * Provides one shared no-argument callback whose invocation does nothing.
 */
package nl.zalnefen.voicemail.ui.home.base

private object QuotaReachedDialogCallback : () -> Unit {
    override operator fun invoke() {
    }
}
