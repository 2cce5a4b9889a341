/*
 * Opens a Material date picker preset to today and, once a date is confirmed, a 24-hour time
 * picker preset to the current local hour and minute. On confirmation it merges the chosen day
 * with the chosen hour and minute in the device's default time zone and passes the resulting epoch
 * milliseconds to the caller. The path runs from pickDateAndTime to the date picker's positive
 * button, then to showTimePicker and its time-set listener.
 */
package nl.zalnefen.voicemail.ui.picker

import android.app.TimePickerDialog
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Calendar
import java.util.TimeZone
import nl.zalnefen.voicemail.R

/** Open a date picker, followed by a time picker. [onDateAndTimeSelected] is invoked when a valid date and time have been chosen
 * */
fun pickDateAndTime(
    context: Context,
    fragmentManager: FragmentManager,
    onDateAndTimeSelected: (long: Long) -> Unit
) {
    buildDatePicker().run {
        addOnPositiveButtonClickListener {
            showTimePicker(context, it, onDateAndTimeSelected)
        }
        // The picker's own toString() serves as the fragment tag, so each instance gets its own
        // tag.
        show(fragmentManager, toString())
    }
}

private fun buildDatePicker(): MaterialDatePicker<Long> = MaterialDatePicker.Builder.datePicker()
    .setSelection(System.currentTimeMillis())
    .setTheme(R.style.DatePickerDialogTheme)
    .setTitleText("")
    .build()

private fun showTimePicker(
    context: Context,
    dateInMillis: Long,
    onDateAndTimeSelected: (long: Long) -> Unit
) {
    // This calendar first supplies the time picker's initial hour and minute, then is reused
    // inside the listener to build the result.
    val calendar = Calendar.getInstance(TimeZone.getDefault())
    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    val minute = calendar.get(Calendar.MINUTE)
    val onTimeSetListener = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minuteOfHour ->
        calendar.timeInMillis = dateInMillis
        // The date picker's selection is midnight UTC of the chosen day, so year, month and day
        // are read in UTC. For example, in UTC-5, 10 March 00:00 UTC is 9 March 19:00 local time,
        // and reading it locally would pick the wrong day.
        val utcDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = dateInMillis }
        calendar.set(utcDate.get(Calendar.YEAR), utcDate.get(Calendar.MONTH), utcDate.get(Calendar.DAY_OF_MONTH))
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minuteOfHour)
        return@OnTimeSetListener onDateAndTimeSelected(calendar.timeInMillis)
    }

    TimePickerDialog(
        context, R.style.TimePickerDialogTheme, onTimeSetListener, hour, minute, true
    ).show()
}
