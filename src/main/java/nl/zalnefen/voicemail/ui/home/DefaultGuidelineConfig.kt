package nl.zalnefen.voicemail.ui.home

/**
 * Guideline config for splitting the screen the 60-40 way.
 */
class DefaultGuidelineConfig : PercentageGuidelineConfig(.6f)
