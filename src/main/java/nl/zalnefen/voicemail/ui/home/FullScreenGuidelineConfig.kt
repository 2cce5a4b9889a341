package nl.zalnefen.voicemail.ui.home

/**
 * Guideline config for making the fragment container fill the whole screen.
 */
class FullScreenGuidelineConfig : PercentageGuidelineConfig(1f)
