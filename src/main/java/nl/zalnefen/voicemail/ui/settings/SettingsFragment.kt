/*
 * Runs the settings screen shared by anonymous and logged-in users, with subclasses supplying the
 * layout and the isAnonymous flag. onViewCreated sets up the options list and the LiveData
 * observers once per view, while onStart rebinds every section, found by view id, to the injected
 * view models and preferences. onPause collects the chosen drop-down values and hands them to the
 * view model to save. An invitation link from the invitation view model is shared through an
 * activity whose PendingIntent broadcasts back to a receiver registered in onResume, which logs a
 * success event. A scroll target set in scrollTo makes the next bind scroll to one drop-down or to
 * the calendar section, and is then cleared.
 */
package nl.zalnefen.voicemail.ui.settings

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import dagger.android.support.AndroidSupportInjection

import es.dmoral.toasty.Toasty

import io.reactivex.disposables.Disposable

import java.io.Serializable
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import nl.zalnefen.android.base.data.error.NoInternetException
import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.android.base.ui.mvvm.MvvmActivity
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker
import nl.zalnefen.voicemail.analytics.parameter.SettingsOptionAction
import nl.zalnefen.voicemail.billing.BillingViewModel
import nl.zalnefen.voicemail.components.permissions.PermissionsHelper
import nl.zalnefen.voicemail.data.model.options.DropDownOption
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.di.base.viewModel
import nl.zalnefen.voicemail.ui.BaseFragment
import nl.zalnefen.voicemail.ui.CurrentPage
import nl.zalnefen.voicemail.ui.authentication.login.LoginActivity
import nl.zalnefen.voicemail.ui.authentication.login.facebook.FacebookLoginHelper
import nl.zalnefen.voicemail.ui.authentication.login.facebook.FacebookLoginViewModel
import nl.zalnefen.voicemail.ui.authentication.login.google.GoogleLoginHelper
import nl.zalnefen.voicemail.ui.authentication.login.google.GoogleLoginViewModel
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInLoginHelper
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInLoginViewModel
import nl.zalnefen.voicemail.ui.calendar.AddCalendarView
import nl.zalnefen.voicemail.ui.common.getpro.GetProDialog
import nl.zalnefen.voicemail.ui.dialog.factory.ProAdvantagesDialog
import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeActivity
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity
import nl.zalnefen.voicemail.ui.invitation.InvitationDialogFactory
import nl.zalnefen.voicemail.ui.invitation.InvitationViewModel
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackActions
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogPresenterImpl
import nl.zalnefen.voicemail.ui.settings.bottombuttons.BottomButtonsSection
import nl.zalnefen.voicemail.ui.settings.email.EmailAddressesView
import nl.zalnefen.voicemail.ui.settings.email.EmailAddressesViewViewModel
import nl.zalnefen.voicemail.ui.settings.language.EditLanguageView
import nl.zalnefen.voicemail.ui.settings.language.EditLanguageViewModel
import nl.zalnefen.voicemail.ui.settings.option.dropdown.DropDownOptionView_
import nl.zalnefen.voicemail.ui.settings.profeatures.ProFeaturesView
import nl.zalnefen.voicemail.ui.settings.topbuttons.TopButtons
import nl.zalnefen.voicemail.utils.createInvitationShareIntent
import nl.zalnefen.voicemail.utils.openGoogleCalendarPlayStore
import nl.zalnefen.voicemail.utils.SettingUtils
import nl.zalnefen.voicemail.utils.analytics.PageName
import nl.zalnefen.voicemail.utils.ui.scrollToMiddleOfView
import nl.zalnefen.voicemail.widget.CustomDialog
import nl.zalnefen.voicemail.widget.InviteFriendsDialog

/**
 * Either constructor passes straight to BaseFragment; the one taking a layout resource lets a
 * subclass inflate its own layout, which must contain every view id this class looks up with
 * requireView().
 */
