/*
 * Shows a typed text memo in the queue overview by filling the hooks of QueueBaseTextMemoView. It
 * sets a tinted text icon, the recipient-and-action line and a visible ellipse. Tapping the row
 * passes the memo id to the adapter listener's editMemo.
 */
package nl.zalnefen.voicemail.ui.queue.overview.adapter.view.text

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.ui.queue.overview.adapter.QueueMemoAdapter
import nl.zalnefen.voicemail.ui.queue.overview.adapter.view.base.QueueBaseTextMemoView
import nl.zalnefen.voicemail.utils.getRecipientAndActionText

class QueueTextMemoView(
    context: Context,
    checkBoxListener: QueueMemoAdapter.CheckBoxListener,
    private val isUserAnonymouslyLoggedIn: Boolean
) : QueueBaseTextMemoView(context, checkBoxListener, isUserAnonymouslyLoggedIn) {

    override fun setLeftIcon() {
        // Tints the icon with the onboarding colour, where the reminder view clears the filter
        // instead.
        findViewById<ImageView>(R.id.leftIcon).setColorFilter(ContextCompat.getColor(context, R.color.onboarding))
        findViewById<ImageView>(R.id.leftIcon).setImageResource(R.drawable.ic_text_black_with_padding)
    }

    override fun setRecipientText() {
        findViewById<TextView>(R.id.recipientText).text = overviewModel.getRecipientAndActionText(context)
    }

    override fun updateEllipseVisibility() {
        // Sets the ellipse visible outright, where the reminder view sets it to GONE.
        findViewById<ImageView>(R.id.ellipse).visibility = View.VISIBLE
    }

    override fun setClickListener() {
        // The whole row is the tap target, and it hands only the memo id to editMemo.
        setOnClickListener {
            listener.editMemo(overviewModel.id)
        }
    }
}
