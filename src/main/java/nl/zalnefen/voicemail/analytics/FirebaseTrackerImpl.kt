/*
 * Sends the app's analytics events to Firebase Analytics, adding a shared set of global user
 * values from a LiveData to each event before it is logged. Every log method builds an event
 * object from its arguments, and often from counters read out of AnalyticsPreferences, and then
 * passes it to logData. If the global data has no value yet, logData queues the event in
 * pendingEvents, and the LiveData observer flushes that queue on each emission. Foreground changes
 * become app-opened and app-closed events. Closing starts a ten-minute countdown that stops
 * observation, and opening again cancels the countdown and restarts observation.
 */
package nl.zalnefen.voicemail.analytics

import android.os.Bundle
import android.os.CountDownTimer

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.google.firebase.analytics.FirebaseAnalytics

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import nl.zalnefen.voicemail.analytics.data.global.GlobalAnalyticsData
import nl.zalnefen.voicemail.analytics.eventdata.AnalyticsEventData
import nl.zalnefen.voicemail.analytics.eventdata.AppClosedEventData
import nl.zalnefen.voicemail.analytics.eventdata.AppOpenedEventData
import nl.zalnefen.voicemail.analytics.eventdata.ExternalShareEventData
import nl.zalnefen.voicemail.analytics.eventdata.FirstMemoSentEventData
import nl.zalnefen.voicemail.analytics.eventdata.InvitationAcceptedEventData
import nl.zalnefen.voicemail.analytics.eventdata.InviteAttemptEventData
import nl.zalnefen.voicemail.analytics.eventdata.InviteFriendsActionEventData
import nl.zalnefen.voicemail.analytics.eventdata.InvitedUserPopupShownEventData
import nl.zalnefen.voicemail.analytics.eventdata.MemoReminderTextEventData
import nl.zalnefen.voicemail.analytics.eventdata.MemoReminderVttEventData
import nl.zalnefen.voicemail.analytics.eventdata.MemoSavePictureEventData
import nl.zalnefen.voicemail.analytics.eventdata.MemoSaveTextEventData
import nl.zalnefen.voicemail.analytics.eventdata.MemoSaveVoiceEventData
import nl.zalnefen.voicemail.analytics.eventdata.MemoSaveVttEventData
import nl.zalnefen.voicemail.analytics.eventdata.MemoSendPictureEventData
import nl.zalnefen.voicemail.analytics.eventdata.MemoSendTextEventData
import nl.zalnefen.voicemail.analytics.eventdata.MemoSendVoiceEventData
import nl.zalnefen.voicemail.analytics.eventdata.MemoSendVttEventData
import nl.zalnefen.voicemail.analytics.eventdata.MemoSharePictureEventData
import nl.zalnefen.voicemail.analytics.eventdata.MemoShareTextEventData
import nl.zalnefen.voicemail.analytics.eventdata.MemoShareVoiceEventData
import nl.zalnefen.voicemail.analytics.eventdata.MemoShareVttEventData
import nl.zalnefen.voicemail.analytics.eventdata.MemoStartText
import nl.zalnefen.voicemail.analytics.eventdata.NegativeReviewActionEventData
import nl.zalnefen.voicemail.analytics.eventdata.OverviewShareEventData
import nl.zalnefen.voicemail.analytics.eventdata.PageClosedEventData
import nl.zalnefen.voicemail.analytics.eventdata.PageOpenedEventData
import nl.zalnefen.voicemail.analytics.eventdata.PopupActionQuotaReached
import nl.zalnefen.voicemail.analytics.eventdata.PopupOpenQuotaReached
import nl.zalnefen.voicemail.analytics.eventdata.PopupOpenedPurchaseScreen
import nl.zalnefen.voicemail.analytics.eventdata.PopupPressedScreenActionEventData
import nl.zalnefen.voicemail.analytics.eventdata.PopupReviewActionEventData
import nl.zalnefen.voicemail.analytics.eventdata.PositiveReviewActionEventData
import nl.zalnefen.voicemail.analytics.eventdata.PurchaseDeclinedScreenActionEventData
import nl.zalnefen.voicemail.analytics.eventdata.PurchaseInitiatedScreenActionEventData
import nl.zalnefen.voicemail.analytics.eventdata.PurchaseSuccessfulEventData
import nl.zalnefen.voicemail.analytics.eventdata.SettingsOptionActionEventData
import nl.zalnefen.voicemail.analytics.eventdata.SubscriptionPurchasedEventData
import nl.zalnefen.voicemail.analytics.eventdata.TestEventData
import nl.zalnefen.voicemail.analytics.parameter.FirstMemoActionChoice
import nl.zalnefen.voicemail.analytics.parameter.InitialReviewActionChoice
import nl.zalnefen.voicemail.analytics.parameter.InviteFriendsAction
import nl.zalnefen.voicemail.analytics.parameter.PopupPurchaseActionChoice
import nl.zalnefen.voicemail.analytics.parameter.PopupQuotaReachedActionChoice
import nl.zalnefen.voicemail.analytics.parameter.ReviewActionChoice
import nl.zalnefen.voicemail.analytics.parameter.SettingsOptionAction
import nl.zalnefen.voicemail.analytics.parameter.ShareType
import nl.zalnefen.voicemail.analytics.provider.GlobalAnalyticsDataProvider
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences
import nl.zalnefen.voicemail.data.purchase.PurchaseData
import nl.zalnefen.voicemail.utils.analytics.PageName
import nl.zalnefen.voicemail.utils.appcalback.ApplicationLifeCycleHandler

