/*
 * Declares a dagger.android injector for each listed class. Dagger reads each abstract method at
 * compile time, generates a module with a subcomponent for its return type, and binds that
 * subcomponent's factory into a map keyed by the class. At run time an injection call looks up the
 * target's runtime class in that map, creates a fresh subcomponent seeded with the instance, and
 * injects its members. None of these methods is ever called; only their return types, names and
 * annotations matter, and the module takes effect only once a component includes it.
 */
package nl.zalnefen.voicemail.di

import dagger.Module
import dagger.android.ContributesAndroidInjector
import nl.zalnefen.voicemail.audio.service.AudioRecorderService
import nl.zalnefen.voicemail.background.workers.InactivePushWorker
import nl.zalnefen.voicemail.background.workers.PendingMemosWorker
import nl.zalnefen.voicemail.background.workers.RecipientSyncWorker
import nl.zalnefen.voicemail.background.workers.synchronisation.FailedMemoSyncWorker
import nl.zalnefen.voicemail.background.workers.synchronisation.MemoSyncWorker
import nl.zalnefen.voicemail.background.workers.synchronisation.QuotaSyncWorker
import nl.zalnefen.voicemail.fcm.FirebaseMessageReceiver
import nl.zalnefen.voicemail.ui.authentication.login.LoginActivity
import nl.zalnefen.voicemail.ui.authentication.login.email.RegistrationConfirmEmailActivity
import nl.zalnefen.voicemail.ui.authentication.registration.WelcomeActivity
import nl.zalnefen.voicemail.ui.deletion.base.DeleteAccountActivity
import nl.zalnefen.voicemail.ui.deletion.deleted.AccountDeletedActivity
import nl.zalnefen.voicemail.ui.deletion.email.confirm.DeleteConfirmEmailActivity
import nl.zalnefen.voicemail.ui.deletion.email.confirm.DeleteEmailAccountConfirmActivity
import nl.zalnefen.voicemail.ui.deletion.email.delete.DeleteEmailAccountActivity
import nl.zalnefen.voicemail.ui.deletion.social.activities.confirm.DeleteFacebookAccountConfirmActivity
import nl.zalnefen.voicemail.ui.deletion.social.activities.confirm.DeleteGoogleAccountConfirmActivity
import nl.zalnefen.voicemail.ui.deletion.social.activities.confirm.DeleteLinkedInAccountConfirmActivity
import nl.zalnefen.voicemail.ui.deletion.social.activities.delete.DeleteFacebookAccountActivity
import nl.zalnefen.voicemail.ui.deletion.social.activities.delete.DeleteGoogleAccountActivity
import nl.zalnefen.voicemail.ui.deletion.social.activities.delete.DeleteLinkedInAccountActivity
import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeActivity
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity
import nl.zalnefen.voicemail.ui.home.tabs.audio.VoiceMemoTabFragment_
import nl.zalnefen.voicemail.ui.home.tabs.photo.PhotoMemoTabFragment_
import nl.zalnefen.voicemail.ui.home.tabs.quota.QuotaReachedDialog
import nl.zalnefen.voicemail.ui.home.tabs.text.TextMemoTabFragment_
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.VoiceToTextLimitDialog
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.VoiceToTextMemoTabFragment_
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition.SpeechService
import nl.zalnefen.voicemail.ui.queue.overview.MemoOverviewActivity
import nl.zalnefen.voicemail.ui.queue.overview.editmemo.EditMemoActivity
import nl.zalnefen.voicemail.ui.queue.overview.editmemo.photo_fullscreen.FullscreenPhotoActivity
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogInitialFragment
import nl.zalnefen.voicemail.ui.settings.SettingsActivity
import nl.zalnefen.voicemail.ui.settings.SettingsFragment
import nl.zalnefen.voicemail.ui.settings.SettingsFragmentAnonymous
import nl.zalnefen.voicemail.ui.settings.SettingsFragmentLoggedIn
import nl.zalnefen.voicemail.ui.splash.SplashActivity
import nl.zalnefen.voicemail.wearable.services.WearableAppLaunchService
import nl.zalnefen.voicemail.wearable.services.WearableConnectionService
import nl.zalnefen.voicemail.wearable.services.WearablePreferencesService
import nl.zalnefen.voicemail.wearable.services.WearableQuotaLimitService
import nl.zalnefen.voicemail.wearable.services.WearableRecipientsService
import nl.zalnefen.voicemail.wearable.services.WearableSpeechTokenService
import nl.zalnefen.voicemail.wearable.services.WearableVoiceMemoSyncService
import nl.zalnefen.voicemail.wearable.services.WearableVoiceToTextSyncService
import nl.zalnefen.voicemail.wearable.ui.dialogs.InstallWearableAppDialog
import nl.zalnefen.voicemail.widget.AddRecipientDialog
import nl.zalnefen.voicemail.widget.ChooseRecipientDialog
import nl.zalnefen.voicemail.widget.InviteFriendsDialog
import nl.zalnefen.voicemail.widget.changemainrecipient.ChangeMainRecipientDialog

