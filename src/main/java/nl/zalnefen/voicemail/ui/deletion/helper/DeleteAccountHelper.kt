/*
 * Routes an account-deletion request for one screen by account type. Google, Facebook and LinkedIn
 * accounts first get a dialog. That dialog's authenticate action posts the account type to
 * reAuthenticatingRequired. An observer of that signal can then call loginForDeletion to start the
 * matching provider sign-in. Email accounts skip the dialog and open the email confirmation screen
 * directly. displayDeleteAccountConfirmationDialog opens the per-provider confirmation screen for
 * Google or Facebook.
 */
package nl.zalnefen.voicemail.ui.deletion.helper

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import nl.zalnefen.voicemail.data.model.AccountType
import nl.zalnefen.voicemail.ui.authentication.login.facebook.FacebookLoginHelper
import nl.zalnefen.voicemail.ui.authentication.login.google.GoogleLoginHelper
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInLoginHelper
import nl.zalnefen.voicemail.ui.deletion.email.confirm.DeleteEmailAccountConfirmActivity
import nl.zalnefen.voicemail.ui.deletion.social.activities.confirm.DeleteFacebookAccountConfirmActivity
import nl.zalnefen.voicemail.ui.deletion.social.activities.confirm.DeleteGoogleAccountConfirmActivity
import nl.zalnefen.voicemail.ui.deletion.social.dialogs.DeleteAccountDialogActions
import nl.zalnefen.voicemail.ui.deletion.social.dialogs.FacebookDeleteAccountDialog
import nl.zalnefen.voicemail.ui.deletion.social.dialogs.GoogleDeleteAccountDialog
import nl.zalnefen.voicemail.ui.deletion.social.dialogs.LinkedInDeleteAccountDialog

class DeleteAccountHelper(
    private val activity: FragmentActivity,
    private val accountType: AccountType,
    private val googleLoginHelper: GoogleLoginHelper,
    private val facebookLoginHelper: FacebookLoginHelper,
    private val linkedInLoginHelper: LinkedInLoginHelper,
    private val fragment: Fragment?
) {
    /**
     * Only this class writes the signal; callers see it through the read-only LiveData below.
     */
    private val _reAuthenticatingRequired = MutableLiveData<AccountType>()
    val reAuthenticatingRequired: LiveData<AccountType> = _reAuthenticatingRequired

    /**
     * Any type outside the four listed does nothing here rather than failing.
     */
    fun handleAccountDeletionForType() {
        when (accountType) {
            AccountType.GOOGLE -> displayGoogleDeleteAccountLoginDialog()
            AccountType.FACEBOOK -> displayFacebookDeleteAccountLoginDialog()
            AccountType.LINKED_IN -> displayLinkedInDeleteAccountLoginDialog()
            AccountType.EMAIL -> launchDeleteEmailAccountConfirmActivity()
            else -> Unit
        }
    }

    /**
     * The accountType parameter shadows the constructor property, so a caller can pass the type it
     * received from reAuthenticatingRequired. Any type other than Google, Facebook or LinkedIn
     * throws IllegalStateException.
     */
    fun loginForDeletion(accountType: AccountType) =
        when (accountType) {
            AccountType.GOOGLE -> googleLoginHelper.launchSignIn()
            AccountType.FACEBOOK -> {
                // When a fragment was supplied, it hosts the Facebook sign-in in preference to the
                // activity.
                if (fragment != null) {
                    facebookLoginHelper.launchSignIn(fragment)
                } else {
                    facebookLoginHelper.launchSignIn(activity)
                }
            }
            AccountType.LINKED_IN -> linkedInLoginHelper.launchSignIn(true)
            else -> error("Unexpected accountType=$accountType")
        }

    /**
     * One listener serves all three social dialogs. postValue hands the type to observers on the
     * main thread later, not during this call.
     */
    private val socialDialogActionsListener = object : DeleteAccountDialogActions {
        override fun authenticate() {
            _reAuthenticatingRequired.postValue(accountType)
        }
    }

    private fun displayGoogleDeleteAccountLoginDialog() {
        // Each dialog is shown through the activity's fragment manager, tagged with its class
        // name, even when a fragment was supplied.
        GoogleDeleteAccountDialog(socialDialogActionsListener)
            .show(activity.supportFragmentManager, GoogleDeleteAccountDialog::class.simpleName)
    }

    private fun displayFacebookDeleteAccountLoginDialog() {
        FacebookDeleteAccountDialog(socialDialogActionsListener)
            .show(activity.supportFragmentManager, FacebookDeleteAccountDialog::class.simpleName)
    }

    private fun displayLinkedInDeleteAccountLoginDialog() {
        LinkedInDeleteAccountDialog(socialDialogActionsListener)
            .show(activity.supportFragmentManager, LinkedInDeleteAccountDialog::class.simpleName)
    }

    /**
     * Email accounts need no provider sign-in, so this opens the email confirmation screen with an
     * empty extras bundle.
     */
    private fun launchDeleteEmailAccountConfirmActivity() {
        Intent(activity, DeleteEmailAccountConfirmActivity::class.java)
            .apply { putExtras(Bundle()) }
            .apply { activity.startActivity(this) }
    }

    /**
     * Only Google and Facebook have a confirmation screen here; LinkedIn and email throw
     * IllegalStateException, so callers must not reach this for those types.
     */
    fun displayDeleteAccountConfirmationDialog() = when (accountType) {
        AccountType.GOOGLE ->
            Intent(activity, DeleteGoogleAccountConfirmActivity::class.java)
                .apply { putExtras(Bundle()) }
                .let { activity.startActivity(it) }

        AccountType.FACEBOOK ->
            Intent(activity, DeleteFacebookAccountConfirmActivity::class.java)
                .apply { putExtras(Bundle()) }
                .let { activity.startActivity(it) }

        else -> error("Unsupported accountType: ${accountType.name}")
    }
}
