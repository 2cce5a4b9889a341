package nl.zalnefen.voicemail.di;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.functions.FirebaseFunctions;

import javax.inject.Provider;

import nl.zalnefen.android.base.BaseAppComponent;
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.analytics.provider.GlobalAnalyticsDataProvider;
import nl.zalnefen.voicemail.billing.BillingViewModel;
import nl.zalnefen.voicemail.billing.PurchaseManager;
import nl.zalnefen.voicemail.components.wearable.managers.WearableManager;
import nl.zalnefen.voicemail.data.firebase.repo.RecipientRemoteFirebaseRepo;
import nl.zalnefen.voicemail.data.manager.ApiManager;
import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.manager.GoogleCalendarManager;
import nl.zalnefen.voicemail.data.manager.MemoManager;
import nl.zalnefen.voicemail.data.manager.OverviewManager;
import nl.zalnefen.voicemail.data.manager.PreferenceManager;
import nl.zalnefen.voicemail.data.manager.RecipientManager;
import nl.zalnefen.voicemail.data.manager.UserManager;
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.data.room.AppDatabase;
import nl.zalnefen.voicemail.data.room.dao.MemoDao;
import nl.zalnefen.voicemail.data.room.dao.OverviewDao;
import nl.zalnefen.voicemail.data.room.dao.QuotaEventDao;
import nl.zalnefen.voicemail.data.room.dao.RecipientDao;
import nl.zalnefen.voicemail.data.room.dao.ReminderDao;
import nl.zalnefen.voicemail.memos.MemoQuotaManager;
import nl.zalnefen.voicemail.network.Api;
import nl.zalnefen.voicemail.network.ApiV2;
import nl.zalnefen.voicemail.repositories.EmailUpdateRepository;
import nl.zalnefen.voicemail.repositories.InvitationsRepository;
import nl.zalnefen.voicemail.repositories.NotificationRepository;
import nl.zalnefen.voicemail.repositories.RecipientRepository;
import nl.zalnefen.voicemail.repositories.SubscriptionRepository;
import nl.zalnefen.voicemail.ui.BaseViewModel;
import nl.zalnefen.voicemail.ui.authentication.login.email.EmailLoginVerificationViewModel;
import nl.zalnefen.voicemail.ui.authentication.login.email.EmailValidationViewModel;
import nl.zalnefen.voicemail.ui.authentication.login.facebook.FacebookLoginViewModel;
import nl.zalnefen.voicemail.ui.authentication.login.google.GoogleLoginViewModel;
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInLoginViewModel;
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInValidationViewModel;
import nl.zalnefen.voicemail.ui.authentication.registration.WelcomeViewModel;
import nl.zalnefen.voicemail.ui.authentication.updateverification.UpdatingMainEmailViewModel;
import nl.zalnefen.voicemail.ui.common.getpro.GetProDialogViewModel;
import nl.zalnefen.voicemail.ui.common.getpro.SelectSubscriptionViewModel;
import nl.zalnefen.voicemail.ui.common.selectrecipient.SelectRecipientDialogViewModel;
import nl.zalnefen.voicemail.ui.deletion.DeleteAccountViewModel;
import nl.zalnefen.voicemail.ui.deletion.email.confirm.EmailDeleteVerificationViewModel;
import nl.zalnefen.voicemail.ui.dialog.savememo.SaveMemoOptionDialogViewModel;
import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeViewModel;
import nl.zalnefen.voicemail.ui.home.base.BaseHomeViewModel;
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeViewModel;
import nl.zalnefen.voicemail.ui.home.tabs.audio.VoiceMemoViewModel;
import nl.zalnefen.voicemail.ui.home.tabs.audio.permission.PermissionExplanationDialogViewModel;
import nl.zalnefen.voicemail.ui.home.tabs.photo.PhotoMemoViewModel;
import nl.zalnefen.voicemail.ui.home.tabs.quota.QuotaReachedViewModel;
import nl.zalnefen.voicemail.ui.home.tabs.text.TextMemoViewModel;
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.VoiceToTextMemoViewModel;
import nl.zalnefen.voicemail.ui.invitation.InvitationViewModel;
import nl.zalnefen.voicemail.ui.primaryemail.SetupPrimaryEmailViewModel;
import nl.zalnefen.voicemail.ui.queue.filter.FilterMemosViewModel;
import nl.zalnefen.voicemail.ui.queue.overview.MemoOverviewViewModel;
import nl.zalnefen.voicemail.ui.queue.overview.editmemo.EditMemoViewModel;
import nl.zalnefen.voicemail.ui.recipients.RecipientButtonsSectionViewModel;
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogInitialViewModel;
import nl.zalnefen.voicemail.ui.serverdown.ServerDownMessageViewModel;
import nl.zalnefen.voicemail.ui.settings.SettingsActivityViewModel;
import nl.zalnefen.voicemail.ui.settings.SettingsFragmentViewModel;
import nl.zalnefen.voicemail.ui.settings.email.EmailAddressesViewViewModel;
import nl.zalnefen.voicemail.ui.splash.IntentHandler;
import nl.zalnefen.voicemail.ui.splash.SplashViewModel;
import nl.zalnefen.voicemail.ui.terms.TermsManager;
import nl.zalnefen.voicemail.ui.terms.TermsViewModel;
import nl.zalnefen.voicemail.wearable.repositories.PreferencesRepository;
import nl.zalnefen.voicemail.widget.language.SelectLanguageDialogViewModel;

