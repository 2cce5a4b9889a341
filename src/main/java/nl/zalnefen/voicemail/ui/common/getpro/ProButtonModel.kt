/*
 * Declares what every pro purchase button supplies: texts built from a Context, plus trial, colour
 * and save-label flags.
 */
package nl.zalnefen.voicemail.ui.common.getpro

import android.content.Context

abstract class ProButtonModel {
    abstract fun getButtonTexts(context: Context): ButtonTexts
    abstract val isTrial: Boolean
    abstract val hasSpecialButtonColor: Boolean
    abstract val hasSaveLabel: Boolean
    abstract val saveLabelPercentage: Int
}
