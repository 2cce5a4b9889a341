/*
 * Keeps the anonymous login reminder state in preferences, with no caching here: whether the user
 * opted out, and the memo count it was last shown for.
 */
package nl.zalnefen.voicemail.ui.home.anonymous

import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.preferences.Preferences
import javax.inject.Inject

class AnonymousHomeViewModel @Inject constructor(
    private val preferences: Preferences
) : MvvmViewModel() {

    fun setDontShowLoginReminder() {
        preferences.dontShowAnonymousLoginReminder = true
    }

    fun getDontShowLoginReminder() = preferences.dontShowAnonymousLoginReminder

    /**
     * Compared against the current memo count so the reminder appears only once per count.
     */
    fun getLoginReminderShownValue() = preferences.loginReminderShownForValue

    fun setLoginReminderShownValue(value: Long) {
        preferences.loginReminderShownForValue = value
    }
}
