/*
 * Sealed base for split guideline configs that carry one float percentage factor.
 */
package nl.zalnefen.voicemail.ui.home

sealed class PercentageGuidelineConfig(
        val percentageFactor: Float
) : SplitGuidelineConfig
