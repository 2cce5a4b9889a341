package nl.zalnefen.voicemail.data.manager

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.permissions.PermissionsHelper
import nl.zalnefen.voicemail.data.converter.ReminderConverter
import nl.zalnefen.voicemail.data.model.Reminder
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences
import nl.zalnefen.voicemail.data.room.dao.ReminderDao
import nl.zalnefen.voicemail.utils.analytics.PageName
import timber.log.Timber

/*
 * Interfaces with the device calendars through the calendar content provider.
 */
class GoogleCalendarManager @Inject constructor(
    private val reminderDao: ReminderDao,
    private val analyticsPreferences: AnalyticsPreferences
) {
    companion object {
        /**
         * Single-column projection, so CALENDAR_PROJECTION_ACCOUNT_NAME_INDEX must stay 0 unless
         * the column order changes with it.
         */
        private val CALENDAR_PROJECTION = arrayOf(
            CalendarContract.Calendars.ACCOUNT_NAME,  // 0
        )
        private const val CALENDAR_PROJECTION_ACCOUNT_NAME_INDEX = 0

        /**
         * PROJECTION_ID_INDEX relies on _ID staying first in this array; reordering the columns
         * breaks the id lookup in addEventToCalendar.
         */
        val EVENT_PROJECTION: Array<String> = arrayOf(
            CalendarContract.Calendars._ID,                           // 0
            CalendarContract.Calendars.ACCOUNT_NAME,                  // 1
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,         // 2
            CalendarContract.Calendars.OWNER_ACCOUNT,                 // 3
            CalendarContract.Calendars.IS_PRIMARY,                    // 4
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL          // 5
        )
        private const val PROJECTION_ID_INDEX = 0

        // Only primary calendars with owner, editor, contributor or root access are considered.
        const val accessibleCalendarsSelection =
            "((${CalendarContract.Calendars.IS_PRIMARY} = 1) AND ((${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} = ?) " +
                    "OR(${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} = ?) " +
                    "OR(${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} = ?) " +
                    "OR(${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} = ?)))"
        /**
         * One value per "?" in accessibleCalendarsSelection, in the same order; the access-level
         * ints are passed as strings because selection arguments are strings.
         */
        val accessibleCalendarsSelectionArgs = arrayOf(
            CalendarContract.Calendars.CAL_ACCESS_OWNER.toString(),
            CalendarContract.Calendars.CAL_ACCESS_EDITOR.toString(),
            CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString(),
            CalendarContract.Calendars.CAL_ACCESS_ROOT.toString()
        )

        /**
         * Zero minutes makes the alert fire at the event's start time.
         */
        private const val ALERT_MINUTES_PRIOR_EVENT = 0
    }

    private val converter = ReminderConverter()

    /**
     * Find all Google Calendar accounts associated with a device (so that created reminders have well-defined user
     * accounts when scheduling Google Calendar events.
     * Calendars which we cannot write/edit are ignored.
     *
     * @param context the current runtime context, needed to access the Content Provider
     */
    fun findAllCalendarsAccountNames(context: Context): List<String> {
        // Check calendar read and write permissions (for insertion of new calendar event)
        requireCalendarPermissions(context)

        // Read calendars with policy
        val uri = CalendarContract.Calendars.CONTENT_URI

        val accountNames = mutableListOf<String>()
        // The provider query can return null, in which case an empty list is returned.
        context.contentResolver.query(
            uri,
            CALENDAR_PROJECTION,
            accessibleCalendarsSelection,
            accessibleCalendarsSelectionArgs,
            null
        )?.let {
            while (it.moveToNext()) {
                val accName = it.getString(CALENDAR_PROJECTION_ACCOUNT_NAME_INDEX)
                accountNames.add(accName)
            }
            it.close()
            // Several matching calendars can share one account name, so duplicates are dropped,
            // keeping first-seen order.
            return accountNames.distinct()
        }

        return emptyList()
    }

    /**
     * Add an event to the primary calendar of a selected account (needed to support multiple accounts on the same device).
     *
     * @param context the current runtime context, needed to access the Content Provider
     * @param reminder the user-defined reminder which is eventually inserted to the user's primary calendar
     */
    fun addEventToCalendar(
        context: Context,
        reminder: Reminder,
        originPageName: PageName
    ): Completable {
        // Check calendar read and write permissions (for insertion of new calendar event)
        requireCalendarPermissions(context)

        // Obtain the ID of the primary calendar associated with the provided account
        val cur: Cursor? = context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            EVENT_PROJECTION,
            "((${CalendarContract.Calendars.OWNER_ACCOUNT} = ?) AND (${CalendarContract.Calendars.IS_PRIMARY} = 1))",
            arrayOf<String>(reminder.receivingCalendarAccount), null
        )
        // Only the first matching row is used. A null cursor or no match yields an error
        // Completable instead of an exception.
        val primaryCalendarId = cur?.use {
            if (it.moveToNext()) {
                it.getLong(PROJECTION_ID_INDEX)
            } else {
                null
            }
        } ?: return Completable.error(Throwable("No calendar found for account: ${reminder.receivingCalendarAccount}"))

        // Create a one-minute time interval for the new event
        val calendarTimestamp = TimeUnit.SECONDS.toMillis(reminder.alertTime.toEpochSecond())
        val startTime: Long = calendarTimestamp
        // Events get a one-minute span, e.g. alertTime 1_700_000_000 s gives start
        // 1_700_000_000_000 ms and end 1_700_000_060_000 ms.
        val endTime: Long = calendarTimestamp + TimeUnit.MINUTES.toMillis(1)

        // Insert the new event
        val values = ContentValues().apply {
            put(CalendarContract.Events.DTSTART, startTime)
            put(CalendarContract.Events.DTEND, endTime)
            put(CalendarContract.Events.TITLE, context.getString(R.string.calendar_reminder_title, reminder.text))
            put(CalendarContract.Events.CALENDAR_ID, primaryCalendarId)
            // The calendar provider requires a time zone for timed events; the device default is
            // used.
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            // Marks the event as having reminders; the matching Reminders row is added by
            // setReminder.
            put(CalendarContract.Events.HAS_ALARM, 1)
        }

        val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values) ?: return Completable.error(
            Throwable("Unable to insert new event to primary calendar of account: ${reminder.receivingCalendarAccount}")
        )

        // Obtain event ID of event just created in the user calendar
        val eventID: Long? = uri.lastPathSegment?.toLong()
        // The last path segment of the returned URI is the new event id. A null segment falls
        // through to the error below, and a non-numeric one throws.
        eventID?.let {
            // Set the reminder the provided number of minutes before the event
            setReminder(context.contentResolver, eventID, ALERT_MINUTES_PRIOR_EVENT)

            // This mutates the caller's Reminder so the stored entity links back to the calendar
            // event.
            reminder.calendarEventId = it
            val reminderEntity = converter.convert(reminder)
            // The calendar event and its reminder are written during this call, before anyone
            // subscribes. Only the DAO insert, and the counter bump after it, wait for
            // subscription.
            return reminderDao.insert(reminderEntity).doOnComplete { updateTotalMemos(originPageName) }
        }

        // No event id obtainable
        return Completable.error(Throwable("Unable to insert new event to primary calendar of account: ${reminder.receivingCalendarAccount}"))
    }

    /**
     * Only the four memo pages are counted; any other origin just logs.
     */
    private fun updateTotalMemos(originPageName: PageName) {
        when (originPageName) {
            PageName.MEMO_TEXT -> analyticsPreferences.totalTextMemos.value = analyticsPreferences.totalTextMemos.value + 1
            PageName.MEMO_PICTURE -> analyticsPreferences.totalPhotoMemos.value =
                analyticsPreferences.totalPhotoMemos.value + 1
            PageName.MEMO_VOICE -> analyticsPreferences.totalVoiceMemos.value = analyticsPreferences.totalVoiceMemos.value + 1
            PageName.MEMO_VTT -> analyticsPreferences.totalVttMemos.value = analyticsPreferences.totalVttMemos.value + 1
            else -> Timber.i("Cannot create a memo from this screen.")
        }
    }

    /**
     * Add a reminder to an event added to the calendar.
     *
     * @param cr the content resolver, needed to run database queries of the content provider
     * @param eventID the id of the newly created event
     * @param timeBefore time before the event to set the reminder to fire, in minutes
     */
    private fun setReminder(cr: ContentResolver, eventID: Long, timeBefore: Int) {
        val values = ContentValues()
        values.put(CalendarContract.Reminders.MINUTES, timeBefore)
        values.put(CalendarContract.Reminders.EVENT_ID, eventID)
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        // The insert result is not checked; the query below only logs, so a missing reminder row
        // never fails the caller.
        cr.insert(CalendarContract.Reminders.CONTENT_URI, values)

        // Confirm reminder exists
        val cursor: Cursor = CalendarContract.Reminders.query(
            cr,
            eventID,
            arrayOf<String>(CalendarContract.Reminders.MINUTES)
        )
        if (cursor.moveToFirst()) {
            Timber.d("A reminder was added for the event.")
        }
        cursor.close()
    }

    /**
     * Delete a calendar event and the stored database entry of the reminder.
     *
     * @param context the current runtime context, needed to access the Content Provider
     * @param reminder the Reminder to be deleted
     */
    fun deleteCalendarEvent(context: Context, reminder: Reminder): Completable {
        // Delete event from calendar
        val deleteEventUri: Uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, reminder.calendarEventId)
        // A calendarEventId of -1 means there is no calendar event, so only the DAO row is
        // removed. Otherwise zero deleted events produce ReminderNotDeletedException and keep the
        // DAO row.
        return when {
            reminder.calendarEventId != -1L && context.contentResolver.delete(deleteEventUri, null, null) <= 0 -> Completable.error(
                ReminderNotDeletedException()
            )
            else -> reminderDao.delete(converter.convert(reminder)).ignoreElement()
        }
    }

    fun observeCount(): Observable<Int> {
        return reminderDao.observeCount()
    }

    /**
     * This throws synchronously rather than returning an error Completable, so callers must handle
     * the exception themselves.
     */
    private fun requireCalendarPermissions(context: Context) {
        if (!PermissionsHelper.hasCalendarPermissions(context))
            throw IllegalStateException("Calendar read and write permissions are required in order to use this functionality.")
    }

    class ReminderNotDeletedException : Exception("The reminder was not deleted!")
}