import okhttp3.OkHttpClient;

/**
 * Dagger component of the app. It holds the providers and wires the modules together.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * The three module references are final and set once in the constructor, before either
   * initialize call runs. DatabaseModule and BaseAppComponent get no field here: they are only
   * passed into the initialize calls and are not reachable afterwards.
   */
  private final AppModule appModule;

  private final NetworkModule networkModule;

  private final FirebaseModule firebaseModule;

  /**
   * None of the Provider fields are final or assigned where declared. Each stays null until
   * something assigns it, so any code reading one must run only after construction finishes. Java
   * lets a final field be assigned only in a constructor or initializer, so these must stay
   * non-final to be set from a called method.
   */
  private Provider<Context> provideContextProvider;

  private Provider<AppDatabase> provideAppDatabaseProvider;


  private Provider<RecipientDao> provideRecipientDaoProvider;

  /**
   * The manager, repository and view model providers below are held per component instance. Two
   * components built separately keep separate Provider fields.
   */
  private Provider<RecipientManager> recipientManagerProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Api> provideApiProvider;

  private Provider<ApiV2> provideApiV2Provider;

  private Provider<SubscriptionRepository> subscriptionRepositoryProvider;


  private Provider<UserManager> userManagerProvider;

  private Provider<FirebaseEventTracker> provideFirebaseEventTrackerProvider;

  private Provider<RecipientRepository> recipientRepositoryProvider;

  private Provider<RecipientRemoteFirebaseRepo> recipientRemoteFirebaseRepoProvider;

  private Provider<MemoDao> provideMemoDaoProvider;

  private Provider<FirebaseDatabase> provideFirebaseDatabaseProvider;

  private Provider<FirebaseFunctions> provideFirebaseFunctionsProvider;

  private Provider<OverviewDao> provideOverviewDaoProvider;

  private Provider<MemoManager> memoManagerProvider;

 private Provider<GoogleSignInOptions> provideGoogleSignInOptionsProvider;

  private Provider<GoogleSignInClient> provideGoogleSignInClientProvider;

  private Provider<PurchaseManager> providePurchaseManagerProvider;

  private Provider<FirebaseAuth> provideFirebaseAuthProvider;

  private Provider<AuthManager> authManagerProvider;

  private Provider<EmailUpdateRepository> emailUpdateRepositoryProvider;

  private Provider<ReminderDao> provideReminderDaoProvider;



  private Provider<PreferenceManager> preferenceManagerProvider;

  private Provider<QuotaEventDao> provideQuotaEventDaoProvider;

  private Provider<MemoQuotaManager> memoQuotaManagerProvider;

  /**
   * View model providers are kept in fields like the managers, not created on demand. Each is
   * fetched through the same Provider<T>.get() contract as any other binding in this class.
   */
  private Provider<ServerDownMessageViewModel> serverDownMessageViewModelProvider;



  private Provider<AnalyticsPreferences> provideAnalyticsPreferencesProvider;

  private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  private Provider<GlobalAnalyticsDataProvider> provideGlobalAnalyticsDataProvider;


  private Provider<BillingViewModel> billingViewModelProvider;

  private Provider<PermissionExplanationDialogViewModel>
      permissionExplanationDialogViewModelProvider;

  private Provider<EmailValidationViewModel> emailValidationViewModelProvider;

  private Provider<LinkedInValidationViewModel> linkedInValidationViewModelProvider;

  private Provider<LinkedInLoginViewModel> linkedInLoginViewModelProvider;

  private Provider<BaseViewModel> baseViewModelProvider;

  private Provider<FacebookLoginViewModel> facebookLoginViewModelProvider;

  private Provider<GoogleLoginViewModel> googleLoginViewModelProvider;

  private Provider<EmailLoginVerificationViewModel> emailLoginVerificationViewModelProvider;

  private Provider<WelcomeViewModel> welcomeViewModelProvider;

  private Provider<ApiManager> apiManagerProvider;

  private Provider<GoogleCalendarManager> googleCalendarManagerProvider;

  private Provider<FilterMemosViewModel> filterMemosViewModelProvider;

  private Provider<InvitationViewModel> invitationViewModelProvider;

  private Provider<PhotoMemoViewModel> photoMemoViewModelProvider;

  private Provider<LoggedInHomeViewModel> loggedInHomeViewModelProvider;

  private Provider<SetupPrimaryEmailViewModel> setupPrimaryEmailViewModelProvider;

  private Provider<VoiceToTextMemoViewModel> voiceToTextMemoViewModelProvider;

  private Provider<QuotaReachedViewModel> quotaReachedViewModelProvider;

  private Provider<TermsManager> termsManagerProvider;

  private Provider<TermsViewModel> termsViewModelProvider;

  private Provider<SaveMemoOptionDialogViewModel> saveMemoOptionDialogViewModelProvider;

  private Provider<EmailAddressesViewViewModel> emailAddressesViewViewModelProvider;

  private Provider<SelectLanguageDialogViewModel> selectLanguageDialogViewModelProvider;

  private Provider<SplashViewModel> splashViewModelProvider;

  private Provider<SettingsActivityViewModel> settingsActivityViewModelProvider;

  private Provider<OverviewManager> overviewManagerProvider;

  private Provider<BaseHomeViewModel> baseHomeViewModelProvider;

  private Provider<SettingsFragmentViewModel> settingsFragmentViewModelProvider;

  private Provider<DeleteAccountViewModel> deleteAccountViewModelProvider;

  private Provider<AnonymousHomeViewModel> anonymousHomeViewModelProvider;

  private Provider<FeedbackDialogInitialViewModel> feedbackDialogInitialViewModelProvider;

  private Provider<VoiceMemoViewModel> voiceMemoViewModelProvider;

  private Provider<TextMemoViewModel> textMemoViewModelProvider;

  private Provider<Preferences> providePreferencesProvider;

  private Provider<GetProDialogViewModel> getProDialogViewModelProvider;

  private Provider<SelectSubscriptionViewModel> selectSubscriptionViewModelProvider;

  private Provider<IntentHandler> intentHandlerProvider;

  private Provider<MemoOverviewViewModel> memoOverviewViewModelProvider;

  private Provider<EditMemoViewModel> editMemoViewModelProvider;

  private Provider<RecipientButtonsSectionViewModel> recipientButtonsSectionViewModelProvider;

  private Provider<SelectRecipientDialogViewModel> selectRecipientDialogViewModelProvider;

  private Provider<WearableManager> provideWearableManagerProvider;

  private Provider<EmailDeleteVerificationViewModel> emailDeleteVerificationViewModelProvider;

  private Provider<NotificationRepository> notificationRepositoryProvider;

  private Provider<InvitationsRepository> invitationsRepositoryProvider;

  private Provider<UpdatingMainEmailViewModel> updatingMainEmailViewModelProvider;

  private Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * From here on, each field holds a provider of a subcomponent Factory nested in a
   * UiModule_Contribute... type. There is one for each wearable service, memo tab fragment,
   * activity, dialog, worker, receiver and service named in its type. Adding or removing such a
   * type means adding or removing its field here as well.
   */
  private Provider<UiModule_ContributeWearablePreferencesService.WearablePreferencesServiceSubcomponent.Factory>
      wearablePreferencesServiceSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeWearableRecipientsService.WearableRecipientsServiceSubcomponent.Factory>
      wearableRecipientsServiceSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeWearableSpeechTokenService.WearableSpeechTokenServiceSubcomponent.Factory>
      wearableSpeechTokenServiceSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeWearableVoiceMemoSyncService.WearableVoiceMemoSyncServiceSubcomponent.Factory>
      wearableVoiceMemoSyncServiceSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeWearableVoiceToTextSyncService.WearableVoiceToTextSyncServiceSubcomponent.Factory>
      wearableVoiceToTextSyncServiceSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeWearableConnectionService.WearableConnectionServiceSubcomponent.Factory>
      wearableConnectionServiceSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeWearableAppLaunchService.WearableAppLaunchServiceSubcomponent.Factory>
      wearableAppLaunchServiceSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeWearableQuotaLimitService.WearableQuotaLimitServiceSubcomponent.Factory>
      wearableQuotaLimitServiceSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeVoiceToTextMemoTabFragment.VoiceToTextMemoTabFragment_Subcomponent.Factory>
      voiceToTextMemoTabFragment_SubcomponentFactoryProvider;

  private Provider<UiModule_ContributeVoiceMemoTabFragment.VoiceMemoTabFragment_Subcomponent.Factory>
      voiceMemoTabFragment_SubcomponentFactoryProvider;

  private Provider<UiModule_ContributePhotoMemoTabFragment.PhotoMemoTabFragment_Subcomponent.Factory>
      photoMemoTabFragment_SubcomponentFactoryProvider;

  private Provider<UiModule_ContributeTextMemoTabFragment.TextMemoTabFragment_Subcomponent.Factory>
      textMemoTabFragment_SubcomponentFactoryProvider;

  private Provider<UiModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory>
      splashActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeLoginActivity.LoginActivitySubcomponent.Factory>
      loginActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeRegistrationConfirmEmailActivity.RegistrationConfirmEmailActivitySubcomponent.Factory>
      registrationConfirmEmailActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeWelcomeActivity.WelcomeActivitySubcomponent.Factory>
      welcomeActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeLoggedInHomeActivity.LoggedInHomeActivitySubcomponent.Factory>
      loggedInHomeActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeAnonymousHomeActivity.AnonymousHomeActivitySubcomponent.Factory>
      anonymousHomeActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeMemoOverviewActivity.MemoOverviewActivitySubcomponent.Factory>
      memoOverviewActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeSettingsActivity.SettingsActivitySubcomponent.Factory>
      settingsActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Factory>
      settingsFragmentSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeSettingsFragmentLoggedIn.SettingsFragmentLoggedInSubcomponent.Factory>
      settingsFragmentLoggedInSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeSettingsFragmentAnonymous.SettingsFragmentAnonymousSubcomponent.Factory>
      settingsFragmentAnonymousSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteGoogleAccountActivity.DeleteGoogleAccountActivitySubcomponent.Factory>
      deleteGoogleAccountActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteFacebookAccountActivity.DeleteFacebookAccountActivitySubcomponent.Factory>
      deleteFacebookAccountActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteLinkedInAccountActivity.DeleteLinkedInAccountActivitySubcomponent.Factory>
      deleteLinkedInAccountActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteEmailAccountActivity.DeleteEmailAccountActivitySubcomponent.Factory>
      deleteEmailAccountActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteConfirmEmailActivity.DeleteConfirmEmailActivitySubcomponent.Factory>
      deleteConfirmEmailActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteGoogleAccountConfirmActivity.DeleteGoogleAccountConfirmActivitySubcomponent.Factory>
      deleteGoogleAccountConfirmActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteFacebookAccountConfirmActivity.DeleteFacebookAccountConfirmActivitySubcomponent.Factory>
      deleteFacebookAccountConfirmActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteLinkedInAccountConfirmActivity.DeleteLinkedInAccountConfirmActivitySubcomponent.Factory>
      deleteLinkedInAccountConfirmActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteAccountActivity.DeleteAccountActivitySubcomponent.Factory>
      deleteAccountActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteEmailAccountConfirmActivity.DeleteEmailAccountConfirmActivitySubcomponent.Factory>
      deleteEmailAccountConfirmActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributePendingMemosWorker.PendingMemosWorkerSubcomponent.Factory>
      pendingMemosWorkerSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeQuotaSyncWorker.QuotaSyncWorkerSubcomponent.Factory>
      quotaSyncWorkerSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeRecipientSyncWorker.RecipientSyncWorkerSubcomponent.Factory>
      recipientSyncWorkerSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeFailedMemoSyncWorker.FailedMemoSyncWorkerSubcomponent.Factory>
      failedMemoSyncWorkerSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeMemoSyncWorker.MemoSyncWorkerSubcomponent.Factory>
      memoSyncWorkerSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeInactivePushWorker.InactivePushWorkerSubcomponent.Factory>
      inactivePushWorkerSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeFirebaseMessageReceiver.FirebaseMessageReceiverSubcomponent.Factory>
      firebaseMessageReceiverSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeSpeechService.SpeechServiceSubcomponent.Factory>
      speechServiceSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeAudioRecorderService.AudioRecorderServiceSubcomponent.Factory>
      audioRecorderServiceSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeAccountDeletedActivity.AccountDeletedActivitySubcomponent.Factory>
      accountDeletedActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeInviteFriendsDialog.InviteFriendsDialogSubcomponent.Factory>
      inviteFriendsDialogSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeEditMemoActivity.EditMemoActivitySubcomponent.Factory>
      editMemoActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeChooseMainRecipientDialog.ChooseRecipientDialogSubcomponent.Factory>
      chooseRecipientDialogSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeVoiceToTextLimitDialog.VoiceToTextLimitDialogSubcomponent.Factory>
      voiceToTextLimitDialogSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeQuotaReachedDialog.QuotaReachedDialogSubcomponent.Factory>
      quotaReachedDialogSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeInstallWearableAppDialog.InstallWearableAppDialogSubcomponent.Factory>
      installWearableAppDialogSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeChangeMainRecipientDialog.ChangeMainRecipientDialogSubcomponent.Factory>
      changeMainRecipientDialogSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeFeedbackDialogInitialFragment.FeedbackDialogInitialFragmentSubcomponent.Factory>
      feedbackDialogInitialFragmentSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeAddRecipientDialog.AddRecipientDialogSubcomponent.Factory>
      addRecipientDialogSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeFullscreenPhotoActivity.FullscreenPhotoActivitySubcomponent.Factory>
      fullscreenPhotoActivitySubcomponentFactoryProvider;

  /**
   * The constructor is private, so builder() is the only way code outside this class can obtain an
   * instance. All five module and component arguments come from that builder.
   */
  private DaggerAppComponent(
      AppModule appModuleParam,
      NetworkModule networkModuleParam,
      FirebaseModule firebaseModuleParam,
      DatabaseModule databaseModuleParam,
      BaseAppComponent baseAppComponentParam) {
    // The fields are assigned before initialize and initialize2 run. Any read of appModule,
    // networkModule or firebaseModule during those calls therefore sees the argument values, not
    // null. Moving these lines below the calls would change that.
    this.appModule = appModuleParam;
    this.networkModule = networkModuleParam;
    this.firebaseModule = firebaseModuleParam;
    // Provider setup is split across two methods that both receive the same five arguments. They
    // run strictly in this order, so every field initialize assigns is already set when
    // initialize2 starts. A provider assigned in initialize2 is still null for the whole of
    // initialize. Moving a provider between the methods must keep anything it reads assigned
    // earlier in the sequence.
    initialize(
        appModuleParam,
        networkModuleParam,
        firebaseModuleParam,
        databaseModuleParam,
        baseAppComponentParam);
    // initialize2 is passed databaseModuleParam and baseAppComponentParam directly, because
    // neither is stored in a field for it to read back.
    initialize2(
        appModuleParam,
        networkModuleParam,
        firebaseModuleParam,
        databaseModuleParam,
        baseAppComponentParam);
  }

  /**
   * Each call returns a new Builder. Components built from different builders share no Provider
   * fields, though they may share a module object if the same one is handed to both builders.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

}
