/*
 * Pairs a string resource id with a flag for pro-only features.
 */
package nl.zalnefen.voicemail.data.model.options

import androidx.annotation.StringRes

data class FeatureComparisonModel(@StringRes val nameRes: Int,
                                  val proExclusive: Boolean)
