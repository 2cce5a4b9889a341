package nl.zalnefen.voicemail.ui.home.anonymous

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.auth.FirebaseAuth
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.libs.keyboard_height_provider.KeyboardInfo
import nl.zalnefen.voicemail.ui.authentication.login.LoginActivity
import nl.zalnefen.voicemail.ui.home.anonymous.reminder.LoginReminderDialog
import nl.zalnefen.voicemail.ui.home.base.BaseHomeActivity
import nl.zalnefen.voicemail.utils.isMultipleOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * This class handles all home screen actions from anonymous users
 */
class AnonymousHomeActivity : BaseHomeActivity() {

    // The view model is provided by the application's known view models
    internal val vm: AnonymousHomeViewModel by ViewModelLazy(
        AnonymousHomeViewModel::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // modelClass is ignored. The cast holds because this lazy only ever requests
                    // AnonymousHomeViewModel.
                    return (application as App).mKnownViewModels.anonymousHomeViewModel.get() as T
                }
            }
        }
    )

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Observation starts after super, so the layout exists before quota counts arrive.
        observeOutputs()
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
        val keyboardOpen = KeyboardInfo.keyboardState == 1
        val isMemoNotEmpty = isMemoReadyForAction
        val userHasEmail = FirebaseAuth.getInstance().currentUser?.email?.isNotBlank() == true

        val shouldShowQuickSaveButton = isMemoNotEmpty && keyboardOpen
        // Sending also needs a non-blank email on the current Firebase user. Saving does not.
        val shouldShowQuickSendButton = isMemoNotEmpty && keyboardOpen && userHasEmail

        // A post is made only when the view exists, and it defers the change to the view's message
        // queue.
        findViewById<ImageView>(R.id.quickSaveButton)?.post {
            findViewById<ImageView>(R.id.quickSaveButton).visibility = shouldShowQuickSaveButton.asVisibility()
        }

        findViewById<ImageView>(R.id.quickSendButton)?.post {
            findViewById<ImageView>(R.id.quickSendButton).visibility = shouldShowQuickSendButton.asVisibility()
        }
    }

    override fun onSaveClick() {
        saveMemo()
    }

    //region Private Methods
    private fun observeOutputs() {
        observe(baseVm.usedQuotasCount, ::onUsedQuotaCountFetched)
    }

    private fun saveMemo() {
        // Blocks repeat taps until the launched save returns and clears the flag.
        if (isProcessingMemo) {
            Timber.d("isSendingMemo prevented double send")
            return
        }

        if (!canProcessMemo()) {
            return
        }

        vibrateUtils?.vibrate(this)
        isProcessingMemo = true

        CoroutineScope(Dispatchers.Main).launch {
            // The memo is finalized before cancelMemo runs on the tab, so its content is taken
            // first.
            val memo = currentTab.finalizeMemo(null, false, false, true)

            currentTab.cancelMemo(true)

            // Quota is only deducted when it was not deducted yet and the user is not VoNo Pro
            val isVoNoPro = baseVm.preferences.isVoNoPro.value
            // Deducts only when quotaDeducted is exactly false and the user is not Pro. A null
            // value counts as already deducted, so no quota is taken.
            val shouldDeductQuota = !(currentTab.quotaDeducted.value != false || isVoNoPro)
            memo?.let { baseVm.saveMemo(it, null, shouldDeductQuota) }

            isProcessingMemo = false
        }
    }

    /**
     * Shows the login reminder once for every unique, non-zero multiple of
     * [LOGIN_REMINDER_FREQUENCY] stored memos, unless the user chose not to see it again.
     *
     * **Note:** dontShowLoginReminder is read from the preferences every time the used quotas
     * count is fetched, it is not cached in the ViewModel.
     */
    private fun onUsedQuotaCountFetched(memoCount: Long) {
        // While the dialog is open, fetched counts are ignored and not recorded as shown.
        if (loginReminderDialog.isShowing) return

        val isAlreadyShownForCurrentValues = memoCount == vm.getLoginReminderShownValue()
        // Example: with 32 memos stored and 16 recorded as shown, the dialog appears and 32 is
        // recorded, so a repeat fetch of 32 shows nothing. Zero is excluded because it is itself a
        // multiple of 16.
        val shouldShowDialog = !isAlreadyShownForCurrentValues // Will show once for unique X multiple of 16 number of stored memos
                && !vm.getDontShowLoginReminder()
                && memoCount != 0L
                && memoCount.isMultipleOf(LOGIN_REMINDER_FREQUENCY)

        if (shouldShowDialog) {
            showLoginReminder()
            vm.setLoginReminderShownValue(memoCount)
        }
    }

    //region Reminder Dialog Implementation
    private val loginReminderDialog by lazy {
        LoginReminderDialog(object : LoginReminderDialog.ActionHandler {

            override fun onLoginClicked() {
                startActivity(Intent(this@AnonymousHomeActivity, LoginActivity::class.java).apply {
                    putExtras(Bundle())
                })
            }

            override fun onDontShowDismiss() {
                vm.setDontShowLoginReminder()
            }

            override fun dismissWithoutLogin() {

            }
        })
    }

    private fun showLoginReminder(isDontShowAgainVisible: Boolean = true) {
        // A showing reminder is dismissed first so only one is open, and the current tab is paused
        // before it appears.
        if (loginReminderDialog.isShowing) loginReminderDialog.dismiss()
        pauseCurrentTab()
        loginReminderDialog.show(supportFragmentManager, isDontShowAgainVisible)
    }
    //endregion

    //region Constants
    companion object {
        /**
         * The frequency of the login reminder popup.
         * The popup is only shown once for every X number of memos saved.
         */
        private const val LOGIN_REMINDER_FREQUENCY = 16L
    }
    //endregion
}
