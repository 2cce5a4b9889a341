/*
 * A ConstraintLayout view that inflates the sign-out and delete-account buttons and routes their
 * clicks. It needs onCreate from a lifecycle owner first, then initialize, which stores the view
 * model, fragment manager and the three login helpers and registers LiveData observers bound to
 * that owner. Deletion goes through a DeleteAccountHelper that is rebuilt each time the view model
 * reports an account type. Sign-in signals from the Facebook and Google view models reopen the
 * delete confirmation dialog. Sign-out asks for confirmation and then fires signOut for outside
 * listeners, while helper errors surface as error toasts.
 */
package nl.zalnefen.voicemail.ui.settings.bottombuttons

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import es.dmoral.toasty.Toasty
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.AccountType
import nl.zalnefen.voicemail.ui.authentication.login.facebook.FacebookLoginHelper
import nl.zalnefen.voicemail.ui.authentication.login.facebook.FacebookLoginViewModel
import nl.zalnefen.voicemail.ui.authentication.login.google.GoogleLoginHelper
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInLoginHelper
import nl.zalnefen.voicemail.ui.base.Event
import nl.zalnefen.voicemail.ui.base.LiveSignal
import nl.zalnefen.voicemail.ui.common.ConfirmationDialog
import nl.zalnefen.voicemail.ui.deletion.helper.DeleteAccountHelper
import nl.zalnefen.voicemail.ui.settings.SettingsFragment
import nl.zalnefen.voicemail.utils.NetworkUtils

/**
 * Shows the last section of the SettingsFragment, containing two buttons:
 * one for ending your session with this account, and one for permanently deleting this account.
 */
