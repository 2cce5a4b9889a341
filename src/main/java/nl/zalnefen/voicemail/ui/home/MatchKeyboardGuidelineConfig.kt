/*
 * A SplitGuidelineConfig variant with no percentage or other data of its own.
 */
package nl.zalnefen.voicemail.ui.home

class MatchKeyboardGuidelineConfig : SplitGuidelineConfig
