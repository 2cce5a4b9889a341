package nl.zalnefen.voicemail.ui.reviews.inAppCustomReview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.R

/**
 * The dialog shown when the user responds "positive" / "negative" to the initial feedback rating dialog.
 *
 * @see FeedbackDialogInitialFragment
 */
class FeedbackDialogResponseFragment(
    private val responseSentiment: ResponseSentiment = ResponseSentiment.POSITIVE
) : BaseDialog() {

    enum class Response { MAYBE_LATER, SURE, DISMISS }

    enum class ResponseSentiment { NEGATIVE, POSITIVE }

    /**
     * The default does nothing, so results are dropped until a caller sets this.
     */
    var onResult : (Response) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // What the caller handed in is not restored, so a re-created dialog closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setDialogWidth(0.9f)
        // Closing the dialog without a button reports DISMISS.
        setOnDismissListener { internalOnResult(Response.DISMISS) }
        return inflater.inflate(if (responseSentiment == ResponseSentiment.NEGATIVE)
            R.layout.dialog_feedback_negative_response
        else
            R.layout.dialog_feedback_positive_response, container)
    }

    /**
     * The callback runs before the dismissal, so the caller gets the button's choice before the
     * dialog closes. The dismiss listener also lands here when a turned or closing screen destroys
     * the dialog after saving its state, so the dismissal allows state loss.
     */
    private fun internalOnResult(response: Response) {
        onResult.invoke(response)
        dismissAllowingStateLoss()
    }

    /**
     * Buttons are wired only when a view exists; with no view, neither button has a listener.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.apply {
            findViewById<Button>(R.id.maybeLater).setOnClickListener { internalOnResult(Response.MAYBE_LATER) }
            findViewById<Button>(R.id.sure).setOnClickListener { internalOnResult(Response.SURE) }
        }
    }
}
