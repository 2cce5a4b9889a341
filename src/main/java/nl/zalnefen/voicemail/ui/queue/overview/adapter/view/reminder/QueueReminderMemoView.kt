/*
 * Shows a reminder row in the queue overview using the text-memo row from QueueBaseTextMemoView,
 * with the date view hidden, an untinted reminder icon, the creation time in the recipient line,
 * no ellipse and no click handler.
 */
package nl.zalnefen.voicemail.ui.queue.overview.adapter.view.reminder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.util.Locale
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.queue.overview.adapter.QueueMemoAdapter
import nl.zalnefen.voicemail.ui.queue.overview.adapter.view.base.QueueBaseTextMemoView
import org.threeten.bp.format.DateTimeFormatter

class QueueReminderMemoView(
    context: Context,
    checkBoxListener: QueueMemoAdapter.CheckBoxListener,
    isUserAnonymouslyLoggedIn: Boolean
) : QueueBaseTextMemoView(context, checkBoxListener, isUserAnonymouslyLoggedIn) {

    init {
        // The creation time already shows in the recipient text, so the separate date view stays
        // hidden.
        tvDate.visibility = View.GONE
    }

    override fun setLeftIcon() {
        // The text memo views tint their icon with a colour filter, and the reminder icon is shown
        // without one.
        findViewById<ImageView>(R.id.leftIcon).clearColorFilter()
        findViewById<ImageView>(R.id.leftIcon).setImageResource(R.drawable.reminder_icon_squared)
    }

    override fun setRecipientText() {
        // The pattern uses the default locale, so in Dutch 5 March 14:30 formats as maart 05, at
        // 14:30, and capitalize turns it into Maart 05, at 14:30.
        val prettyCreatedLocalDate =
            overviewModel.createdAt.format(DateTimeFormatter.ofPattern(ReminderDateFormat.DATE_FORMAT))
                .capitalize(Locale.getDefault())
        findViewById<TextView>(R.id.recipientText).text =
            context.getString(R.string.reminder_overview_template, prettyCreatedLocalDate)
    }

    override fun updateEllipseVisibility() {
        // do not show the ellipse for reminders
        findViewById<ImageView>(R.id.ellipse).visibility = View.GONE
    }

    override fun setClickListener() {
        // reminders are not clickable
    }
}
