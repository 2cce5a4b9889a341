package nl.zalnefen.voicemail.di;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import nl.zalnefen.android.base.BaseAppComponent;
import nl.zalnefen.voicemail.data.firebase.repo.RecipientRemoteFirebaseRepo_Factory;
import nl.zalnefen.voicemail.data.manager.ApiManager;
import nl.zalnefen.voicemail.data.manager.ApiManager_Factory;
import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.manager.AuthManager_Factory;
import nl.zalnefen.voicemail.data.manager.GoogleCalendarManager;
import nl.zalnefen.voicemail.data.manager.GoogleCalendarManager_Factory;
import nl.zalnefen.voicemail.data.manager.MemoManager_Factory;
import nl.zalnefen.voicemail.data.manager.PreferenceManager_Factory;
import nl.zalnefen.voicemail.data.manager.RecipientManager_Factory;
import nl.zalnefen.voicemail.data.manager.UserManager_Factory;
import nl.zalnefen.voicemail.memos.MemoQuotaManager_Factory;
import nl.zalnefen.voicemail.repositories.EmailUpdateRepository;
import nl.zalnefen.voicemail.repositories.EmailUpdateRepository_Factory;
import nl.zalnefen.voicemail.repositories.InvitationsRepository_Factory;
import nl.zalnefen.voicemail.repositories.NotificationRepository_Factory;
import nl.zalnefen.voicemail.repositories.RecipientRepository_Factory;
import nl.zalnefen.voicemail.ui.authentication.login.email.EmailLoginVerificationViewModel;
import nl.zalnefen.voicemail.ui.authentication.login.email.EmailLoginVerificationViewModel_Factory;
import nl.zalnefen.voicemail.ui.authentication.login.email.EmailValidationViewModel;
import nl.zalnefen.voicemail.ui.authentication.login.email.EmailValidationViewModel_Factory;
import nl.zalnefen.voicemail.ui.authentication.login.facebook.FacebookLoginViewModel;
import nl.zalnefen.voicemail.ui.authentication.login.facebook.FacebookLoginViewModel_Factory;
import nl.zalnefen.voicemail.ui.authentication.login.google.GoogleLoginViewModel_Factory;
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInValidationViewModel_Factory;
import nl.zalnefen.voicemail.ui.dialog.factory.SelectRecipientDialogFactory_Factory;
import nl.zalnefen.voicemail.ui.home.base.BaseHomeViewModel;
import nl.zalnefen.voicemail.ui.home.base.BaseHomeViewModel_Factory;
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeViewModel_Factory;
import nl.zalnefen.voicemail.ui.recipients.RecipientButtonsSectionViewModel_Factory;
import nl.zalnefen.voicemail.ui.settings.SettingsActivityViewModel_Factory;
import nl.zalnefen.voicemail.ui.settings.SettingsFragmentViewModel_Factory;
import nl.zalnefen.voicemail.ui.settings.email.EmailAddressesViewViewModel;
import nl.zalnefen.voicemail.ui.settings.email.EmailAddressesViewViewModel_Factory;
import nl.zalnefen.voicemail.ui.splash.IntentHandler;
import nl.zalnefen.voicemail.ui.splash.IntentHandler_Factory;
import nl.zalnefen.voicemail.ui.splash.SplashViewModel_Factory;
import nl.zalnefen.voicemail.wearable.repositories.PreferencesRepository_Factory;

