/*
 * Shows a rating dialog with five smiley icons, counts how often it has been shown, and reports
 * the outcome to analytics through the view model and to the caller through two callbacks. Callers
 * set showDoNotShowAgain and the callbacks before the view is set up, because they are read in
 * onActivityCreated and onDismiss. Tapping an icon, pressing the not-now button and any other
 * dismissal all end in internalOnRatingSelected, with -1 standing for no rating.
 */
package nl.zalnefen.voicemail.ui.reviews.inAppCustomReview

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlin.math.PI
import kotlin.math.sin
import nl.zalnefen.android.base.ui.dialog.BaseDialog
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.analytics.parameter.InitialReviewActionChoice
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences

class FeedbackDialogInitialFragment : BaseDialog() {

    @Inject
    lateinit var analyticsPreferences: AnalyticsPreferences

    /**
     * Set before a tap dismisses the dialog, so that onDismiss does not report a second rating of
     * -1.
     */
    private var hasSelectedRating = false

    var showDoNotShowAgain: Boolean = false

    /**
     * Position in this list is the rating index passed on, so smile1 gives 0 and smile5 gives 4.
     */
    private val radioButtonIds = mutableListOf(R.id.smile1, R.id.smile2, R.id.smile3, R.id.smile4, R.id.smile5)

    // View model instance is provided by the app's known view models
    private val vm: FeedbackDialogInitialViewModel by createViewModelLazy(
        FeedbackDialogInitialViewModel::class,
        { this.viewModelStore },
        {
            // Returns the instance held by the application's mKnownViewModels instead of
            // constructing one, which needs the fragment to be attached to an activity.
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return (activity!!.application as App).mKnownViewModels.feedbackDialogInitialViewModel.get() as T
                }
            }
        }
    )

    /**
     * Receives a 0-based rating index, or -1 when the dialog closed without one.
     */
    var onRatingSelected: ((Int) -> Unit) = {}

    /**
     * Called on dismiss with the checkbox state, but only when showDoNotShowAgain is true.
     */
    var doNotShowAgainResult: (Boolean) -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setDialogWidth(0.9F)
        return inflater.inflate(R.layout.dialog_feedback_initial, container)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection must run before analyticsPreferences is read on the next line.
        AndroidSupportInjection.inject(this)
        // Adds one on every run of this method, so a recreated fragment raises the count again.
        analyticsPreferences.reviewPopupShownCount.value = analyticsPreferences.reviewPopupShownCount.value + 1
        view?.apply {
            radioButtonIds.forEachIndexed { index, id ->
                findViewById<ImageView>(id)?.apply {
                    // Each icon rises by the medium dimension and drops back, and delays of 250,
                    // 300, 350, 400 and 450 ms make the five move in a wave.
                    this.animate()
                        .translationY(-(this@apply.resources.getDimensionPixelSize(R.dimen.medium)).toFloat())
                        .setDuration(250)
                        .setInterpolator(SmileAnimationInterpolator())
                        .setStartDelay(250 + index * 50L)
                        .start()

                    // Handle on rating selected
                    this.setOnClickListener {
                        hasSelectedRating = true
                        internalOnRatingSelected(index)
                    }
                }
            }

            // Do Not Show Again checkbox
            findViewById<CheckBox>(R.id.dontShowAgainCheckbox).visibility = showDoNotShowAgain.asVisibility()

            // Not now button
            findViewById<Button>(R.id.notNow).setOnClickListener {
                dismiss()
                vm.logInitialReviewAction(InitialReviewActionChoice.MAYBE_LATER)
            }
        }
    }

    internal fun internalOnRatingSelected(rating: Int) {
        dismissAllowingStateLoss()
        // Index 2, for example, logs THREE, while -1 logs NEVER_AGAIN only if the box is ticked
        // and logs nothing otherwise.
        getActionChoice(rating)?.let { actionChoice -> vm.logInitialReviewAction(actionChoice) }
        onRatingSelected(rating)
    }

    private fun getActionChoice(rating: Int): InitialReviewActionChoice? {
        return when (rating) {
            0 -> InitialReviewActionChoice.ONE
            1 -> InitialReviewActionChoice.TWO
            2 -> InitialReviewActionChoice.THREE
            3 -> InitialReviewActionChoice.FOUR
            4 -> InitialReviewActionChoice.FIVE
            else -> if (view!!.findViewById<CheckBox>(R.id.dontShowAgainCheckbox).isChecked) {
                InitialReviewActionChoice.NEVER_AGAIN
            } else {
                null
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (showDoNotShowAgain) {
            doNotShowAgainResult(view!!.findViewById<CheckBox>(R.id.dontShowAgainCheckbox).isChecked)
        }
        // Covers the not-now button and dismissal from outside, which pass -1 to the caller.
        if (!hasSelectedRating) {
            internalOnRatingSelected(-1)
        }
    }

    /**
     * sin(input·π) is 0 at the start, 1 halfway and 0 at the end, so the offset peaks
     * mid-animation and the view ends where it began.
     */
    private class SmileAnimationInterpolator : Interpolator {
        override fun getInterpolation(input: Float): Float {
            return sin(input * PI).toFloat()
        }
    }
}
