/*
 * Runs the home screen, which holds four memo tabs in a pager and routes each tab's recording,
 * sending, saving and sharing through one shared view model. When a tab is selected, the activity
 * moves its observer set from the old page to the new one, so only the visible tab drives the
 * loading state, the page-switch lock, the full-screen mode, the quota dialogs and the recipient
 * buttons. Sending goes through sendMemo, which checks the quota and then finalizes the memo off
 * the main thread. The outcome comes back through baseVm signals that show toasts, update quota
 * history and run the end-of-memo preference actions. onCreate sets up the memo-end helper and the
 * terms observers, the layout setup runs from setContentView, and onResume starts the observers
 * and the share broadcast receiver, which onPause or onDestroy unregisters.
 */
package nl.zalnefen.voicemail.ui.home.base

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import dagger.android.AndroidInjection
import es.dmoral.toasty.Toasty
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.min
import kotlinx.android.synthetic.main.activity_home.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.zalnefen.android.base.ui.livedata.State
import nl.zalnefen.android.base.ui.utils.StatusBarUtils
import nl.zalnefen.android.base.ui.view.debounceClicks
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker
import nl.zalnefen.voicemail.background.workers.InactivePushWorker
import nl.zalnefen.voicemail.background.workers.synchronisation.QuotaSyncWorker
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.components.permissions.PermissionsHelper
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.components.wearable.managers.WearableManager
import nl.zalnefen.voicemail.data.event.MemoSavedEvent
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.MemoSentEvent
import nl.zalnefen.voicemail.data.model.UserQuota
import nl.zalnefen.voicemail.data.model.quota.QuotaEvent
import nl.zalnefen.voicemail.data.model.share.ShareMemoData
import nl.zalnefen.voicemail.di.base.viewModel
import nl.zalnefen.voicemail.extensions.registerNotExportedReceiver
import nl.zalnefen.voicemail.libs.keyboard_height_provider.KeyboardHeightProvider
import nl.zalnefen.voicemail.libs.keyboard_height_provider.KeyboardInfo
import nl.zalnefen.voicemail.ui.BaseActivity
import nl.zalnefen.voicemail.ui.CurrentPage
import nl.zalnefen.voicemail.ui.base.Event
import nl.zalnefen.voicemail.ui.common.dialog.InternetRequiredDialog
import nl.zalnefen.voicemail.ui.common.getpro.GetProDialog
import nl.zalnefen.voicemail.ui.dialog.factory.FreeInviteMemosDialog
import nl.zalnefen.voicemail.ui.home.DiscardMemoDialogFragment
import nl.zalnefen.voicemail.ui.home.HomeExtrasHelper
import nl.zalnefen.voicemail.ui.home.HomePageAdapter
import nl.zalnefen.voicemail.ui.home.HomeTabBar
import nl.zalnefen.voicemail.ui.home.PercentageGuidelineConfig
import nl.zalnefen.voicemail.ui.home.SplitGuidelineConfig
import nl.zalnefen.voicemail.ui.home.tabs.BaseTabFragment
import nl.zalnefen.voicemail.ui.home.tabs.Tab
import nl.zalnefen.voicemail.ui.home.tabs.TabFragment
import nl.zalnefen.voicemail.ui.home.tabs.audio.VoiceMemoTabFragment_
import nl.zalnefen.voicemail.ui.home.tabs.photo.PhotoMemoTabFragment
import nl.zalnefen.voicemail.ui.home.tabs.photo.PhotoMemoTabFragment_
import nl.zalnefen.voicemail.ui.home.tabs.quota.QuotaReachedDialog
import nl.zalnefen.voicemail.ui.home.tabs.text.TextMemoTabFragment
import nl.zalnefen.voicemail.ui.home.tabs.text.TextMemoTabFragment_
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.VoiceToTextMemoTabFragment_
import nl.zalnefen.voicemail.ui.invitation.InvitationDialogFactory
import nl.zalnefen.voicemail.ui.invitation.InvitationViewModel
import nl.zalnefen.voicemail.ui.primaryemail.SetupPrimaryEmailActivity
import nl.zalnefen.voicemail.ui.queue.overview.MemoOverviewActivity
import nl.zalnefen.voicemail.ui.recipients.BaseButtonsSectionFragment
import nl.zalnefen.voicemail.ui.recipients.NoRecipientsButtonsSectionFragment
import nl.zalnefen.voicemail.ui.recipients.RecipientButtonsFragment
import nl.zalnefen.voicemail.ui.reviews.ReviewHelper
import nl.zalnefen.voicemail.ui.reviews.events.MemoSentReviewEvent
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogPresenterImpl
import nl.zalnefen.voicemail.ui.settings.SettingsActivity
import nl.zalnefen.voicemail.ui.settings.SettingsFragment
import nl.zalnefen.voicemail.ui.terms.TermsDialog
import nl.zalnefen.voicemail.ui.terms.TermsManager
import nl.zalnefen.voicemail.ui.terms.TermsViewModel
import nl.zalnefen.voicemail.utils.MemoEndActionHelper
import nl.zalnefen.voicemail.utils.ShortToast
import nl.zalnefen.voicemail.utils.VibrateUtils
import nl.zalnefen.voicemail.utils.analytics.PageName
import nl.zalnefen.voicemail.utils.deserializeFromByteArray
import nl.zalnefen.voicemail.utils.ui.blueToast
import nl.zalnefen.voicemail.wearable.managers.WearableConnectionManager
import nl.zalnefen.voicemail.wearable.ui.dialogs.InstallWearableAppDialog
import nl.zalnefen.voicemail.widget.CustomDialog
import nl.zalnefen.voicemail.widget.InviteFriendsDialog
import timber.log.Timber

/**
 * Subclasses supply the save action, the keyboard open and closed layouts and the quick-button
 * visibility. They can also add per-page observers and extra view-model outputs through the open
 * hooks.
 */