/**
 * Holds one Provider per binding of AppComponent. Every field stays null until initialize runs, so
 * nothing may read them before the constructor has called it.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Assigned in initialize from providers that must already be set. A reference to this field
   * taken before that point would be null.
   */
  private Provider<ApiManager> apiManagerProvider;

  private Provider<AuthManager> authManagerProvider;

  private Provider<EmailAddressesViewViewModel> emailAddressesViewViewModelProvider;

  private Provider<EmailLoginVerificationViewModel> emailLoginVerificationViewModelProvider;

  private Provider<EmailUpdateRepository> emailUpdateRepositoryProvider;

  private Provider<EmailValidationViewModel> emailValidationViewModelProvider;

  private Provider<FacebookLoginViewModel> facebookLoginViewModelProvider;

  private Provider<GoogleCalendarManager> googleCalendarManagerProvider;

  private Provider<IntentHandler> intentHandlerProvider;

  private Provider<UiModule_ContributeAccountDeletedActivity.AccountDeletedActivitySubcomponent.Factory> accountDeletedActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeAddRecipientDialog.AddRecipientDialogSubcomponent.Factory> addRecipientDialogSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeAnonymousHomeActivity.AnonymousHomeActivitySubcomponent.Factory> anonymousHomeActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeAudioRecorderService.AudioRecorderServiceSubcomponent.Factory> audioRecorderServiceSubcomponentFactoryProvider;

  /**
   * Assigned near the end of initialize, because its factory takes the memo, quota, invitations,
   * auth and Firebase recipient providers, which are set earlier.
   */
  private Provider<BaseHomeViewModel> baseHomeViewModelProvider;

  private Provider<UiModule_ContributeChangeMainRecipientDialog.ChangeMainRecipientDialogSubcomponent.Factory> changeMainRecipientDialogSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeChooseMainRecipientDialog.ChooseRecipientDialogSubcomponent.Factory> chooseRecipientDialogSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteAccountActivity.DeleteAccountActivitySubcomponent.Factory> deleteAccountActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteConfirmEmailActivity.DeleteConfirmEmailActivitySubcomponent.Factory> deleteConfirmEmailActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteEmailAccountActivity.DeleteEmailAccountActivitySubcomponent.Factory> deleteEmailAccountActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteEmailAccountConfirmActivity.DeleteEmailAccountConfirmActivitySubcomponent.Factory> deleteEmailAccountConfirmActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteFacebookAccountActivity.DeleteFacebookAccountActivitySubcomponent.Factory> deleteFacebookAccountActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteFacebookAccountConfirmActivity.DeleteFacebookAccountConfirmActivitySubcomponent.Factory> deleteFacebookAccountConfirmActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteGoogleAccountActivity.DeleteGoogleAccountActivitySubcomponent.Factory> deleteGoogleAccountActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteGoogleAccountConfirmActivity.DeleteGoogleAccountConfirmActivitySubcomponent.Factory> deleteGoogleAccountConfirmActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteLinkedInAccountActivity.DeleteLinkedInAccountActivitySubcomponent.Factory> deleteLinkedInAccountActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeDeleteLinkedInAccountConfirmActivity.DeleteLinkedInAccountConfirmActivitySubcomponent.Factory> deleteLinkedInAccountConfirmActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeEditMemoActivity.EditMemoActivitySubcomponent.Factory> editMemoActivitySubcomponentFactoryProvider;

  private Provider<UiModule_ContributeFailedMemoSyncWorker.FailedMemoSyncWorkerSubcomponent.Factory> failedMemoSyncWorkerSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeFeedbackDialogInitialFragment.FeedbackDialogInitialFragmentSubcomponent.Factory> feedbackDialogInitialFragmentSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeFirebaseMessageReceiver.FirebaseMessageReceiverSubcomponent.Factory> firebaseMessageReceiverSubcomponentFactoryProvider;

  private Provider<UiModule_ContributeFullscreenPhotoActivity.FullscreenPhotoActivitySubcomponent.Factory> fullscreenPhotoActivitySubcomponentFactoryProvider;

  // Sets up the subcomponent factory providers and wires the module-backed providers together.
  private void initialize(final AppModule appModule, final NetworkModule networkModule,
      final FirebaseModule firebaseModule, final DatabaseModule databaseModule,
      final BaseAppComponent baseAppComponent) {
    // Each get() builds a new subcomponent factory and keeps nothing. These providers read no
    // other field, so they can be set before the module-backed providers below.
    this.settingsActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeSettingsActivity.SettingsActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeSettingsActivity.SettingsActivitySubcomponent.Factory get() {
        return new SettingsActivitySubcomponentFactory();
      }
    };
    this.settingsFragmentLoggedInSubcomponentFactoryProvider = new Provider<UiModule_ContributeSettingsFragmentLoggedIn.SettingsFragmentLoggedInSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeSettingsFragmentLoggedIn.SettingsFragmentLoggedInSubcomponent.Factory get() {
        return new SettingsFragmentLoggedInSubcomponentFactory();
      }
    };
    this.settingsFragmentAnonymousSubcomponentFactoryProvider = new Provider<UiModule_ContributeSettingsFragmentAnonymous.SettingsFragmentAnonymousSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeSettingsFragmentAnonymous.SettingsFragmentAnonymousSubcomponent.Factory get() {
        return new SettingsFragmentAnonymousSubcomponentFactory();
      }
    };
    this.settingsFragmentSubcomponentFactoryProvider = new Provider<UiModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Factory get() {
        return new SettingsFragmentSubcomponentFactory();
      }
    };
    this.registrationConfirmEmailActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeRegistrationConfirmEmailActivity.RegistrationConfirmEmailActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeRegistrationConfirmEmailActivity.RegistrationConfirmEmailActivitySubcomponent.Factory get() {
        return new RegistrationConfirmEmailActivitySubcomponentFactory();
      }
    };
    this.photoMemoTabFragment_SubcomponentFactoryProvider = new Provider<UiModule_ContributePhotoMemoTabFragment.PhotoMemoTabFragment_Subcomponent.Factory>() {
      @Override
      public UiModule_ContributePhotoMemoTabFragment.PhotoMemoTabFragment_Subcomponent.Factory get() {
        return new PhotoMemoTabFragment_SubcomponentFactory();
      }
    };
    this.voiceToTextMemoTabFragment_SubcomponentFactoryProvider = new Provider<UiModule_ContributeVoiceToTextMemoTabFragment.VoiceToTextMemoTabFragment_Subcomponent.Factory>() {
      @Override
      public UiModule_ContributeVoiceToTextMemoTabFragment.VoiceToTextMemoTabFragment_Subcomponent.Factory get() {
        return new VoiceToTextMemoTabFragment_SubcomponentFactory();
      }
    };
    this.voiceMemoTabFragment_SubcomponentFactoryProvider = new Provider<UiModule_ContributeVoiceMemoTabFragment.VoiceMemoTabFragment_Subcomponent.Factory>() {
      @Override
      public UiModule_ContributeVoiceMemoTabFragment.VoiceMemoTabFragment_Subcomponent.Factory get() {
        return new VoiceMemoTabFragment_SubcomponentFactory();
      }
    };
    this.textMemoTabFragment_SubcomponentFactoryProvider = new Provider<UiModule_ContributeTextMemoTabFragment.TextMemoTabFragment_Subcomponent.Factory>() {
      @Override
      public UiModule_ContributeTextMemoTabFragment.TextMemoTabFragment_Subcomponent.Factory get() {
        return new TextMemoTabFragment_SubcomponentFactory();
      }
    };
    // The worker subcomponent factories follow the same pattern: a new factory on each get(), with
    // nothing shared between calls.
    this.memoSyncWorkerSubcomponentFactoryProvider = new Provider<UiModule_ContributeMemoSyncWorker.MemoSyncWorkerSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeMemoSyncWorker.MemoSyncWorkerSubcomponent.Factory get() {
        return new MemoSyncWorkerSubcomponentFactory();
      }
    };
    this.recipientSyncWorkerSubcomponentFactoryProvider = new Provider<UiModule_ContributeRecipientSyncWorker.RecipientSyncWorkerSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeRecipientSyncWorker.RecipientSyncWorkerSubcomponent.Factory get() {
        return new RecipientSyncWorkerSubcomponentFactory();
      }
    };
    this.quotaSyncWorkerSubcomponentFactoryProvider = new Provider<UiModule_ContributeQuotaSyncWorker.QuotaSyncWorkerSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeQuotaSyncWorker.QuotaSyncWorkerSubcomponent.Factory get() {
        return new QuotaSyncWorkerSubcomponentFactory();
      }
    };
    this.addRecipientDialogSubcomponentFactoryProvider = new Provider<UiModule_ContributeAddRecipientDialog.AddRecipientDialogSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeAddRecipientDialog.AddRecipientDialogSubcomponent.Factory get() {
        return new AddRecipientDialogSubcomponentFactory();
      }
    };
    this.changeMainRecipientDialogSubcomponentFactoryProvider = new Provider<UiModule_ContributeChangeMainRecipientDialog.ChangeMainRecipientDialogSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeChangeMainRecipientDialog.ChangeMainRecipientDialogSubcomponent.Factory get() {
        return new ChangeMainRecipientDialogSubcomponentFactory();
      }
    };
    this.chooseRecipientDialogSubcomponentFactoryProvider = new Provider<UiModule_ContributeChooseMainRecipientDialog.ChooseRecipientDialogSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeChooseMainRecipientDialog.ChooseRecipientDialogSubcomponent.Factory get() {
        return new ChooseRecipientDialogSubcomponentFactory();
      }
    };
    this.firebaseMessageReceiverSubcomponentFactoryProvider = new Provider<UiModule_ContributeFirebaseMessageReceiver.FirebaseMessageReceiverSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeFirebaseMessageReceiver.FirebaseMessageReceiverSubcomponent.Factory get() {
        return new FirebaseMessageReceiverSubcomponentFactory();
      }
    };
    this.inactivePushWorkerSubcomponentFactoryProvider = new Provider<UiModule_ContributeInactivePushWorker.InactivePushWorkerSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeInactivePushWorker.InactivePushWorkerSubcomponent.Factory get() {
        return new InactivePushWorkerSubcomponentFactory();
      }
    };
    this.inviteFriendsDialogSubcomponentFactoryProvider = new Provider<UiModule_ContributeInviteFriendsDialog.InviteFriendsDialogSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeInviteFriendsDialog.InviteFriendsDialogSubcomponent.Factory get() {
        return new InviteFriendsDialogSubcomponentFactory();
      }
    };
    // Service subcomponent factories, like the rest, are created on demand and are not memoized by
    // this provider.
    this.speechServiceSubcomponentFactoryProvider = new Provider<UiModule_ContributeSpeechService.SpeechServiceSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeSpeechService.SpeechServiceSubcomponent.Factory get() {
        return new SpeechServiceSubcomponentFactory();
      }
    };
    this.audioRecorderServiceSubcomponentFactoryProvider = new Provider<UiModule_ContributeAudioRecorderService.AudioRecorderServiceSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeAudioRecorderService.AudioRecorderServiceSubcomponent.Factory get() {
        return new AudioRecorderServiceSubcomponentFactory();
      }
    };
    this.voiceToTextLimitDialogSubcomponentFactoryProvider = new Provider<UiModule_ContributeVoiceToTextLimitDialog.VoiceToTextLimitDialogSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeVoiceToTextLimitDialog.VoiceToTextLimitDialogSubcomponent.Factory get() {
        return new VoiceToTextLimitDialogSubcomponentFactory();
      }
    };
    // The wearable service factories are independent of one another. Their relative order here has
    // no effect because none is read during initialize.
    this.wearableConnectionServiceSubcomponentFactoryProvider = new Provider<UiModule_ContributeWearableConnectionService.WearableConnectionServiceSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeWearableConnectionService.WearableConnectionServiceSubcomponent.Factory get() {
        return new WearableConnectionServiceSubcomponentFactory();
      }
    };
    this.wearablePreferencesServiceSubcomponentFactoryProvider = new Provider<UiModule_ContributeWearablePreferencesService.WearablePreferencesServiceSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeWearablePreferencesService.WearablePreferencesServiceSubcomponent.Factory get() {
        return new WearablePreferencesServiceSubcomponentFactory();
      }
    };
    this.wearableSpeechTokenServiceSubcomponentFactoryProvider = new Provider<UiModule_ContributeWearableSpeechTokenService.WearableSpeechTokenServiceSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeWearableSpeechTokenService.WearableSpeechTokenServiceSubcomponent.Factory get() {
        return new WearableSpeechTokenServiceSubcomponentFactory();
      }
    };
    this.wearableRecipientsServiceSubcomponentFactoryProvider = new Provider<UiModule_ContributeWearableRecipientsService.WearableRecipientsServiceSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeWearableRecipientsService.WearableRecipientsServiceSubcomponent.Factory get() {
        return new WearableRecipientsServiceSubcomponentFactory();
      }
    };
    this.wearableVoiceToTextSyncServiceSubcomponentFactoryProvider = new Provider<UiModule_ContributeWearableVoiceToTextSyncService.WearableVoiceToTextSyncServiceSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeWearableVoiceToTextSyncService.WearableVoiceToTextSyncServiceSubcomponent.Factory get() {
        return new WearableVoiceToTextSyncServiceSubcomponentFactory();
      }
    };
    this.wearableVoiceMemoSyncServiceSubcomponentFactoryProvider = new Provider<UiModule_ContributeWearableVoiceMemoSyncService.WearableVoiceMemoSyncServiceSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeWearableVoiceMemoSyncService.WearableVoiceMemoSyncServiceSubcomponent.Factory get() {
        return new WearableVoiceMemoSyncServiceSubcomponentFactory();
      }
    };
    this.wearableAppLaunchServiceSubcomponentFactoryProvider = new Provider<UiModule_ContributeWearableAppLaunchService.WearableAppLaunchServiceSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeWearableAppLaunchService.WearableAppLaunchServiceSubcomponent.Factory get() {
        return new WearableAppLaunchServiceSubcomponentFactory();
      }
    };
    this.wearableQuotaLimitServiceSubcomponentFactoryProvider = new Provider<UiModule_ContributeWearableQuotaLimitService.WearableQuotaLimitServiceSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeWearableQuotaLimitService.WearableQuotaLimitServiceSubcomponent.Factory get() {
        return new WearableQuotaLimitServiceSubcomponentFactory();
      }
    };
    this.installWearableAppDialogSubcomponentFactoryProvider = new Provider<UiModule_ContributeInstallWearableAppDialog.InstallWearableAppDialogSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeInstallWearableAppDialog.InstallWearableAppDialogSubcomponent.Factory get() {
        return new InstallWearableAppDialogSubcomponentFactory();
      }
    };
    this.pendingMemosWorkerSubcomponentFactoryProvider = new Provider<UiModule_ContributePendingMemosWorker.PendingMemosWorkerSubcomponent.Factory>() {
      @Override
      public UiModule_ContributePendingMemosWorker.PendingMemosWorkerSubcomponent.Factory get() {
        return new PendingMemosWorkerSubcomponentFactory();
      }
    };
    // Also declared as a field near the top. This assignment is its only initialization in the
    // code shown.
    this.failedMemoSyncWorkerSubcomponentFactoryProvider = new Provider<UiModule_ContributeFailedMemoSyncWorker.FailedMemoSyncWorkerSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeFailedMemoSyncWorker.FailedMemoSyncWorkerSubcomponent.Factory get() {
        return new FailedMemoSyncWorkerSubcomponentFactory();
      }
    };
    // The delete-account activity factories appear in an order that differs from the field
    // declarations. That is harmless because each one stands alone.
    this.deleteAccountActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeDeleteAccountActivity.DeleteAccountActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeDeleteAccountActivity.DeleteAccountActivitySubcomponent.Factory get() {
        return new DeleteAccountActivitySubcomponentFactory();
      }
    };
    this.deleteConfirmEmailActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeDeleteConfirmEmailActivity.DeleteConfirmEmailActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeDeleteConfirmEmailActivity.DeleteConfirmEmailActivitySubcomponent.Factory get() {
        return new DeleteConfirmEmailActivitySubcomponentFactory();
      }
    };
    this.deleteEmailAccountConfirmActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeDeleteEmailAccountConfirmActivity.DeleteEmailAccountConfirmActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeDeleteEmailAccountConfirmActivity.DeleteEmailAccountConfirmActivitySubcomponent.Factory get() {
        return new DeleteEmailAccountConfirmActivitySubcomponentFactory();
      }
    };
    this.deleteEmailAccountActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeDeleteEmailAccountActivity.DeleteEmailAccountActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeDeleteEmailAccountActivity.DeleteEmailAccountActivitySubcomponent.Factory get() {
        return new DeleteEmailAccountActivitySubcomponentFactory();
      }
    };
    this.deleteFacebookAccountConfirmActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeDeleteFacebookAccountConfirmActivity.DeleteFacebookAccountConfirmActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeDeleteFacebookAccountConfirmActivity.DeleteFacebookAccountConfirmActivitySubcomponent.Factory get() {
        return new DeleteFacebookAccountConfirmActivitySubcomponentFactory();
      }
    };
    this.deleteGoogleAccountConfirmActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeDeleteGoogleAccountConfirmActivity.DeleteGoogleAccountConfirmActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeDeleteGoogleAccountConfirmActivity.DeleteGoogleAccountConfirmActivitySubcomponent.Factory get() {
        return new DeleteGoogleAccountConfirmActivitySubcomponentFactory();
      }
    };
    this.deleteLinkedInAccountConfirmActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeDeleteLinkedInAccountConfirmActivity.DeleteLinkedInAccountConfirmActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeDeleteLinkedInAccountConfirmActivity.DeleteLinkedInAccountConfirmActivitySubcomponent.Factory get() {
        return new DeleteLinkedInAccountConfirmActivitySubcomponentFactory();
      }
    };
    this.deleteFacebookAccountActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeDeleteFacebookAccountActivity.DeleteFacebookAccountActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeDeleteFacebookAccountActivity.DeleteFacebookAccountActivitySubcomponent.Factory get() {
        return new DeleteFacebookAccountActivitySubcomponentFactory();
      }
    };
    this.deleteGoogleAccountActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeDeleteGoogleAccountActivity.DeleteGoogleAccountActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeDeleteGoogleAccountActivity.DeleteGoogleAccountActivitySubcomponent.Factory get() {
        return new DeleteGoogleAccountActivitySubcomponentFactory();
      }
    };
    this.deleteLinkedInAccountActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeDeleteLinkedInAccountActivity.DeleteLinkedInAccountActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeDeleteLinkedInAccountActivity.DeleteLinkedInAccountActivitySubcomponent.Factory get() {
        return new DeleteLinkedInAccountActivitySubcomponentFactory();
      }
    };
    this.accountDeletedActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeAccountDeletedActivity.AccountDeletedActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeAccountDeletedActivity.AccountDeletedActivitySubcomponent.Factory get() {
        return new AccountDeletedActivitySubcomponentFactory();
      }
    };
    this.quotaReachedDialogSubcomponentFactoryProvider = new Provider<UiModule_ContributeQuotaReachedDialog.QuotaReachedDialogSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeQuotaReachedDialog.QuotaReachedDialogSubcomponent.Factory get() {
        return new QuotaReachedDialogSubcomponentFactory();
      }
    };
    this.splashActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory get() {
        return new SplashActivitySubcomponentFactory();
      }
    };
    this.loginActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeLoginActivity.LoginActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeLoginActivity.LoginActivitySubcomponent.Factory get() {
        return new LoginActivitySubcomponentFactory();
      }
    };
    this.welcomeActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeWelcomeActivity.WelcomeActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeWelcomeActivity.WelcomeActivitySubcomponent.Factory get() {
        return new WelcomeActivitySubcomponentFactory();
      }
    };
    this.anonymousHomeActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeAnonymousHomeActivity.AnonymousHomeActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeAnonymousHomeActivity.AnonymousHomeActivitySubcomponent.Factory get() {
        return new AnonymousHomeActivitySubcomponentFactory();
      }
    };
    this.loggedInHomeActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeLoggedInHomeActivity.LoggedInHomeActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeLoggedInHomeActivity.LoggedInHomeActivitySubcomponent.Factory get() {
        return new LoggedInHomeActivitySubcomponentFactory();
      }
    };
    this.memoOverviewActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeMemoOverviewActivity.MemoOverviewActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeMemoOverviewActivity.MemoOverviewActivitySubcomponent.Factory get() {
        return new MemoOverviewActivitySubcomponentFactory();
      }
    };
    this.editMemoActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeEditMemoActivity.EditMemoActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeEditMemoActivity.EditMemoActivitySubcomponent.Factory get() {
        return new EditMemoActivitySubcomponentFactory();
      }
    };
    this.fullscreenPhotoActivitySubcomponentFactoryProvider = new Provider<UiModule_ContributeFullscreenPhotoActivity.FullscreenPhotoActivitySubcomponent.Factory>() {
      @Override
      public UiModule_ContributeFullscreenPhotoActivity.FullscreenPhotoActivitySubcomponent.Factory get() {
        return new FullscreenPhotoActivitySubcomponentFactory();
      }
    };
    this.feedbackDialogInitialFragmentSubcomponentFactoryProvider = new Provider<UiModule_ContributeFeedbackDialogInitialFragment.FeedbackDialogInitialFragmentSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeFeedbackDialogInitialFragment.FeedbackDialogInitialFragmentSubcomponent.Factory get() {
        return new FeedbackDialogInitialFragmentSubcomponentFactory();
      }
    };
    // providePreferencesProvider is assigned inline, as an argument, and this is its first
    // assignment. It must stay at or above the first later use (authManager, splash and most view
    // models). Otherwise those factories would receive null.
    this.intentHandlerProvider = IntentHandler_Factory.create(providePreferencesProvider = AppModule_ProvidePreferencesFactory.create(appModule));
    this.provideFirebaseAuthProvider = FirebaseModule_ProvideFirebaseAuthFactory.create(firebaseModule);
    this.provideFirebaseDatabaseProvider = FirebaseModule_ProvideFirebaseDatabaseFactory.create(firebaseModule);
    // Both Firebase providers are set on the two lines above, so this factory receives non-null
    // providers.
    this.userManagerProvider = UserManager_Factory.create(provideFirebaseAuthProvider, provideFirebaseDatabaseProvider);
    // provideOkHttpClientProvider is assigned inline here and passed again to the v2 API provider
    // below. Both API providers therefore draw from the same client provider. Whether they share
    // one client instance depends on that provider, because it is not wrapped in DoubleCheck.
    this.provideApiProvider = NetworkModule_ProvideApiFactory.create(networkModule, provideOkHttpClientProvider = NetworkModule_ProvideOkHttpClientFactory.create(networkModule));
    // AuthManager needs the Firebase auth, API and preferences providers, all assigned above. Many
    // later bindings take authManagerProvider, so this line must stay ahead of them.
    this.authManagerProvider = AuthManager_Factory.create(provideFirebaseAuthProvider, provideApiProvider, providePreferencesProvider);
    // Needs intentHandler, userManager and authManager, so it must follow all three.
    this.splashViewModelProvider = SplashViewModel_Factory.create(providePreferencesProvider, intentHandlerProvider, userManagerProvider, authManagerProvider);
    this.emailLoginVerificationViewModelProvider = EmailLoginVerificationViewModel_Factory.create(providePreferencesProvider, authManagerProvider);
    this.provideApiV2Provider = NetworkModule_ProvideApiV2Factory.create(networkModule, provideOkHttpClientProvider);
    // DoubleCheck memoizes the first value with double-checked locking. Every consumer of the memo
    // DAO in this component (MemoManager, the email addresses view model) therefore gets the same
    // instance. Without the wrapper, each get() would call the module again.
    this.provideMemoDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideMemoDaoFactory.create(databaseModule));
    // The analytics preferences provider is not memoized. It feeds MemoManager,
    // GoogleCalendarManager, the analytics data provider, the event tracker,
    // SettingsFragmentViewModel and BaseHomeViewModel.
    this.provideAnalyticsPreferencesProvider = AppModule_ProvideAnalyticsPreferencesFactory.create(appModule);
    this.memoManagerProvider = MemoManager_Factory.create(provideMemoDaoProvider, provideAnalyticsPreferencesProvider);
    this.apiManagerProvider = ApiManager_Factory.create(provideApiV2Provider, provideApiProvider, authManagerProvider, providePreferencesProvider, memoManagerProvider);
    // Memoized like the memo DAO. The recipient repository, recipient manager, email update
    // repository, email addresses view model and global analytics data provider all share this one
    // DAO per component.
    this.provideRecipientDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideRecipientDaoFactory.create(databaseModule));
    // Uses the same Firebase providers as UserManager. This line must precede the recipient
    // repository, recipient manager, settings fragment and home view models that take it.
    this.recipientRemoteFirebaseRepoProvider = RecipientRemoteFirebaseRepo_Factory.create(provideFirebaseAuthProvider, provideFirebaseDatabaseProvider);
    this.recipientRepositoryProvider = RecipientRepository_Factory.create(apiManagerProvider, provideApiProvider, provideRecipientDaoProvider, recipientRemoteFirebaseRepoProvider);
    // Takes six providers, including userManager and authManager. Every one of them is assigned
    // above this line.
    this.recipientManagerProvider = RecipientManager_Factory.create(provideRecipientDaoProvider, recipientRemoteFirebaseRepoProvider, apiManagerProvider, userManagerProvider, provideApiProvider, authManagerProvider);
    this.emailUpdateRepositoryProvider = EmailUpdateRepository_Factory.create(provideRecipientDaoProvider, apiManagerProvider, provideApiProvider, provideFirebaseDatabaseProvider, provideFirebaseAuthProvider, providePreferencesProvider);
    // The select-recipient dialog factory provider has no dependencies. It is created inline here
    // and is not kept in a field.
    this.emailAddressesViewViewModelProvider = EmailAddressesViewViewModel_Factory.create(recipientRepositoryProvider, recipientManagerProvider, provideRecipientDaoProvider, emailUpdateRepositoryProvider, provideMemoDaoProvider, SelectRecipientDialogFactory_Factory.create(), providePreferencesProvider);
    this.facebookLoginViewModelProvider = FacebookLoginViewModel_Factory.create(providePreferencesProvider, provideFirebaseAuthProvider, authManagerProvider);
    // The context provider is needed only from here on, by Google sign-in and Firebase Analytics.
    // That is why it is set this late.
    this.provideContextProvider = AppModule_ProvideContextFactory.create(appModule);
    // Google sign-in options depend on the context provider from the line above.
    this.provideGoogleSignInOptionsProvider = FirebaseModule_ProvideGoogleSignInOptionsFactory.create(firebaseModule, provideContextProvider);
    this.provideGoogleSignInClientProvider = FirebaseModule_ProvideGoogleSignInClientFactory.create(firebaseModule, provideContextProvider, provideGoogleSignInOptionsProvider);
    this.googleLoginViewModelProvider = GoogleLoginViewModel_Factory.create(providePreferencesProvider, provideGoogleSignInClientProvider, provideFirebaseAuthProvider, authManagerProvider);
    this.emailValidationViewModelProvider = EmailValidationViewModel_Factory.create(providePreferencesProvider, authManagerProvider);
    this.linkedInValidationViewModelProvider = LinkedInValidationViewModel_Factory.create(providePreferencesProvider, authManagerProvider);
    // Purchase and wearable manager providers come straight from AppModule with no other
    // dependencies, so they can sit anywhere before their first use.
    this.providePurchaseManagerProvider = AppModule_ProvidePurchaseManagerFactory.create(appModule);
    this.provideWearableManagerProvider = AppModule_ProvideWearableManagerFactory.create(appModule);
    this.provideFirebaseFunctionsProvider = FirebaseModule_ProvideFirebaseFunctionsFactory.create(firebaseModule);
    // Memoized so that MemoQuotaManager always receives the same quota event DAO within this
    // component.
    this.provideQuotaEventDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideQuotaEventDaoFactory.create(databaseModule));
    this.memoQuotaManagerProvider = MemoQuotaManager_Factory.create(provideFirebaseFunctionsProvider, providePreferencesProvider, provideQuotaEventDaoProvider, provideApiProvider, apiManagerProvider);
    this.preferencesRepositoryProvider = PreferencesRepository_Factory.create(provideWearableManagerProvider, providePreferencesProvider, memoQuotaManagerProvider);
    // Memoized reminder DAO. Its only consumer shown here is GoogleCalendarManager on the next
    // line.
    this.provideReminderDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideReminderDaoFactory.create(databaseModule));
    this.googleCalendarManagerProvider = GoogleCalendarManager_Factory.create(provideReminderDaoProvider, provideAnalyticsPreferencesProvider);
    this.provideFirebaseAnalyticsProvider = AppModule_ProvideFirebaseAnalyticsFactory.create(appModule, provideContextProvider);
    // The global analytics data provider needs the recipient DAO and authManager, both assigned
    // earlier.
    this.provideGlobalAnalyticsDataProvider = AppModule_ProvideGlobalAnalyticsDataProviderFactory.create(appModule, providePreferencesProvider, provideAnalyticsPreferencesProvider, provideRecipientDaoProvider, authManagerProvider);
    // The event tracker is memoized, so every consumer shares one tracker per component. It needs
    // both providers from the two lines above.
    this.provideFirebaseEventTrackerProvider = DoubleCheck.provider(AppModule_ProvideFirebaseEventTrackerFactory.create(appModule, provideFirebaseAnalyticsProvider, provideGlobalAnalyticsDataProvider, provideAnalyticsPreferencesProvider));
    // Takes ten providers, including the Google login view model provider and the memoized event
    // tracker. Any of them moved below this line would be passed as null.
    this.settingsFragmentViewModelProvider = SettingsFragmentViewModel_Factory.create(authManagerProvider, providePreferencesProvider, providePurchaseManagerProvider, preferencesRepositoryProvider, provideWearableManagerProvider, googleCalendarManagerProvider, googleLoginViewModelProvider, recipientRemoteFirebaseRepoProvider, provideFirebaseEventTrackerProvider, provideAnalyticsPreferencesProvider);
    this.settingsActivityViewModelProvider = SettingsActivityViewModel_Factory.create(authManagerProvider, providePreferencesProvider);
    this.invitationsRepositoryProvider = InvitationsRepository_Factory.create(apiManagerProvider, provideApiProvider);
    this.baseHomeViewModelProvider = BaseHomeViewModel_Factory.create(memoManagerProvider, memoQuotaManagerProvider, providePreferencesProvider, provideAnalyticsPreferencesProvider, invitationsRepositoryProvider, authManagerProvider, recipientRemoteFirebaseRepoProvider);
    this.notificationRepositoryProvider = NotificationRepository_Factory.create(provideFirebaseAuthProvider, provideFirebaseDatabaseProvider);
    // PreferenceManager is created just before its only consumer shown here,
    // LoggedInHomeViewModel.
    this.preferenceManagerProvider = PreferenceManager_Factory.create(providePreferencesProvider);
    this.loggedInHomeViewModelProvider = LoggedInHomeViewModel_Factory.create(providePreferencesProvider, memoManagerProvider, emailUpdateRepositoryProvider, notificationRepositoryProvider, preferenceManagerProvider);
    // Last in the chain. It needs only providers set earlier, so later additions can follow it
    // freely.
    this.recipientButtonsSectionViewModelProvider = RecipientButtonsSectionViewModel_Factory.create(providePreferencesProvider, recipientManagerProvider, recipientRepositoryProvider);
  }

}
