package nl.zalnefen.voicemail.ui.home

/**
 * Guideline config for splitting the screen the 75-25 way.
 */
class ExtendedGuidelineConfig : PercentageGuidelineConfig(.75f)