abstract class BaseHomeActivity : BaseActivity(R.layout.activity_home),
        HomeExtrasHelper.HomeExtrasHelperHandler, InstallWearableAppDialog.InstallWearableListener {

    /**
     * Nullable injection: every use goes through ?., so a missing factory means the quota and
     * invite dialogs are silently not shown.
     */
    @Inject
    @JvmField
    var invitationDialogFactory: InvitationDialogFactory? = null

    /**
     * Used by the memo-end helper and the feedback dialog presenter, both created after injection
     * in onCreate.
     */
    @Inject
    lateinit var firebaseEventTracker: FirebaseEventTracker

    /**
     * Only used to send the logged-in message on each resume; nothing is sent while it is null.
     */
    @Inject
    @JvmField
    var wearableManager: WearableManager? = null

    /**
     * Vibration is skipped when this is null, but sending and receiving shares still go ahead.
     */
    @Inject
    @JvmField
    var vibrateUtils: VibrateUtils? = null

    /**
     * Replaced whenever hasPrimaryRecipient emits, with either the recipient buttons or the
     * no-recipient buttons. Every access is null-tolerant because the first value only arrives
     * after that signal.
     */
    var buttonsFragment: BaseButtonsSectionFragment? = null


    /**
     * Assigned in onCreate; the save and sent handlers and the reminder handler dereference it, so
     * they must not run before onCreate.
     */
    lateinit var memoEndActionHandler: MemoEndActionHelper
    /**
     * Created in init, so onDestroy's close call assumes init has run.
     */
    lateinit var keyboardHeightProvider: KeyboardHeightProvider

    /**
     * The page order must match HomeTabBar.HomeTab positions. Code elsewhere casts
     * getItem(TEXT_MEMO.position) to TextMemoTabFragment and getItem(SEND_PHOTO.position) to
     * PhotoMemoTabFragment, so reordering this array breaks those casts.
     */
    val pagerAdapter: HomePageAdapter by lazy {
        HomePageAdapter(
                supportFragmentManager,
                pages = arrayOf<Fragment>(
                        VoiceMemoTabFragment_.builder().build(),
                        VoiceToTextMemoTabFragment_.builder().build(),
                        TextMemoTabFragment_.builder().build(),
                        PhotoMemoTabFragment_.builder().build()
                )
        )
    }

    /**
     * Registered as a field initializer so it exists before the activity is started, which the
     * activity-result API requires. On RESULT_OK the current buttons fragment re-syncs its remote
     * recipients; a cancelled result changes nothing.
     */
    private val launchSetupPrimaryEmailForResultCallback = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            buttonsFragment?.syncRemoteRecipients()
        }
    }

    /**
     * Kept as a field so removePageObservers can detach the same instance it attached. The
     * full-screen helpers also call it directly to lock or unlock swiping.
     */
    private val preventPageSwitchObserver = Observer<Boolean> { shouldPrevent ->
        Timber.i("preventPageSwitchObserver(): %s", shouldPrevent)
        viewPager?.preventPageSwitch = shouldPrevent
    }

    /**
     * Stored as a field for the same add/remove pairing; cancellation may first show the discard
     * dialog, depending on the preference.
     */
    private val requestCancelMemoSignalObserver = {
        handleMemoCancellation()
    }

    /**
     * The Event wrapper makes a re-delivered value a no-op, so one memo is added to quota history
     * at most once through this path.
     */
    private val addMemoToHistoryObserver = Observer<Event<Memo?>> { event ->
        event.getContentIfNotHandled()?.let {
            baseVm.addMemoToHistory(QuotaEvent(it, baseVm.isVoNoPro))
        }
    }

    /**
     * Only the voice, voice-to-text and photo tabs have a message. On any other tab the message is
     * null, so the widget is hidden even when shouldDisplay is true, and a false value hides it on
     * every tab.
     */
    private val permissionsInfoRequiredObserver = Observer<Event<Boolean>> { event ->
        event.getContentIfNotHandled()?.let { shouldDisplay ->
            val message = when (viewPager.currentItem) {
                HomeTabBar.HomeTab.VOICE_MEMO.position -> getString(R.string.info_text_audio_go_to_settings)
                HomeTabBar.HomeTab.VOICE_TO_TEXT.position -> getString(R.string.info_text_audio_go_to_settings)
                HomeTabBar.HomeTab.SEND_PHOTO.position -> getString(R.string.info_text_camera_go_to_settings)
                else -> null
            }
            if (message != null && shouldDisplay) {
                permissionsInfoWidget.setMessage(message)
                displayPermissionsInfoWidget()
            } else
                hidePermissionsInfoWidget()
        }
    }

    /**
     * Lazy because it needs baseVm.preferences, which is only usable once the activity is
     * attached.
     */
    private val wearableConnectionManager: WearableConnectionManager by lazy {
        WearableConnectionManager(this, baseVm.preferences)
    }

    /**
     * Set when the primary-email screen is launched and cleared when the next hasPrimaryRecipient
     * event rebuilds the buttons.
     */
    var isAddingPrimaryEmail = false
    protected abstract fun onSaveClick()

    /**
     * Guards sendMemo against double taps. It is set before the background launch and cleared by
     * finalizeAndSendMemo.
     */
    internal var isProcessingMemo = false
    /**
     * The setter pushes every change to the buttons fragment and the quick buttons. It also
     * decides whether back press finishes the activity or asks for confirmation first.
     */
    protected var isMemoReadyForAction = false
        set(value) {
            field = value
            onMemoReadyForActionChanged(value)
        }
    /**
     * While true, onPause keeps the share receiver registered so the result of an open share sheet
     * can still arrive; onResume resets it to false.
     */
    var isShareIntentOpen = false
    var shareIntentWasOpen = false
    /**
     * Last height reported by the keyboard listener, in pixels; setSplitGuideline reads it for
     * MATCH_KEYBOARD_HEIGHT.
     */
    private var keyboardHeight = 0

    private val homeExtrasHelper by lazy { HomeExtrasHelper(this as HomeExtrasHelper.HomeExtrasHelperHandler) }
    val baseVm: BaseHomeViewModel by viewModel()
    private val termsVm: TermsViewModel by viewModel()
    private val invitationViewModel: InvitationViewModel by viewModel()

    /**
     * Called after the base observers are attached to the newly selected page and before the page
     * is marked active.
     */
    protected open fun addExtraObservers(page: TabFragment) {}
    /**
     * Called after the base observers are removed and the page is marked inactive.
     */
    protected open fun removeExtraObservers(page: TabFragment) {}

    /**
     * Do actions after view is bound, for example adding observers
     */
    protected open fun afterView() {}


    /**
     * Stored as a field so pages' showQuotaReachedSignal can be detached with the same instance;
     * canProcessMemo also invokes it directly.
     */
    private val showQuotaReachedDialogObserver = {
        showQuotaReachedDialog()
    }

    /**
     * Observed on baseVm.friendInviteSucceeded in observeInvitation to log each accepted
     * invitation.
     */
    private val friendInviteSucceededObserver = {
        invitationViewModel.logInvitationAccepted()
    }

    /**
     * Receives the share result broadcast registered in onResume. It stores the shared memo, logs
     * the chosen app, remembers the current tab, vibrates and cancels the memo as already stored.
     */
    private val shareReceiver = object : BroadcastReceiver() {

        val UNKNOWN_CHANNEL = "UNKNOWN_CHANNEL"
        override fun onReceive(broadcastContext: Context, intent: Intent) {
            // The "memo" extra must be a ByteArray holding a serialized ShareMemoData; any other
            // type fails the casts and throws inside onReceive.
            val data = deserializeFromByteArray(intent.getSerializableExtra("memo") as ByteArray)
                    as ShareMemoData
            baseVm.saveShare(data)

            logShareEvent(intent, data)

            baseVm.preferences.setLastUsedTabPosition(viewPager.currentItem)
            vibrateUtils?.vibrate(this@BaseHomeActivity)
            cancelMemo(true)
        }

        // On API 22 and later, the channel is the package name of the component the user picked in
        // the chooser. Without that extra, or on older versions, it falls back to UNKNOWN_CHANNEL.
        private fun logShareEvent(intent: Intent, shareData: ShareMemoData) {
            val channel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_CHOSEN_COMPONENT) as? ComponentName)?.let {
                    it.packageName
                } ?: UNKNOWN_CHANNEL
            } else {
                UNKNOWN_CHANNEL
            }

            currentTab.onMemoShared(channel, shareData)
        }
    }

    /**
     * Attached to and detached from pages' shareMemoSignal together with the other page observers.
     */
    private val shareMemoObserver = ShareMemoObserverAction(this)

    /**
     * Bridges callbacks from whichever buttons fragment is current back to the activity; both
     * button fragment types receive this same instance.
     */
    private val buttonSectionActionHandler = object : BaseButtonsSectionFragment.Companion.ActionHandler {
        override fun handleSaveButtonClick() = onSaveClick()

        // Pauses the tab first so recording stops while the email setup screen is in front; the
        // result returns through launchSetupPrimaryEmailForResultCallback.
        override fun handleSendMemoToEmail() {
            currentTab.pauseMemo()
            val intent = Intent(this@BaseHomeActivity, SetupPrimaryEmailActivity::class.java)
            launchSetupPrimaryEmailForResultCallback.launch(intent)
            isAddingPrimaryEmail = true
        }

        // Once the fragment's view exists, this copies the current ready and quota state onto its
        // buttons.
        override fun onViewCreated() {
            revalidateRecipientButtons()
        }

        override fun handleSendToRecipient(recipient: Recipient) {
            sendMemo(recipient = recipient)
        }

        // Asks the view model again, which triggers observeHasRecipients to swap in the recipient
        // buttons.
        override fun primaryEmailAdded() {
            baseVm.requestHasPrimaryRecipient()
        }

        override fun showLoading(loading: Boolean) {
            setLoading(loading)
        }

        override fun pauseMemo() {
            this@BaseHomeActivity.pauseMemo()
        }
    }

    /**
     * Created on first use by notifyReviewHelper.
     */
    private val reviewHelper: ReviewHelper by lazy {
        ReviewHelper()
    }

    /**
     * Lazy so the injected firebaseEventTracker is read after injection, not at construction.
     */
    private val feedbackDialogPresenter: FeedbackDialogPresenterImpl by lazy {
        FeedbackDialogPresenterImpl(this, supportFragmentManager, firebaseEventTracker)
    }

    /**
     * Qualified super picks the HomeExtrasHelperHandler default implementation for this member.
     */
    override fun displayVerifyEmailDialog() {
        super<HomeExtrasHelper.HomeExtrasHelperHandler>.displayVerifyEmailDialog()
    }

    override fun displayPurchaseProDialog() {
        super<HomeExtrasHelper.HomeExtrasHelperHandler>.displayPurchaseProDialog()
    }

    /**
     * The saved state is passed to super as null, so the activity starts from a fresh state. The
     * memo-end helper is built here because the save and sent handlers use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        AndroidInjection.inject(this)

        InactivePushWorker.startWorker()
        initMemoEndActionHelper()

        // The Event wrapper means each terms status shows the dialog once; displayTermsDialog also
        // guards against a dialog already on screen.
        termsVm.displayTermsAndConditionsSignal.observe(this, Observer<Event<TermsManager.TermsStatus>> { event ->
            event.getContentIfNotHandled()?.let { status -> displayTermsDialog(status) }
        })

        // Every emitted state, whatever its type, triggers processing of a pending deep link.
        termsVm.acceptTermsAttempt.observe(this, Observer<State<Unit, Throwable>> { state ->
            handleTermsAccepted()
        })
    }


    /**
     * Quota, preferences, failing memos and terms are refreshed on each return to the screen. The
     * observe calls here attach again on every resume.
     */
    override fun onResume() {
        super.onResume()
        baseVm.getUsedQuotasCount()
        baseVm.refreshPreferences()
        baseVm.checkFailingMemos()
        termsVm.validateTerms()
        notifySmartWatchMobileConnected()
        observeWearableConnectionManager()
        observePhotoMemoLayoutRequests()
        observeIsPro()
        observeUserQuota()
        observeHasRecipients()
        observeInvitation()
        trackAcceptedInvites()
        handleWearableAppNotInstalled()
        handlePermissionsInfoWidget()
        isShareIntentOpen = false
        // Registered on every resume; the action string must match the broadcast sent when a share
        // completes.
        registerNotExportedReceiver(shareReceiver, IntentFilter("nl.zalnefen.voicemail.share.SHARE_ACTION"))
        QuotaSyncWorker.prepare()
        checkSaveButtonPositionOption()
    }

    /**
     * Runs init right after the layout is set through this overload, so the synthetic view
     * references used by init already resolve.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        init()
    }

    /**
     * Pairs with observeWearableConnectionManager in onResume. The share receiver stays registered
     * while the share sheet is open so its result can still be delivered.
     */
    override fun onPause() {
        super.onPause()
        stopObservingWearableConnectionManager()
        if (!isShareIntentOpen) {
            unregisterReceiver(shareReceiver)
        }
    }

    override fun onDestroy() {
        // onPause left the receiver registered while the share sheet was open.
        if (isShareIntentOpen) {
            unregisterReceiver(shareReceiver)
        }
        super.onDestroy()
        // Releases the keyboard height provider created in init.
        keyboardHeightProvider.close()
    }

    /**
     * With a memo ready to act on, back press asks for confirmation instead of leaving; confirming
     * finishes the activity.
     */
    override fun onBackPressed() {
        if (!isMemoReadyForAction) {
            super.onBackPressed()
        } else {
            showMemoWillBeDiscardedDialog()
        }
    }

    /**
     * Order matters: the keyboard provider must exist before setupKeyboardListener, and the pager
     * adapter must be attached before the intent extras switch tabs. The view model is then asked
     * for the recipient state that builds the buttons, and the subclass hook runs last.
     */
    private fun init() {
        keyboardHeightProvider = KeyboardHeightProvider(this, baseVm.preferences)
        setupViewPager()
        initClickListeners()
        setupRouting()
        setupKeyboardListener()
        observeOutputs()
        observeLastUsedTab()
        homeExtrasHelper.handleExtras(intent)
        baseVm.requestHasPrimaryRecipient()
        afterView()
    }

    override fun openSettings() {
        goToSettings()
    }

    /**
     * Jumps without animation; the position uses HomeTabBar.HomeTab numbering.
     */
    override fun openTargetTab(position: Int) {
        viewPager.setCurrentItem(position, false)
    }

    /**
     * Posted to the pager so the tab switch and the text insertion run after pending layout work,
     * once the text page can be reached.
     */
    private fun displaySharedText(sharedText: String) {
        viewPager.post {
            val textPageIndex = HomeTabBar.HomeTab.TEXT_MEMO.position
            viewPager.setCurrentItem(textPageIndex, false)
            (pagerAdapter.getItem(textPageIndex) as TextMemoTabFragment).setText(sharedText)
        }
    }

    /**
     * URIs take priority and any text goes along as a caption on the photo tab. When no URIs are
     * given, the text must be non-null or the !! throws.
     */
    override fun displaySharedData(sharedText: String?, sharedData: List<Uri>?) {
        if (sharedData != null)
            displaySharedUris(sharedData, sharedText)
        else
            displaySharedText(sharedText!!)
    }

    /**
     * Switches to the photo tab without animation, sets the optional text, then hands over the
     * URIs with the second argument true.
     */
    private fun displaySharedUris(sharedUris: List<Uri>, sharedText: String?) {
        viewPager.post {
            val photoPageIndex = HomeTabBar.HomeTab.SEND_PHOTO.position
            viewPager.setCurrentItem(photoPageIndex, false)
            (pagerAdapter.getItem(photoPageIndex) as PhotoMemoTabFragment).apply {
                sharedText?.let {
                    setText(sharedText)
                }
                handleSharedImages(sharedUris, true)
            }
        }
    }

    /**
     * setIntent is needed so getIntent and the extras helper see the new intent rather than the
     * one that created the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        homeExtrasHelper.handleExtras(getIntent())
    }

    /**
     * Debounced so rapid taps open the queue screen once.
     */
    private fun setupRouting() {
        syncButton.debounceClicks()
                .observe {
                    goToSyncQueue()
                }
    }

    /**
     * All four buttons are debounced, so repeated taps within the debounce window count once.
     */
    private fun initClickListeners() {
        quickSaveButton.debounceClicks().observe {
            onSaveClick()
        }

        settingsButton.debounceClicks().observe {
            goToSettings()
        }

        quickSendButton.debounceClicks().observe {
            onQuickSendClicked()
        }

        group_invite_friends.debounceClicks().observe {
            showInviteContactsDialog()
        }
    }

    /**
     * Runs from the isMemoReadyForAction setter on every assignment, including assignments with an
     * unchanged value.
     */
    private fun onMemoReadyForActionChanged(isMemoReadyForAction: Boolean) {
        buttonsFragment?.buttonsEnabled = isMemoReadyForAction
        updateQuickButtonsVisibility()
    }

    /**
     * Does nothing when the buttons fragment or its main recipient is null.
     */
    private fun onQuickSendClicked() {
        buttonsFragment?.mainRecipient?.let { recipient ->
            sendMemo(recipient = recipient, quickSend = true, autoSend = false)
        }
    }


    /**
     * Returns early without feedback while a send is in progress, and when canProcessMemo refuses
     * because of quota. Otherwise the tab's quota-deducted flag is read on the main thread before
     * the background work starts, so a later change does not affect this send.
     */
    fun sendMemo(
            recipient: Recipient? = null,
            quickSend: Boolean = false,
            autoSend: Boolean = false,
            save: Boolean = false
    ) {
        if (isProcessingMemo) {
            Timber.d("isSendingMemo prevented double send")
            return
        }

        if (!canProcessMemo()) {
            return
        }

        val isQuotaDeducted = currentTab.quotaDeducted.value ?: false
        vibrateUtils?.vibrate(this)

        isProcessingMemo = true
        setLoading(true)

        // The memo is finalized off the main thread; finalizeAndSendMemo clears isProcessingMemo
        // and the loading state once the memo is handed to baseVm. The result comes back through
        // baseVm.memoSentSignal or memoSavedSignal, not through this call.
        CoroutineScope(Dispatchers.IO).launch {
            finalizeAndSendMemo(recipient, quickSend, autoSend, save, isQuotaDeducted)
        }
    }

    /**
     * Each new event calls onDestroy on the old buttons fragment directly and then builds the
     * matching type. It is committed into bottomLayoutContainer under one tag, so the replacement
     * always takes the same slot.
     */
    private fun observeHasRecipients() {
        baseVm.hasPrimaryRecipient.observe { hasPrimaryRecipientEvent ->
            hasPrimaryRecipientEvent.getContentIfNotHandled()?.let { hasPrimaryRecipient ->
                buttonsFragment?.onDestroy()
                buttonsFragment = if (hasPrimaryRecipient)
                    RecipientButtonsFragment(buttonSectionActionHandler)
                else
                    NoRecipientsButtonsSectionFragment(buttonSectionActionHandler)
                buttonsFragment?.let { fragment ->
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.bottomLayoutContainer, fragment, "recipientButtonsFragment")
                    transaction.commit()
                }
                isAddingPrimaryEmail = false
            }
        }
    }

    /**
     * Buttons are enabled only for a ready memo. They are active when the quota is not over its
     * limit or the user has pro; for example, a non-pro user over the limit gets inactive buttons.
     */
    private fun revalidateRecipientButtons() {
        buttonsFragment?.buttonsEnabled = isMemoReadyForAction
        buttonsFragment?.buttonsActive = !baseVm.userQuota.value.isOverLimit() || baseVm.isVoNoPro
    }

    /**
     * The listener stores each height before the keyboard state is re-evaluated, so a
     * MATCH_KEYBOARD_HEIGHT guideline uses the new value. start is deferred until root handles its
     * posted messages, after the layout is attached.
     */
    private fun setupKeyboardListener() {
        keyboardHeightProvider.addKeyboardListener(object : KeyboardHeightProvider.KeyboardListener {
            override fun onHeightChanged(height: Int) {
                keyboardHeight = height
                handleKeyboardState()
            }
        })
        root.post {
            keyboardHeightProvider.start()
        }
    }

    /**
     * The photo tab can request full screen at any time; leaving full screen restores the split
     * guideline from that fragment's own config.
     */
    private fun observePhotoMemoLayoutRequests() {
        val photoFragment = pagerAdapter.getItem(HomeTabBar.HomeTab.SEND_PHOTO.position) as PhotoMemoTabFragment
        photoFragment.makeFullScreen.observe { makeFullScreen ->
            if (makeFullScreen) {
                enterFullScreenMode()
            } else {
                exitFullScreenMode(photoFragment.splitGuidelineConfig)
            }
        }
    }

    /**
     * The current tab is paused first so recording stops before the settings screen covers it.
     */
    protected fun goToSettings() {
        pauseTab(tabBar.selectedTab.position)
        val intent = Intent(this, SettingsActivity::class.java)
        intent.putExtras(Bundle())
        startActivity(intent)
    }

    /**
     * Does nothing while the selected tab is requesting permissions, so dialogs do not stack on a
     * permission prompt. The tag defaults to an empty string.
     */
    protected fun showDialog(dialogFragment: DialogFragment, tag: String = "", pauseMemo: Boolean = false) {
        if ((pagerAdapter.getItem(tabBar.selectedTab.position) as TabFragment).requestingPermissions)
            return

        if (pauseMemo) pauseMemo()
        dialogFragment.show(supportFragmentManager, tag)
    }

    /**
     * Besides pausing the tab, this turns auto-start off for DISABLE_AUTO_START_DURATION (1000 ms)
     * and then back on, and only if it was on. A dialog opening right after the pause therefore
     * does not immediately start a new recording.
     */
    private fun pauseMemo() {
        pauseTab(tabBar.selectedTab.position)
        if (baseVm.preferences.autoStart.value) {
            baseVm.preferences.autoStart.value = false
            Handler().postDelayed({
                baseVm.preferences.autoStart.value = true
            }, DISABLE_AUTO_START_DURATION)
        }
    }

    /**
     * Callers pass true before background work and false afterwards; the quota observer also
     * clears it on each emission.
     */
    internal fun setLoading(loading: Boolean) {
        homeLoading.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * The current memo is cancelled as not stored before the dialog is built. Cancelling only
     * hides the dialog, while continuing calls acceptTerms, whose result reaches the
     * acceptTermsAttempt observer.
     */
    private fun displayTermsDialog(status: TermsManager.TermsStatus) {
        if (termsVm.isTermsDialogShowing) return

        currentTab.cancelMemo(false)
        val termsDialog = TermsDialog(
                status,
                onCancel = {
                    termsVm.isTermsDialogShowing = false
                },
                onContinue = {
                    termsVm.acceptTerms()
                }
        )

        if ((pagerAdapter.getItem(tabBar.selectedTab.position) as TabFragment).requestingPermissions) return
        showDialog(termsDialog, pauseMemo = true)
        // Set after showDialog returns, so the guard at the top blocks a second terms dialog even
        // while the first is still being added.
        termsVm.isTermsDialogShowing = true
    }

    /**
     * Despite its name, this only prepares the quota sync worker when free quotas are added.
     */
    private fun showEnjoyFreeMemosDialog() {
        QuotaSyncWorker.prepare()
    }

    /**
     * Both failedMemosCount and memoCount write to the same badge, so whichever emits last decides
     * its text. A failing count also switches the background to the alert dot, while a memo count
     * of 0 hides the badge.
     */
    private fun observeOutputs() {
        baseVm.failedMemosCount.observe { amount ->
            syncButtonBadge.text = amount.toString()
            syncButtonBadge.background = ContextCompat.getDrawable(this, R.drawable.tab_alert_dot_failing)
            syncButtonBadge.visibility = View.VISIBLE
        }

        baseVm.memoCount.observe { amount ->
            syncButtonBadge.text = amount.toString()
            syncButtonBadge.visibility = (amount > 0).asVisibility()
        }

        baseVm.addMemoToHistoryError.observe {
            Toasty.error(this, getString(R.string.error_generic)).show()
        }

        // The activity handles the toast and preferences first, then the current tab gets the same
        // event.
        baseVm.memoSavedSignal.observe { memoSavedEvent ->
            onMemoSaved(memoSavedEvent)
            currentTab.onMemoSaved(memoSavedEvent)
        }

        baseVm.showQuotaReachedDialog.observe { action -> showQuotaReachedDialog(action) }

        baseVm.freeQuotasAdded.observe(this) {
            showEnjoyFreeMemosDialog()
        }

        // The page is looked up before anything else, so the tab notified is the one current when
        // the signal arrives. Quota history is only written when the event asks for it; for
        // example, shouldIncrementQuota false skips addMemoToHistory but still syncs and shows the
        // toast.
        baseVm.memoSentSignal.observe { memoSentEvent ->
            val fragment = pagerAdapter.getItem(viewPager.currentItem) as? TabFragment
            baseVm.syncMemos()

            if (memoSentEvent.shouldIncrementQuota) {
                baseVm.addMemoToHistory(QuotaEvent(memoSentEvent.memo, baseVm.isVoNoPro))
            }

            onMemoSent(memoSentEvent)
            fragment?.onMemoSent(memoSentEvent)
            baseVm.preferences.setLastUsedTabPosition(viewPager.currentItem)
        }

        observeExtraVmOutputs()
    }

    /**
     * The current tab position is stored so the next launch can reopen it through
     * observeLastUsedTab.
     */
    private fun onMemoSaved(memoSavedEvent: MemoSavedEvent) {
        baseVm.preferences.setLastUsedTabPosition(viewPager.currentItem)

        val message = getString(R.string.saved_memo)
        blueToast(message, Toast.LENGTH_SHORT).show()

        handleSaveMemoPreference(memoSavedEvent)
    }

    /**
     * Subclasses that override this must call super to keep the no-internet dialog, whose retry
     * handler replays the failed action.
     */
    protected open fun observeExtraVmOutputs() {
        baseVm.noInternetSignal.observe { retryAction ->
            val handler = ExtraVmOutputsRetryHandler(retryAction)
            InternetRequiredDialog.Builder()
                    .build(handler)
                    .show(supportFragmentManager, InternetRequiredDialog::class.java.name)
        }
    }

    /**
     * Each emission updates the quota views and quick buttons and clears the loading overlay
     * started by sendMemo or by invitation loading.
     */
    private fun observeUserQuota() {
        baseVm.userQuota.asLiveData().observe { quota ->
            handleQuota(quota)
            setQuickButtonsActive(!quota.isOverLimit() || baseVm.isVoNoPro)
            setLoading(false)
        }
    }

    /**
     * A success is consumed once through the Event wrapper; an error refreshes quota values, and
     * loading shows the loading state.
     */
    private fun observeInvitation() {
        invitationViewModel.acceptInviteAttempt.observe { state ->
            when (state) {
                is State.Success -> state.data.getContentIfNotHandled()?.let {
                    baseVm.trackUserAcceptedInvitation()
                    showEnjoyFreeInvitationMemosDialog()
                }
                is State.Error -> baseVm.updateQuotaValues()
                is State.Empty -> Unit
                is State.Loading -> beginLoading()
            }
        }

        baseVm.friendInviteSucceeded.observe(this, friendInviteSucceededObserver)
    }

    /**
     * Attaches the completion observer before starting tracking, so a completion signal emitted by
     * the tracking call is not missed.
     */
    private fun trackAcceptedInvites() {
        Timber.i("trackAcceptedInvites")
        invitationViewModel.acceptedInvitationsCompletionSignal.observe(this) {
            Timber.i("accepted invitations checked")
            baseVm.updateInvitationCount()
        }
        invitationViewModel.trackAcceptedInvitations()
    }

    /**
     * Runs on the main dispatcher so it can be called from any thread. An undefined quota hides
     * the counter and bar. For example, memosLeft 3 and limit 10 show "3/10" with progress 3 of
     * 10, while memosLeft 12 shows "12/10" with progress capped at 10.
     */
    open fun handleQuota(quota: UserQuota) {
        CoroutineScope(Dispatchers.Main).launch {
            val quotaVisibility = (quota != UserQuota.undefinedQuota).asVisibility()
            memoQuotaProgress.visibility = quotaVisibility
            memoQuotaTextView.visibility = quotaVisibility
            memoQuotaTextView.text = "${quota.memosLeft}/${quota.limit}"
            memoQuotaProgress.max = quota.limit
            memoQuotaProgress.progress = min(quota.limit, quota.memosLeft)
            buttonsFragment?.buttonsActive = !quota.isOverLimit() || baseVm.isVoNoPro
        }
    }

    /**
     * Pro status changes the subscription views and re-evaluates the quick buttons with the same
     * rule: active when not over the limit or the user has pro.
     */
    private fun observeIsPro() {
        baseVm.preferences.isVoNoPro.asLiveData().observe { hasPro ->
            showAppropriateSubscriptionViews(hasPro)
            setQuickButtonsActive(if (!baseVm.userQuota.value.isOverLimit() || baseVm.isVoNoPro) true else false)
        }
    }

    /**
     * Uses the activated state, not enabled, so the buttons stay clickable; sendMemo's quota check
     * decides what a tap does.
     */
    private fun setQuickButtonsActive(shouldBeActive: Boolean) {
        quickSaveButton.isActivated = shouldBeActive
        quickSendButton.isActivated = shouldBeActive
    }

    /**
     * Pro users see the pro badge instead of the invite-friends group. The current tab and the
     * buttons fragment are then updated with the same status.
     */
    open fun showAppropriateSubscriptionViews(hasSubscription: Boolean) {
        Timber.d("showAppropriateSubscriptionViews: $hasSubscription")
        if (hasSubscription) {
            group_invite_friends.visibility = View.GONE
            vonoProBadge.visibility = View.VISIBLE
        } else {
            group_invite_friends.visibility = View.VISIBLE
            vonoProBadge.visibility = View.GONE
        }

        currentTab.showAppropriateSubscriptionViews(hasSubscription)
        buttonsFragment?.buttonsActive = if (!baseVm.userQuota.value.isOverLimit() || baseVm.isVoNoPro) true else false
    }

    /**
     * Jumps to the stored tab only once, on the first value other than -1. For example, emissions
     * -1, 2, 0 move the pager to tab 2 and ignore the 0.
     */
    private fun observeLastUsedTab() {
        var lastUsedTab = -1
        var triggered = false
        baseVm.lastUsedTabPosition.observe { lastUsedTabPosition ->
            lastUsedTab = lastUsedTabPosition
            if (lastUsedTab != -1 && !triggered) {
                viewPager.setCurrentItem(lastUsedTab, false)
                triggered = true
            }
        }
    }

    override fun openWearableIntent() {
        wearableConnectionManager.openWearableIntent()
    }

    /**
     * The scroll target goes in the "should_scroll_to" extra for the settings screen to read.
     */
    protected fun openSettings(scrollTarget: SettingsFragment.Companion.ScrollTarget) {
        startActivity(Intent(this, SettingsActivity::class.java).apply {
            putExtras(Bundle().apply {
                putSerializable("should_scroll_to", scrollTarget)
            })
        })
    }

    /**
     * Returns the current quota value without waiting for an update.
     */
    fun getMemoQuota() = baseVm.userQuota.value
    protected fun getShowQuotaReachedDialogObserver() = showQuotaReachedDialogObserver

    /**
     * Cancel recording
     * If the memo was not yet stored cancelMemo may be called with [isMemoStored] set to false
     */
    fun cancelMemo(isMemoStored: Boolean = false) {
        currentTab.cancelMemo(isMemoStored)
    }

    /**
     * Show dialog which explains that the user has used all free quotes and will exceed the limit on by
     * sending another memo.
     */
    protected fun showQuotaReachedDialog(onClose: () -> Unit = {}) {
        // The tab is told first so it can react, and the factory then shows the dialog with
        // onClose passed on. The subscription button opens the pro dialog, and the invite button
        // opens the invite dialog.
        currentTab.onQuotaReached()
        this.invitationDialogFactory?.showQuotaReachedDialog(this, object : QuotaReachedDialog.QuotaReachedDialogHandler {
            override fun onSubscriptionClicked() {
                showDialog(GetProDialog(currentPage.name))
            }

            override fun onInviteFriendsClicked() {
                showInviteContactsDialog()
            }
        }, onClose, currentPage.name)
    }

    /**
     * Nothing is shown when the factory was not injected; the learn-more link opens the pro
     * dialog, which pauses the memo.
     */
    protected fun showInviteContactsDialog() {
        invitationDialogFactory?.showInviteContactsDialog(
                this,
                currentPage.name,
                object : InviteFriendsDialog.InviteFriendsDialogClickHandler {
                    override fun onLearnMoreAboutVoNoProClicked() {
                        showPurchaseProDialog()
                    }
                }
        )
    }

    protected fun showPurchaseProDialog() {
        showDialog(GetProDialog(currentPage.name), pauseMemo = true)
    }

    protected fun pauseCurrentTab() {
        pauseTab(tabBar.selectedTab.position)
    }

    /**
     * Refuses only when all three hold: not pro, the tab has not already deducted quota, and the
     * quota is over its limit. For example, a non-pro user over the limit whose tab has
     * quotaDeducted true may still send, but with false the quota dialog is shown and false is
     * returned.
     */
    internal fun canProcessMemo(): Boolean {
        return if (!baseVm.isVoNoPro && currentTab.quotaDeducted.value != true && getMemoQuota().isOverLimit()) {
            showQuotaReachedDialogObserver()
            false
        } else {
            true
        }
    }

    /**
     * Checks for watches without the app only when the install-dialog preference is on and the
     * user is not logged in anonymously.
     */
    private fun handleWearableAppNotInstalled() {
        if ((baseVm.preferences.displayInstallWearableAppDialog.value) && !baseVm.isAnonymouslyLoggedIn()) {
            wearableConnectionManager.checkForWearablesWithoutVoNo()
        }
    }

    /**
     * Attached in onResume and removed in onPause, so the install dialog can only appear while the
     * screen is in the foreground.
     */
    private fun observeWearableConnectionManager() {
        wearableConnectionManager.connectionWithoutInstallFoundSignal.observe(this, wearableConnectionWithoutInstallSignal)
    }

    private fun stopObservingWearableConnectionManager() {
        wearableConnectionManager.connectionWithoutInstallFoundSignal.removeObserver(wearableConnectionWithoutInstallSignal)
    }

    /**
     * Declared as a property so the observe and removeObserver calls use the same instance. The
     * activity is the dialog listener, so its openWearableIntent handles the install action.
     */
    private val wearableConnectionWithoutInstallSignal = {
        val installDialog = InstallWearableAppDialog()
        installDialog.listener = this
        installDialog.show(supportFragmentManager, InstallWearableAppDialog::class.java.name)
    }

    /**
     * Attached per page, so only the selected tab can move the split guideline.
     */
    private val tabHeightSignalObserver = Observer<SplitGuidelineConfig> { guidelineConfig ->
        setSplitGuideline(guidelineConfig)
    }

    /**
     * Reads the shared KeyboardInfo state. When open, the subclass layout runs first and the
     * guideline is then pinned to the keyboardHeight stored by the listener; any other state goes
     * to the closed handler.
     */
    fun handleKeyboardState() {
        // 1: keyboard is open
        if (KeyboardInfo.keyboardState == 1) {
            handleKeyboardOpenState()
            setSplitGuideline(SplitGuidelineConfig.MATCH_KEYBOARD_HEIGHT)
        } else {
            handleKeyboardOpenClosed()
        }
    }

    /**
     * Subclasses define the layout changes for an open keyboard, before the guideline is pinned to
     * the keyboard height.
     */
    abstract fun handleKeyboardOpenState()
    /**
     * Subclasses define the layout for the closed keyboard; the guideline is left as it was.
     */
    abstract fun handleKeyboardOpenClosed()
    // used to update quick save/send buttons visibility  when
    // a memo is ready to be sent
    abstract fun updateQuickButtonsVisibility()

    /**
     * Only acts when full-screen typing is enabled and the visible page is the text tab; on other
     * tabs it does nothing.
     */
    fun handleFullScreenTypingMode(keyboardOpen: Boolean) {
        if (!baseVm.isFullScreenTypingModeEnabled()) {
            return
        }
        (pagerAdapter.getItem(viewPager.currentItem) as? TabFragment)
                ?.let { fragment ->
                    when (fragment) {
                        is TextMemoTabFragment -> {
                            // enterFullScreenMode blocks page switching, and the call after the
                            // branch lifts the block again, so switching stays allowed either way.
                            if (keyboardOpen) {
                                enterFullScreenMode()
                            } else {
                                exitFullScreenMode(fragment.splitGuidelineConfig)
                            }
                            preventPageSwitchObserver.onChanged(false)
                        }
                        else -> Unit
                    }
                }
    }

    /**
     * Page swiping is locked at once, but the app bar and tab bar are hidden 100 ms later; the
     * status bar turns white straight away.
     */
    private fun enterFullScreenMode() {
        preventPageSwitchObserver.onChanged(true)
        Handler().postDelayed({
            appBar.visibility = View.GONE
            tabBar.visibility = View.GONE
        }, TimeUnit.MILLISECONDS.toMillis(100))
        StatusBarUtils.setStatusBarColor(this@BaseHomeActivity, R.color.white, false)
    }

    /**
     * Reverses enterFullScreenMode immediately, with no delay, and restores the given guideline
     * before showing the bars.
     */
    private fun exitFullScreenMode(guidelineConfig: SplitGuidelineConfig) {
        preventPageSwitchObserver.onChanged(false)
        setSplitGuideline(guidelineConfig)
        appBar.visibility = View.VISIBLE
        tabBar.visibility = View.VISIBLE
        StatusBarUtils.setStatusBarColor(this@BaseHomeActivity, R.color.toolbarDark, true)
    }

    /**
     * Sent on every resume; whether it is delivered depends on wearableManager.
     */
    private fun notifySmartWatchMobileConnected() {
        wearableManager?.sendMessage("/auth-logged-in")
    }

    /**
     * An off-screen limit of 5 is larger than the distance between any two of the four pages, so
     * every tab fragment stays created while the pager is attached.
     */
    private fun setupViewPager() {
        viewPager.adapter = pagerAdapter
        viewPager.offscreenPageLimit = VIEW_PAGER_OFF_SCREEN_PAGE_LIMIT

        tabBar.setupWithViewPager(viewPager)
        tabBar.onBeforeTabSelected = onBeforeTabSelected
        tabBar.onAfterTabSelect = onAfterTabSelected
    }

    /** Called when the user selects another tab, before the new tab has been fully selected. */
    private val onBeforeTabSelected = { old: Tab?, _: Tab ->
        // Make sure the keyboard is closed from the previous tab
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(currentFocus?.windowToken ?: View(this).windowToken, 0)
        // Remove any focus for that same reason
        currentFocus?.clearFocus()

        // Some recording operations may be active, so 'pause' the previous page to ensure the
        // user is not recording anything anymore.
        old?.position?.let(::pauseTab)
        true
    }

    /** Called when the user selects another tab and after the new tab has been fully selected. */
    private val onAfterTabSelected: (Tab?, Tab) -> Unit = { old, new ->
        Timber.d("onAfterTabSelect: $old -> $new")
        (old?.position?.run(pagerAdapter::getItem) as? TabFragment)?.let(::removePageObservers)
        (currentTab as? TabFragment)?.let(::setPageObservers)
    }

    /**
     * Throws ClassCastException if the page at position is not a TabFragment.
     */
    private fun pauseTab(position: Int) = (pagerAdapter.getItem(position) as TabFragment).pauseMemo()

    /**
     * The discard dialog is shown only while the don't-show-again option has not been chosen; in
     * both branches the memo is cancelled as not stored.
     */
    private fun handleMemoCancellation() =
            if (baseVm.shouldShowDeleteDialog) displayDiscardMemoDialog {
                cancelMemo(false)
            } else cancelMemo(false)

    /**
     * Choosing don't-show-again sets the preference, so later cancellations skip the dialog. The
     * memo is paused while the dialog is up.
     */
    private fun displayDiscardMemoDialog(onDiscardMemo: () -> Unit) =
            showDialog(
                    DiscardMemoDialogFragment(
                            onDiscardMemo = onDiscardMemo,
                            dontShowAgainListener = { baseVm.shouldShowDeleteDialog = false }
                    ), pauseMemo = true
            )

    /**
     * Must mirror setPageObservers exactly: each removeObserver only detaches the same field
     * instance that was attached. A listener added there but not removed here keeps reacting to a
     * tab that is no longer selected.
     */
    private fun removePageObservers(page: TabFragment) {
        page.preventPageSwitch.removeObserver(preventPageSwitchObserver)
        page.requestCancelMemoSignal.removeObserver(requestCancelMemoSignalObserver)
        page.readyForSending.removeObserver(readyForActionObserver)
        page.tabHeightSignal.removeObserver(tabHeightSignalObserver)
        page.addMemoToHistorySignal.removeObserver(addMemoToHistoryObserver)
        page.showQuotaReachedSignal.removeObserver(showQuotaReachedDialogObserver)
        page.permissionsInfoRequired.removeObserver(permissionsInfoRequiredObserver)
        page.shareMemoSignal.removeObserver(shareMemoObserver)
        page.active = false
        removeExtraObservers(page)
    }

    /**
     * Observers are bound to the activity lifecycle, not the page, so only this pairing with
     * removePageObservers stops an old tab from driving the screen. The page is marked active
     * last, after the subclass observers are in place.
     */
    private fun setPageObservers(page: TabFragment) {
        page.preventPageSwitch.observe(this, preventPageSwitchObserver)
        page.requestCancelMemoSignal.observe(this, requestCancelMemoSignalObserver)
        page.readyForSending.observe(this, readyForActionObserver)
        page.tabHeightSignal.observe(this, tabHeightSignalObserver)
        page.addMemoToHistorySignal.observe(this, addMemoToHistoryObserver)
        page.showQuotaReachedSignal.observe(this, showQuotaReachedDialogObserver)
        page.permissionsInfoRequired.observe(this, permissionsInfoRequiredObserver)
        page.shareMemoSignal.observe(this, shareMemoObserver)
        addExtraObservers(page)
        page.active = true
    }

    /**
     * Runs on the main dispatcher. Matching the keyboard sets guideEnd to keyboardHeight, for
     * example 800 px from the bottom, and unsets the percent with -1. A percentage config unsets
     * guideEnd and sets guidePercent instead, for example 0.5 for halfway.
     */
    internal fun setSplitGuideline(splitGuidelineConfig: SplitGuidelineConfig) {
        CoroutineScope(Dispatchers.Main).launch {
            val lp = splitGuidelineView.layoutParams as ConstraintLayout.LayoutParams
            if (splitGuidelineConfig == SplitGuidelineConfig.MATCH_KEYBOARD_HEIGHT) {
                lp.guidePercent = -1f
                lp.guideEnd = keyboardHeight
            } else {
                lp.guideEnd = -1
                lp.guidePercent = (splitGuidelineConfig as PercentageGuidelineConfig).percentageFactor
            }
            splitGuidelineView.layoutParams = lp
        }
    }

    private fun displayPermissionsInfoWidget() {
        permissionsInfoWidget.visibility = View.VISIBLE
    }

    private fun hidePermissionsInfoWidget() {
        permissionsInfoWidget.visibility = View.GONE
    }

    /**
     * Only checks while the widget is showing, so returning from system settings with the
     * permission granted hides it. A tab without a permission check counts as granted.
     */
    private fun handlePermissionsInfoWidget() {
        if (permissionsInfoWidget.visibility != View.VISIBLE) return

        val hasPermissions = when (viewPager.currentItem) {
            HomeTabBar.HomeTab.VOICE_MEMO.position -> PermissionsHelper.hasVoicePermissions(this)
            HomeTabBar.HomeTab.VOICE_TO_TEXT.position -> PermissionsHelper.hasVoicePermissions(this)
            HomeTabBar.HomeTab.SEND_PHOTO.position -> PermissionsHelper.hasPhotoPermissions(this)
            else -> true
        }
        if (hasPermissions) {
            hidePermissionsInfoWidget()
        }
    }

    /**
     * The positive button finishes the activity, which discards the memo; the negative button only
     * closes the dialog.
     */
    private fun showMemoWillBeDiscardedDialog() {
        showDialog(CustomDialog.newInstance(getString(R.string.dialog_back_button_warning_title),
                getString(R.string.dialog_back_button_warning_message_text))
                .setPositiveButton(getString(R.string.dialog_tab_switch_warning_positive)) { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
                .setNegativeButton(getString(R.string.dialog_tab_switch_warning_negative)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setIsCancelable(true), pauseMemo = true)
    }

    /**
     * Moves the selected page's ready state into isMemoReadyForAction, whose setter updates the
     * buttons.
     */
    private val readyForActionObserver = Observer<Boolean> { readyForAction ->
        isMemoReadyForAction = readyForAction
    }

    /**
     * Throws NoSelectedTabException when the page at the pager's current item is not a
     * TabFragment, so callers get this exception instead of a null.
     */
    internal val currentTab: TabFragment
        get() = (pagerAdapter.getItem(viewPager.currentItem) as? TabFragment)
                ?: throw NoSelectedTabException()

    private fun handleSaveMemoPreference(memoSavedEvent: MemoSavedEvent) {
        memoEndActionHandler.handleSaveMemoPreference(memoSavedEvent)
    }

    fun handleReminderPreference() {
        memoEndActionHandler.handleReminderPreference()
    }

    /**
     * Pauses the selected tab before opening the memo overview, as goToSettings does.
     */
    private fun goToSyncQueue() {
        pauseTab(tabBar.selectedTab.position)
        val intent = Intent(this, MemoOverviewActivity::class.java)
        intent.putExtras(Bundle())
        startActivity(intent)
    }

    /**
     * Called for every terms-acceptance state, so a deep link waiting on terms is processed once
     * the user continues.
     */
    fun handleTermsAccepted() {
        invitationViewModel.processPendingDeepLink()
    }


    /**
     * The toast and the send-preference action are the completion callback of the review event, so
     * they run when the review helper calls back.
     */
    private fun onMemoSent(memoSentEvent: MemoSentEvent) {
        notifyReviewHelper {
            showMemoSentToast(memoSentEvent.addedToQueue)
            handleSendMemoPreference(memoSentEvent)
        }
    }

    /**
     * True shows the added-to-queue text and false the memo-sent text, both as short success
     * toasts.
     */
    private fun showMemoSentToast(addedToQueue: Boolean) {
        when (addedToQueue) {
            false -> ShortToast.success(this, getString(R.string.memo_sent))
            true -> ShortToast.success(this, getString(R.string.added_to_queue))
        }.show()
    }

    private fun handleSendMemoPreference(memoSentEvent: MemoSentEvent) {
        memoEndActionHandler.handleSentMemoPreference(memoSentEvent)
    }

    private fun notifyReviewHelper(end: () -> Unit) {
        reviewHelper.onEvent(
                MemoSentReviewEvent(
                        this,
                        feedbackDialogPresenter
                )
        ) {
            end()
        }
    }

    /**
     * Runs on each resume so a changed save-button position setting applies when the user comes
     * back from settings.
     */
    private fun checkSaveButtonPositionOption() {
        buttonsFragment?.revalidateSaveButtonPosition()
    }

    /**
     * The dialog is shown through launchWhenResumed, so a success that arrives while the activity
     * is not resumed waits until it is resumed again.
     */
    private fun showEnjoyFreeInvitationMemosDialog() {
        FreeInviteMemosDialog()
                .apply {
                    setOnDismissListener { }
                }
                .also {
                    lifecycleScope.launchWhenResumed {
                        showDialog(it)
                    }
                }
    }

    /**
     * The helper's callbacks reach back into the activity. Beginning the next memo uses whatever
     * tab is current when it is called, and any dialog it shows pauses the memo first.
     */
    private fun initMemoEndActionHelper() {
        memoEndActionHandler = MemoEndActionHelper(
                context = this,
                preferences = baseVm.preferences,
                firebaseEventTracker = firebaseEventTracker,
                actionHandler = object : MemoEndActionHelper.ActionHandler {
                    override fun handleBeginNextMemo() {
                        currentTab.beginMemo()
                    }

                    override fun handleGoToSyncQueue() {
                        goToSyncQueue()
                    }

                    override fun handleCloseApp(recipient: Recipient?) {
                        buttonsFragment?.finishAnimated(recipient)
                    }

                    override fun openSettings(scrollTarget: SettingsFragment.Companion.ScrollTarget) {
                        this@BaseHomeActivity.openSettings(scrollTarget)
                    }

                    override fun showDialog(fragment: DialogFragment) {
                        this@BaseHomeActivity.showDialog(fragment, pauseMemo = true)
                    }
                })
    }

    /**
     * Uses the page name of the current tab when it is a BaseTabFragment, and otherwise
     * PageName.UNKNOWN_ORIGIN. Like currentTab, this throws when the current page is not a
     * TabFragment.
     */
    override val currentPage: CurrentPage
        get() = CurrentPage(
                (currentTab as? BaseTabFragment)?.currentPage?.name
                        ?: PageName.UNKNOWN_ORIGIN
        )

    /**
     * Thrown by currentTab.
     */
    class NoSelectedTabException : Exception("No page is selected, or the selected one is not a child of 'TabFragment'")

    companion object {
        // Milliseconds that pauseMemo keeps auto-start off before turning it back on.
        const val DISABLE_AUTO_START_DURATION = 1000L
        const val CLOSE_DURATION = 1000
        const val DEFAULT_WINDOW_WIDTH_VALUE = 1500
        const val ANIMATION_DONE_THRESHOLD = 0.61
        // Set above the number of pages so the pager keeps all four tab fragments alive.
        private const val VIEW_PAGER_OFF_SCREEN_PAGE_LIMIT = 5
    }
}
