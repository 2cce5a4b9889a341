/*
 * A single language row that inflates its layout into itself when constructed. bind sets the flag,
 * the localized name and a text color that marks the selected language.
 */
package nl.zalnefen.voicemail.widget.language

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import nl.zalnefen.voicemail.R

class LanguageRow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.view_language_row, this)
    }

    /**
     * Each call sets the flag, the text and the color, so nothing from an earlier binding remains.
     */
    fun bind(selectLanguageModel: SelectLanguageModel) {
        val supportedLanguage = selectLanguageModel.supportedLanguage
        findViewById<ImageView>(R.id.flagImage).setImageDrawable(supportedLanguage.getFlag(context))
        val text = context.getString(selectLanguageModel.supportedLanguage.nameRes)
        findViewById<TextView>(R.id.languageName).text = text
        // The selected language gets the darker color and every other row gets grey.
        @ColorRes val colorRes =
            if (selectLanguageModel.isSelected) R.color.almostBlack else R.color.colorGrey
        @ColorInt val color = ContextCompat.getColor(context, colorRes)
        findViewById<TextView>(R.id.languageName).setTextColor(color);
    }

}
