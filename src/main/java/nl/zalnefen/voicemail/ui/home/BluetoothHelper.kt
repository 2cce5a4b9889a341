package nl.zalnefen.voicemail.ui.home

import android.media.AudioManager
import nl.zalnefen.voicemail.data.preferences.Preferences
import timber.log.Timber

/**
 * Manager for configuring the bluetooth microphone state.
 */
class BluetoothHelper(private val audioManager: AudioManager, private val preferences: Preferences) {


    /**
     * Set the recording to use a bluetooth microphone if available
     */
    fun enableBluetoothMic() {

        // should the bluetooth microphone be used for voice input?
        if (!isEnabled) return

        Timber.i("enableBluetoothMic: ")

        // Only requests SCO audio. The Android connection completes asynchronously, not before
        // this returns.
        audioManager.startBluetoothSco()
    }

    /**
     * Set the recording to use the internal microphone of the device
     */
    fun disableBluetoothMic() {

        // should the bluetooth microphone be used for voice input?
        if (!isEnabled) return

        Timber.i("disableBluetoothMic: ")

        audioManager.stopBluetoothSco()
    }

    /**
     * Read on every call, so a change to the preference applies from the next enable or disable
     * call.
     */
    private val isEnabled: Boolean
        get() {
            return preferences.useBluetoothMic.value
        }
}
