/*
 * Decides what happens after a memo is saved or sent, or after a reminder. It reads the stored
 * end-action option and calls the matching method on the caller's ActionHandler. While the
 * info-dialog flag in preferences is true, each handler shows a CreatingMemoOptionDialog instead.
 * The user's choice there writes the same action into all three option preferences, clears the
 * flag, logs the choice and performs the action, so later calls skip the dialog and dispatch
 * directly.
 */
package nl.zalnefen.voicemail.utils

import android.content.Context
import androidx.fragment.app.DialogFragment
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker
import nl.zalnefen.voicemail.analytics.parameter.FirstMemoActionChoice
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.data.event.MemoSavedEvent
import nl.zalnefen.voicemail.data.model.MemoSentEvent
import nl.zalnefen.voicemail.data.model.options.ReminderOption
import nl.zalnefen.voicemail.data.model.options.SaveMemoOption
import nl.zalnefen.voicemail.data.model.options.SendMemoOption
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.dialog.factory.CreatingMemoOptionDialog
import nl.zalnefen.voicemail.ui.settings.SettingsFragment

class MemoEndActionHelper(
    val context: Context,
    val preferences: Preferences,
    val actionHandler: ActionHandler,
    val firebaseEventTracker: FirebaseEventTracker,
) {
    fun handleSaveMemoPreference(memoSavedEvent: MemoSavedEvent) {
        // The flag is checked before the option, so the stored option is ignored until a choice in
        // the dialog clears the flag; a null flag counts as false.
        if (preferences.displaySendMemoPreferenceInfoDialog.value == true) {
            showMemoPreferenceInfoDialog(memoSavedEvent.recipient)
        } else {
            // The stored value is converted with toInt and compared against option indexes; a null
            // value throws NullPointerException, and an index matching none of the three throws
            // NotImplementedError.
            val option: Int = preferences.saveMemoOption.value?.toInt()!!

            if (option == SaveMemoOption.CLOSE_APP.index) {
                actionHandler.handleCloseApp(memoSavedEvent.recipient)
            } else if (option == SaveMemoOption.NEXT_MEMO.index) {
                actionHandler.handleBeginNextMemo()
            } else if (option == SaveMemoOption.TO_SYNC_LIST.index) {
                actionHandler.handleGoToSyncQueue()
            } else {
                throw NotImplementedError("No implementation for SaveMemoOption $option.")
            }
        }
    }

    fun handleSentMemoPreference(memoSentEvent: MemoSentEvent) {
        if (preferences.displaySendMemoPreferenceInfoDialog.value == true) {
            showMemoPreferenceInfoDialog(memoSentEvent.recipient)
        } else {
            // Same dispatch as for saved memos, reading the send option and passing the sent
            // memo's recipient when closing the app.
            val option: Int = preferences.sendMemoOption.value?.toInt()!!

            if (option == SaveMemoOption.CLOSE_APP.index) {
                actionHandler.handleCloseApp(memoSentEvent.recipient)
            } else if (option == SaveMemoOption.NEXT_MEMO.index) {
                actionHandler.handleBeginNextMemo()
            } else if (option == SaveMemoOption.TO_SYNC_LIST.index) {
                actionHandler.handleGoToSyncQueue()
            } else {
                throw NotImplementedError("No implementation for SendMemoOption $option.")
            }
        }
    }

    fun handleReminderPreference() {
        if (preferences.displaySendMemoPreferenceInfoDialog.value == true) {
            showMemoPreferenceInfoDialog(null)
        } else {
            // Reminders carry no recipient, so closing the app gets null; an option matching none
            // of the three indexes does nothing here instead of throwing.
            val option: Int = preferences.reminderOption.value?.toInt()!!

            if (option == ReminderOption.CLOSE_APP.index) {
                actionHandler.handleCloseApp(null)
            } else if (option == ReminderOption.NEXT_MEMO.index) {
                actionHandler.handleBeginNextMemo()
            } else if (option == ReminderOption.TO_SYNC_LIST.index) {
                actionHandler.handleGoToSyncQueue()
            }
        }
    }

    private fun showMemoPreferenceInfoDialog(recipient: Recipient?) {
        // Each callback writes the chosen action to the send, save and reminder options together
        // and clears the flag, so all three handlers behave the same from then on.
        val dialog = CreatingMemoOptionDialog(object : CreatingMemoOptionDialog.ActionHandler {
            override fun handleCreateAnotherMessageChosen() {
                preferences.displaySendMemoPreferenceInfoDialog.value = false
                preferences.sendMemoOption.value =
                    SendMemoOption.NEXT_MEMO.index
                preferences.saveMemoOption.value =
                    SaveMemoOption.NEXT_MEMO.index
                preferences.reminderOption.value =
                    ReminderOption.NEXT_MEMO.index
                firebaseEventTracker.logFirstMemoSentEvent(FirstMemoActionChoice.CREATE_ANOTHER)
                actionHandler.handleBeginNextMemo()
            }

            override fun handleGoToMemoOverviewChosen() {
                preferences.displaySendMemoPreferenceInfoDialog.value = false
                preferences.sendMemoOption.value =
                    SendMemoOption.TO_SYNC_LIST.index
                preferences.saveMemoOption.value =
                    SaveMemoOption.TO_SYNC_LIST.index
                preferences.reminderOption.value =
                    ReminderOption.TO_SYNC_LIST.index
                firebaseEventTracker.logFirstMemoSentEvent(FirstMemoActionChoice.MEMO_OVERVIEW)
                actionHandler.handleGoToSyncQueue()
            }

            override fun handleCloseAppActionChosen() {
                preferences.displaySendMemoPreferenceInfoDialog.value = false
                preferences.sendMemoOption.value =
                    SendMemoOption.CLOSE_APP.index
                preferences.saveMemoOption.value =
                    SaveMemoOption.CLOSE_APP.index
                preferences.reminderOption.value =
                    ReminderOption.CLOSE_APP.index
                firebaseEventTracker.logFirstMemoSentEvent(FirstMemoActionChoice.CLOSE_APP)
                // Only this choice uses the recipient captured from the triggering event; it is
                // null when the dialog came from a reminder.
                actionHandler.handleCloseApp(recipient)
            }
        })
        // Display is delegated to the handler; the callbacks run only once the user picks an
        // option in the dialog.
        actionHandler.showDialog(dialog)
    }

    /**
     * Receives the resulting navigation actions; handleCloseApp may be given a null recipient when
     * the action comes from a reminder.
     */
    interface ActionHandler {
        fun handleCloseApp(recipient: Recipient?)
        fun handleBeginNextMemo()
        fun handleGoToSyncQueue()
        fun showDialog(dialog: DialogFragment)
        fun openSettings(scrollTarget: SettingsFragment.Companion.ScrollTarget)
    }
}
