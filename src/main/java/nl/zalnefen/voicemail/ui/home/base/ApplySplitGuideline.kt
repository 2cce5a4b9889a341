/*
 * Positions the home screen's split guideline from a config, either as an end offset equal to the
 * open keyboard height or as a percentage. Any other config type changes nothing.
 */
package nl.zalnefen.voicemail.ui.home.base

import androidx.constraintlayout.widget.Guideline
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.home.MatchKeyboardGuidelineConfig
import nl.zalnefen.voicemail.ui.home.PercentageGuidelineConfig
import nl.zalnefen.voicemail.ui.home.SplitGuidelineConfig

internal suspend fun BaseHomeActivity.applySplitGuideline(config: SplitGuidelineConfig) {
    if (config is MatchKeyboardGuidelineConfig) {
        // The height is truncated with toInt, so a value such as 0.5 counts as closed and the
        // default config is applied instead.
        if (keyboardHeightProvider.keyboardOpenHeight.value.toInt() <= 0) {
            setSplitGuideline(SplitGuidelineConfig.DEFAULT)
        } else {
            // The height is read again inside the delayed runnable, so it uses the value at run
            // time, 80 ms later.
            findViewById<Guideline>(R.id.splitGuidelineView).postDelayed({
                // A percent of -1 clears the percentage so that the end offset takes effect.
                findViewById<Guideline>(R.id.splitGuidelineView).setGuidelinePercent(-1f)
                findViewById<Guideline>(R.id.splitGuidelineView).setGuidelineEnd(
                    keyboardHeightProvider.keyboardOpenHeight.value.toInt()
                )
            }, 80)
        }
    } else if (config is PercentageGuidelineConfig) {
        // The end offset is reset to 0 before the percentage is set.
        findViewById<Guideline>(R.id.splitGuidelineView).postDelayed({
            findViewById<Guideline>(R.id.splitGuidelineView).setGuidelineEnd(0)
            findViewById<Guideline>(R.id.splitGuidelineView).setGuidelinePercent(config.percentageFactor)
        }, 80)
    }
}
