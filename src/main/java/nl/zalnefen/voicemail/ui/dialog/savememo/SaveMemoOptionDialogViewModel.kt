/*
 * Exposes two values for the save-memo option dialog: the "don't show again" preference property
 * and whether the user is logged in anonymously. Both are getters, so each read asks Preferences
 * or AuthManager again rather than caching a value.
 */
package nl.zalnefen.voicemail.ui.dialog.savememo

import javax.inject.Inject
import nl.zalnefen.android.base.preferences.property.BooleanProperty
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.manager.AuthManager
import nl.zalnefen.voicemail.data.preferences.Preferences

class SaveMemoOptionDialogViewModel @Inject constructor(
    private val preferences: Preferences,
    private val authManager: AuthManager
) : MvvmViewModel() {

    val dontShowSaveMemoOptionDialog: BooleanProperty
        get() = preferences.dontShowSaveMemoOptionDialog

    val isAnonymous: Boolean
        get() = authManager.isAnonymouslyLoggedIn()
}
