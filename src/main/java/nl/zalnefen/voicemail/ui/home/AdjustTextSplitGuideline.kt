package nl.zalnefen.voicemail.ui.home

/**
 * Guideline config for splitting the screen at the given percentage.
 */
class AdjustTextSplitGuideline(percentage: Float) : PercentageGuidelineConfig(percentage)
