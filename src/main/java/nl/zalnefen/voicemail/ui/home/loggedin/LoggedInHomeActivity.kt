/*
 * The logged-in home screen, built on the base home activity, turns view-model outputs into
 * dialogs and toasts: a wifi-required prompt, an email verification prompt and, one at a time,
 * notices that recipients resubscribed or unsubscribed. It takes both view models from the
 * application's known view models rather than building them. Lifecycle hooks start the work:
 * creation clears the memo sync worker, each resume rechecks subscription notifications and pro
 * status, and afterView migrates preferences. It also shows or hides the quick save and send
 * buttons as the keyboard opens or closes, and sends a memo when a tab page emits its auto-send
 * signal.
 */
package nl.zalnefen.voicemail.ui.home.loggedin

import android.os.Bundle
import android.text.Spanned
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import es.dmoral.toasty.Toasty
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.billing.BillingViewModel
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.data.firebase.model.SubscriptionNotification
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.libs.keyboard_height_provider.KeyboardInfo
import nl.zalnefen.voicemail.ui.home.base.BaseHomeActivity
import nl.zalnefen.voicemail.ui.home.tabs.TabFragment
import nl.zalnefen.voicemail.utils.HtmlUtils
import nl.zalnefen.voicemail.utils.getOpenEmailClientsIntent
import nl.zalnefen.voicemail.utils.ui.getBoldTextSpannable
import nl.zalnefen.voicemail.utils.ui.makeEmailClickableIfAny
import nl.zalnefen.voicemail.utils.ui.toSpannableString
import nl.zalnefen.voicemail.widget.CustomDialog

class LoggedInHomeActivity : BaseHomeActivity() {

