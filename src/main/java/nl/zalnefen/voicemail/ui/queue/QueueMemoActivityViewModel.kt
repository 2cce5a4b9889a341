/*
 * Gives the queue activity two values: whether the user is logged in anonymously, and the stored
 * flag for the save-memo option dialog. Each is read from the injected auth manager or preferences
 * on every access, so neither is cached.
 */
package nl.zalnefen.voicemail.ui.queue

import javax.inject.Inject
import nl.zalnefen.android.base.preferences.property.BooleanProperty
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.data.preferences.Preferences

class QueueMemoActivityViewModel @Inject constructor(
    private val authManager: AuthManager,
    private val preferences: Preferences
) : MvvmViewModel() {
    val isAnonymous: Boolean
        get() = authManager.isAnonymouslyLoggedIn()

    val dontShowSaveMemoOptionDialog: BooleanProperty
        get() = preferences.dontShowSaveMemoOptionDialog
}
