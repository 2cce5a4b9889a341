/*
 * Holds a drop-down's label resource, its unlocked flag, its styled options and the index of the
 * chosen option.
 */
package nl.zalnefen.voicemail.data.model

import android.text.SpannableString
import android.text.Spanned
import nl.zalnefen.voicemail.extensions.containsIndex

open class DropDownFeature(val name: Int,
                      var selectedOption: Int = 0,
                      val unlocked: Boolean,
                      val options: List<Spanned>) {

  /**
   * If options.containsIndex rejects selectedOption, an empty SpannableString is returned instead
   * of indexing the list.
   */
  val selectedOptionValue: Spanned
    get() = if (options.containsIndex(selectedOption)) {
      options[selectedOption]
    } else {
      SpannableString.valueOf("")
    }

}
