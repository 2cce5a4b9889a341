/*
 * Exposes the stored preferred language code to the dialog. The getter reads preferences on every
 * access, so no copy is kept.
 */
package nl.zalnefen.voicemail.widget.language

import javax.inject.Inject

import nl.zalnefen.android.base.preferences.property.StringProperty
import nl.zalnefen.android.base.ui.mvvm.MvvmViewModel
import nl.zalnefen.voicemail.data.preferences.Preferences

class SelectLanguageDialogViewModel @Inject constructor(
    private val preferences: Preferences
) : MvvmViewModel() {

    val preferredLanguage: StringProperty get() = preferences.preferredLanguage

}