/**
 * One injector per activity, fragment, dialog, service, worker and receiver that is injected.
 * Each method stands for the UiModule_Contribute class of the same name.
 */
@Module
abstract class UiModule {

    /**
     * No modules are listed in the annotation, so the subcomponent for AccountDeletedActivity sees
     * only the bindings of the including component plus the activity instance itself.
     */
    @ContributesAndroidInjector
    abstract fun contributeAccountDeletedActivity(): AccountDeletedActivity

    @ContributesAndroidInjector
    abstract fun contributeAddRecipientDialog(): AddRecipientDialog

    /**
     * There is no scope annotation, so the subcomponent holds no objects of its own across
     * injections; each AnonymousHomeActivity injection builds a new one.
     */
    @ContributesAndroidInjector
    abstract fun contributeAnonymousHomeActivity(): AnonymousHomeActivity

    /**
     * Services go into the same class-keyed map as activities; here the key is
     * AudioRecorderService.class.
     */
    @ContributesAndroidInjector
    abstract fun contributeAudioRecorderService(): AudioRecorderService

    @ContributesAndroidInjector
    abstract fun contributeChangeMainRecipientDialog(): ChangeMainRecipientDialog

    /**
     * Method name and type differ here: the generated module is
     * UiModule_ContributeChooseMainRecipientDialog, while its subcomponent is
     * ChooseRecipientDialogSubcomponent, named from the return type.
     */
    @ContributesAndroidInjector
    abstract fun contributeChooseMainRecipientDialog(): ChooseRecipientDialog

    @ContributesAndroidInjector
    abstract fun contributeDeleteAccountActivity(): DeleteAccountActivity

    @ContributesAndroidInjector
    abstract fun contributeDeleteConfirmEmailActivity(): DeleteConfirmEmailActivity

    @ContributesAndroidInjector
    abstract fun contributeDeleteEmailAccountActivity(): DeleteEmailAccountActivity

    /**
     * DeleteEmailAccountConfirmActivity and DeleteConfirmEmailActivity share a package but are
     * distinct keys, so each needs its own method.
     */
    @ContributesAndroidInjector
    abstract fun contributeDeleteEmailAccountConfirmActivity(): DeleteEmailAccountConfirmActivity

    /**
     * Lookup uses the exact runtime class, so a subclass of DeleteFacebookAccountActivity, or of
     * any social deletion activity below, would need its own method to be injected.
     */
    @ContributesAndroidInjector
    abstract fun contributeDeleteFacebookAccountActivity(): DeleteFacebookAccountActivity

    @ContributesAndroidInjector
    abstract fun contributeDeleteFacebookAccountConfirmActivity(): DeleteFacebookAccountConfirmActivity

    @ContributesAndroidInjector
    abstract fun contributeDeleteGoogleAccountActivity(): DeleteGoogleAccountActivity

    @ContributesAndroidInjector
    abstract fun contributeDeleteGoogleAccountConfirmActivity(): DeleteGoogleAccountConfirmActivity

    @ContributesAndroidInjector
    abstract fun contributeDeleteLinkedInAccountActivity(): DeleteLinkedInAccountActivity

    @ContributesAndroidInjector
    abstract fun contributeDeleteLinkedInAccountConfirmActivity(): DeleteLinkedInAccountConfirmActivity

    @ContributesAndroidInjector
    abstract fun contributeEditMemoActivity(): EditMemoActivity

    /**
     * Workers share the map too; FailedMemoSyncWorker and MemoSyncWorker below sit in the same
     * package but are separate keys.
     */
    @ContributesAndroidInjector
    abstract fun contributeFailedMemoSyncWorker(): FailedMemoSyncWorker

    @ContributesAndroidInjector
    abstract fun contributeFeedbackDialogInitialFragment(): FeedbackDialogInitialFragment

    /**
     * The including component holds one map, and every method here adds an entry to it; this one
     * is keyed by FirebaseMessageReceiver.class.
     */
    @ContributesAndroidInjector
    abstract fun contributeFirebaseMessageReceiver(): FirebaseMessageReceiver

