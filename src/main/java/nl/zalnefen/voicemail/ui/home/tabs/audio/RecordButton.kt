/*
 * Draws the record button as a colored circle, icon and ripple stacked in one background.
 * setButtonColor rebuilds that background, and the isDeactivated setter toggles the custom state
 * that switches the circle to its dimmed variant, so that state still applies after the color
 * changes.
 */
package nl.zalnefen.voicemail.ui.home.tabs.audio

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet

import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import nl.zalnefen.voicemail.R

/**
 * The button that starts/stops recording.
 */
class RecordButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatImageView(context, attrs, defStyleAttr) {

    var isDeactivated = false
        set(value) {
            // With merge set, the given state is added to the view's own states such as pressed,
            // so the state list sees both.
            if (value) {
                setImageState(intArrayOf(R.attr.state_deactivated), true)
            } else {
                setImageState(intArrayOf(-R.attr.state_deactivated), true)
            }
            field = value
        }

    init {
        setButtonColor(R.color.blue)
    }

    /**
     * Set the color of the record background circle.
     *
     * @param colorRes The new color resource id.
     */
    fun setButtonColor(@ColorRes colorRes: Int) {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.OVAL
        gradientDrawable.color = ColorStateList.valueOf(ResourcesCompat.getColor(context.resources, colorRes, null))

        val overlay = GradientDrawable()
        overlay.shape = GradientDrawable.OVAL
        overlay.color = ColorStateList.valueOf(ResourcesCompat.getColor(context.resources,
                R.color.overlay_disabled_record_button, null))

        val disabled = LayerDrawable(arrayOf(gradientDrawable, overlay))
        val stateDrawable = StateListDrawable()
        // A state list takes the first match and the empty spec matches everything, so it must
        // come last: a deactivated button gets the overlay layer, any other the plain circle.
        stateDrawable.addState(intArrayOf(R.attr.state_deactivated), disabled)
        stateDrawable.addState(intArrayOf(), gradientDrawable)

        val icon = ResourcesCompat.getDrawable(resources, R.drawable.selector_voice_record_button_icon, null)
        val ripple = RippleDrawable(ColorStateList.valueOf(ResourcesCompat.getColor(context.resources,
                R.color.overlay_ripple_record_button, null)), null, gradientDrawable)

        val backgroundDrawable = LayerDrawable(arrayOf(stateDrawable, icon, ripple))
        // The background is assigned on the main dispatcher, so this method may be called from any
        // thread; from init the assignment runs after construction, not during it.
        CoroutineScope(Dispatchers.Main).launch {
            background = backgroundDrawable
        }
    }
}
