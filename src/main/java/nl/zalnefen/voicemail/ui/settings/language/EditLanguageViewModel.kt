/*
 * Exposes the stored preferred-language preference to the language editing screen. It reads the
 * property from Preferences on each access instead of caching it.
 */
package nl.zalnefen.voicemail.ui.settings.language

import javax.inject.Inject

import nl.zalnefen.android.base.preferences.property.StringProperty
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.preferences.Preferences

class EditLanguageViewModel @Inject constructor(
    private val preferences: Preferences
) : MvvmViewModel() {

    val preferredLanguage: StringProperty
        get() = preferences.preferredLanguage
}
