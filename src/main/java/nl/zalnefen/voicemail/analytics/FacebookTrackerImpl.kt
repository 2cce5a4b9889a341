/*
 * Reports app events to the Facebook AppEventsLogger and also writes each one to the Timber debug
 * log. Memo queue and send events branch on Memo.wearMemo into app or wear names. Each fires two
 * events: a generic one, and a per-type one built by putting MemoType.value into a %s template.
 * The calendar-account and Google Agenda reminder events share Boolean flags in Preferences. A
 * start method sets its flag and logs only on a false-to-true change, and the matching end method
 * logs only on the reverse. All other events log one fixed name per call.
 */
package nl.zalnefen.voicemail.analytics

import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import javax.inject.Inject
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.type.MemoType
import nl.zalnefen.voicemail.data.preferences.Preferences
import timber.log.Timber

/**
 * Preferences is used only for the two Boolean flags that stop the reminder calendar-account and
 * Google Agenda events from repeating.
 */
class FacebookTrackerImpl @Inject constructor(
    private val eventsLogger: AppEventsLogger,
    private val preferences: Preferences
) : EventTracker {
    /**
     * In the %s templates, a MemoType whose value is x gives names such as app_x_memo_sent or
     * wear_x_memo_added_to_queue.
     */
    companion object {
        private const val APP_MEMO_ADDED_TO_QUEUE_BY_TYPE: String = "app_%s_memo_added_to_queue"
        private const val APP_MEMO_ADDED_TO_QUEUE: String = "app_memo_added_to_queue"
        private const val APP_WEAR_MEMO_ADDED_TO_QUEUE_BY_TYPE: String = "wear_%s_memo_added_to_queue"
        private const val APP_WEAR_MEMO_ADDED_TO_QUEUE: String = "wear_memo_added_to_queue"
        private const val APP_MEMO_SENT_BY_TYPE: String = "app_%s_memo_sent"
        private const val APP_MEMO_SENT: String = "app_memo_sent"
        private const val APP_WEAR_MEMO_SENT_BY_TYPE: String = "wear_%s_memo_sent"
        private const val APP_WEAR_MEMO_SENT: String = "wear_memo_sent"
        private const val APP_MEMO_CLEARED: String = "app_clear_memo"
        private const val APP_USER_INVITATION_OPENED: String = "app_invite_opened"
        private const val APP_GROUP_LINK_COPIED: String = "app_invite_group_link_copied"
        private const val APP_INVITATION_ACCEPTED: String = "app_invite_accepted"
        private const val APP_INVITATION_INVITATION_SENT: String = "app_invite_contact"
        private const val APP_MEMO_SHARED_BY_TYPE: String = "app_%s_memo_share"
        private const val APP_MEMO_SHARED: String = "app_memo_share"

        private const val APP_REMINDER_ASSIGN_CALENDAR_ACCOUNT: String = "app_reminder_assign_calendar_account"
        private const val APP_REMINDER_ASSIGNED_CALENDAR_ACCOUNT: String = "app_reminder_assigned_calendar_account"

        private const val APP_REMINDER_MISSING_GOOGLE_AGENDA: String = "app_reminder_missing_google_agenda"
        private const val APP_REMINDER_INSTALLEd_GOOGLE_AGENDA: String = "app_reminder_installed_google_agenda"

        private const val APP_REMINDER__START: String = "app_reminder_start"
        private const val APP_REMINDER_PICKED_DATE: String = "app_reminder_picked_date"
        private const val APP_REMINDER_PICKED_TIME: String = "app_reminder_picked_time"
        private const val APP_REMINDER_CREATED: String = "app_reminder_created"
    }

    /**
     * One queued memo always yields two events, the generic name and then the per-type name, both
     * with the prefix chosen by wearMemo and neither with parameters.
     */
    override fun trackMemoAddedToQueue(memo: Memo) {
        if (memo.wearMemo) {
            trackWearMemoAddedToQueue(memo)
        } else {
            trackAppMemoAddedToQueue(memo)
        }
    }

    private fun trackAppMemoAddedToQueue(memo: Memo) {
        log(APP_MEMO_ADDED_TO_QUEUE)
        trackMemoAddedToQueueByType(memo.memoType)
    }

    private fun trackWearMemoAddedToQueue(memo: Memo) {
        log(APP_WEAR_MEMO_ADDED_TO_QUEUE)
        trackWearMemoAddedToQueueByType(memo.memoType)
    }

    private fun trackWearMemoAddedToQueueByType(memoType: MemoType) {
        val eventName = String.format(APP_WEAR_MEMO_ADDED_TO_QUEUE_BY_TYPE, memoType.value)
        log(eventName)
    }

    private fun trackMemoAddedToQueueByType(memoType: MemoType) {
        val eventName = String.format(APP_MEMO_ADDED_TO_QUEUE_BY_TYPE, memoType.value)
        log(eventName)
    }

    override fun trackMemoSent(memo: Memo) {
        if (memo.wearMemo) {
            trackWearMemoSent(memo)
        } else {
            trackAppMemoSent(memo)
        }
    }

    /**
     * Flags are sent as the strings "true" or "false", and main_recipient as its toString text.
     */
    private fun trackAppMemoSent(memo: Memo) {
        val parameters = Bundle().apply {
            putString("origin", memo.memoType.value)
            putString("quick_send", memo.quickSend.toString())
            putString("auto_send", memo.autoSend.toString())
            putString("main_recipient", memo.mainRecipient.toString())
        }
        // The same Bundle is passed to both events, so the generic and per-type sent events carry
        // identical parameters.
        log(APP_MEMO_SENT, parameters)
        trackMemoSentByType(memo.memoType, parameters)
    }

    /**
     * Wear sends carry only origin and main_recipient, without the quick_send and auto_send flags
     * that phone sends add.
     */
    private fun trackWearMemoSent(memo: Memo) {
        val parameters = Bundle().apply {
            putString("origin", memo.memoType.value)
            putString("main_recipient", memo.mainRecipient.toString())
        }
        log(APP_WEAR_MEMO_SENT, parameters)
        trackWearMemoSentByType(memo.memoType, parameters)
    }

    private fun trackWearMemoSentByType(memoType: MemoType, parameters: Bundle) {
        val eventName = String.format(APP_WEAR_MEMO_SENT_BY_TYPE, memoType.value)
        log(eventName, parameters)
    }

    private fun trackMemoSentByType(memoType: MemoType, parameters: Bundle) {
        val eventName = String.format(APP_MEMO_SENT_BY_TYPE, memoType.value)
        log(eventName, parameters)
    }

    /**
     * Clearing logs a single event, with the type carried in the origin parameter rather than in
     * the event name.
     */
    override fun trackMemoCleared(memoType: MemoType) {
        val parameters = Bundle().apply {
            putString("origin", memoType.value)
        }
        log(APP_MEMO_CLEARED, parameters)
    }

    override fun trackInvitationOpened() {
        log(APP_USER_INVITATION_OPENED)
    }

    override fun trackGroupLinkCopied() {
        log(APP_GROUP_LINK_COPIED)
    }

    override fun trackInvitationAccepted() {
        log(APP_INVITATION_ACCEPTED)
    }

    override fun trackInvitationSent() {
        log(APP_INVITATION_INVITATION_SENT)
    }

    /**
     * The flag makes repeated calls log once. The first call sets it and logs, and later calls
     * return early until trackReminderAssignedCalendarAccount clears it.
     */
    override fun trackReminderAssignCalendarAccount() {
        if (preferences.assigningCalendarAccount.value) {
            return;
        }

        preferences.assigningCalendarAccount.value = true
        log(APP_REMINDER_ASSIGN_CALENDAR_ACCOUNT)
    }

    /**
     * This logs only when a matching assign event is still open. Clearing the flag lets the next
     * assign call log again, and a call with no assign before it logs nothing.
     */
    override fun trackReminderAssignedCalendarAccount() {
        if (!preferences.assigningCalendarAccount.value) {
            return;
        }

        preferences.assigningCalendarAccount.value = false
        log(APP_REMINDER_ASSIGNED_CALENDAR_ACCOUNT)
    }

    /**
     * This follows the same once-per-transition rule as the calendar-account pair, using the
     * missingGoogleAgenda flag.
     */
    override fun trackReminderMissingGoogleAgenda() {
        if (preferences.missingGoogleAgenda.value) {
            return
        }

        preferences.missingGoogleAgenda.value = true
        log(APP_REMINDER_MISSING_GOOGLE_AGENDA)
    }

    /**
     * This logs only if a missing event set the flag, then resets it so a later missing event is
     * reported again.
     */
    override fun trackReminderInstalledGoogleAgenda() {
        if (!preferences.missingGoogleAgenda.value) {
            return
        }

        preferences.missingGoogleAgenda.value = false
        log(APP_REMINDER_INSTALLEd_GOOGLE_AGENDA)
    }

    /**
     * The reminder flow steps below log on every call, with no flag.
     */
    override fun trackReminderStart() {
        log(APP_REMINDER__START)
    }

    override fun trackReminderPickedDate() {
        log(APP_REMINDER_PICKED_DATE)
    }

    override fun trackReminderPickedTime() {
        log(APP_REMINDER_PICKED_TIME)
    }

    override fun trackReminderCreated() {
        log(APP_REMINDER_CREATED)
    }

    /**
     * Sharing always logs the generic name and then the per-type name, with no wear branch and no
     * parameters.
     */
    override fun trackMemoShared(memoType: MemoType) {
        log(APP_MEMO_SHARED)
        trackMemoSharedByType(memoType)
    }

    private fun trackMemoSharedByType(memoType: MemoType) {
        val eventName = String.format(APP_MEMO_SHARED_BY_TYPE, memoType.value)
        log(eventName)
    }

    /**
     * The default null parameters sends the event with no Bundle, and the debug line then prints
     * "null" for params.
     */
    private fun log(eventName: String, parameters: Bundle? = null) {
        eventsLogger.logEvent(eventName, parameters)
        Timber.d("Logging $eventName event, params = ${parameters?.toString()}")
    }

    private fun log(eventName: String, valueToSum: Double) {
        eventsLogger.logEvent(eventName, valueToSum)
        Timber.d("Logging $eventName event, valueToSum= $valueToSum")
    }

    private fun getMailProvider(email: String?): String {
        if (email != null) {
            val l = email.split("@")
            if (l.size == 2) {
                return l[1]
            }
        }

        return "UNKNOWN"
    }
}
