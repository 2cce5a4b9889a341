/*
 * Runs the text memo tab: the user types into memoEditText, and the fragment turns that text into
 * a memo to send or save, share data, or a calendar reminder. TextMemoViewModel measures the typed
 * text and reports calendar results through LiveData. The fragment observes those results only
 * between onResume and onPause. A measured text height becomes a split-guideline fraction, so the
 * tab grows with its text within fixed bounds. The quota and the isVoNoPro preference decide
 * whether the alarm and share buttons are activated, while the presence of text decides whether
 * they are enabled.
 */
package nl.zalnefen.voicemail.ui.home.tabs.text

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jakewharton.rxbinding3.widget.textChanges
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.fragment_tab_text_note.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.zalnefen.android.base.ui.utils.KeyboardUtils
import nl.zalnefen.voicemail.App
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.components.data.firebase.model.Recipient
import nl.zalnefen.voicemail.components.permissions.PermissionsHelper
import nl.zalnefen.voicemail.components.ui.base.asVisibility
import nl.zalnefen.voicemail.data.event.MemoSavedEvent
import nl.zalnefen.voicemail.data.model.Memo
import nl.zalnefen.voicemail.data.model.MemoSentEvent
import nl.zalnefen.voicemail.data.model.Reminder
import nl.zalnefen.voicemail.data.model.TextMemo
import nl.zalnefen.voicemail.data.model.UserQuota
import nl.zalnefen.voicemail.data.model.overview.QueueStatus
import nl.zalnefen.voicemail.data.model.share.ShareMemoData
import nl.zalnefen.voicemail.data.model.share.ShareTextMemoData
import nl.zalnefen.voicemail.libs.keyboard_height_provider.KeyboardHeightProvider
import nl.zalnefen.voicemail.libs.keyboard_height_provider.KeyboardInfo
import nl.zalnefen.voicemail.ui.CurrentPage
import nl.zalnefen.voicemail.ui.common.SettingsInfoDialog
import nl.zalnefen.voicemail.ui.home.AdjustTextSplitGuideline
import nl.zalnefen.voicemail.ui.home.HomeTabBar
import nl.zalnefen.voicemail.ui.home.SplitGuidelineConfig
import nl.zalnefen.voicemail.ui.home.base.BaseHomeActivity
import nl.zalnefen.voicemail.ui.home.tabs.BaseTabFragment
import nl.zalnefen.voicemail.ui.home.tabs.TabFragment
import nl.zalnefen.voicemail.ui.home.tabs.photo.PhotoMemoTabFragment
import nl.zalnefen.voicemail.ui.picker.pickDateAndTime
import nl.zalnefen.voicemail.ui.settings.SettingsActivity
import nl.zalnefen.voicemail.ui.settings.SettingsFragment
import nl.zalnefen.voicemail.utils.analytics.PageName
import nl.zalnefen.voicemail.utils.ui.blueToast
import org.apache.http.util.TextUtils
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import timber.log.Timber

private const val MAXIMUM_HEIGHT = 0.85f

private const val DEFAULT_PIXELS_PER_PERCENTAGE = 21

/**
 * Open so that subclasses such as PhotoMemoTabFragment can reuse the typing flow; several steps
 * below check for that subclass and skip the parts it does not use.
 */
open class TextMemoTabFragment : BaseTabFragment(), TabFragment, SettingsInfoDialog.SettingsInfoActions {

    override val splitGuidelineConfig: SplitGuidelineConfig = SplitGuidelineConfig.DEFAULT

    override val currentPage = CurrentPage(PageName.MEMO_TEXT, true)

    /**
     * Runs when a memo begins: it shows the keyboard and blocks page switching if the field
     * already holds non-blank text. Because hasPermissions is always true here, the permission
     * step only hides the permissions info.
     */
    override val beginMemoRunnable = Runnable {
        KeyboardUtils.showKeyboard(memoEditText)
        dispatchPreventPageSwitchChanged(hasUnsavedChanges())
        handlePermissions()
    }

