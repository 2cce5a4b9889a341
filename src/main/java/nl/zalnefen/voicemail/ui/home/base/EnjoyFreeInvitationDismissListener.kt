/*
 * On any dismissal, whatever the dialog, this listener calls QuotaSyncWorker.prepare().
 */
package nl.zalnefen.voicemail.ui.home.base

import android.content.DialogInterface
import nl.zalnefen.voicemail.background.workers.synchronisation.QuotaSyncWorker

internal object EnjoyFreeInvitationDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) = QuotaSyncWorker.prepare()
}
