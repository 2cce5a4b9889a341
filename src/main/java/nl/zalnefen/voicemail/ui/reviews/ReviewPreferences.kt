/*
 * Wraps shared preferences that hold a use counter and an enabled flag for review prompts.
 */
package nl.zalnefen.voicemail.ui.reviews

import android.content.SharedPreferences
import nl.zalnefen.android.base.preferences.LiveSharedPreferences
import nl.zalnefen.android.base.preferences.property.BooleanProperty
import nl.zalnefen.android.base.preferences.property.booleanProperty
import nl.zalnefen.android.base.preferences.property.IntProperty
import nl.zalnefen.android.base.preferences.property.intProperty

class ReviewPreferences(sharedPreferences: SharedPreferences) : LiveSharedPreferences(sharedPreferences) {

    /**
     * MemoSentReviewEvent raises this stored counter by one for each sent memo.
     */
    var sentCount: IntProperty = intProperty(KEY_COUNTER)
    /**
     * Reads as true while the key has never been written.
     */
    var isEnabled: BooleanProperty = booleanProperty(KEY_ENABLED, true)

    companion object {
        // The preferences file name, which MemoSentReviewEvent also opens as a literal.
        const val NAME = "feedback_module"
        private const val KEY_COUNTER = "useCount"
        private const val KEY_ENABLED = "enabled"
    }
}