abstract class SettingsFragment : BaseFragment {
    constructor(): super() {}
    constructor(layoutRes: Int): super(layoutRes) {}

    companion object {
        /**
         * Public key under which a ScrollTarget can be passed in; this class itself only reads the
         * scrollTo field.
         */
        const val BUNDLE_KEY_SCROLL_TO = "should_scroll_to"
        /**
         * Wait in milliseconds before scrolling, so the drop-down list and the scroll view have
         * time to lay out; used by both the RecyclerView postDelayed call and applyInitialScroll.
         */
        private const val INITIAL_SCROLL_DELAY = 500L

        /**
         * Serializable so it can travel in a Bundle or Intent extra. The three drop-down targets
         * are resolved to a list row by label, while CalendarSectionTarget scrolls to the calendar
         * view.
         */
        enum class ScrollTarget : Serializable {
            SaveMemoDropdownTarget,
            SendMemoDropDownTarget,
            ReminderDropdownTarget,
            CalendarSectionTarget
        }

        /**
         * Targets handled in initOptionsDropDownRecyclerView; CalendarSectionTarget is left out
         * because initCalendarDropDown handles it.
         */
        private val dropdownScrollTargets = listOf(ScrollTarget.SendMemoDropDownTarget,
                ScrollTarget.SaveMemoDropdownTarget,
                ScrollTarget.ReminderDropdownTarget)
    }

    /**
     * Resolved on every access through requireActivity(), so it throws IllegalStateException if
     * read while the fragment is not attached; dialogs and sub-views use the activity's manager,
     * not the child one.
     */
    val supportFragmentManager: FragmentManager
        get() {
        return requireActivity().supportFragmentManager
    }

    /**
     * Page identity passed to analytics logging and dialogs as currentPage.name.
     */
    override val currentPage: CurrentPage = CurrentPage(PageName.SETTINGS_OVERVIEW, true)

    /**
     * Holds the three social login helpers, built once in initHelpers.
     */
    data class Helpers(
        val googleLoginHelper: GoogleLoginHelper,
        val facebookLoginHelper: FacebookLoginHelper,
        val linkedInLoginHelper: LinkedInLoginHelper
    )

    private val facebookLoginVm: FacebookLoginViewModel by viewModel()
    private val googleLoginVm: GoogleLoginViewModel by viewModel()
    private val linkedInLoginVm: LinkedInLoginViewModel by viewModel()

    val vm by viewModel<SettingsFragmentViewModel>()

    private val invitationViewModel: InvitationViewModel by viewModel()
    private val billingVm: BillingViewModel by viewModel()

    /**
     * Lazy because requireContext() and the injected tracker are only available after attach and
     * injection in onCreate; it is built on the first feedback click.
     */
    private val feedbackDialogPresenter: FeedbackDialogPresenterImpl by lazy {
        FeedbackDialogPresenterImpl(requireContext(), supportFragmentManager, firebaseEventTracker)
    }

    @JvmField
    @Inject
    var editLanguageViewModel: EditLanguageViewModel? = null

    @Inject
    lateinit var preferences: Preferences

    /**
     * Nullable injection: when no factory is injected, showInfoDialog does nothing.
     */
    @JvmField
    @Inject
    var invitationDialogFactory: InvitationDialogFactory? = null

    @Inject
    lateinit var firebaseEventTracker: FirebaseEventTracker

    /**
     * Nullable injection: initEmailAddressesSection skips initializing the email view when this is
     * null.
     */
    @JvmField
    @Inject
    var emailAddressesViewModel: EmailAddressesViewViewModel? = null

