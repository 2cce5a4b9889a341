/*
 * Backs the text memo tab: it measures text height off the main thread, adds reminders to the
 * calendar, and forwards analytics events. Results reach the fragment through one LiveData for the
 * height and two LiveSignals for reminder success and failure. Background work is tracked in the
 * base class's disposables.
 */
package nl.zalnefen.voicemail.ui.home.tabs.text

import android.content.Context
import android.graphics.Typeface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker
import nl.zalnefen.voicemail.data.manager.GoogleCalendarManager
import nl.zalnefen.voicemail.data.model.Reminder
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.base.LiveSignal
import nl.zalnefen.voicemail.utils.TextUtils
import nl.zalnefen.voicemail.utils.analytics.PageName
import timber.log.Timber

/**
 * Defines UI logic for text memo fragment.
 */

class TextMemoViewModel @Inject constructor(
    private val googleCalendarManager: GoogleCalendarManager,
    private val firebaseEventTracker: FirebaseEventTracker,
    private val preferences: Preferences
) :
    MvvmViewModel() {
    /**
     * Holds the most recent measured height in pixels; the fragment converts it into a
     * split-guideline fraction.
     */
    private val _textHeight = MutableLiveData<Int>()
    val textHeight: LiveData<Int> = _textHeight

    private val _reminderAdded = LiveSignal()
    val reminderAdded: LiveSignal
        get() = _reminderAdded

    private val _addingReminderFailed = LiveSignal()
    val addingReminderFailed: LiveSignal
        get() = _addingReminderFailed

    /**
     * The measurement runs on the IO scheduler and is delivered on the main thread. Failures are
     * only logged at debug level, so textHeight keeps its previous value. Callers pass the content
     * width, which excludes horizontal padding.
     */
    fun calculateTextHeight(text: String, availableWidthPx: Int, textSizePx: Int, typeface: Typeface?) {
        disposables.add(
            Observable.fromCallable { TextUtils.calculateTextHeight(text, availableWidthPx, textSizePx, typeface) }
                .throttleLatest(250, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_textHeight::postValue, Timber::d)
        )
    }

    /**
     * Calls the Google Calendar Manager to add a Text Memo Reminder to the calendar.
     */
    fun addEventToCalendar(
        context: Context,
        reminder: Reminder,
        originPageName: PageName
    ) {
        // The calendar work is subscribed on IO through the base class's observe. Success fires
        // reminderAdded; an error fires addingReminderFailed and is also logged.
        observe(
            googleCalendarManager.addEventToCalendar(context, reminder, originPageName).subscribeOn(Schedulers.io()),
            { _reminderAdded.fire() },
            { error ->
                _addingReminderFailed.fire()
                Timber.e(error)
            })
    }

    fun logMemoStartEvent() {
        firebaseEventTracker.logTextMemoStartEvent()
    }

    fun logMemoSharedEvent(selectedApp: String) {
        firebaseEventTracker.logNewTextMemoSharedEvent(selectedApp)
    }

    fun logMemoSavedEvent() {
        firebaseEventTracker.logNewTextMemoSavedEvent()
    }

    fun logMemoSentEvent() {
        firebaseEventTracker.logNewTextMemoSentEvent()
    }

    fun onTextReminder() {
        firebaseEventTracker.logTextReminderEvent()
    }
}
