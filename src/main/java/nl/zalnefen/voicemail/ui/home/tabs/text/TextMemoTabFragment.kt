package nl.zalnefen.voicemail.ui.home.tabs.text

/**
 * Fraction of the full height; 0.85f means 85 percent.
 */
private const val MAXIMUM_HEIGHT = 0.85f

private const val DEFAULT_PIXELS_PER_PERCENTAGE = 21