    /**
     * Set once by initHelpers; protected so subclasses can reach the helpers, and it must not be
     * read before the first onStart.
     */
    protected lateinit var helpers: Helpers
    /**
     * Disposed in onDestroy if still live, and cleared by observeInvitationCount.
     */
    private var invitationCountListenerDisposable: Disposable? = null
    /**
     * One-shot scroll request, read in initCalendarDropDown and initOptionsDropDownRecyclerView
     * and set back to null by applyInitialScroll once a scroll is scheduled.
     */
    var scrollTo: ScrollTarget? = null
    /**
     * True from the moment the share activity is started until the next onResume; while it is
     * true, onPause leaves the receiver registered.
     */
    private var isInvitationShareIntentOpen = false
    /**
     * Tracks registration so the receiver is never registered twice, and never unregistered when
     * it is not registered, which Context.unregisterReceiver rejects with
     * IllegalArgumentException.
     */
    private var isInvitationShareReceiverRegistered = false
    private var hasPro: Boolean = false

    /**
     * Supplied by subclasses; it selects the options and drop-downs, the top buttons' mode and
     * which home activity gotoMain opens.
     */
    protected abstract val isAnonymous: Boolean

    /**
     * Runs after onViewCreated on every start, so each init method rebinds its view from scratch;
     * initHelpers comes last, and its guard keeps the helpers from being rebuilt.
     */
    override fun onStart() {
        super.onStart()
        observeInvitationCount()

        initProFeaturesSection()
        initCalendarDropDown()
        initOptionsRecyclerView()
        initOptionsDropDownRecyclerView()
        initSettingsDirectionsSection()
        initLanguageSection()

        initTopButtons()
        initHelpers()
    }

    /**
     * Work here happens once per view (LiveData observers and the email section), unlike the
     * per-start setup in onStart.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restores the expanded state kept by the view model, so it survives the view being
        // recreated.
        requireView().findViewById<OptionsView>(R.id.optionsView).initialize(vm.areOptionsExpanded)

        observeOutputs()
        initEmailAddressesSection()
    }

    private fun initHelpers() {
        // onStart runs again after every stop, and each pass would add more lifecycle observers;
        // the isInitialized check keeps one set of helpers for the fragment's whole life.
        if (this::helpers.isInitialized) return
        // Registered on the activity's result registry and added as lifecycle observers, so the
        // helpers receive this fragment's lifecycle events.
        val googleHelper = GoogleLoginHelper(requireActivity().activityResultRegistry, googleLoginVm)
        lifecycle.addObserver(googleHelper)

        val linkedInHelper = LinkedInLoginHelper(requireActivity(), linkedInLoginVm)
        lifecycle.addObserver(linkedInHelper)

        val facebookHelper = FacebookLoginHelper(facebookLoginVm)

        helpers = Helpers(
                googleLoginHelper = googleHelper,
                facebookLoginHelper = facebookHelper,
                linkedInLoginHelper = linkedInHelper
        )
    }

    /**
     * Binds the injected language view model, which may be null, to the view and routes its dialog
     * request to changeVoiceToTextLanguage.
     */
    private fun initLanguageSection() {
        requireView().findViewById<EditLanguageView>(R.id.editLanguageView).setVm(editLanguageViewModel)
        requireView().findViewById<EditLanguageView>(R.id.editLanguageView).setActionHandler(object : EditLanguageView.ActionHandler {
            override fun showEditLanguageDialog() {
                changeVoiceToTextLanguage()
            }
        })
    }

    /**
     * Wires the share, report and feedback actions of the directions view; share starts the
     * invitation flow that ends in shareLink.
     */
    private fun initSettingsDirectionsSection() {
        requireView().findViewById<SettingsDirectionsView>(R.id.settingsDirectionsView).actionHandler = (object : SettingsDirectionsView.ActionHandler {
            override fun onShareClicked() {
                startShareNewInvite()
            }

            override fun onReportIssueClicked() {
                reportIssue()
            }

            override fun giveFeedback() {
                feedbackDialogPresenter.showInitialFeedbackDialog(false)
            }
        })
    }

    private fun reportIssue() {
        val feedbackActions = FeedbackActions(requireContext())
        feedbackActions.launchEmailComposer()
    }

