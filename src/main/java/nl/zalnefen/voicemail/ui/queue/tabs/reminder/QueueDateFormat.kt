/*
 * Date pattern: full month name, two-digit day, literal 'at', 24-hour time.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.reminder

object QueueDateFormat {
    const val DATE_FORMAT = "MMMM dd, 'at' HH:mm"
}
