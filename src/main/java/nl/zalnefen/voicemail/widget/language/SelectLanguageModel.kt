/*
 * Pairs a language with whether it is the currently stored preference.
 */
package nl.zalnefen.voicemail.widget.language

data class SelectLanguageModel(val supportedLanguage: SupportedVTTLanguage, val isSelected: Boolean)
