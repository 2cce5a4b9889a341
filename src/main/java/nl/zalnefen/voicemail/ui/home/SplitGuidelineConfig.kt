/*
 * Marker interface for split guideline settings; its companion shares one instance of each config
 * and a reset sentinel value.
 */
package nl.zalnefen.voicemail.ui.home

interface SplitGuidelineConfig {

    companion object {

        const val SPLIT_GUIDELINE_RESET_PERCENTAGE_VALUE = -1f

        val DEFAULT = DefaultGuidelineConfig()
        val EXTENDED = ExtendedGuidelineConfig()
        val FULL_SCREEN = FullScreenGuidelineConfig()
        val MATCH_KEYBOARD_HEIGHT = MatchKeyboardGuidelineConfig()
    }
}
