/*
 * Shows the app's quota-reached and invite-friends dialogs on a given activity's support fragment
 * manager. The factory holds no state: each call builds a fresh dialog with the caller's handler
 * and origin page and shows it at once.
 */
package nl.zalnefen.voicemail.ui.invitation

import javax.inject.Inject

import nl.zalnefen.android.base.ui.mvvm.MvvmActivity
import nl.zalnefen.voicemail.ui.home.tabs.quota.QuotaReachedDialog
import nl.zalnefen.voicemail.utils.analytics.PageName
import nl.zalnefen.voicemail.widget.InviteFriendsDialog

/**
 * Factory responsible for holding a collection of methods that show social dialogs.
 */
class InvitationDialogFactory @Inject constructor() {

    /**
     * The dialog is shown under an empty tag, unlike the invite dialog, which is tagged with its
     * class name.
     */
    fun showQuotaReachedDialog(
        activity: MvvmActivity,
        handler: QuotaReachedDialog.QuotaReachedDialogHandler,
        onCloseSignal: () -> Unit,
        origin: PageName
    ) =
        QuotaReachedDialog(handler, onCloseSignal, origin)
            .show(activity.supportFragmentManager, "")

    fun showInviteContactsDialog(
        activity: MvvmActivity, origin: PageName,
        handler: InviteFriendsDialog.InviteFriendsDialogClickHandler
    ) {
        InviteFriendsDialog(origin, handler)
            .show(activity.supportFragmentManager, InviteFriendsDialog::class.simpleName)
    }
}
