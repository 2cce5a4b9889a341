/*
 * Exposes denied permissions for an explanation dialog, only when the explanation check allows it,
 * and forwards memo sent, saved and shared events to the event tracker.
 */
package nl.zalnefen.voicemail.ui.home.tabs.audio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject

import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.home.tabs.audio.permission.PermissionExplanationDialogViewModel

class VoiceMemoViewModel @Inject constructor(
        private val preferences: Preferences,
        private val firebaseEventTracker: FirebaseEventTracker
) : MvvmViewModel() {

    private val _permissionDialogSignal = MutableLiveData<List<String>>()
    val permissionDialogSignal: LiveData<List<String>> = _permissionDialogSignal

    /**
     * Trigger the permissions dialog if an explanation should be shown.
     *
     * @param deniedPermissions The permissions that were denied.
     */
    fun triggerPermissionDialog(deniedPermissions: List<String>) {
        if (PermissionExplanationDialogViewModel.shouldShowExplanation(preferences, deniedPermissions)) {
            // postValue may be called off the main thread; if it is called twice before delivery,
            // observers only get the later list.
            _permissionDialogSignal.postValue(deniedPermissions)
        }
    }

    /**
     * These are thin pass-throughs; the view model adds no logic to the tracker calls.
     */
    fun logMemoSentEvent() = firebaseEventTracker.logNewVoiceMemoSentEvent()
    fun logMemoSavedEvent() = firebaseEventTracker.logNewVoiceMemoSavedEvent()
    fun logMemoSharedEvent(selectedApp: String) = firebaseEventTracker.logNewVoiceMemoSharedEvent(selectedApp)
}
