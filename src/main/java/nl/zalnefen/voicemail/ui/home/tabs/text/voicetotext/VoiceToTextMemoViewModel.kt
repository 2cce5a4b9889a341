/*
 * Supports the voice-to-text memo screen: it reports session durations to a Firebase callable
 * function, chooses the record button color from connection quality, and forwards analytics
 * events. wasConnectionWeak is the only state it keeps. Once a weak connection has been seen, it
 * changes the color used for a good one. Network work runs on IO and is tracked in the base
 * class's disposables.
 */
package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext

import androidx.annotation.ColorRes
import com.google.firebase.functions.FirebaseFunctions
import durdinapps.rxfirebase2.RxFirebaseFunctions
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import nl.zalnefen.android.base.preferences.property.BooleanProperty
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker
import nl.zalnefen.voicemail.data.model.firebasecloud.AddVttSessionRequestData
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.network.connectivity.ConnectionStatus
import nl.zalnefen.voicemail.utils.serializeToMap
import timber.log.Timber

/**
 * Defines UI logic for Voice-To-Text memo fragment.
 */
class VoiceToTextMemoViewModel @Inject constructor(
    private val firebaseFunctions: FirebaseFunctions,
    private val preferences: Preferences,
    private val firebaseEventTracker: FirebaseEventTracker
) : MvvmViewModel() {
    // Weak connection is used for changing color of record button.
    var wasConnectionWeak = false

    /**
     * Exposes the preference property itself, so callers read and write the stored value directly.
     */
    val shouldShowSaveBandwidthDialog: BooleanProperty get() = preferences.shouldShowSaveBandwidthDialog

    /**
     * Send session data (duration) to firebase.
     * If duration is zero, it is expected that no session happened.
     */
    fun sendSessionData(duration: Long) {
        // Treats zero as no session, so nothing is sent.
        if (duration == 0L) {
            return
        }

        //get session data and send to firebase
        val data = AddVttSessionRequestData(duration)
        // Calls the "addVttSession" function with the serialized request on IO. Success is logged
        // at info level, errors only at debug, and nothing is retried.
        val sessionDataCall = RxFirebaseFunctions.getHttpsCallable(
            firebaseFunctions,
            "addVttSession",
            data.serializeToMap()
        ).subscribeOn(Schedulers.io())
        disposables.add(sessionDataCall.subscribe({ Timber.i("Sent voice to text session to Firebase.") }, { Timber.d(it) }))
    }

    /** Determine what color is needed for the record button*/
    @ColorRes
    fun determineRecordButtonColor(connectionStatus: ConnectionStatus): Int {
        // Once set by WEAK, wasConnectionWeak is never cleared in this class. A later GOOD
        // therefore shows green instead of blue. For example, the sequence GOOD, WEAK, GOOD gives
        // blue, then red, then green.
        return when (connectionStatus) {
            ConnectionStatus.WEAK -> {
                wasConnectionWeak = true
                R.color.red_record_button
            }
            ConnectionStatus.NORMAL -> R.color.yellow_record_button
            ConnectionStatus.GOOD -> if (wasConnectionWeak) R.color.green_record_button else R.color.blue
        }
    }

    fun logMemoSentEvent() {
        firebaseEventTracker.logNewVttMemoSentEvent()
    }

    fun logMemoSavedEvent() {
        firebaseEventTracker.logNewVttMemoSavedEvent()
    }

    fun logMemoSharedEvent(selectedApp: String) {
        firebaseEventTracker.logNewVttMemoSharedEvent(selectedApp)
    }

    fun onReminderAdded() {
        firebaseEventTracker.logVttReminderEvent()
    }
}
