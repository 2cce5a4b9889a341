/*
 * This handler for the internet-required dialog runs the given action on retry and does nothing on
 * cancel.
 */
package nl.zalnefen.voicemail.ui.home.base

import nl.zalnefen.voicemail.ui.common.dialog.InternetRequiredDialog

internal class ExtraVmOutputsRetryHandler(private val retryAction: () -> Unit) :
    InternetRequiredDialog.ActionHandler {
    override fun retry() = retryAction()

    override fun cancel() = Unit
}