    @ContributesAndroidInjector
    abstract fun contributeFullscreenPhotoActivity(): FullscreenPhotoActivity

    @ContributesAndroidInjector
    abstract fun contributeInactivePushWorker(): InactivePushWorker

    @ContributesAndroidInjector
    abstract fun contributeInstallWearableAppDialog(): InstallWearableAppDialog

    @ContributesAndroidInjector
    abstract fun contributeInviteFriendsDialog(): InviteFriendsDialog

    @ContributesAndroidInjector
    abstract fun contributeLoggedInHomeActivity(): LoggedInHomeActivity

    @ContributesAndroidInjector
    abstract fun contributeLoginActivity(): LoginActivity

    @ContributesAndroidInjector
    abstract fun contributeMemoOverviewActivity(): MemoOverviewActivity

    @ContributesAndroidInjector
    abstract fun contributeMemoSyncWorker(): MemoSyncWorker

    @ContributesAndroidInjector
    abstract fun contributePendingMemosWorker(): PendingMemosWorker

    /**
     * The key is PhotoMemoTabFragment_ itself. An instance whose runtime class is any other type,
     * a superclass included, finds no entry.
     */
    @ContributesAndroidInjector
    abstract fun contributePhotoMemoTabFragment(): PhotoMemoTabFragment_

    @ContributesAndroidInjector
    abstract fun contributeQuotaReachedDialog(): QuotaReachedDialog

    @ContributesAndroidInjector
    abstract fun contributeQuotaSyncWorker(): QuotaSyncWorker

    @ContributesAndroidInjector
    abstract fun contributeRecipientSyncWorker(): RecipientSyncWorker

    @ContributesAndroidInjector
    abstract fun contributeRegistrationConfirmEmailActivity(): RegistrationConfirmEmailActivity

    @ContributesAndroidInjector
    abstract fun contributeSettingsActivity(): SettingsActivity

    /**
     * SettingsFragment, SettingsFragmentAnonymous and SettingsFragmentLoggedIn are three keys. An
     * instance uses only the entry for its own runtime class, never a neighbour's.
     */
    @ContributesAndroidInjector
    abstract fun contributeSettingsFragment(): SettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeSettingsFragmentAnonymous(): SettingsFragmentAnonymous

    @ContributesAndroidInjector
    abstract fun contributeSettingsFragmentLoggedIn(): SettingsFragmentLoggedIn

    @ContributesAndroidInjector
    abstract fun contributeSpeechService(): SpeechService

    @ContributesAndroidInjector
    abstract fun contributeSplashActivity(): SplashActivity

    @ContributesAndroidInjector
    abstract fun contributeTextMemoTabFragment(): TextMemoTabFragment_

    @ContributesAndroidInjector
    abstract fun contributeVoiceMemoTabFragment(): VoiceMemoTabFragment_

    @ContributesAndroidInjector
    abstract fun contributeVoiceToTextLimitDialog(): VoiceToTextLimitDialog

    /**
     * Like the other underscored fragment types, VoiceToTextMemoTabFragment_ is matched only by
     * exactly that runtime class.
     */
    @ContributesAndroidInjector
    abstract fun contributeVoiceToTextMemoTabFragment(): VoiceToTextMemoTabFragment_

    /**
     * The eight wearable services from here to the end each need their own method. Repeating a
     * return type already listed would put two map entries under one key, which Dagger rejects at
     * compile time.
     */
    @ContributesAndroidInjector
    abstract fun contributeWearableAppLaunchService(): WearableAppLaunchService

    @ContributesAndroidInjector
    abstract fun contributeWearableConnectionService(): WearableConnectionService

    @ContributesAndroidInjector
    abstract fun contributeWearablePreferencesService(): WearablePreferencesService

    @ContributesAndroidInjector
    abstract fun contributeWearableQuotaLimitService(): WearableQuotaLimitService

    @ContributesAndroidInjector
    abstract fun contributeWearableRecipientsService(): WearableRecipientsService

    @ContributesAndroidInjector
    abstract fun contributeWearableSpeechTokenService(): WearableSpeechTokenService

    @ContributesAndroidInjector
    abstract fun contributeWearableVoiceMemoSyncService(): WearableVoiceMemoSyncService

    @ContributesAndroidInjector
    abstract fun contributeWearableVoiceToTextSyncService(): WearableVoiceToTextSyncService

    /**
     * Method order has no effect because entries are keyed by class; the list is kept sorted by
     * method name.
     */
    @ContributesAndroidInjector
    abstract fun contributeWelcomeActivity(): WelcomeActivity
}
