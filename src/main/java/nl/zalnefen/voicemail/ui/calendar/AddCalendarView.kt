/*
 * Shows a calendar account drop-down when the bound option has choices, and an add-account link
 * when it has none, then moves the title to suit. Clicking the link calls addAccounts, which must
 * be assigned before the first click or a lateinit error is thrown.
 */
package nl.zalnefen.voicemail.ui.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import kotlinx.android.synthetic.main.view_add_calendar.view.*
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.data.model.options.DropDownOption
import nl.zalnefen.voicemail.ui.settings.option.dropdown.DropDownOptionView_

class AddCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var addAccounts: () -> Unit

    init {
        inflate(context, R.layout.view_add_calendar, this)

        findViewById<TextView>(R.id.addAccount).setOnClickListener {
            addAccounts()
        }
    }

    fun bind(option: DropDownOption) {
        val accounts = option.options.count()

        (calendarAccountDropdown as DropDownOptionView_).bind(option)
        calendarAccountDropdown.visibility = (accounts > 0).asVisibility()
        addAccount.visibility = (accounts == 0).asVisibility()


        // Recalculate positions
        val set = ConstraintSet()
        set.clone(addCalendarRoot)
        // With no accounts the title sits flush with the root's top, at margin 0. Otherwise its
        // top margin is the medium dimension in pixels, truncated to an int.
        val height = if (option.options.isEmpty()) 0 else resources.getDimension(R.dimen.medium).toInt()

        set.connect(selectCalendarTitle.id, ConstraintSet.TOP, addCalendarRoot.id, ConstraintSet.TOP, height)
        set.applyTo(addCalendarRoot)

    }
}
