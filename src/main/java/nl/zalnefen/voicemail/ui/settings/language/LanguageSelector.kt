/*
 * A clickable row that shows the chosen voice-to-text language with its name and flag. A click
 * points the arrow up and calls showEditLanguageDialog. The host then calls setLanguage after a
 * choice or cancel after dismissal, and both point the arrow down again.
 */
package nl.zalnefen.voicemail.ui.settings.language

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.view_select_language.view.*

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.widget.language.SupportedVTTLanguage

class LanguageSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The default is a no-op, so clicks before the host assigns a callback only flip the arrow.
     */
    var showEditLanguageDialog: (() -> Unit) = {}

    init {
        inflate(context, R.layout.view_select_language, this)

        initClickListener()
    }

    private fun initClickListener() {
        this.setOnClickListener {
            // The arrow is flipped before the dialog callback runs, so it stays up until
            // setLanguage or cancel is called.
            languageSelector.collapseArrow.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_arrow_up)
            )
            showEditLanguageDialog()
        }
    }

    fun setLanguage(preferredLanguage: String) {
        // The stored code is mapped to its language entry, which supplies both the display name
        // resource and the flag drawable.
        val language = SupportedVTTLanguage.byCode(preferredLanguage)
        currentVoiceToTextLanguage.text = context.getString(language.nameRes)
        flagCountry.setImageDrawable(language.getFlag(context))
        // Applying a language also restores the downward arrow, so no separate cancel call is
        // needed after a selection.
        collapseArrow.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_faq_arrow_down_black)
        )
    }

    /**
     * Restores the arrow when the dialog is dismissed without a selection, leaving the shown
     * language unchanged.
     */
    fun cancel() {
        collapseArrow.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_faq_arrow_down_black)
        )
    }
}
