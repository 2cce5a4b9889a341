/*
 * A custom ConstraintLayout that inflates a purchase-button layout into itself and fills it from a
 * ProButtonModel. bind applies the texts, then the blue or grey styling, then the save badge.
 * Subclasses may override inflateView, setTexts and setLabel to use another layout. The views that
 * setAppearance looks up without a null check must exist in whichever layout is inflated.
 */
package nl.zalnefen.voicemail.ui.common.getpro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.utils.ui.dpToPixel

open class ProButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The open inflateView is called during construction, so an override runs before the
     * subclass's own properties are initialized and must not rely on them.
     */
    init {
        inflateView()
    }

    open fun inflateView() {
        inflate(context, R.layout.get_pro_button_version_two, this)
    }

    open fun setTexts(buttonTexts: ButtonTexts) {
        findViewById<TextView>(R.id.proButtonPrice).text = buttonTexts.proButtonVersionTitle
        findViewById<TextView>(R.id.proButtonPricePeriod).text = buttonTexts.proButtonPricePeriod
    }

    fun bind(proButtonModel: ProButtonModel) {
        // The texts are set before the styling, so the colours from setAppearance apply to the new
        // text.
        setTexts(proButtonModel.getButtonTexts(context))
        setAppearance(proButtonModel.hasSpecialButtonColor)
        setLabel(proButtonModel)
    }

    open fun setLabel(proButtonModel: ProButtonModel) {
        // Only visibility depends on hasSaveLabel; the text, badge and padding below are set even
        // when the label is hidden.
        findViewById<TextView>(R.id.saveLabel).visibility = proButtonModel.hasSaveLabel.asVisibility()
        // The percentage is passed as a string format argument, so a percentage of 20 is inserted
        // into save_percent as "20".
        findViewById<TextView>(R.id.saveLabel).text = context.getString(
            R.string.save_percent, proButtonModel.saveLabelPercentage.toString()
        )
        findViewById<TextView>(R.id.saveLabel).background = ContextCompat.getDrawable(context, R.drawable.ic_save_badge)
        // Only a bottom padding of 4dp is applied, converted to pixels for the current density;
        // the left, top and right padding are reset to zero.
        findViewById<TextView>(R.id.saveLabel).setPadding(0, 0, 0, 4.dpToPixel(context).toInt())
    }

    private fun setAppearance(shouldBeBlue: Boolean) {
        val background = if (shouldBeBlue) {
            ContextCompat.getDrawable(context, R.drawable.background_pro_dialog_button_blue)
        } else {
            ContextCompat.getDrawable(context, R.drawable.background_pro_dialog_button_grey)
        }
        findViewById<ConstraintLayout>(R.id.proButtonBackground).background = background
        // A blue button is raised (translationZ 4, elevation 10) so it casts a shadow. A grey one
        // is set back to 0, which clears the raise when a reused button is rebound as grey.
        findViewById<ConstraintLayout>(R.id.proButtonBackground).translationZ = (if (shouldBeBlue) 4f else 0f)
        findViewById<ConstraintLayout>(R.id.proButtonBackground).elevation = (if (shouldBeBlue) 10f else 0f)

        val priceColor = if (shouldBeBlue) {
            ContextCompat.getColor(context, R.color.white)
        } else {
            ContextCompat.getColor(context, R.color.almostBlack)
        }

        findViewById<TextView>(R.id.proButtonPrice).setTextColor(priceColor)
        val detailsColor = if (shouldBeBlue) {
            ContextCompat.getColor(context, R.color.veryLightGray)
        } else {
            ContextCompat.getColor(context, R.color.almostBlack)
        }

        // This is a safe call because an inflated layout may lack proButtonTotal, in which case
        // findViewById returns null and the colour is skipped.
        findViewById<TextView>(R.id.proButtonTotal)?.setTextColor(detailsColor)
        findViewById<TextView>(R.id.proButtonPricePeriod).setTextColor(detailsColor)

        val buttonIcon = if (shouldBeBlue) {
            ContextCompat.getDrawable(context, R.drawable.arrow_navigate_next_24dp_white)
        } else {
            ContextCompat.getDrawable(context, R.drawable.arrow_navigate_next_24dp_black)
        }
        // The arrow drawable is set as the view's background, so it is scaled to the view's
        // bounds.
        findViewById<View>(R.id.navigateIcon).background = buttonIcon
    }
}
