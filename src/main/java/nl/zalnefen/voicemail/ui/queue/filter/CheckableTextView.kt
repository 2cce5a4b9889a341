package nl.zalnefen.voicemail.ui.queue.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import nl.zalnefen.voicemail.R

/**
 * Checkable text view.
 * Composition of a TextView and a CheckBox.
 * Clicking anywhere on the view toggles the checkbox state.
 */
open class CheckableTextView : ConstraintLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Binds [CheckableText] item to [CheckableTextView] widget.
     *
     * [model] the instance that is bound, containing data to be bound.
     */
    fun bind(model: CheckableText) {
        // The inflated children must include textView and checkBox; otherwise findViewById returns
        // null and this throws.
        findViewById<TextView>(R.id.textView).text = model.text
        findViewById<CheckBox>(R.id.checkBox).isChecked = model.isChecked
        // Toggles only the checkbox, never model.isChecked, so a later bind shows the model's
        // state again.
        setOnClickListener {
            findViewById<CheckBox>(R.id.checkBox).isChecked =
                !findViewById<CheckBox>(R.id.checkBox).isChecked
        }
    }

}
