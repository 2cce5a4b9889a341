package nl.zalnefen.voicemail.analytics

import nl.zalnefen.voicemail.analytics.eventdata.AppOpenedEventData
import nl.zalnefen.voicemail.analytics.parameter.FirstMemoActionChoice
import nl.zalnefen.voicemail.analytics.parameter.InitialReviewActionChoice
import nl.zalnefen.voicemail.analytics.parameter.InviteFriendsAction
import nl.zalnefen.voicemail.analytics.parameter.PopupPurchaseActionChoice
import nl.zalnefen.voicemail.analytics.parameter.PopupQuotaReachedActionChoice
import nl.zalnefen.voicemail.analytics.parameter.ReviewActionChoice
import nl.zalnefen.voicemail.analytics.parameter.SettingsOptionAction
import nl.zalnefen.voicemail.analytics.parameter.ShareType
import nl.zalnefen.voicemail.data.purchase.PurchaseData
import nl.zalnefen.voicemail.utils.analytics.PageName

/**
 * Interface for the Firebase implementation to track specific events
 */
interface FirebaseEventTracker {

  //region App Events
  /**
   * Log when the app is opened
   *
   * @param openType see the possible values of [AppOpenedEventData.OpenType]
   */
  fun logAppOpenedEvent(openType: AppOpenedEventData.OpenType, wasInBackground: Boolean)

  /**Log when the app is closed*/
  fun logAppClosedEvent(origin: PageName)
  //endregion

  //region Page Events
  /**Log when a new page has been opened*/
  fun logPageOpenedEvent(previousPage: PageName, currentPage: PageName)

  /**Log when a page has been closed, with how long it was open*/
  fun logPageClosedEvent(currentPage: PageName, duration: Int)
  //endregion

  //region Memo Events

  //region First memo event, first memo sent
  fun logFirstMemoSentEvent(actionChoice: FirstMemoActionChoice)
  //endregion

  //region Voice memo events
  /**Log when the user has sent a voice memo*/
  fun logNewVoiceMemoSentEvent()

  fun logNewVoiceMemoSavedEvent()

  /**
   * shareChannel is a free-form string, unlike the enum-typed choices used by other events.
   */
  fun logNewVoiceMemoSharedEvent(shareChannel: String)
  //endregion

  //region VTT memo events
  /**Log when the user has sent a VTT memo*/
  fun logNewVttMemoSentEvent()

  fun logNewVttMemoSavedEvent()

  /**
   * Takes the same shareChannel string as the voice and text share events.
   */
  fun logNewVttMemoSharedEvent(shareChannel: String)
  //endregion

  //region Text memo events
  /**Log when the user has sent a text memo*/
  fun logNewTextMemoSentEvent()

  fun logNewTextMemoSavedEvent()

  fun logNewTextMemoSharedEvent(shareChannel: String)
  //endregion

  //region Picture memo events
  /**Fired when the user sends picture memos. Signature includes number of photos sent.*/
  fun logNewPictureMemoSentEvent(pictureCount: Int)

  /**
   * pictureCount carries the number of photos, as in the sent event.
   */
  fun logNewPictureMemoSavedEvent(pictureCount: Int)

  fun logNewPictureMemoSharedEvent(pictureCount: Int, shareChannel: String)
  //endregion

  /**Fired when the user begins drafting a text memo*/
  fun logTextMemoStartEvent()
  //endregion

  fun logTextReminderEvent()

  /**
   * Counterpart of logTextReminderEvent for VTT memos.
   */
  fun logVttReminderEvent()

  //region Popup purchase events
  /**Logged when the user opens a purchase popup, with where it comes from*/
  fun logPurchasePopupOpenedEvent(origin: PageName)

  /**
   * Log when the quota-reached popup opens, with the page it came from.
   */
  fun logPopupOpenQuotaReachedEvent(origin: PageName)

  /**
   * Log the option the user picks in the quota-reached popup.
   */
  fun logPopupActionQuotaReachedEvent(origin: PageName, action: PopupQuotaReachedActionChoice)

  /**
   * Takes the same parameters as the pressed and declined events, so one purchase flow can be
   * followed across all three.
   */
  fun logPurchaseInitiatedEvent(origin: PageName, action: PopupPurchaseActionChoice, productName: String, price: Float,
                                duration: Int, purchaseAttempts: Int)

  /**
   * Takes the whole PurchaseData rather than the separate fields the popup purchase events use.
   */
  fun logPurchaseSuccessfulEvent(purchaseData: PurchaseData)

  /**
   * Takes the same PurchaseData as the successful purchase event.
   */
  fun logSubscriptionPurchasedEvent(purchaseData: PurchaseData)

  fun logPurchaseActionPressedEvent(origin: PageName, action: PopupPurchaseActionChoice, productName: String,
                                    price: Float, duration: Int, purchaseAttempts: Int)

  fun logPurchaseDeclinedEvent(origin: PageName, action: PopupPurchaseActionChoice, productName: String,
                               price: Float, duration: Int, purchaseAttempts: Int)
  //endregion

  //region Settings events
  fun logSettingsOptionActionClickedEvent(action: SettingsOptionAction)
  //endregion

  //region App share events:
  /**Fired when the invited user popup is shown*/
  fun logInvitedUserPopupShownEvent(origin: PageName)

  /**
   * Log which invite action the user chose.
   */
  fun logInviteActionFiredEvent(action: InviteFriendsAction)

  /**Fired when the app invitation has been shared*/
  fun logAppInvitationSharedEvent()
  //endregion

  /**Fired when the user picks an action in the review popup*/
  fun logPopupReviewActionEvent(action: InitialReviewActionChoice)

  /**Fired when the user selects a negative action in response to the feedback popup*/
  fun logNegativeReviewActionEvent(action: ReviewActionChoice)

  /**Fired when the user selects a positive action in response to the feedback popup*/
  fun logPositiveReviewActionEvent(action: ReviewActionChoice)

  //region Sharing events
  /**Fires when the user sends an externally shared memo*/
  fun logExternalShareEvent()

  /**Fires when the user changes the share type filter in the overview*/
  fun logOverviewShareEvent(type: ShareType)
//endregion

//region Other events
/**Fired when the user accepts an invite link*/
fun logInvitationAcceptedEvent()
//endregion

}
