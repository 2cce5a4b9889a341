/*
 * Builds a DropDownFeature whose choices are Spanned text. String choices are first parsed as
 * HTML, so markup such as bold tags survives into the dropdown.
 */
package nl.zalnefen.voicemail.data.model.options

import android.text.Html
import android.text.Spanned
import nl.zalnefen.voicemail.data.model.DropDownFeature

class DropDownOption : DropDownFeature {
    constructor(name: Int, selectedOption: Int, unlocked: Boolean = true, options: List<Spanned>, areSpanned: Boolean = false) : super(name, selectedOption, unlocked, options)

    constructor(name: Int, selectedOption: Int, showDisabledOptions: Boolean = true, options: List<String>) : this(name, selectedOption, showDisabledOptions, options.toSpanned(), true)

    companion object {
        fun List<String>.toSpanned(): List<Spanned> {
            // Each string maps to exactly one Spanned, keeping list order and size.
            return this.map{ Html.fromHtml(it) }
        }
    }
}
