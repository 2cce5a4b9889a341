/*
 * Declares the analytics events the app reports: memo queueing, sending, clearing and sharing,
 * group invitations, and the reminder steps. Memo events take the Memo or its MemoType, so an
 * implementation can name or tag events by type.
 */
package nl.zalnefen.voicemail.analytics

import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.type.MemoType

interface EventTracker {
    fun trackMemoAddedToQueue(memo: Memo)
    fun trackMemoSent(memo: Memo)
    fun trackMemoCleared(memoType: MemoType)
    fun trackInvitationOpened()
    fun trackGroupLinkCopied()
    fun trackInvitationAccepted()
    fun trackInvitationSent()
    fun trackMemoShared(memoType: MemoType)

    fun trackReminderAssignCalendarAccount()
    fun trackReminderAssignedCalendarAccount()

    fun trackReminderMissingGoogleAgenda()
    fun trackReminderInstalledGoogleAgenda()

    fun trackReminderStart()
    fun trackReminderPickedDate()
    fun trackReminderPickedTime()
    fun trackReminderCreated()
}
