/*
 * A full-screen dialog shown when the memo quota is reached, offering a subscription, inviting
 * friends or closing. On creation it injects dependencies, asks the view model to query purchase
 * history and logs the popup opening with its origin. Once the view exists it observes the
 * used-trial LiveData: each value sets the body text and subscription label and wires the three
 * buttons, each of which logs its choice and dismisses. A runnable posted on the countdown text
 * view redraws the remaining reset time every second until the view is destroyed.
 */
package nl.zalnefen.voicemail.ui.home.tabs.quota

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.analytics.parameter.PopupQuotaReachedActionChoice
import nl.zalnefen.voicemail.components.utils.TimeUtils
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.utils.analytics.PageName

class QuotaReachedDialog @JvmOverloads constructor(
    private val handler: QuotaReachedDialogHandler,
    private val onCloseSignal: () -> Unit = { },
    private val origin: PageName = PageName.UNKNOWN_ORIGIN
) : DialogFragment() {
    // The view model lives in this fragment's own store; the factory ignores modelClass and
    // returns, unchecked, whatever the application object supplies.
    private val vm: QuotaReachedViewModel by createViewModelLazy(
        QuotaReachedViewModel::class,
        { this.viewModelStore }
    ) {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                // activity!! throws if the fragment is not attached, but vm is first read in
                // onCreate, when it is.
                return (activity!!.application as App).mKnownViewModels.quotaReachedViewModel.get() as T
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_quota_reached, container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // Requesting purchase history here, before onViewCreated starts observing, lets the
        // used-trial value arrive for the observer.
        vm.fetchUsedTrial()
        vm.onPopupOpenQuotaReached(origin)
    }

    override fun onStart() {
        super.onStart()
        // Full-screen size with a transparent window background leaves only the inflated layout
        // visible.
        dialog?.window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        // Starts the once-a-second refresh loop, which keeps rescheduling itself.
        updateTimer()
    }

    override fun onDestroyView() {
        // Removing the pending runnable ends the loop; otherwise updateTimer could run with no
        // view, where requireView throws.
        view?.findViewById<TextView>(R.id.quotaReplenishedDurationTextView)?.removeCallbacks(timerRunnable)
        super.onDestroyView()
    }

    private val timerRunnable = Runnable { updateTimer() }

    private fun observeViewModel() {
        // Every emission re-sets both texts and replaces the button listeners with ones matching
        // the new value.
        vm.getUsedTrial().observe(this) { initSubscriptionButton(it) }
    }

    private fun initClickListeners(usedTrial: Boolean) {
        requireView().findViewById<Button>(R.id.quotaReachedSubscriptionButton)
            .setOnClickListener {
                // With usedTrial true the logged choice is VONO_PRO, with false it is FREE_TRIAL,
                // matching the button label set in initSubscriptionButton.
                val action =
                    if (usedTrial) PopupQuotaReachedActionChoice.VONO_PRO else PopupQuotaReachedActionChoice.FREE_TRIAL
                vm.onPopupActionQuotaReached(origin, action)
                dismissed = false
                // The handler is told before dismiss so it can act while the dialog is still
                // attached.
                handler.onSubscriptionClicked()
                dismiss()
            }

        requireView().findViewById<Button>(R.id.quotaReachedInviteFriendsButton)
            .setOnClickListener {
                vm.onPopupActionQuotaReached(origin, PopupQuotaReachedActionChoice.GET_MEMOS)
                dismissed = false
                handler.onInviteFriendsClicked()
                dismiss()
            }

        requireView().findViewById<Button>(R.id.quotaReachedNotNowButton)
            .setOnClickListener {
                vm.onPopupActionQuotaReached(origin, PopupQuotaReachedActionChoice.NOT_NOW)
                // Not Now calls only onCloseSignal, never the handler, so the default no-op closes
                // silently.
                onCloseSignal()
                dismiss()
            }
    }

    private fun updateTimer() {
        // The text is recomputed from the reset date on each tick rather than counted down, so it
        // cannot drift.
        val time = TimeUtils.remainingTime(TimeUtils.getNewResetDateMemoTracker())
        requireView().findViewById<TextView>(R.id.quotaReplenishedDurationTextView)
            ?.apply {
                text = time
            }

        // Refresh the remaining time every second
        requireView().findViewById<TextView>(R.id.quotaReplenishedDurationTextView)
            ?.postDelayed(
                timerRunnable,
                1000
            )
    }

    // For example, usedTrial true shows the trial-used body and the learn-about label; false shows
    // the free-trial offer.
    private fun initSubscriptionButton(usedTrial: Boolean) {
        requireView()
            .findViewById<TextView>(R.id.quotaReplenishBodyText).text =
            getString(
                if (usedTrial) R.string.activity_settings_vono_pro_dialog_body_trial_used
                else R.string.activity_settings_vono_pro_dialog_body
            )

        requireView()
            .findViewById<Button>(R.id.quotaReachedSubscriptionButton).text =
            getString(if (usedTrial) R.string.learn_about_vono_pro else R.string.free_trial)

        initClickListeners(usedTrial)
    }

    @Inject
    lateinit var preferences: Preferences

    private var dismissed: Boolean = true

    interface QuotaReachedDialogHandler {
        fun onInviteFriendsClicked()
        fun onSubscriptionClicked()
    }
}
