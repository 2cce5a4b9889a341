/*
 * Expandable FAQ row. A tap on the question container shows or hides the answer, switches the
 * background between white and gray, and turns the arrow by half a turn. bind fills both texts
 * from string resources as HTML and resets the row to collapsed, which matters because the adapter
 * reuses rows.
 */
package nl.zalnefen.voicemail.ui.faq

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.faq_view_item.view.*
import nl.zalnefen.voicemail.utils.HtmlUtils
import nl.zalnefen.voicemail.R
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup

/**
 * Arrow animation length in milliseconds.
 */
private const val DURATION = 250L
private const val ORIGINAL_ROTATION  = 0f
private const val HALF_ROTATION = 180f

@SuppressLint("Registered")
@EViewGroup(R.layout.faq_view_item)
open class FaqView (context: Context) : LinearLayout(context){

    override fun onFinishInflate() {
        super.onFinishInflate()
        answerText.isClickable = true
        answerText.isFocusable = false
        // Lets links in the HTML answer be tapped, while the text is kept from taking focus.
        answerText.movementMethod = LinkMovementMethod.getInstance()
    }

    @Click(R.id.question_container)
    fun toggleAnswer() {
        // Visibility is the only state kept. The arrow animates from 0 to 180 degrees on open and
        // back on close.
        if (answerText.visibility == View.GONE) {
            faqItemRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.faqGray))
            answerText.visibility = View.VISIBLE
            ObjectAnimator.ofFloat(arrow, View.ROTATION, ORIGINAL_ROTATION, HALF_ROTATION).setDuration(DURATION).start()
        } else {
            faqItemRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            answerText.visibility = View.GONE
            ObjectAnimator.ofFloat(arrow, View.ROTATION, HALF_ROTATION, ORIGINAL_ROTATION).setDuration(DURATION).start()
        }
    }

    //binds data to this view
    fun bind(question: Question){
        questionText.text = HtmlUtils.stringToHtml(context.getString(question.question))
        answerText.text = HtmlUtils.stringToHtml(context.getString(question.answer))
        faqItemRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        answerText.visibility = View.GONE
        arrow.rotation = ORIGINAL_ROTATION
    }
}