class BottomButtonsSection
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
), DefaultLifecycleObserver
{
    // The public signOut getter returns this same LiveSignal instance, so listeners observe it and
    // only this class fires it.
    private val _signOut = LiveSignal()
    val signOut
        get() = _signOut

    // Assigned in initialize, so confirmSignOut called before that throws
    // UninitializedPropertyAccessException.
    private lateinit var fragmentManager: FragmentManager

    // Stays null until initialize, so the safe calls on it do nothing before then.
    var vm: BottomButtonsSectionViewModel? = null

    // Null until the first account type arrives; while null, a delete click shows the
    // failed-to-fetch warning instead of deleting.
    private var deleteAccountHelper: DeleteAccountHelper? = null

    // Assigned in initialize from the helpers bundle, and it must be set before onActivityResult
    // or the Facebook setup runs.
    lateinit var facebookLoginHelper: FacebookLoginHelper
    private lateinit var googleLoginHelper: GoogleLoginHelper
    private lateinit var linkedInLoginHelper: LinkedInLoginHelper
    // Only onCreate sets this, and every observer in this class is bound to it.
    private lateinit var lifecycleOwner: LifecycleOwner

    // The layout must be inflated into this view before initClicks, because initClicks looks the
    // buttons up with findViewById.
    init {
        View.inflate(context, R.layout.view_bottom_buttons, this)
        initClicks()
    }

    // The view must be added as an observer to a lifecycle whose onCreate runs before initialize,
    // or initialize throws.
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        lifecycleOwner = owner
    }

    /**
     * Initialize all dependencies of this view
     */
    fun initialize(
        bottomButtonsSectionViewModel: BottomButtonsSectionViewModel,
        fragmentActivity: FragmentActivity,
        fragment: Fragment,
        helpers: SettingsFragment.Helpers
    ) {
        // Guards the precondition up front, since every observer registered below needs
        // lifecycleOwner.
        if(!this::lifecycleOwner.isInitialized)
            throw IllegalStateException("Please initialize lifecycle before initializing the view")
        bottomButtonsSectionViewModel.fetchAccountType()

        vm = bottomButtonsSectionViewModel

        // Set before the helper methods run, because the Facebook setup and the delete helper
        // factory read this field.
        facebookLoginHelper = helpers.facebookLoginHelper
        fragmentManager = fragmentActivity.supportFragmentManager

        // The delete helper is built later, when an account type is emitted, and it then reads the
        // Google and LinkedIn helpers assigned by the calls below.
        initDeleteAccountHelper(fragmentActivity, fragment)
        initializeFacebookLoginHelper(fragmentActivity, helpers)
        initializeGoogleLoginHelper(fragmentActivity, helpers)
        initializeLinkedInLoginHelper(fragmentActivity, helpers)
    }

    // Forwards every result to the Facebook helper so it can finish a Facebook login started from
    // this screen.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookLoginHelper.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Calls the function for displaying the 'delete account' confirmation dialog on the current [deleteAccountHelper].
     */
    private fun displayDeleteAccountConfirmationDialog() {
        // Does nothing when no account type has arrived yet.
        deleteAccountHelper?.displayDeleteAccountConfirmationDialog()
    }

    private fun initClicks() {
        findViewById<TextView>(R.id.deleteAccountButton).setOnClickListener(
            object : View.OnClickListener {
                // Each button keeps its own lastClickTime, and a click less than 300 ms after the
                // last accepted one is dropped. For example, if one is accepted at 1000 ms, a
                // click at 1200 is ignored (200 < 300) and one at 1350 is handled. The time is
                // stored after the handler returns, and the 0 start lets the first click through.
                private var lastClickTime = 0L
                override fun onClick(v: View) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 300) {
                        return
                    }

                    confirmDeleteUser()
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        )
        findViewById<TextView>(R.id.signOutButton).setOnClickListener(
            object : View.OnClickListener {
                // Same 300 ms debounce as the delete button, with a separate timestamp.
                private var lastClickTime = 0L
                override fun onClick(v: View) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 300) {
                        return
                    }
                    confirmSignOut()
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        )
    }

    /**
     * Creates the DeleteAccountHelper once the account type is known, using the login helpers.
     */
    private fun initDeleteAccountHelper(activity: FragmentActivity, fragment: Fragment) {
        // When vm is null no observer is added, so deleteAccountHelper stays null.
        vm
            ?.accountOfType
            ?.observe(lifecycleOwner, object: Observer<AccountType>{
                // Every new account type replaces the helper and adds another
                // reAuthenticatingRequired observer bound to the lifecycle owner. None of the earlier
                // observers are removed.
                override fun onChanged(type: AccountType) {
                    // Built with the login helpers current at emission time, so the lateinit
                    // Google and LinkedIn helpers must already be assigned.
                    deleteAccountHelper = DeleteAccountHelper(
                        activity,
                        type,
                        googleLoginHelper,
                        facebookLoginHelper,
                        linkedInLoginHelper,
                        fragment
                    )
                    deleteAccountHelper
                        ?.reAuthenticatingRequired
                        ?.observe(lifecycleOwner, object : Observer<AccountType> {
                            override fun onChanged(type: AccountType) {
                                // Reads the field, so a newer helper created by a later account
                                // type handles the re-login.
                                deleteAccountHelper?.loginForDeletion(type)
                            }
                        })
                }}
            )
    }

    /**
     * Sets up all callbacks and observers for the given [facebookLoginHelper]
     */
    private fun initializeFacebookLoginHelper(
        fragmentActivity: FragmentActivity,
        helpers: SettingsFragment.Helpers
    ) {
        // Taken from the helpers bundle, which is the same object stored in facebookLoginHelper.
        val fViewModel: FacebookLoginViewModel = helpers.facebookLoginHelper.vm

        facebookLoginHelper.registerCallback()
        facebookLoginHelper.exceptionLiveData.observe(lifecycleOwner, object : Observer<Event<Exception>> {
            override fun onChanged(event: Event<Exception>) {
                // A null content or null message shows no toast.
                event
                    .getContentIfNotHandled()
                    ?.message?.also {
                        // A user-cancelled login returns from onChanged silently, since the inline
                        // also block allows a non-local return.
                        if(it == "LOGIN_CANCELLED") {
                            return
                        }

                        Toasty
                            .error(
                                context,
                                context.getString(R.string.authentication_facebook_login_failed)
                            ).show()
                    }
            }
        })

        fViewModel.exceptionLiveData.observe(lifecycleOwner, object : Observer<Event<Exception>> {
            override fun onChanged(event: Event<Exception>) {
                event
                    .getContentIfNotHandled()
                    ?.message?.also {
                        // A credential sign-in failure gets the Facebook-specific message, and any
                        // other message gets the generic error.
                        when(it){
                            "SIGN_IN_WITH_CREDENTIAL_FAILED" -> {
                                Toasty
                                    .error(
                                        context,
                                        context.getString(R.string.authentication_facebook_login_failed)
                                    ).show()
                            }
                            else -> {
                                Toasty
                                    .error(
                                        context,
                                        context.getString(R.string.error_generic)
                                    ).show()
                            }
                        }
                    }
            }
        })

        // Once Facebook sign-in succeeds, the delete confirmation is shown again so deletion can
        // continue.
        fViewModel.signedInSignal.observe(lifecycleOwner, object : Observer<Event<Unit>> {
            override fun onChanged(event: Event<Unit>) {
                event
                    .getContentIfNotHandled()
                    ?.also {
                        displayDeleteAccountConfirmationDialog()
                    }
            }
        })
    }

    private fun initializeLinkedInLoginHelper(
        fragmentActivity: FragmentActivity,
        helpers: SettingsFragment.Helpers
    ) {

        val linkedInLoginHelper = helpers.linkedInLoginHelper

        // Adds the LinkedIn helper as an observer of the activity lifecycle before storing it for
        // the delete helper factory.
        fragmentActivity.lifecycle.addObserver(linkedInLoginHelper)
        this.linkedInLoginHelper = linkedInLoginHelper
    }

    private fun initializeGoogleLoginHelper(
        fragmentActivity: FragmentActivity,
        helpers: SettingsFragment.Helpers
    ) {
        googleLoginHelper = helpers.googleLoginHelper

        // Any emission of the cancel signal shows the Google failure toast, ignoring the value.
        googleLoginHelper
            .loginCancelledSignal
            .observe(
                lifecycleOwner,
                {
                    Toasty
                        .error(
                            context,
                            context.getString(R.string.authentication_google_login_failed)
                        ).show()
                }
            )

        googleLoginHelper.vm.exceptionLiveData.observe(lifecycleOwner, object : Observer<Event<Exception>> {
            override fun onChanged(event: Event<Exception>) {
                event
                    .getContentIfNotHandled()
                    ?.message?.also {
                            // The message text is only checked for null, and every non-null
                            // message shows the same Google failure toast.
                            Toasty
                                .error(
                                    context,
                                    context.getString(R.string.authentication_google_login_failed)
                                ).show()
                    }
            }
        })

        // As with Facebook, successful Google sign-in reopens the delete confirmation dialog.
        googleLoginHelper.vm.signedInSignal.observe(lifecycleOwner, object : Observer<Event<Unit>> {
            override fun onChanged(event: Event<Unit>) {
                event
                    .getContentIfNotHandled()
                    ?.also {
                        displayDeleteAccountConfirmationDialog()
                    }
            }
        })
    }

    /**
     * Checks if we have a workable deleteAccountHelper before asking the helper
     * to delete the user for us.
     */
    internal fun confirmDeleteUser() {
        // A local copy is taken so the null check below refers to one snapshot of the field.
        val mHelper = deleteAccountHelper
        if (mHelper != null) {
            // When offline, the user is warned, the view model is told to cancel the pending
            // deletion, and the helper is never called.
            if (!NetworkUtils.isNetworkAvailable()) {
                Toasty
                    .warning(
                        context,
                        context.getString(R.string.no_internet_title)
                    )
                    .show()
                vm?.cancelDeleteAccount()
                return
            } else {
                // With a helper present and a network, the helper chooses the deletion flow for
                // the account type it was built with.
                deleteAccountHelper
                    ?.handleAccountDeletionForType()
            }
        } else {
            // Failed to fetch the AccountType
            Toasty
                .warning(
                    context,
                    context.getString(R.string.failed_to_fetch_account_type),
                    Toast.LENGTH_SHORT
                )
                .show()

        }
    }

    // Only a Yes answer fires signOut, and No closes the dialog without a signal. The dialog
    // stacks its buttons vertically and is shown with a null tag through the fragment manager
    // saved in initialize.
    internal fun confirmSignOut() {
        ConfirmationDialog
            .create(
                title = context.getString(R.string.dialog_confirm_sign_out_title),
                body = context.getString(R.string.dialog_confirm_sign_out_body),
                onYes = { signOut.fire() }
            )
            .setButtonOrientation(LinearLayout.VERTICAL)
            .setPositiveButtonText(context.getString(R.string.dialog_confirm_sign_out_button_confirm))
            .setNegativeButtonText(context.getString(R.string.no))
            .show(fragmentManager, null)
    }
}
