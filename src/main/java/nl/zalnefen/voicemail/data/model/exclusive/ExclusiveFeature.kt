/*
 * Models a lockable drop-down feature built from styled or plain-string options and hands its
 * name, selected option, unlock flag and options to DropDownFeature.
 */
package nl.zalnefen.voicemail.data.model.exclusive

import android.text.Spanned
import nl.zalnefen.voicemail.data.model.DropDownFeature
import nl.zalnefen.voicemail.data.model.options.DropDownOption
import nl.zalnefen.voicemail.data.model.options.DropDownOption.Companion.toSpanned

/**
 * Drop-down feature that can be locked or unlocked. [unlocked] is passed through
 * to [DropDownFeature].
 */
class ExclusiveFeature(name: Int,
                       selectedOption: Int,
                       unlocked: Boolean = false,
                       options: List<Spanned>,
                       areSpanned: Boolean = false) :
    DropDownFeature(name, selectedOption, unlocked, options) {

    /**
     * Plain-string options are converted to Spanned through toSpanned before delegating, and
     * unlocked defaults to true here, unlike the primary constructor's false.
     */
    constructor(name: Int,
                selectedOption: Int,
                unlocked: Boolean = true,
                options: List<String>) :
        this(name, selectedOption, unlocked, options.toSpanned(), true)
}