    /**
     * Only asks the view model for a link; the result arrives through the invitationLink observer
     * set up in observeOutputs.
     */
    protected fun startShareNewInvite() {
        invitationViewModel.shareNewInvite()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        AndroidSupportInjection.inject(this)
    }

    override fun onPause() {
        super.onPause()

        // Saves settings on every pause, so the values chosen in the views are stored when the
        // user leaves or the app goes to the background.
        saveDropDowns()

        // The receiver stays registered while the share chooser is open, so its broadcast is still
        // received after this fragment pauses. onResume registers it again on return if needed.
        if (!isInvitationShareIntentOpen && isInvitationShareReceiverRegistered) {
            requireContext().unregisterReceiver(invitationShareReceiver)
            isInvitationShareReceiverRegistered = false
        }
    }

    /**
     * Releases the receiver if onPause kept it because the share activity was open, then ends the
     * Rx subscriptions.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isInvitationShareReceiverRegistered) {
            requireContext().unregisterReceiver(invitationShareReceiver)
            isInvitationShareReceiverRegistered = false
        }
        disposables.dispose()
        // takeIf skips a disposable that is already disposed.
        invitationCountListenerDisposable?.takeIf { !it.isDisposed }?.dispose()
    }

    /**
     * The pro features view opens its dialogs with the activity's fragment manager.
     */
    private fun initProFeaturesSection() {
        requireView().findViewById<ProFeaturesView>(R.id.proFeatures).fragmentManager = supportFragmentManager
    }

    /**
     * Registers observers for email updates, pro status, calendar accounts and invitation links;
     * it is called from onViewCreated, so each new view gets exactly one set.
     */
    private fun observeOutputs() {
        observe(vm.updateEmail) { handleEmailUpdated(it) }
        // Seeds hasPro from the current value before the LiveData delivers.
        hasPro = preferences.isVoNoPro.value
        observe(preferences.isVoNoPro.asLiveData(), ::handleVonoPro)

        observe(vm.calendarAccounts, ::handleCalendarAccounts)

        // Drives the progress bar from the link state: Loading shows it, and every other branch
        // hides it.
        observe(invitationViewModel.invitationLink) {
            when (it) {
                is State.Loading -> setLoading(true)
                is State.Success -> {
                    setLoading(false)
                    // Only share a link that has not been handled yet
                    it.data.getContentIfNotHandled()?.let {
                        shareLink(it)
                    }
                }
                is State.Error -> {
                    // Only the first error decides the message: NoInternetException gives the
                    // connection warning, and any other type gives the generic one.
                    when (it.errors.first()) {
                        is NoInternetException -> Toasty.warning(requireContext(), getString(R.string.bad_internet_connection)).show()
                        else -> Toasty.warning(requireContext(), getString(R.string.error_generic)).show()
                    }
                    setLoading(false)
                }
                else -> setLoading(false)
            }
        }
    }

    /**
     * Fills the invite message with the link, then starts the share activity with a broadcast
     * PendingIntent that invitationShareReceiver picks up to log success.
     */
    private fun shareLink(linkText: String) {
        val text = getString(R.string.invite_friend_message, linkText)
        val shareTitle = getString(R.string.invitation_to_vono)
        val chooserTitle = getString(R.string.invite_friend_chooser_title)

        val intent = Intent("nl.zalnefen.voicemail.share.INVITATION_ACTION")
        // setPackage limits the broadcast to this app, so only its own receiver gets it.
        intent.setPackage(requireContext().packageName)
        // Android 12 and above requires either FLAG_IMMUTABLE or FLAG_MUTABLE; FLAG_UPDATE_CURRENT
        // reuses the same request-code-0 entry for every share.
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Set before startActivity, so the onPause this causes leaves the receiver registered.
        isInvitationShareIntentOpen = true
        startActivity(createInvitationShareIntent(text, shareTitle, chooserTitle, pendingIntent))

        // Logged when the share activity is launched, separately from the success event sent by
        // the receiver.
        invitationViewModel.logInviteFriendDialogShown(currentPage.name)
    }

