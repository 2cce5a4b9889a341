/*
 * Each invoke builds a new feedback presenter from the fragment's context, fragment manager and
 * event tracker; requireContext throws if the fragment is detached.
 */
package nl.zalnefen.voicemail.ui.settings

import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogPresenterImpl

internal class FeedbackDialogPresenterFactory(private val settingsFragment: SettingsFragment) :
    () -> FeedbackDialogPresenterImpl {
    override fun invoke(): FeedbackDialogPresenterImpl = FeedbackDialogPresenterImpl(
        settingsFragment.requireContext(),
        settingsFragment.supportFragmentManager,
        settingsFragment.firebaseEventTracker
    )
}