    /**
     * The factory ignores the requested class and casts whatever the application's provider
     * returns. The instance is then kept in this fragment's own viewModelStore.
     */
    private val vm: TextMemoViewModel by createViewModelLazy(TextMemoViewModel::class, { viewModelStore }, {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (requireActivity().application as App).mKnownViewModels.textMemoViewModel.get() as T
        }
    })
    /**
     * Makes onMemoStart fire once per memo. It is cleared again when the completed text memo
     * counter rises (see attachObservers).
     */
    internal var hasStartedTyping = false
    /**
     * Snapshot of the completed text memo count, taken at each resume, which the counter observer
     * compares against.
     */
    private var previousAmountTextMemosCompleted: Int = 0
    /**
     * While true, page switching stays blocked even if the field is empty.
     */
    var voiceToTextRecording = false
    /**
     * Starts at 21 and is replaced once the layout is measured. The same value is the fallback if
     * that measurement rounds to 0, which keeps the division in calculateScreenPercentageFactor
     * nonzero.
     */
    private var pixelsPerPercentage = 21

    open val rootHeight: Int
        get() = fragmentTabTextNoteRoot?.height ?: 0

    open val topAndBottom: Int
        get() = memoEditText.paddingTop + memoEditText.paddingBottom

    private val textHeightObserver = Observer<Int> { textHeight -> calculateScreenPercentageFactor(textHeight) }

    /**
     * Runs on the main dispatcher because finalizeMemo suspends. The memo must be built before the
     * field is cleared, since finalizeMemo reads the text. It is built as unsaved with no
     * recipient and then relabelled REMINDER before it goes into history.
     */
    private val reminderAddedObserver: () -> Unit = {
        CoroutineScope(Dispatchers.Main).launch {
            onReminderAdded()
            setLastUsedTabPosition()
            val memo = finalizeMemo(null, false, false, false)
            memo.syncStatus = QueueStatus.REMINDER
            addMemoToHistory(memo)
            memoEditText?.setText("")
            requireContext().blueToast(getString(R.string.reminder_added)).show()
            vibrateUtils?.vibrate(requireContext())
            homeActivity?.handleReminderPreference()
        }
    }

    /**
     * Reverses the disabling done in chooseDate, but only if text is still present.
     */
    private val addingReminderFailedObserver: () -> Unit = {
        alarmButton.isEnabled = memoEditText.text?.isNotEmpty() ?: false
        Toasty.error(requireContext(), getString(R.string.error_generic)).show()
    }

    /**
     * Any keyboard height change re-runs the tab height logic, which either re-measures the text
     * or adjusts the keyboard margin.
     */
    private val keyboardHeightListener = object : KeyboardHeightProvider.KeyboardListener {
        override fun onHeightChanged(height: Int) {
            Timber.i("updateTabHeight called from onHeightChanged")
            updateTabHeight()
        }
    }

    override fun hasPermissions() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Posted so that the computation runs after layout; before that, rootHeight would read 0
        // and the fallback value would be used.
        memoEditText.post { updatePixelsPerPercentage() }

        shareButton.setOnClickListener { shareMemo() }
    }

    override fun pauseMemo() = Unit

    override fun onResume() {
        super.onResume()

        // Restored from the current text, so resuming with an unfinished memo does not log a
        // second start.
        hasStartedTyping = memoEditText.text?.isNotEmpty() ?: false
        previousAmountTextMemosCompleted = analyticsPreferences.totalTextMemos.value.toInt()
        // Paired with detachObservers in onPause, which removes the three view model observers
        // again.
        attachObservers()
        (activity as BaseHomeActivity).keyboardHeightProvider.addKeyboardListener(keyboardHeightListener)
    }

    override fun onPause() {
        super.onPause()
        detachObservers()
        (activity as BaseHomeActivity).keyboardHeightProvider.removeKeyboardListener(keyboardHeightListener)
    }

    @SuppressLint("CheckResult")
    private fun attachObservers() {
        vm.textHeight.observe(this, textHeightObserver)

        // textChanges emits the current text as soon as it is subscribed, so the clear, alarm and
        // share buttons match the field right away.
        memoEditText?.post {
            memoEditText.textChanges().map { it.length > 0 }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .observe { containsText ->
                    if (containsText && !hasStartedTyping) {
                        hasStartedTyping = true
                        onMemoStart()
                    }
                    clearButton.visibility = containsText.asVisibility(View.GONE)

                    // The photo subclass manages its own button state and readiness.
                    if (this !is PhotoMemoTabFragment) {
                        updateAlarmAndShareButton(containsText)
                        setReadyForSending(containsText)
                    }

                    dispatchPreventPageSwitchChanged(containsText || voiceToTextRecording)
                }
        }

        vm.reminderAdded.observe(this, reminderAddedObserver)
        vm.addingReminderFailed.observe(this, addingReminderFailedObserver)

        // A rise above the snapshot means a text memo was completed, so the next typed character
        // counts as a new memo start.
        analyticsPreferences.totalTextMemos.asLiveData().observe {
            if (it.toInt() > previousAmountTextMemosCompleted) {
                hasStartedTyping = false
            }
        }
    }

    override fun onMemoStart() = vm.logMemoStartEvent()

    override fun onMemoShared(selectedApp: String, shareMemoData: ShareMemoData) = vm.logMemoSharedEvent(selectedApp)

    override fun onMemoSaved(memoSavedEvent: MemoSavedEvent) = vm.logMemoSavedEvent()

    override fun onMemoSent(memoSentEvent: MemoSentEvent) = vm.logMemoSentEvent()

    override fun onReminderAdded() = vm.onTextReminder()

    /**
     * Enabled follows the text. Activated is false only when the quota is over its limit and
     * isVoNoPro holds exactly false; a null preference value leaves the buttons activated.
     */
    fun updateAlarmAndShareButton(containsText: Boolean) {
        alarmButton?.isEnabled = containsText
        shareButton?.isEnabled = containsText

        val isOverQuota = homeActivity?.getMemoQuota()?.isOverLimit() == true && preferences.isVoNoPro.value == false
        alarmButton?.isActivated = !isOverQuota
        shareButton?.isActivated = !isOverQuota
    }

    private fun detachObservers() {
        vm.textHeight.removeObserver(textHeightObserver)
        vm.reminderAdded.removeObserver(reminderAddedObserver)
        vm.addingReminderFailed.removeObserver(addingReminderFailedObserver)
    }

    /**
     * With keyboardState 0, the height is measured over the content width, which excludes
     * horizontal padding. The result comes back through textHeight into
     * calculateScreenPercentageFactor.
     */
    private fun updateTabHeight() {
        if (KeyboardInfo.keyboardState == 0) vm.calculateTextHeight(
            memoEditText.text.toString(),
            memoEditText.width - (memoEditText.paddingStart + memoEditText.paddingEnd),
            memoEditText.textSize.toInt(),
            memoEditText.typeface
        )
        else updateKeyboardMargin()
    }

    private fun updatePixelsPerPercentage() {
        val initialHeight = max(1, rootHeight)
        val percentageFactor = SplitGuidelineConfig.DEFAULT.percentageFactor
        // Example: a root 1000 px high with a factor of 0.5 gives 1000 / 50 = 20 px per percent.
        // An unmeasured root is clamped to 1 px, which rounds to 0 and triggers the fallback.
        pixelsPerPercentage = (initialHeight / (percentageFactor * 100)).roundToInt()
        if (pixelsPerPercentage == 0) {
            Timber.d("pixelsPerPercentage == 0, initialHeight=$initialHeight & percentageFactor=${percentageFactor * 100}")
            pixelsPerPercentage = 21
        }
    }

    /**
     * Example: a text height of 500 plus 40 px of padding at 21 px per percent gives 540 / 21 = 25
     * (integer division). That value is capped at 85, raised to at least the default percentage,
     * and then divided by 100 for the guideline, giving 0.25.
     */
    private fun calculateScreenPercentageFactor(textHeight: Int) {
        val calculatedHeight = textHeight + topAndBottom

        Timber.i("max=$MAX_PERCENTAGE min=${calculatedHeight / pixelsPerPercentage}")
        val fullPercentageFactor = max(
            (SplitGuidelineConfig.DEFAULT.percentageFactor * 100).toInt(),
            min(MAX_PERCENTAGE.toInt(), calculatedHeight / pixelsPerPercentage)
        )
        val guidelinePercentageFactor = fullPercentageFactor / 100f
        Timber.i("full percentageFactor = %s and guideline percentageFactor = %s", fullPercentageFactor, guidelinePercentageFactor)

        // The photo subclass still gets the logging above, but the split is never applied for it.
        if (this is PhotoMemoTabFragment) return

        setTabHeight(AdjustTextSplitGuideline(guidelinePercentageFactor))

        updateKeyboardMargin()
        // Keeps the caret in the field after the guideline moves.
        memoEditText.requestFocus()
    }

    private fun handlePermissions() = hidePermissionsInfo()

    /**
     * Throws only when the field or its text is null; an empty string still produces a memo. The
     * recipient email is dropped when saving, when there is no recipient, or when the email is
     * null.
     */
    override suspend fun finalizeMemo(recipient: Recipient?, quickSend: Boolean, autoSend: Boolean, save: Boolean): Memo {
        val text = memoEditText?.text?.toString() ?: throw EmptyTextMemoException()
        val toEmail = if (save || recipient == null) "" else recipient.email ?: ""
        val isMainRecipient = recipient?.main == true
        val status = if (save) QueueStatus.SAVED else QueueStatus.PENDING
        return TextMemo(
            OffsetDateTime.now(),
            toEmail,
            0,
            text,
            quickSend,
            autoSend,
            isMainRecipient,
            syncStatus = status
        )
    }

    override suspend fun getShareMemoData(): ShareMemoData {
        val text = memoEditText?.text?.toString() ?: throw EmptyTextMemoException()
        return ShareTextMemoData(OffsetDateTime.now(), 0, text)
    }

    /**
     * Ignores hasSubscription and re-derives the button state from readyForSending, treating null
     * as no text.
     */
    override fun showAppropriateSubscriptionViews(hasSubscription: Boolean) {
        updateAlarmAndShareButton(readyForSending.value ?: false)
    }

    override fun cancelMemo(isMemoStored: Boolean) {
        super.cancelMemo(isMemoStored)
        memoEditText?.setText("")
    }

    /**
     * Whitespace-only text counts as no unsaved changes here, although the text-change observer
     * treats any length above 0 as containing text.
     */
    override fun hasUnsavedChanges() = memoEditText?.text?.isNotBlank() ?: false

    /**
     * The field itself is cleared in cancelMemo.
     */
    fun clearText() {
        KeyboardUtils.hideKeyboard(requireActivity())
        requestMemoCancellation()
    }

    fun setText(text: String) {
        memoEditText?.setText(text)
        memoEditText?.setSelection(memoEditText?.text?.length ?: 0)
    }

    /**
     * Stops at the first failed gate: first an exceeded quota for users whose isVoNoPro is false,
     * then a blank calendar account, which opens the settings info dialog instead. The text is
     * captured before the picker opens, so edits made while picking are not included.
     */
    fun chooseDate() {
        if ((homeActivity?.let { it.getMemoQuota()?.isOverLimit() == true } ?: false) && preferences.isVoNoPro.value == false) {
            showQuotaReached()
            return
        }

        val calendarAccount = preferences.calendarAccountOption
        if (TextUtils.isBlank(calendarAccount)) {
            SettingsInfoDialog(this).show(requireActivity().supportFragmentManager, null)
            return
        }

        pauseMemo()
        val memoText = memoEditText?.text?.toString() ?: throw EmptyTextMemoException()
        // The picked epoch milliseconds are read at UTC offset. The alarm button is disabled only
        // on the path where permission is already held; reminderAddedObserver or
        // addingReminderFailedObserver handles the result.
        val onDateAndTimeSelected: (Long) -> Unit = { date ->
            val beginOffsetDateTime = OffsetDateTime.ofInstant(Instant.ofEpochMilli(date), ZoneOffset.UTC)
            val reminder = Reminder(OffsetDateTime.now(), 0, 0, memoText, beginOffsetDateTime, calendarAccount)
            if (PermissionsHelper.hasCalendarPermissions(requireContext())) {
                vm.addEventToCalendar(requireContext(), reminder, currentPage.name)
                alarmButton.isEnabled = false
            } else {
                PermissionsHelper.requestCalendarPermissions(
                        requireActivity(), grantedSignal = {
                    vm.addEventToCalendar(requireContext(), reminder, currentPage.name)
                }, deniedSignal = {
                    Toasty.error(requireContext(), getString(R.string.permissions_required_error), Toast.LENGTH_SHORT).show()
                })
            }
        }

        pickDateAndTime(requireContext(), requireActivity().supportFragmentManager, onDateAndTimeSelected)
    }

    open fun setLastUsedTabPosition() = preferences.setLastUsedTabPosition(HomeTabBar.HomeTab.TEXT_MEMO.position)

    /**
     * The settings screen receives the calendar section as its scroll target under the
     * "should_scroll_to" key.
     */
    override fun goToSettingsCalendarSection() {
        with(requireActivity()) {
            val settingsIntent = Intent(this, SettingsActivity::class.java)
            val args = Bundle()
            args.putSerializable("should_scroll_to", SettingsFragment.Companion.ScrollTarget.CalendarSectionTarget)
            settingsIntent.putExtras(args)
            startActivity(settingsIntent)
        }
    }

    /**
     * Uses the same rule as updateAlarmAndShareButton, but with the quota passed in; an isVoNoPro
     * value of true activates the buttons even when the quota is over its limit.
     */
    override fun handleQuota(quota: UserQuota) {
        val isQuotaBelowLimit = !quota.isOverLimit() || preferences.isVoNoPro.value == true
        alarmButton?.isActivated = isQuotaBelowLimit
        shareButton?.isActivated = isQuotaBelowLimit
    }

    companion object {

        /**
         * Upper bound, in percent of the root, for the text split.
         */
        private const val MAX_PERCENTAGE = 85f
    }

}
