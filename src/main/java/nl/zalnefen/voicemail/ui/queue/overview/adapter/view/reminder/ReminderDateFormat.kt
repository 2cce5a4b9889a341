/*
 * Holds the date-time pattern reminder rows use for the creation time.
 */
package nl.zalnefen.voicemail.ui.queue.overview.adapter.view.reminder

object ReminderDateFormat {
    const val DATE_FORMAT = "MMMM dd, 'at' HH:mm"
}