    // View models are provided by the application's known view models
    private val vm: LoggedInHomeViewModel by ViewModelLazy(
        LoggedInHomeViewModel::class,
        { viewModelStore },
        {
            // The factory ignores modelClass and returns whatever the App's provider yields, cast
            // unchecked to T, so a type mismatch would only show up as a ClassCastException when
            // the property is first used.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (application as App).mKnownViewModels.loggedInHomeViewModel.get() as T
            }
        }
    )
    /**
     * Resolved the same way as vm, through the App's billingViewModel provider.
     */
    private val billingVm: BillingViewModel by ViewModelLazy(
        BillingViewModel::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (application as App).mKnownViewModels.billingViewModel.get() as T
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation after a configuration change, not only on
        // first launch.
        vm.clearMemoSyncWorker()
    }

    override fun onResume() {
        super.onResume()
        // Both checks run on each resume, so notifications or pro status that changed while the
        // app was in the background are picked up on return.
        vm.checkSubscriptionNotifications()
        billingVm.handleProStatusDelayed()
    }

    override fun displayPurchaseProDialog() = showPurchaseProDialog()

    override fun displayVerifyEmailDialog() {
        // No dialog is shown here; the view model publishes pendingEmailRequest, and the observer
        // in observeExtraVmOutputs shows the dialog.
        vm.checkPendingEmailUpdateRequest()
    }

    override fun afterView() {
        super.afterView()
        vm.migratePreferences()
    }

    override fun observeExtraVmOutputs() {
        super.observeExtraVmOutputs()
        // The signal value is destructured into its first two components, a recipient and a memo.
        observe(baseVm.wifiRequiredSignal) { (recipient, memo) ->
            displayWifiRequiredDialog(recipient, memo)
        }
        observe(vm.pendingEmailRequest) { email ->
            email?.let {
                showVerifyEmailDialog(it)
            }
        }
        // Any State other than Success or Error, such as a loading state, falls to the else branch
        // and does nothing.
        observe(vm.subscriptionNotifications) { result ->
            when (result) {
                is State.Success -> handleSubscriptionNotifications(result.data)
                is State.Error -> Toasty.error(this, getString(R.string.error_generic)).show()
                else -> Unit
            }
        }
    }

    override fun handleKeyboardOpenState() {
        updateQuickButtonsVisibility()
        handleFullScreenTypingMode(true)
    }

    override fun handleKeyboardOpenClosed() {
        updateQuickButtonsVisibility()
        handleFullScreenTypingMode(false)
    }

    override fun updateQuickButtonsVisibility() {
        val keyboardState = KeyboardInfo.keyboardState
        // The buttons are shown only when the memo is ready for action and
        // KeyboardInfo.keyboardState equals 1; any other state hides them.
        val shouldShowQuickButtons = isMemoReadyForAction && (keyboardState == 1)
        // Posting defers the change to the view's message queue, and the safe call skips it when
        // the view is not in the current layout.
        findViewById<ImageView>(R.id.quickSaveButton)?.post {
            findViewById<ImageView>(R.id.quickSaveButton).visibility = shouldShowQuickButtons.asVisibility()
        }
        findViewById<ImageView>(R.id.quickSendButton)?.post {
            findViewById<ImageView>(R.id.quickSendButton).visibility = shouldShowQuickButtons.asVisibility()
        }
    }

    /**
     * Saving goes through the same sendMemo path as sending, with save set to true.
     */
    override fun onSaveClick() = sendMemo(save = true)

    override fun addExtraObservers(page: TabFragment) {
        super.addExtraObservers(page)
        // The same autoSendObserver instance is passed here and to removeObserver, so removal
        // matches what was added.
        page.autoSendSignal.observe(this, autoSendObserver)
    }

    override fun removeExtraObservers(page: TabFragment) {
        super.removeExtraObservers(page)
        page.autoSendSignal.removeObserver(autoSendObserver)
    }

    private fun displayWifiRequiredDialog(recipient: Recipient, memo: Memo) {
        val dialog = CustomDialog
            .newInstance(
                getString(R.string.wifi_required_title),
                getString(R.string.wifi_required_message),
            )
            .setPositiveButton(
                getString(R.string.save_in_queue).uppercase(Locale.getDefault()),
                { dialog, _ ->
                    dialog.dismiss()
                    // The memo is queued from a coroutine on the main dispatcher, launched after
                    // the dialog has been told to dismiss.
                    CoroutineScope(Dispatchers.Main).launch {
                        baseVm.addToQueue(recipient, memo)
                    }
                },
            )
            .setNegativeButton(
                getString(R.string.delete_recording).uppercase(Locale.getDefault()),
                { dialog, _ ->
                    dialog.dismiss()
                    cancelMemo()
                },
            )
            .setIsCancelable(false)

        showDialog(dialog)
    }

    private fun handleSubscriptionNotifications(notifications: List<SubscriptionNotification>) {
        // An empty list ends the chain of dialogs started by earlier calls.
        if (notifications.isEmpty()) return

        val notification = notifications.first()
        // A notification without an email returns early, so no dialog appears for it or for any
        // notification after it in the list.
        val email = notification.email ?: return

        val dismissListener = CustomDialog.OnDismissListener {
            vm.markSubscriptionNotificationAsDisplayed(notification)
            // takeLast(lastIndex) drops only the first element: for 3 notifications, lastIndex is
            // 2 and the remaining 2 are shown next; for 1, takeLast(0) is empty and the next call
            // returns.
            handleSubscriptionNotifications(notifications.takeLast(notifications.lastIndex))
        }
        if (notification.resubscribed) {
            showResubscribedNotification(email, dismissListener)
        } else {
            showUnsubscribedNotification(email, dismissListener)
        }
    }

    private fun showResubscribedNotification(
        email: String,
        dismissListener: CustomDialog.OnDismissListener,
    ) {
        val title = getString(R.string.recipient_resubscribed_title)
        val message = getString(R.string.recipient_resubscribed_message, email)
        // getBoldTextSpannable is given the email, the same text inserted into the message, to
        // emphasise.
        showOkToDismissDialog(
            title,
            getBoldTextSpannable(message, email),
            dismissListener,
        )
    }

    private fun showUnsubscribedNotification(
        email: String,
        dismissListener: CustomDialog.OnDismissListener,
    ) {
        val title = getString(R.string.recipient_unsubscribed_title)
        val message = getString(R.string.recipient_unsubscribed_message, email)
        showOkToDismissDialog(
            title,
            getBoldTextSpannable(message, email),
            dismissListener,
        )
    }

    /**
     * The dismiss listener also fires when OK dismisses the dialog, which moves the subscription
     * notification chain forward.
     */
    private fun showOkToDismissDialog(
        title: String,
        body: Spanned,
        dismissListener: CustomDialog.OnDismissListener,
    ) {
        CustomDialog
            .newInstance(title, body)
            .setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
            .setOnDismissListener(dismissListener)
            .show(supportFragmentManager, null)
    }

    /**
     * The message is parsed as HTML, and any email in it becomes a link that opens the email
     * client chooser.
     */
    private fun showVerifyEmailDialog(email: String) {
        CustomDialog()
            .setTitle(getString(R.string.verify_email_address))
            .setMessage(
                HtmlUtils.stringToHtml(
                    getString(
                        R.string.verify_email_message,
                        email
                    )
                ).toSpannableString()
                    .makeEmailClickableIfAny { startActivity(getOpenEmailClientsIntent(this)) }
            )
            .setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
            .setNegativeButton(
                getString(R.string.fragment_registration_confirm_email_resend_email).uppercase(
                    Locale.getDefault()
                ),
                { dialog, _ ->
                    vm.resendConfirmationEmail(email)
                    // The resend request is made before the dialog closes, and it uses the same
                    // email that the dialog shows.
                    dialog.dismiss()
                }
            )
            .show(supportFragmentManager, null)
    }

    /**
     * Sends only when the buttons fragment and its main recipient both exist; otherwise the signal
     * is ignored.
     */
    private val autoSendObserver: () -> Unit = {
        buttonsFragment?.mainRecipient?.also { sendMemo(it, false, true) }
    }

    companion object {
        private const val FEEDBACK_THRESHOLD = 50
    }

}