    /**
     * Registered in onResume with a filter on the same action string the PendingIntent in
     * shareLink uses; it does not read the intent, so any matching broadcast counts as a success.
     */
    private val invitationShareReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // when receives a broadcast intent, fires invitation success event
            invitationViewModel.logInviteFriendDialogSuccess(currentPage.name)
        }
    }

    /**
     * true means the email change went through, and the app restarts at its home screen; false
     * stops the spinner and reports that the address is already taken.
     */
    private fun handleEmailUpdated(emailUpdated: Boolean) {
        if (emailUpdated) gotoMain()
        else {
            setLoading(false)
            Toast.makeText(requireContext(), R.string.email_already_used, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Pushes the pro status into the three views that depend on it; the drop-downs also receive
     * the exclusive features list from the view model.
     */
    private fun handleVonoPro(isVonoPro: Boolean) {
        hasPro = isVonoPro
        requireView().findViewById<ProFeaturesView>(R.id.proFeatures).handleVonoPro(isVonoPro)
        requireView().findViewById<DropDownsView>(R.id.dropDownsView).handleVonoPro(isVonoPro, vm.getExclusiveFeatures(requireContext()))
        requireView().findViewById<TopButtons>(R.id.topButtons).handleIsVonoPro(isVonoPro)
    }

    /**
     * An empty account list means there is no calendar account to pick, so the dialog pointing to
     * Google Calendar in the store is shown.
     */
    private fun handleCalendarAccounts(calendarAccountsDropdown: DropDownOption) {
        requireView().findViewById<AddCalendarView>(R.id.selectCalendar).bind(calendarAccountsDropdown)
        if (calendarAccountsDropdown.options.isEmpty())
            showGoogleCalendarRequiredDialog()

        // The spinner is hidden whether or not the list was empty.
        setLoading(false)
    }

    private fun initOptionsRecyclerView() {
        requireView().findViewById<OptionsView>(R.id.optionsView).setItems(vm.getOptions(isAnonymous))
    }

    /**
     * Rebuilds the drop-down list on every start and, if scrollTo names a drop-down, scrolls to
     * that drop-down's row.
     */
    private fun initOptionsDropDownRecyclerView() {
        requireView().findViewById<DropDownsView>(R.id.dropDownsView).actionHandler = object : DropDownsView.ActionHandler {
            override fun showProAdvantagesDialog() {
                this@SettingsFragment.showProAdvantagesDialog()
            }

            override fun showGetProFullScreen() {
                this@SettingsFragment.showGetProFullScreen()
            }
        }

        val dropDowns = vm.getDropDownOptions(requireContext(), isAnonymous)
        requireView().findViewById<DropDownsView>(R.id.dropDownsView).setItems(dropDowns)

        // Scroll to the requested drop-down, if one was set
        if (dropdownScrollTargets.contains(scrollTo)) {
            // Finds the row whose option name equals the label's string resource; for example,
            // with rows [save, send, reminder], SendMemoDropDownTarget gives index 1.
            val targetIndex = when (scrollTo) {
                ScrollTarget.SendMemoDropDownTarget -> dropDowns.indexOfFirst { it.name == R.string.send_memo_option_label }
                ScrollTarget.SaveMemoDropdownTarget -> dropDowns.indexOfFirst { it.name == R.string.save_memo_option_label }
                ScrollTarget.ReminderDropdownTarget -> dropDowns.indexOfFirst { it.name == R.string.reminder_option_label }
                else -> return
            }

            requireView().findViewById<DropDownsView>(R.id.dropDownsView).findViewById<RecyclerView>(R.id.optionsDropDownRecyclerView)?.let { recyclerView ->
                recyclerView.postDelayed({
                    recyclerView.layoutManager?.findViewByPosition(targetIndex)?.applyInitialScroll()
                }, INITIAL_SCROLL_DELAY)
            }
        }
    }

    /**
     * Sets the action the calendar view runs to add accounts, loads accounts only when an account
     * option is saved and calendar permission is granted, and handles a calendar scroll request.
     */
    private fun initCalendarDropDown() {
        // The calendar permission is asked for first (GoogleCalendarManager requires it)
        requireView().findViewById<AddCalendarView>(R.id.selectCalendar).addAccounts = InitCalendarDropDownLambda(this)
        // Without the permission or a saved option no accounts are requested, so
        // handleCalendarAccounts is not triggered from here.
        if (!preferences.calendarAccountOption.isBlank() && PermissionsHelper.hasCalendarPermissions(requireContext())) vm.getCalendarAccounts(requireContext())

        // Scroll to the calendar section, if it was requested
        if (scrollTo == ScrollTarget.CalendarSectionTarget) requireView().findViewById<AddCalendarView>(R.id.selectCalendar).applyInitialScroll()
    }

    /**
     * Extension on the target view: scrolls the screen's NestedScrollView toward the middle of
     * this view after INITIAL_SCROLL_DELAY, then clears scrollTo so later starts do not scroll
     * again.
     */
    fun View.applyInitialScroll() {
        val initialDelay = TimeUnit.MILLISECONDS.toMillis(INITIAL_SCROLL_DELAY)
        val scrollView = requireView().findViewById<NestedScrollView>(R.id.scrollView)
        scrollToMiddleOfView(scrollView, this, initialDelay)
        scrollTo = null
    }

    /**
     * Runs after every return, including from the share activity; it refreshes the pro status and
     * email recipients and makes sure the invitation receiver is registered.
     */
    override fun onResume() {
        super.onResume()

        billingVm.handleProStatusDelayed()
        requireView().findViewById<EmailAddressesView>(R.id.emailAddressesView).fetchRecipients()

        // Reset the invitationIntentState to initial
        isInvitationShareIntentOpen = false
        // The receiver may still be registered if onPause kept it for an open share activity; the
        // flag prevents a second registration.
        if (!isInvitationShareReceiverRegistered) {
            requireContext().registerReceiver(invitationShareReceiver, IntentFilter("nl.zalnefen.voicemail.share.INVITATION_ACTION"))
            isInvitationShareReceiverRegistered = true
        }
    }

    protected fun setLoading(showLoading: Boolean) {
        // The ?. skips layouts that have no loading ProgressBar.
        requireView().findViewById<ProgressBar>(R.id.loading)?.let { it.isVisible = showLoading }
    }

    /**
     * Opens the home activity that matches isAnonymous, then finishes the current activity.
     */
    private fun gotoMain() {
        val activity = requireActivity()
        when {
            isAnonymous -> {
                val intent = Intent(activity, AnonymousHomeActivity::class.java)
                intent.putExtras(Bundle())
                // NEW_TASK with CLEAR_TASK starts the home activity in a fresh task and removes
                // every activity in the current one, so back does not return to settings.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
            }
            else -> {
                val intent = Intent(activity, LoggedInHomeActivity::class.java)
                intent.putExtras(Bundle())
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
            }
        }
        activity.finish()
    }

    /**
     * Disposes the current invitation count subscription if it is still live, and clears the
     * field.
     */
    private fun observeInvitationCount() {
        invitationCountListenerDisposable?.run {
            if (!isDisposed) {
                dispose()
                invitationCountListenerDisposable = null
            }
        }
    }

    /**
     * If Google is not enabled, a toast explains why and Google's app settings open with request
     * code 5, whose result onActivityResult handles; the language editor is shown and focused in
     * either case.
     */
    private fun changeVoiceToTextLanguage() {
        if (!SettingUtils.isGoogleEnabled(requireActivity())) {
            requireActivity().runOnUiThread {
                Toasty.info(requireContext(), getString(R.string.google_required), Toast.LENGTH_LONG).show()
            }
            startActivityForResult(SettingUtils.getGoogleApplicationSettingsIntent(), 5)
        }

        // Posted so the editor is shown after the current layout work, with focus and the soft
        // keyboard requested once it is visible.
        requireView().findViewById<EditLanguageView>(R.id.editLanguageView).post(Runnable {
            requireView().findViewById<EditLanguageView>(R.id.editLanguageView).show()
            requireView().findViewById<EditLanguageView>(R.id.editLanguageView).requestFocus()
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(requireView().findViewById<EditLanguageView>(R.id.editLanguageView), 0)
        })
    }

    /**
     * Shown after the user returns with Google enabled; it cannot be cancelled, and OK closes
     * every activity in this task through finishAffinity.
     */
    private fun displayRestartAppDialog() {
        CustomDialog.newInstance(getString(R.string.dialog_restart_required_title),
                getString(R.string.dialog_restart_required_body))
                .setIsCancelable(false)
                .setShowDontShowAgain(false)
                .setNeutralButton(getString(R.string.ok), object : CustomDialog.CustomDialogClickListener {
                    override fun onClick(customDialog: CustomDialog, which: Int) {
                        customDialog.dismiss()
                        requireActivity().finishAffinity()
                    }
                })
                .show(supportFragmentManager, null)
    }

    /**
     * Shown when the user returns from Google's settings with Google still disabled; OK only
     * dismisses it.
     */
    private fun displayGoogleDisabledInfoDialog() {
        CustomDialog.newInstance(getString(R.string.dialog_google_disable_info_title),
                getString(R.string.dialog_google_disable_info_body))
                .setIsCancelable(false)
                .setShowDontShowAgain(false)
                .setNeutralButton(getString(R.string.ok), CustomDialog.CustomDialogClickListener { customDialog, _ -> customDialog.dismiss() })
                .show(supportFragmentManager, null)
    }

    /**
     * Does nothing when no factory is injected; the dialog's learn-more action opens the get-pro
     * screen.
     */
    private fun showInfoDialog() {
        invitationDialogFactory?.showInviteContactsDialog(requireActivity() as MvvmActivity,
                currentPage.name,
                object : InviteFriendsDialog.InviteFriendsDialogClickHandler {
                    override fun onLearnMoreAboutVoNoProClicked() {
                        showGetProFullScreen()
                    }
                })
    }

    /**
     * Offers a store link for Google Calendar; the later button only dismisses the dialog.
     */
    private fun showGoogleCalendarRequiredDialog() {
        CustomDialog.newInstance(getString(R.string.dialog_google_calendar_required_title),
                getString(R.string.dialog_google_calendar_required_description))
                .setPositiveButton(getString(R.string.dialog_google_calendar_required_go_to_store), object : CustomDialog.CustomDialogClickListener {
                    override fun onClick(customDialog: CustomDialog, which: Int) {
                        customDialog.dismiss()
                        openGoogleCalendarPlayStore(requireContext())
                    }
                })
                .setNegativeButton(getString(R.string.dialog_google_calendar_required_later), CustomDialog.CustomDialogClickListener { customDialog, _ -> customDialog.dismiss() })
                .show(supportFragmentManager, null)
    }

    /**
     * Saves the selected drop-downs, options and exclusive pro features.
     */
    private fun saveDropDowns() {
        // Joins the list drop-downs with the calendar account and email save-button drop-downs;
        // listOfNotNull drops a missing feature, and union keeps one copy of equal entries, list
        // entries first. For example, 4 list entries plus a calendar entry and no email entry give
        // 5.
        val dropDowns = requireView().findViewById<DropDownsView>(R.id.dropDownsView).dropDowns
                .union(listOfNotNull(requireView().findViewById<AddCalendarView>(R.id.selectCalendar)
                        .findViewById<DropDownOptionView_>(R.id.calendarAccountDropdown).dropDownFeature))
                .union(listOfNotNull(requireView().findViewById<EmailAddressesView>(R.id.emailAddressesView)
                        ?.findViewById<DropDownOptionView_>(R.id.saveButtonDropDown)?.dropDownFeature))
                .toList()
        // Options and exclusive pro features are read directly from their views at pause time.
        vm.saveSettings(
                dropDowns,
                requireView().findViewById<OptionsView>(R.id.optionsView).options,
                requireView().findViewById<DropDownsView>(R.id.dropDownsView).exclusiveProFeatures)
    }

    /**
     * Forwards every result to the bottom buttons section first, then handles request code 5 from
     * changeVoiceToTextLanguage by checking whether Google is now enabled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        requireView().findViewById<BottomButtonsSection>(R.id.bottomButtons)?.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 5) {
            if (SettingUtils.isGoogleEnabled(requireActivity())) {
                displayRestartAppDialog()
            } else {
                displayGoogleDisabledInfoDialog()
            }
        }
    }

    /**
     * The toolbar home button closes the activity; the return value still comes from super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> requireActivity().finish()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens the full-screen get-pro dialog, tagged with this page's name.
     */
    private fun showGetProFullScreen() {
        val getProDialog = GetProDialog(currentPage.name)
        getProDialog.show(supportFragmentManager, null)
    }

    /**
     * The advantages dialog's pro action opens the same get-pro screen.
     */
    private fun showProAdvantagesDialog() {
        val actionHandler = object : ProAdvantagesDialog.ActionHandler {
            override fun showProDialog() {
                this@SettingsFragment.showGetProFullScreen()
            }
        }

        val proAdvantagesDialog = ProAdvantagesDialog.Builder(actionHandler).build()
        proAdvantagesDialog.show(supportFragmentManager, null)
    }

    //Top button section
    private fun initTopButtons() {
        // Each button first logs its analytics action, then opens login, the get-pro screen or the
        // invite dialog.
        val actionHandler = object : TopButtons.ActionHandler {
            override fun goToLogin() {
                vm.logOnSettingsOptionActionClicked(SettingsOptionAction.LOGIN)

                val activity = requireActivity()
                val intent = Intent(activity, LoginActivity::class.java)
                intent.putExtras(Bundle())
                activity.startActivity(intent)
            }

            override fun showProDialog() {
                vm.logOnSettingsOptionActionClicked(SettingsOptionAction.UPGRADE_PRO)

                showGetProFullScreen()
            }

            override fun inviteFriends() {
                vm.logOnSettingsOptionActionClicked(SettingsOptionAction.GET_FREE_MEMOS)

                showInfoDialog()
            }
        }

        requireView().findViewById<TopButtons>(R.id.topButtons).actionHandler = actionHandler
        // Lets the top buttons adapt to whether the user is anonymous.
        requireView().findViewById<TopButtons>(R.id.topButtons).handleIsAnonymous(isAnonymous)
    }

    fun cancelLanguageView() {
        // Runs on the main dispatcher, so callers on any thread reach the view on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            requireView().findViewById<EditLanguageView>(R.id.editLanguageView)?.cancel()
        }
    }

    /**
     * Initialization runs only when an email view model was injected; the loading callback is set
     * in every case, so the email view drives this screen's spinner.
     */
    private fun initEmailAddressesSection() {
        if (emailAddressesViewModel != null) {
            // The email view's back action closes the hosting activity.
            val onBackAction = { requireActivity().finish() }

            requireView().findViewById<EmailAddressesView>(R.id.emailAddressesView).initialize(emailAddressesViewModel!!, supportFragmentManager, onBackAction)
        }
        requireView().findViewById<EmailAddressesView>(R.id.emailAddressesView).updateLoading = { setLoading(it) }
    }
}
