/*
 * Decides which permission explanation to show from the denied permissions and two preference
 * flags that record whether each explanation was already shown. requestExplanation combines the
 * audio and files checks into one Explanation and posts it to explanation for observers. The
 * setters update those flags once a text is displayed. The companion checks take preferences as a
 * parameter, so they can be called without a view model instance.
 */
package nl.zalnefen.voicemail.ui.home.tabs.audio.permission

import android.Manifest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.preferences.Preferences
import javax.inject.Inject

class PermissionExplanationDialogViewModel @Inject constructor(
    private val preferences: Preferences
) : MvvmViewModel() {

    private val _explanation: MutableLiveData<Explanation> = MutableLiveData()
    val explanation: LiveData<Explanation> = _explanation

    fun requestExplanation(deniedPermissions: List<String>) {
        val shouldShowAudioExplanation = shouldShowAudioExplanation(preferences, deniedPermissions)
        val shouldShowFilesExplanation = shouldShowFilesExplanation(preferences, deniedPermissions)
        // postValue delivers the value later on the main thread, so observers see it after this
        // call returns; for example, RECORD_AUDIO denied with its flag false and
        // WRITE_EXTERNAL_STORAGE not denied gives AUDIO_ONLY.
        _explanation.postValue(
            when {
                shouldShowAudioExplanation && shouldShowFilesExplanation -> Explanation.BOTH
                shouldShowAudioExplanation -> Explanation.AUDIO_ONLY
                shouldShowFilesExplanation -> Explanation.FILES_ONLY
                else -> Explanation.NEITHER
            }
        )
    }

    fun setAudioPermissionExplanationShown(shown: Boolean) {
        preferences.didShowAudioPermissionExplanation.value = shown
    }

    fun setFilesPermissionExplanationShow(shown: Boolean) {
        preferences.didShowFilesPermissionExplanation.value = shown
    }

    enum class Explanation {
        AUDIO_ONLY,
        FILES_ONLY,
        BOTH,
        NEITHER
    }

    companion object {
        fun shouldShowAudioExplanation(
            preferences: Preferences,
            deniedPermissions: List<String>
        ): Boolean {
            // A permission that is not in the denied list never needs explaining, whatever its
            // flag says.
            return deniedPermissions.contains(Manifest.permission.RECORD_AUDIO) &&
                    !preferences.didShowAudioPermissionExplanation.value
        }

        fun shouldShowFilesExplanation(
            preferences: Preferences,
            deniedPermissions: List<String>
        ): Boolean {
            return deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    !preferences.didShowFilesPermissionExplanation.value
        }

        /**
         * True when at least one explanation is still pending, which matches every
         * requestExplanation result except NEITHER.
         */
        fun shouldShowExplanation(
            preferences: Preferences,
            deniedPermissions: List<String>
        ): Boolean {
            return shouldShowAudioExplanation(preferences, deniedPermissions) ||
                    shouldShowFilesExplanation(preferences, deniedPermissions)
        }
    }
}