import okhttp3.internal.toImmutableList

/**
 * Implementation of [FirebaseEventTracker].
 */
@Singleton
class FirebaseTrackerImpl @Inject constructor(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val globalAnalyticsDataProvider: GlobalAnalyticsDataProvider,
    private val analyticsPreferences: AnalyticsPreferences
) : FirebaseEventTracker, ApplicationLifeCycleHandler.OnAppInForegroundChangedListener {

    // Perpetual timer that is used for testing purposes only.
    private val testTimer = PerpetualTestTimer()

    /**
     * Holds events logged while the global data had no value. Both caller threads and the IO flush
     * coroutine use it, so every read and write of it happens inside synchronized(pendingEvents).
     */
    private val pendingEvents = AnalyticsParamsList()

    /**
     * Goes back to the provider on every access instead of caching the LiveData in a field.
     */
    private val globalAnalyticsData: LiveData<GlobalAnalyticsData>
        get() = globalAnalyticsDataProvider.globalAnalyticsLiveData

    /**
     * Runs on each emission of the global data. Because observeForever hands over the current
     * value if one is already set, starting observation also triggers a flush. An emission with an
     * empty queue logs nothing.
     */
    private val globalAnalyticsDataObserver = Observer<GlobalAnalyticsData> {
        processPendingEvents()
    }

    /**
     * Count down timer triggering [stopObservingGlobalData] when [DELAY_STOP_OBSERVING] has elapsed.
     */
    private val finishObserverCountdownTimer =
        object : CountDownTimer(TimeUnit.SECONDS.toMillis(DELAY_STOP_OBSERVING), TimeUnit.SECONDS.toMillis(1)) {
            // Fires DELAY_STOP_OBSERVING seconds after start() unless cancel() comes first: 600 s
            // becomes 600000 ms. The one-second tick interval only satisfies the CountDownTimer
            // constructor.
            override fun onFinish() {
                stopObservingGlobalData()
            }

            override fun onTick(millisUntilFinished: Long) {}
        }

    /**
     * Starts observing at construction, so that events queued before the first value arrives are
     * flushed once it does.
     */
    init {
        testTimer.onFinishHandler = { }
        observeGlobalData()
    }


    /**
     * Coming to the foreground logs an open with OpenType.NONE and wasInBackground set to true.
     * Going to the background logs a close for the given origin page, which also starts the stop
     * countdown.
     */
    override fun onAppInForegroundChanged(isInForeGround: Boolean, origin: PageName) {
        if (isInForeGround) {
            logAppOpenedEvent(AppOpenedEventData.OpenType.NONE, true)
        } else {
            logAppClosedEvent(origin)
        }
    }

    /**
     * Cancelling the countdown first means a reopen within ten minutes of closing keeps
     * observation alive. observeGlobalData then adds the observer again if it was already removed.
     */
    override fun logAppOpenedEvent(openType: AppOpenedEventData.OpenType, wasInBackground: Boolean) {
        finishObserverCountdownTimer.cancel()
        observeGlobalData()

        val appOpenedEventData = AppOpenedEventData(
            openType,
            wasInBackground,
            analyticsPreferences.appOpenedCount.value.toLong()
        )
        logData(appOpenedEventData)
    }

    override fun logAppClosedEvent(origin: PageName) {
        val appClosedEventData = AppClosedEventData(origin)
        logData(appClosedEventData)
        // The countdown starts only after the close event is handed to logData, so that event
        // still uses the current global data. If the app is not reopened, the observer is removed
        // after ten minutes, and events logged after that while the value is null stay queued
        // until observation resumes.
        finishObserverCountdownTimer.start()
    }

    override fun logPageOpenedEvent(
        previousPage: PageName,
        currentPage: PageName
    ) {
        val pageOpenedEventData = PageOpenedEventData(
            previousPage,
            currentPage
        )
        logData(pageOpenedEventData)
    }

    override fun logPageClosedEvent(
        currentPage: PageName,
        duration: Int
    ) {
        logData(
            PageClosedEventData(
                currentPage,
                duration
            )
        )
    }

    override fun logFirstMemoSentEvent(actionChoice: FirstMemoActionChoice) {
        val firstMemoSentEventData = FirstMemoSentEventData(actionChoice)
        logData(firstMemoSentEventData)
    }

    override fun logPopupOpenQuotaReachedEvent(origin: PageName) {
        logData(PopupOpenQuotaReached(origin))
    }

    override fun logPopupActionQuotaReachedEvent(origin: PageName, action: PopupQuotaReachedActionChoice) {
        logData(PopupActionQuotaReached(origin, action))
    }

    override fun logPositiveReviewActionEvent(action: ReviewActionChoice) {
        logData(PositiveReviewActionEventData(action))
    }

    override fun logNegativeReviewActionEvent(action: ReviewActionChoice) {
        logData(NegativeReviewActionEventData(action))
    }

    override fun logNewVttMemoSavedEvent() {
        // Reads the VTT memo total as it stands at call time. None of the VTT methods here change
        // it.
        val memoCount = analyticsPreferences.totalVttMemos.value
        logData(MemoSaveVttEventData(memoCount))
    }

    override fun logNewVttMemoSentEvent() {
        val memoCount = analyticsPreferences.totalVttMemos.value
        logData(MemoSendVttEventData(memoCount))
    }

    override fun logNewVttMemoSharedEvent(shareChannel: String) {
        val memoCount = analyticsPreferences.totalVttMemos.value
        // totalShares is a single counter that the VTT, text, picture, voice, invite, external and
        // overview share events all read. No share method here increments it.
        val totalShares = analyticsPreferences.totalShares.value
        logData(MemoShareVttEventData(memoCount, shareChannel, totalShares))
    }

    override fun logVttReminderEvent() {
        val memoCount = analyticsPreferences.totalVttMemos.value
        logData(MemoReminderVttEventData(memoCount))
    }

    override fun logTextMemoStartEvent() {
        logData(MemoStartText(analyticsPreferences.totalTextMemos.value))
    }

    /**
     * Unlike the other popup events, this one increments its own counter. For example, a stored
     * count of 2 is written as 3, read back, and the event carries 3.
     */
    override fun logPurchasePopupOpenedEvent(origin: PageName) {
        val previousCount = analyticsPreferences.purchasePopupShownCount.value
        analyticsPreferences.purchasePopupShownCount.value = previousCount + 1

        val currentCount = analyticsPreferences.purchasePopupShownCount.value
        val popupOpenedPurchaseScreen = PopupOpenedPurchaseScreen(origin, currentCount)
        logData(popupOpenedPurchaseScreen)
    }

    override fun logNewTextMemoSharedEvent(shareChannel: String) {
        val memoCount = analyticsPreferences.totalTextMemos.value

        // Reads the same overall share counter as the other share types, not a count specific to
        // text memos.
        val textTotalShares = analyticsPreferences.totalShares.value
        logData(MemoShareTextEventData(memoCount, shareChannel, textTotalShares))
    }

    override fun logNewTextMemoSavedEvent() {
        val memoCount = analyticsPreferences.totalTextMemos.value
        logData(MemoSaveTextEventData(memoCount))
    }

    override fun logNewTextMemoSentEvent() {
        val memoCount = analyticsPreferences.totalTextMemos.value
        val memoSendTextEventData = MemoSendTextEventData(memoCount)
        logData(memoSendTextEventData)
    }

    override fun logTextReminderEvent() {
        logData(MemoReminderTextEventData(analyticsPreferences.totalTextMemos.value))
    }

    override fun logNewPictureMemoSavedEvent(pictureCount: Int) {
        val memoCount = analyticsPreferences.totalPhotoMemos.value

        val eventData = MemoSavePictureEventData(memoCount, pictureCount)
        logData(eventData)
    }

    override fun logNewPictureMemoSentEvent(pictureCount: Int) {
        val memoCount = analyticsPreferences.totalPhotoMemos.value

        val eventData = MemoSendPictureEventData(memoCount, pictureCount)
        logData(eventData)
    }

    override fun logNewPictureMemoSharedEvent(pictureCount: Int, shareChannel: String) {
        val totalShares = analyticsPreferences.totalShares.value
        val totalMemos = analyticsPreferences.totalPhotoMemos.value

        // The argument order here differs from the VTT and voice share events: memo total, picture
        // count, share total, and then the channel.
        val eventData = MemoSharePictureEventData(
            totalMemos,
            pictureCount,
            totalShares,
            shareChannel
        )
        logData(eventData)
    }

    override fun logNewVoiceMemoSharedEvent(shareChannel: String) {
        val totalShares = analyticsPreferences.totalShares.value

        val totalVoiceMemos = analyticsPreferences.totalVoiceMemos.value

        val eventData = MemoShareVoiceEventData(
            totalVoiceMemos,
            shareChannel,
            totalShares
        )
        logData(eventData)
    }

    /**
     * Passes all arguments straight through. This method and the two purchase methods below differ
     * only in the event class they build.
     */
    override fun logPurchaseActionPressedEvent(
        origin: PageName,
        action: PopupPurchaseActionChoice,
        productName: String,
        price: Float,
        duration: Int,
        purchaseAttempts: Int
    ) {
        val eventData = PopupPressedScreenActionEventData(
            origin,
            action,
            productName,
            price,
            duration,
            purchaseAttempts
        )
        logData(eventData)
    }


    override fun logPurchaseInitiatedEvent(
        origin: PageName,
        action: PopupPurchaseActionChoice,
        productName: String,
        price: Float,
        duration: Int,
        purchaseAttempts: Int
    ) {
        val eventData = PurchaseInitiatedScreenActionEventData(
            origin,
            action,
            productName,
            price,
            duration,
            purchaseAttempts
        )
        logData(eventData)
    }

    override fun logPurchaseDeclinedEvent(
        origin: PageName,
        action: PopupPurchaseActionChoice,
        productName: String,
        price: Float,
        duration: Int,
        purchaseAttempts: Int
    ) {
        val eventData = PurchaseDeclinedScreenActionEventData(
            origin,
            action,
            productName,
            price,
            duration,
            purchaseAttempts
        )
        logData(eventData)
    }

    override fun logPopupReviewActionEvent(action: InitialReviewActionChoice) {
        // Reads the review popup count without incrementing it, unlike
        // logPurchasePopupOpenedEvent.
        val popupCount = analyticsPreferences.reviewPopupShownCount.value

        logData(PopupReviewActionEventData(action, popupCount))
    }

    override fun logNewVoiceMemoSavedEvent() {
        val memoCount = analyticsPreferences.totalVoiceMemos.value

        logData(MemoSaveVoiceEventData(memoCount))
    }

    override fun logNewVoiceMemoSentEvent() {
        val memoCount = analyticsPreferences.totalVoiceMemos.value

        logData(MemoSendVoiceEventData(memoCount))
    }

    /**
     * The origin enum is sent as its name string, and duration, price and product name are copied
     * from PurchaseData unchanged.
     */
    override fun logSubscriptionPurchasedEvent(purchaseData: PurchaseData) {
        logData(
            SubscriptionPurchasedEventData(
                purchaseData.origin.name,
                purchaseData.duration,
                purchaseData.price,
                purchaseData.productName
            )
        )
    }

    /**
     * Both the origin and action enums are sent as their name strings.
     */
    override fun logPurchaseSuccessfulEvent(purchaseData: PurchaseData) {
        logData(
            PurchaseSuccessfulEventData(
                purchaseData.origin.name,
                purchaseData.action.name,
                purchaseData.price,
                purchaseData.productName
            )
        )
    }

    override fun logInvitedUserPopupShownEvent(origin: PageName) {
        logData(InvitedUserPopupShownEventData(origin))
    }

    override fun logInviteActionFiredEvent(action: InviteFriendsAction) {
        logData(InviteFriendsActionEventData(action))
    }

    /**
     * The event receives the overall share total as its first argument and the invitation share
     * count as its second.
     */
    override fun logAppInvitationSharedEvent() {

        val totalShares = analyticsPreferences.invitationSharesCount.value

        val inviteTotalShares = analyticsPreferences.totalShares.value

        logData(
            InviteAttemptEventData(
                inviteTotalShares,
                totalShares
            )
        )
    }

    /**
     * Reads the same two counters, in the same order, as logAppInvitationSharedEvent.
     */
    override fun logExternalShareEvent() {

        val totalShares = analyticsPreferences.invitationSharesCount.value

        val externalTotalShares = analyticsPreferences.totalShares.value

        logData(
            ExternalShareEventData(
                externalTotalShares,
                totalShares
            )
        )
    }

    /**
     * The share type is sent as its enum name, together with the overall share total.
     */
    override fun logOverviewShareEvent(type: ShareType) {
        val externalTotalShares = analyticsPreferences.totalShares.value

        logData(OverviewShareEventData(type.name, externalTotalShares))
    }

    /**
     * The accepted invites count is read as stored, without being changed here.
     */
    override fun logInvitationAcceptedEvent() {
        logData(
            InvitationAcceptedEventData(analyticsPreferences.acceptedInvitesCount.value)
        )
    }

    override fun logSettingsOptionActionClickedEvent(action: SettingsOptionAction) {
        logData(SettingsOptionActionEventData(action))
    }

    companion object {

        /**
         * These six keys are added to the bundle of every event that reaches Firebase, through
         * addGlobalData.
         */
        private const val KEY_IS_PRO = "pro_user"
        private const val KEY_MEMO_COUNT = "memos_made"
        private const val KEY_IS_INVITED = "invited_status"
        private const val KEY_HAS_EMPTY_QUOTA = "empty_quota"
        private const val KEY_EMAIL_STATUS = "email_status"
        private const val KEY_DAYS_OF_USE = "days_of_use"

        /**
         * The value is in seconds, and the countdown timer converts it to milliseconds.
         */
        private const val DELAY_STOP_OBSERVING = 600L // 10 min

        /**
         * logData calls this after createBundle, so if an event's own bundle uses any of these
         * keys, the global value overwrites it, because Bundle keeps only the last put per key.
         */
        fun Bundle.addGlobalData(globalData: GlobalAnalyticsData) {
            putString(KEY_IS_PRO, globalData.isPro)
            putInt(KEY_MEMO_COUNT, globalData.memoCount)
            putString(KEY_IS_INVITED, globalData.isInvited)
            putString(KEY_HAS_EMPTY_QUOTA, globalData.hasEmptyQuota)
            putString(KEY_EMAIL_STATUS, globalData.emailStatus)
            putInt(KEY_DAYS_OF_USE, globalData.daysOfUse)
        }
    }

    /**
     * Starts observing for [GlobalAnalyticsData] changes when no observer is active yet.
     */
    private fun observeGlobalData() {
        // LiveData.observeForever must be called on the main thread, so it is posted to
        // Dispatchers.Main. Because of this, the observer is added after this method returns, not
        // during it.
        if (!globalAnalyticsData.hasActiveObservers()) {
            GlobalScope.launch(Dispatchers.Main) {
                globalAnalyticsData.observeForever(globalAnalyticsDataObserver)
            }
        }
    }

    /**
     * After removal, emissions no longer flush the queue, so events queued from then on wait for
     * the next logAppOpenedEvent to observe again.
     */
    private fun stopObservingGlobalData() {
        globalAnalyticsData.removeObserver(globalAnalyticsDataObserver)
    }

    /**
     * Process pending events we tried to log before global data was ready.
     */
    private fun processPendingEvents() {
        // Taking the snapshot and clearing the queue inside one lock means an event offered at the
        // same time either lands in this snapshot or stays for the next flush. Logging then runs
        // outside the lock on the IO dispatcher. If the global value is null again at that point,
        // logData puts each event back in the queue.
        GlobalScope.launch(Dispatchers.IO) {
            val eventsSnapshot = synchronized(pendingEvents) {
                pendingEvents.toImmutableList().also { pendingEvents.clear() }
            }
            for (eventData in eventsSnapshot) {
                logData(eventData)
            }
        }
    }

    /**
     * Only used for testing purposes.
     */
    private fun trackTestEvent() {
        logData(TestEventData())
    }

    /**
     * Logs the actual data, or queues it until global data is available.
     *
     * @param params The data to log.
     */
    private fun logData(params: AnalyticsEventData) {
        // Reading the value once keeps the null check and the bundle on the same snapshot, even if
        // the LiveData emits in between. The local name shadows the property.
        val globalAnalyticsData = globalAnalyticsData.value
        if (globalAnalyticsData == null) {
            // The event waits here until the observer's next emission triggers
            // processPendingEvents.
            synchronized(pendingEvents) { pendingEvents.offer(params) }
        } else {
            // The event's own fields go in first, and the global fields are added on top of them.
            val bundle = params.createBundle()
            bundle.addGlobalData(globalAnalyticsData)

            firebaseAnalytics.logEvent(
                params.eventName,
                bundle
            )
        }
    }
}
