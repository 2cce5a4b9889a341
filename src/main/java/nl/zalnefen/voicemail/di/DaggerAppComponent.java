/*
 * Builds and holds the app's dependency graph. A Builder collects the modules, and the constructor
 * stores them and runs initialize and then initialize2 to fill the provider fields. inject(App)
 * then hands the application a dispatching injector, a registry of view model providers and the
 * shared event tracker. Each Android object injected later is looked up by class in a map that
 * yields a per-class factory, and that factory's subcomponent sets the object's fields from this
 * component. Managers and repositories are built along two routes: provider fields chained through
 * factory classes, which view models use, and private methods that call new directly, which
 * subcomponents use. Only the DAOs, the database and the event tracker sit behind DoubleCheck, so
 * those are the only instances both routes share.
 */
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
import android.view.View;
import com.google.common.collect.ImmutableMap;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import java.util.Map;
import nl.zalnefen.voicemail.audio.service.AudioRecorderService;
import nl.zalnefen.voicemail.background.workers.InactivePushWorker;
import nl.zalnefen.voicemail.background.workers.PendingMemosWorker;
import nl.zalnefen.voicemail.background.workers.RecipientSyncWorker;
import nl.zalnefen.voicemail.background.workers.synchronisation.FailedMemoSyncWorker;
import nl.zalnefen.voicemail.background.workers.synchronisation.MemoSyncWorker;
import nl.zalnefen.voicemail.background.workers.synchronisation.QuotaSyncWorker;
import nl.zalnefen.voicemail.fcm.FirebaseMessageReceiver;
import nl.zalnefen.voicemail.ui.KnownViewModels;
import nl.zalnefen.voicemail.ui.authentication.login.LoginActivity;
import nl.zalnefen.voicemail.ui.authentication.login.email.RegistrationConfirmEmailActivity;
import nl.zalnefen.voicemail.ui.authentication.registration.WelcomeActivity;
import nl.zalnefen.voicemail.ui.deletion.base.DeleteAccountActivity;
import nl.zalnefen.voicemail.ui.deletion.deleted.AccountDeletedActivity;
import nl.zalnefen.voicemail.ui.deletion.email.confirm.DeleteConfirmEmailActivity;
import nl.zalnefen.voicemail.ui.deletion.email.confirm.DeleteEmailAccountConfirmActivity;
import nl.zalnefen.voicemail.ui.deletion.email.delete.DeleteEmailAccountActivity;
import nl.zalnefen.voicemail.ui.deletion.social.activities.confirm.DeleteFacebookAccountConfirmActivity;
import nl.zalnefen.voicemail.ui.deletion.social.activities.confirm.DeleteGoogleAccountConfirmActivity;
import nl.zalnefen.voicemail.ui.deletion.social.activities.confirm.DeleteLinkedInAccountConfirmActivity;
import nl.zalnefen.voicemail.ui.deletion.social.activities.delete.DeleteFacebookAccountActivity;
import nl.zalnefen.voicemail.ui.deletion.social.activities.delete.DeleteGoogleAccountActivity;
import nl.zalnefen.voicemail.ui.deletion.social.activities.delete.DeleteLinkedInAccountActivity;
import nl.zalnefen.voicemail.ui.dialog.factory.SelectRecipientDialogFactory;
import nl.zalnefen.voicemail.ui.faq.FaqViewModel_Factory;
import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeActivity;
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity;
import nl.zalnefen.voicemail.ui.home.tabs.audio.VoiceMemoTabFragment_;
import nl.zalnefen.voicemail.ui.home.tabs.photo.PhotoMemoTabFragment_;
import nl.zalnefen.voicemail.ui.home.tabs.quota.QuotaReachedDialog;
import nl.zalnefen.voicemail.ui.home.tabs.text.TextMemoTabFragment_;
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.VoiceToTextLimitDialog;
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.VoiceToTextMemoTabFragment_;
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition.SpeechService;
import nl.zalnefen.voicemail.ui.queue.overview.MemoOverviewActivity;
import nl.zalnefen.voicemail.ui.queue.overview.editmemo.EditMemoActivity;
import nl.zalnefen.voicemail.ui.queue.overview.editmemo.photo_fullscreen.FullscreenPhotoActivity;
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogInitialFragment;
import nl.zalnefen.voicemail.ui.settings.SettingsActivity;
import nl.zalnefen.voicemail.ui.settings.SettingsFragment;
import nl.zalnefen.voicemail.ui.settings.SettingsFragmentAnonymous;
import nl.zalnefen.voicemail.ui.settings.SettingsFragmentLoggedIn;
import nl.zalnefen.voicemail.ui.splash.SplashActivity;
import nl.zalnefen.voicemail.wearable.services.WearableAppLaunchService;
import nl.zalnefen.voicemail.wearable.services.WearableConnectionService;
import nl.zalnefen.voicemail.wearable.services.WearablePreferencesService;
import nl.zalnefen.voicemail.wearable.services.WearableQuotaLimitService;
import nl.zalnefen.voicemail.wearable.services.WearableRecipientsService;
import nl.zalnefen.voicemail.wearable.services.WearableSpeechTokenService;
import nl.zalnefen.voicemail.wearable.services.WearableVoiceMemoSyncService;
import nl.zalnefen.voicemail.wearable.services.WearableVoiceToTextSyncService;
import nl.zalnefen.voicemail.wearable.ui.dialogs.InstallWearableAppDialog;
import nl.zalnefen.voicemail.widget.AddRecipientDialog;
import nl.zalnefen.voicemail.widget.ChooseRecipientDialog;
import nl.zalnefen.voicemail.widget.InviteFriendsDialog;
import nl.zalnefen.voicemail.widget.changemainrecipient.ChangeMainRecipientDialog;
import nl.zalnefen.voicemail.widget.changemainrecipient.ChangeMainRecipientDialog_MembersInjector;
import dagger.internal.DoubleCheck;
import nl.zalnefen.voicemail.data.firebase.repo.RecipientRemoteFirebaseRepo_Factory;
import nl.zalnefen.voicemail.data.manager.ApiManager_Factory;
import nl.zalnefen.voicemail.data.manager.AuthManager_Factory;
import nl.zalnefen.voicemail.data.manager.GoogleCalendarManager_Factory;
import nl.zalnefen.voicemail.data.manager.MemoManager_Factory;
import nl.zalnefen.voicemail.data.manager.PreferenceManager_Factory;
import nl.zalnefen.voicemail.data.manager.RecipientManager_Factory;
import nl.zalnefen.voicemail.data.manager.UserManager_Factory;
import nl.zalnefen.voicemail.memos.MemoQuotaManager_Factory;
import nl.zalnefen.voicemail.repositories.EmailUpdateRepository_Factory;
import nl.zalnefen.voicemail.repositories.InvitationsRepository_Factory;
import nl.zalnefen.voicemail.repositories.NotificationRepository_Factory;
import nl.zalnefen.voicemail.repositories.RecipientRepository_Factory;
import nl.zalnefen.voicemail.ui.authentication.login.email.EmailLoginVerificationViewModel_Factory;
import nl.zalnefen.voicemail.ui.authentication.login.email.EmailValidationViewModel_Factory;
import nl.zalnefen.voicemail.ui.authentication.login.facebook.FacebookLoginViewModel_Factory;
import nl.zalnefen.voicemail.ui.authentication.login.google.GoogleLoginViewModel_Factory;
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInValidationViewModel_Factory;
import nl.zalnefen.voicemail.ui.dialog.factory.SelectRecipientDialogFactory_Factory;
import nl.zalnefen.voicemail.ui.home.base.BaseHomeViewModel_Factory;
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeViewModel_Factory;
import nl.zalnefen.voicemail.ui.recipients.RecipientButtonsSectionViewModel_Factory;
import nl.zalnefen.voicemail.ui.settings.SettingsActivityViewModel_Factory;
import nl.zalnefen.voicemail.ui.settings.SettingsFragmentViewModel_Factory;
import nl.zalnefen.voicemail.ui.settings.email.EmailAddressesViewViewModel_Factory;
import nl.zalnefen.voicemail.ui.splash.IntentHandler_Factory;
import nl.zalnefen.voicemail.ui.splash.SplashViewModel_Factory;
import nl.zalnefen.voicemail.wearable.repositories.PreferencesRepository_Factory;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.internal.Preconditions;
import nl.zalnefen.android.base.BaseApp_MembersInjector;
import nl.zalnefen.voicemail.App;
import nl.zalnefen.voicemail.App_MembersInjector;
import nl.zalnefen.voicemail.billing.BillingViewModel_Factory;
import nl.zalnefen.voicemail.data.manager.OverviewManager_Factory;
import nl.zalnefen.voicemail.repositories.SubscriptionRepository_Factory;
import nl.zalnefen.voicemail.ui.BaseViewModel_Factory;
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInLoginViewModel_Factory;
import nl.zalnefen.voicemail.ui.authentication.registration.WelcomeViewModel_Factory;
import nl.zalnefen.voicemail.ui.authentication.updateverification.UpdatingMainEmailViewModel_Factory;
import nl.zalnefen.voicemail.ui.common.getpro.GetProDialogViewModel_Factory;
import nl.zalnefen.voicemail.ui.common.getpro.SelectSubscriptionViewModel_Factory;
import nl.zalnefen.voicemail.ui.common.selectrecipient.SelectRecipientDialogViewModel_Factory;
import nl.zalnefen.voicemail.ui.deletion.DeleteAccountViewModel_Factory;
import nl.zalnefen.voicemail.ui.deletion.email.confirm.EmailDeleteVerificationViewModel_Factory;
import nl.zalnefen.voicemail.ui.dialog.savememo.SaveMemoOptionDialogViewModel_Factory;
import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeViewModel_Factory;
import nl.zalnefen.voicemail.ui.home.tabs.audio.VoiceMemoViewModel_Factory;
import nl.zalnefen.voicemail.ui.home.tabs.audio.permission.PermissionExplanationDialogViewModel_Factory;
import nl.zalnefen.voicemail.ui.home.tabs.photo.PhotoMemoViewModel_Factory;
import nl.zalnefen.voicemail.ui.home.tabs.quota.QuotaReachedViewModel_Factory;
import nl.zalnefen.voicemail.ui.home.tabs.text.TextMemoViewModel_Factory;
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.VoiceToTextMemoViewModel_Factory;
import nl.zalnefen.voicemail.ui.invitation.InvitationViewModel_Factory;
import nl.zalnefen.voicemail.ui.primaryemail.SetupPrimaryEmailViewModel_Factory;
import nl.zalnefen.voicemail.ui.queue.filter.FilterMemosViewModel_Factory;
import nl.zalnefen.voicemail.ui.queue.overview.MemoOverviewActivity_MembersInjector;
import nl.zalnefen.voicemail.ui.queue.overview.MemoOverviewViewModel_Factory;
import nl.zalnefen.voicemail.ui.queue.overview.editmemo.EditMemoViewModel_Factory;
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogInitialFragment_MembersInjector;
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogInitialViewModel_Factory;
import nl.zalnefen.voicemail.ui.serverdown.ServerDownMessageViewModel_Factory;
import nl.zalnefen.voicemail.ui.terms.TermsManager_Factory;
import nl.zalnefen.voicemail.ui.terms.TermsViewModel_Factory;
import nl.zalnefen.voicemail.widget.language.SelectLanguageDialogViewModel_Factory;
import nl.zalnefen.voicemail.ui.authentication.login.LoginActivity_MembersInjector;
import nl.zalnefen.voicemail.ui.authentication.registration.WelcomeActivity_MembersInjector;
import nl.zalnefen.voicemail.ui.deletion.base.DeleteAccountConfirmActivity_MembersInjector;
import nl.zalnefen.voicemail.ui.home.base.BaseHomeActivity_MembersInjector;
import nl.zalnefen.voicemail.ui.home.tabs.quota.QuotaReachedDialog_MembersInjector;
import nl.zalnefen.voicemail.ui.invitation.InvitationDialogFactory;
import nl.zalnefen.voicemail.utils.VibrateUtils;
import nl.zalnefen.voicemail.audio.service.AudioRecorderService_MembersInjector;
import nl.zalnefen.voicemail.background.workers.PendingMemosWorker_MembersInjector;
import nl.zalnefen.voicemail.background.workers.synchronisation.BaseSyncWorker_MembersInjector;
import nl.zalnefen.voicemail.data.model.MemoUploader;
import nl.zalnefen.voicemail.repositories.MemoRepository;
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.VoiceToTextLimitDialog_MembersInjector;
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition.SpeechService_MembersInjector;
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition.SpeechStubHelper;
import nl.zalnefen.voicemail.wearable.repositories.RecipientsRepository;
import nl.zalnefen.voicemail.wearable.repositories.SpeechTokenRepository;
import nl.zalnefen.voicemail.wearable.services.SynchronizationService_MembersInjector;
import nl.zalnefen.voicemail.wearable.services.WearableConnectionService_MembersInjector;
import nl.zalnefen.voicemail.wearable.services.WearablePreferencesService_MembersInjector;
import nl.zalnefen.voicemail.wearable.services.WearableQuotaLimitService_MembersInjector;
import nl.zalnefen.voicemail.wearable.services.WearableRecipientsService_MembersInjector;
import nl.zalnefen.voicemail.wearable.services.WearableSpeechTokenService_MembersInjector;
import nl.zalnefen.voicemail.wearable.ui.dialogs.InstallWearableAppDialog_MembersInjector;
import nl.zalnefen.voicemail.background.workers.RecipientSyncWorker_MembersInjector;
import nl.zalnefen.voicemail.background.workers.synchronisation.MemoSyncWorker_MembersInjector;
import nl.zalnefen.voicemail.background.workers.synchronisation.QuotaSyncWorker_MembersInjector;
import nl.zalnefen.voicemail.fcm.FirebaseMessageReceiver_MembersInjector;
import nl.zalnefen.voicemail.ui.authentication.login.email.RegistrationConfirmEmailActivity_MembersInjector;
import nl.zalnefen.voicemail.ui.home.tabs.BaseTabFragment_MembersInjector;
import nl.zalnefen.voicemail.ui.settings.SettingsFragment_MembersInjector;
import nl.zalnefen.voicemail.ui.settings.language.EditLanguageViewModel;
import nl.zalnefen.voicemail.ui.settings.SettingsFragmentLoggedIn_MembersInjector;
import nl.zalnefen.voicemail.ui.settings.bottombuttons.BottomButtonsSectionViewModel;

/**
 * Dagger component of the app. It holds the providers and wires the modules together.
 *
 * Wires the app's object graph by hand: each private method below builds a fresh object on every
 * call and caches nothing, so two callers never share a manager or repository unless a provider
 * field hands out the same instance.
 *
 * Holds one Provider per binding of AppComponent. Every field stays null until initialize runs, so
 * nothing may read them before the constructor has called it.
 *
 * The provider fields and factory calls use raw and unchecked generic types, which these
 * suppressions silence for the whole class.
 *
 * Root component for the app. Each screen or dialog gets a factory and a subcomponent pair below,
 * and every subcomponent reads `appModule` and the tracker provider from this outer instance.
 *
 * Sets fields on workers, services and dialogs. Each type has a Factory and an Impl: the Factory
 * rejects a null target, and the Impl sets fields on the object handed to inject(). All Impls are
 * inner classes so they can reach shared bindings through DaggerAppComponent.this.
 *
 * Root component that builds one small subcomponent per injected screen, dialog, worker or
 * receiver. Each inner class is non-static, so it reads the shared module and providers of this
 * enclosing instance instead of holding its own copies.
 *
 * Each subcomponent reads appModule and the event tracker provider from this enclosing instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppComponent implements AppComponent {
  /**
   * Every module-backed dependency in the subcomponents is made by passing this module to a static
   * provide method. Nothing is cached here, so any sharing of instances is up to the module
   * itself.
   */
  // Read by the subcomponents below through DaggerAppComponent.this. That is why those classes are
  // inner classes rather than static ones.
  private final AppModule appModule;

  // Read by api() and apiV2() on every call. Each direct Api or ApiV2 construction therefore goes
  // back to this module for its OkHttpClient. The Builder always creates this module itself and
  // has no setter for it.
  private final NetworkModule networkModule;

  // Holds either the module set on the Builder or the default new FirebaseModule() from build().
  // The direct methods read it for FirebaseAuth, FirebaseDatabase and FirebaseFunctions on every
  // call.
  private final FirebaseModule firebaseModule;

  // Assigned in initialize before the Google sign-in options, Google sign-in client and
  // FirebaseAnalytics factories, which all receive it. Moving its assignment below them would pass
  // null into those three factories.
  private Provider<Context> provideContextProvider;

  // Wrapped in DoubleCheck in initialize2, so the first get() asks DatabaseModule for the database
  // and every later get() returns that same object. In this component only the delete-account view
  // model receives it.
  private Provider<AppDatabase> provideAppDatabaseProvider;

  // Memoized by DoubleCheck, so the direct methods that call get() and the factory-built view
  // models all see one recipient DAO. Because the direct methods dereference it, it must be
  // assigned before any of them runs, which the constructor ensures by running initialize first.
  private Provider<RecipientDao> provideRecipientDaoProvider;

  // Factory route to RecipientManager, passed to the email-addresses and recipient-buttons view
  // model factories. Subcomponents never read it; they call recipientManager(), which builds its
  // own instance with new.
  private Provider<RecipientManager> recipientManagerProvider;

  // Assigned inline while provideApiProvider is created, then passed again to the ApiV2 factory.
  // Both API providers therefore draw their client from this one provider, and it is not wrapped
  // in DoubleCheck here.
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  // Shared by many factories in initialize: the auth manager, API manager, recipient repository,
  // recipient manager, email-update repository, quota manager and invitations repository. It is
  // not memoized here.
  private Provider<Api> provideApiProvider;

  // Created after provideOkHttpClientProvider already exists and reuses it. Only
  // apiManagerProvider receives this provider.
  private Provider<ApiV2> provideApiV2Provider;

  // Built in initialize2 from the FirebaseFunctions provider. The billing view model factory is
  // its only consumer.
  private Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private Provider<UserManager> userManagerProvider;

  // DoubleCheck-wrapped, so the App, the home activities, the settings fragments and every view
  // model that takes a tracker all receive the first tracker built. That tracker is built from
  // FirebaseAnalytics, the global analytics data provider and the analytics preferences.
  private Provider<FirebaseEventTracker> provideFirebaseEventTrackerProvider;

  // Feeds the email-addresses, recipient-buttons and memo-overview view model factories.
  // Subcomponents use recipientRepository() instead.
  private Provider<RecipientRepository> recipientRepositoryProvider;

  // Passed to the recipient repository, recipient manager, settings fragment, base home view model
  // and view model factories. Its own inputs are the FirebaseAuth and FirebaseDatabase providers.
  private Provider<RecipientRemoteFirebaseRepo> recipientRemoteFirebaseRepoProvider;

  // Memoized by DoubleCheck and read directly by memoManager(). The memo manager, email-addresses
  // and overview manager factories all share the single DAO it yields.
  private Provider<MemoDao> provideMemoDaoProvider;

  private Provider<FirebaseDatabase> provideFirebaseDatabaseProvider;

  private Provider<FirebaseFunctions> provideFirebaseFunctionsProvider;

  // Memoized through DoubleCheck in initialize2 and consumed only by overviewManagerProvider,
  // which is created right after it.
  private Provider<OverviewDao> provideOverviewDaoProvider;

  // Factory route to MemoManager for the base home, logged-in home, memo overview, edit memo view
  // models and the API manager factory. Workers and sync services receive memoManager() instead.
  private Provider<MemoManager> memoManagerProvider;

 private Provider<GoogleSignInOptions> provideGoogleSignInOptionsProvider;

  private Provider<GoogleSignInClient> provideGoogleSignInClientProvider;

  // Taken straight from the module factory without DoubleCheck. Whether the settings, billing,
  // subscription, quota-reached and base view models get one purchase manager therefore depends on
  // AppModule.
  private Provider<PurchaseManager> providePurchaseManagerProvider;

  private Provider<FirebaseAuth> provideFirebaseAuthProvider;

  private Provider<AuthManager> authManagerProvider;

  private Provider<EmailUpdateRepository> emailUpdateRepositoryProvider;

  // Memoized through DoubleCheck and read only by the Google Calendar manager factory.
  private Provider<ReminderDao> provideReminderDaoProvider;

  // Built from the preferences provider alone and passed only to the logged-in home view model
  // factory.
  private Provider<PreferenceManager> preferenceManagerProvider;

  // Memoized through DoubleCheck. Both memoQuotaManager() and memoQuotaManagerProvider read it, so
  // every quota manager works against the same DAO.
  private Provider<QuotaEventDao> provideQuotaEventDaoProvider;

  // Used by the preferences repository and base home view model factories. Tab fragments and
  // wearable services instead call memoQuotaManager(), which constructs a separate instance.
  private Provider<MemoQuotaManager> memoQuotaManagerProvider;

  private Provider<ServerDownMessageViewModel> serverDownMessageViewModelProvider;

  private Provider<AnalyticsPreferences> provideAnalyticsPreferencesProvider;

  private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  private Provider<GlobalAnalyticsDataProvider> provideGlobalAnalyticsDataProvider;

  // This field and the other view model providers down to updatingMainEmailViewModelProvider are
  // passed to KnownViewModels in knownViewModels(), mostly without being called there. None of
  // them is DoubleCheck-wrapped.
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

  // Assigned inline inside the intent-handler line in initialize, the first non-subcomponent
  // assignment. This lets every later factory in both initialize methods receive a non-null
  // preferences provider.
  private Provider<Preferences> providePreferencesProvider;

  private Provider<GetProDialogViewModel> getProDialogViewModelProvider;

  private Provider<SelectSubscriptionViewModel> selectSubscriptionViewModelProvider;

  private Provider<IntentHandler> intentHandlerProvider;

  private Provider<MemoOverviewViewModel> memoOverviewViewModelProvider;

  private Provider<EditMemoViewModel> editMemoViewModelProvider;

  private Provider<RecipientButtonsSectionViewModel> recipientButtonsSectionViewModelProvider;

  private Provider<SelectRecipientDialogViewModel> selectRecipientDialogViewModelProvider;

  // Read by the preferences repository and settings fragment view model factories. Subcomponents
  // ask AppModule directly on each injection instead.
  private Provider<WearableManager> provideWearableManagerProvider;

  private Provider<EmailDeleteVerificationViewModel> emailDeleteVerificationViewModelProvider;

  private Provider<NotificationRepository> notificationRepositoryProvider;

  private Provider<InvitationsRepository> invitationsRepositoryProvider;

  private Provider<UpdatingMainEmailViewModel> updatingMainEmailViewModelProvider;

  private Provider<PreferencesRepository> preferencesRepositoryProvider;

  // The subcomponent factory fields from here to the end of the list are the values in the
  // injector map. Each is set in initialize to an anonymous Provider that returns a new factory on
  // every get(). They must all be assigned before injectApp builds that map, or the map builder
  // would reject a null value.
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

  // Private so that instances come only from Builder.build(). Only three of the five arguments are
  // kept in fields; databaseModuleParam and baseAppComponentParam reach the object only through
  // the two initialize calls.
  private DaggerAppComponent(
      AppModule appModuleParam,
      NetworkModule networkModuleParam,
      FirebaseModule firebaseModuleParam,
      DatabaseModule databaseModuleParam,
      BaseAppComponent baseAppComponentParam) {
    // Assigned before initialize runs, because the direct methods and every subcomponent read
    // appModule through this field rather than through the initialize parameter.
    this.appModule = appModuleParam;
    this.networkModule = networkModuleParam;
    this.firebaseModule = firebaseModuleParam;
    // Must run before initialize2. The second method passes fields set here, such as
    // providePreferencesProvider, authManagerProvider and provideFirebaseEventTrackerProvider,
    // into its factories, and swapping the calls would hand them null.
    initialize(
        appModuleParam,
        networkModuleParam,
        firebaseModuleParam,
        databaseModuleParam,
        baseAppComponentParam);
    // Completes the provider graph. After it returns every provider field is non-null, so
    // inject(App) and the direct methods can be used.
    initialize2(
        appModuleParam,
        networkModuleParam,
        firebaseModuleParam,
        databaseModuleParam,
        baseAppComponentParam);
  }

  // The caller must set baseAppComponent, appModule and appDatabase before build(). firebaseModule
  // may be left unset, and there is no way to pass a NetworkModule.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

    // Builds a new map on each call by reading the subcomponent factory provider fields at that
    // moment. Calling it before initialize had run would put null values into the builder.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
    mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        // The expected size of 53 matches the 53 put calls below, so the builder does not resize.
        // Guava's ImmutableMap builder throws at build() if a class is put twice. The raw Provider
        // casts are needed because each field is typed with its own factory interface, while the
        // map's value type is Provider of AndroidInjector.Factory.
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(53)
                .put(SettingsActivity.class, (Provider) settingsActivitySubcomponentFactoryProvider)
                .put(SettingsFragmentLoggedIn.class, (Provider) settingsFragmentLoggedInSubcomponentFactoryProvider)
                .put(SettingsFragmentAnonymous.class,
                        (Provider) settingsFragmentAnonymousSubcomponentFactoryProvider)
                .put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentFactoryProvider)
                .put(RegistrationConfirmEmailActivity.class,
                        (Provider) registrationConfirmEmailActivitySubcomponentFactoryProvider)
                .put(PhotoMemoTabFragment_.class, (Provider) photoMemoTabFragment_SubcomponentFactoryProvider)
                .put(VoiceToTextMemoTabFragment_.class,
                        (Provider) voiceToTextMemoTabFragment_SubcomponentFactoryProvider)
                .put(VoiceMemoTabFragment_.class, (Provider) voiceMemoTabFragment_SubcomponentFactoryProvider)
                .put(TextMemoTabFragment_.class, (Provider) textMemoTabFragment_SubcomponentFactoryProvider)
                .put(MemoSyncWorker.class, (Provider) memoSyncWorkerSubcomponentFactoryProvider)
                .put(RecipientSyncWorker.class, (Provider) recipientSyncWorkerSubcomponentFactoryProvider)
                .put(QuotaSyncWorker.class, (Provider) quotaSyncWorkerSubcomponentFactoryProvider)
                .put(AddRecipientDialog.class, (Provider) addRecipientDialogSubcomponentFactoryProvider)
                .put(ChangeMainRecipientDialog.class,
                        (Provider) changeMainRecipientDialogSubcomponentFactoryProvider)
                .put(ChooseRecipientDialog.class, (Provider) chooseRecipientDialogSubcomponentFactoryProvider)
                .put(FirebaseMessageReceiver.class, (Provider) firebaseMessageReceiverSubcomponentFactoryProvider)
                .put(InactivePushWorker.class, (Provider) inactivePushWorkerSubcomponentFactoryProvider)
                .put(InviteFriendsDialog.class, (Provider) inviteFriendsDialogSubcomponentFactoryProvider)
                .put(SpeechService.class, (Provider) speechServiceSubcomponentFactoryProvider)
                .put(AudioRecorderService.class, (Provider) audioRecorderServiceSubcomponentFactoryProvider)
                .put(VoiceToTextLimitDialog.class,
                        (Provider) voiceToTextLimitDialogSubcomponentFactoryProvider)
                .put(WearableConnectionService.class,
                        (Provider) wearableConnectionServiceSubcomponentFactoryProvider)
                .put(WearablePreferencesService.class,
                        (Provider) wearablePreferencesServiceSubcomponentFactoryProvider)
                .put(WearableSpeechTokenService.class,
                        (Provider) wearableSpeechTokenServiceSubcomponentFactoryProvider)
                .put(WearableRecipientsService.class,
                        (Provider) wearableRecipientsServiceSubcomponentFactoryProvider)
                .put(WearableVoiceToTextSyncService.class,
                        (Provider) wearableVoiceToTextSyncServiceSubcomponentFactoryProvider)
                .put(WearableVoiceMemoSyncService.class,
                        (Provider) wearableVoiceMemoSyncServiceSubcomponentFactoryProvider)
                .put(WearableAppLaunchService.class,
                        (Provider) wearableAppLaunchServiceSubcomponentFactoryProvider)
                .put(WearableQuotaLimitService.class,
                        (Provider) wearableQuotaLimitServiceSubcomponentFactoryProvider)
                .put(InstallWearableAppDialog.class,
                        (Provider) installWearableAppDialogSubcomponentFactoryProvider)
                .put(PendingMemosWorker.class, (Provider) pendingMemosWorkerSubcomponentFactoryProvider)
                .put(FailedMemoSyncWorker.class, (Provider) failedMemoSyncWorkerSubcomponentFactoryProvider)
                .put(DeleteAccountActivity.class, (Provider) deleteAccountActivitySubcomponentFactoryProvider)
                .put(DeleteConfirmEmailActivity.class,
                        (Provider) deleteConfirmEmailActivitySubcomponentFactoryProvider)
                .put(DeleteEmailAccountConfirmActivity.class,
                        (Provider) deleteEmailAccountConfirmActivitySubcomponentFactoryProvider)
                .put(DeleteEmailAccountActivity.class,
                        (Provider) deleteEmailAccountActivitySubcomponentFactoryProvider)
                .put(DeleteFacebookAccountConfirmActivity.class,
                        (Provider) deleteFacebookAccountConfirmActivitySubcomponentFactoryProvider)
                .put(DeleteGoogleAccountConfirmActivity.class,
                        (Provider) deleteGoogleAccountConfirmActivitySubcomponentFactoryProvider)
                .put(DeleteLinkedInAccountConfirmActivity.class,
                        (Provider) deleteLinkedInAccountConfirmActivitySubcomponentFactoryProvider)
                .put(DeleteFacebookAccountActivity.class,
                        (Provider) deleteFacebookAccountActivitySubcomponentFactoryProvider)
                .put(DeleteGoogleAccountActivity.class,
                        (Provider) deleteGoogleAccountActivitySubcomponentFactoryProvider)
                .put(DeleteLinkedInAccountActivity.class,
                        (Provider) deleteLinkedInAccountActivitySubcomponentFactoryProvider)
                .put(AccountDeletedActivity.class, (Provider) accountDeletedActivitySubcomponentFactoryProvider)
                .put(QuotaReachedDialog.class, (Provider) quotaReachedDialogSubcomponentFactoryProvider)
                .put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider)
                .put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider)
                .put(WelcomeActivity.class, (Provider) welcomeActivitySubcomponentFactoryProvider)
                .put(AnonymousHomeActivity.class, (Provider) anonymousHomeActivitySubcomponentFactoryProvider)
                .put(LoggedInHomeActivity.class, (Provider) loggedInHomeActivitySubcomponentFactoryProvider)
                .put(MemoOverviewActivity.class,
                        (Provider) memoOverviewActivitySubcomponentFactoryProvider)
                .put(EditMemoActivity.class, (Provider) editMemoActivitySubcomponentFactoryProvider)
                .put(FullscreenPhotoActivity.class,
                        (Provider) fullscreenPhotoActivitySubcomponentFactoryProvider)
                .put(FeedbackDialogInitialFragment.class,
                        (Provider) feedbackDialogInitialFragmentSubcomponentFactoryProvider)
                .build();
    }

    // Wraps a freshly built class map; the second, empty map is the string-keyed table, which is
    // unused here. The injector looks up the exact runtime class of the object it receives. A
    // registered class is served by calling that provider's get() for a new factory, then create
    // and inject. An unregistered class makes the library throw IllegalArgumentException.
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(
                mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    // Builds a second, separate copy of the same class map and wraps it as a View injector. A View
    // can only be injected if its exact class is one of the keys listed above.
    private DispatchingAndroidInjector<View> dispatchingAndroidInjectorOfView() {
        return DispatchingAndroidInjector_Factory.newInstance(
                mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    // Hands over Provider objects rather than instances, so no view model is built while the App
    // is injected. Each is built only when KnownViewModels calls get(). The arguments are
    // positional and must follow the KnownViewModels constructor order.
    // FaqViewModel_Factory.create() is created here with no dependencies instead of being stored
    // in a field.
    private KnownViewModels knownViewModels() {
        return new KnownViewModels(
                splashViewModelProvider,
                emailLoginVerificationViewModelProvider,
                emailAddressesViewViewModelProvider,
                facebookLoginViewModelProvider,
                googleLoginViewModelProvider,
                emailValidationViewModelProvider,
                linkedInValidationViewModelProvider,
                settingsFragmentViewModelProvider,
                settingsActivityViewModelProvider,
                baseHomeViewModelProvider,
                loggedInHomeViewModelProvider,
                recipientButtonsSectionViewModelProvider,
                permissionExplanationDialogViewModelProvider,
                voiceMemoViewModelProvider,
                FaqViewModel_Factory.create(),
                textMemoViewModelProvider,
                filterMemosViewModelProvider,
                invitationViewModelProvider,
                deleteAccountViewModelProvider,
                emailDeleteVerificationViewModelProvider,
                billingViewModelProvider,
                selectSubscriptionViewModelProvider,
                termsViewModelProvider,
                voiceToTextMemoViewModelProvider,
                quotaReachedViewModelProvider,
                selectRecipientDialogViewModelProvider,
                updatingMainEmailViewModelProvider,
                welcomeViewModelProvider,
                anonymousHomeViewModelProvider,
                linkedInLoginViewModelProvider,
                selectLanguageDialogViewModelProvider,
                saveMemoOptionDialogViewModelProvider,
                serverDownMessageViewModelProvider,
                getProDialogViewModelProvider,
                setupPrimaryEmailViewModelProvider,
                memoOverviewViewModelProvider,
                editMemoViewModelProvider,
                baseViewModelProvider,
                photoMemoViewModelProvider,
                feedbackDialogInitialViewModelProvider);
    }

    // Makes one OkHttpClient request to NetworkModule and one ApiV2 request per call. Nothing here
    // caches either result.
    private ApiV2 apiV2() {
        // The local variable shadows the field and only lets both module calls below read the same
        // reference.
        NetworkModule networkModule = this.networkModule;
        return NetworkModule_ProvideApiV2Factory.provideApiV2(networkModule,
                NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(networkModule));
    }

    // Same shape as apiV2(): one OkHttpClient request and one Api request per call, with no reuse
    // between calls.
    private Api api() {
        NetworkModule networkModule = this.networkModule;
        return NetworkModule_ProvideApiFactory.provideApi(networkModule,
                NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(networkModule));
    }

    // Constructed with new on every call. It includes one api() call and therefore one
    // OkHttpClient request. This route never goes through authManagerProvider.
    private AuthManager authManager() {
        return new AuthManager(
                FirebaseModule_ProvideFirebaseAuthFactory.provideFirebaseAuth(firebaseModule),
                api(),
                AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }

    // The memo DAO comes from the DoubleCheck provider, so every MemoManager built here shares one
    // DAO even though the manager itself is new each call. This makes no network requests.
    private MemoManager memoManager() {
        return new MemoManager(
                provideMemoDaoProvider.get(),
                AppModule_ProvideAnalyticsPreferencesFactory.provideAnalyticsPreferences(appModule));
    }

    // Each call asks NetworkModule for an OkHttpClient three times: once in apiV2(), once in api()
    // and once inside authManager(). It also builds a new AuthManager and a new MemoManager. That
    // count of 3 is the base for the totals below.
    private ApiManager apiManager() {
        return new ApiManager(
                apiV2(),
                api(),
                authManager(),
                AppModule_ProvidePreferencesFactory.providePreferences(appModule),
                memoManager());
    }

    // Built from module-provided FirebaseAuth and FirebaseDatabase only, with no network client
    // involved.
    private RecipientRemoteFirebaseRepo recipientRemoteFirebaseRepo() {
        return new RecipientRemoteFirebaseRepo(
                FirebaseModule_ProvideFirebaseAuthFactory.provideFirebaseAuth(firebaseModule),
                FirebaseModule_ProvideFirebaseDatabaseFactory.provideFirebaseDatabase(firebaseModule));
    }

    // Costs four OkHttpClient requests: three through apiManager() and one through api(). It also
    // builds its own RecipientRemoteFirebaseRepo. The recipient DAO is the shared memoized one.
    private RecipientRepository recipientRepository() {
        return new RecipientRepository(
                apiManager(),
                api(),
                provideRecipientDaoProvider.get(),
                recipientRemoteFirebaseRepo());
    }

    // Reads only the two Firebase objects from the module. It is the lightest manager here and
    // makes no client request.
    private UserManager userManager() {
        return new UserManager(
                FirebaseModule_ProvideFirebaseAuthFactory.provideFirebaseAuth(firebaseModule),
                FirebaseModule_ProvideFirebaseDatabaseFactory.provideFirebaseDatabase(firebaseModule));
    }

    // Costs five OkHttpClient requests: three from apiManager(), one from api() and one from
    // authManager(). The ApiManager and AuthManager it receives are not the ones inside any other
    // object.
    private RecipientManager recipientManager() {
        return new RecipientManager(
                provideRecipientDaoProvider.get(),
                recipientRemoteFirebaseRepo(),
                apiManager(),
                userManager(),
                api(),
                authManager());
    }

    // Costs four OkHttpClient requests: three from apiManager() and one from api(). The other four
    // arguments are the shared recipient DAO and module-provided objects.
    private EmailUpdateRepository emailUpdateRepository() {
        return new EmailUpdateRepository(
                provideRecipientDaoProvider.get(),
                apiManager(),
                api(),
                FirebaseModule_ProvideFirebaseDatabaseFactory.provideFirebaseDatabase(firebaseModule),
                FirebaseModule_ProvideFirebaseAuthFactory.provideFirebaseAuth(firebaseModule),
                AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }

    // The heaviest direct method. recipientRepository() costs 4 OkHttpClient requests,
    // recipientManager() 5 and emailUpdateRepository() 4, for 13 on every call. It also creates a
    // new SelectRecipientDialogFactory. Every settings fragment injection calls this method once.
    private EmailAddressesViewViewModel emailAddressesViewViewModel() {
        return new EmailAddressesViewViewModel(
                recipientRepository(),
                recipientManager(),
                provideRecipientDaoProvider.get(),
                emailUpdateRepository(),
                provideMemoDaoProvider.get(),
                new SelectRecipientDialogFactory(),
                AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }

    // Costs four OkHttpClient requests: one from api() and three from apiManager(). The quota
    // event DAO is the shared memoized one.
    private MemoQuotaManager memoQuotaManager() {
        return new MemoQuotaManager(
                FirebaseModule_ProvideFirebaseFunctionsFactory.provideFirebaseFunctions(firebaseModule),
                AppModule_ProvidePreferencesFactory.providePreferences(appModule),
                provideQuotaEventDaoProvider.get(),
                api(),
                apiManager());
    }

    // Adds the module's wearable manager and preferences on top of a new memoQuotaManager(). Each
    // call therefore costs four OkHttpClient requests.
    private PreferencesRepository preferencesRepository() {
        return new PreferencesRepository(
                AppModule_ProvideWearableManagerFactory.provideWearableManager(appModule),
                AppModule_ProvidePreferencesFactory.providePreferences(appModule),
                memoQuotaManager());
    }

  // Sets up the subcomponent factory providers and wires the module-backed providers together.
  private void initialize(final AppModule appModule, final NetworkModule networkModule,
      final FirebaseModule firebaseModule, final DatabaseModule databaseModule,
      final BaseAppComponent baseAppComponent) {
    // Each anonymous Provider below returns a new factory on every get() and caches nothing. The
    // factories hold no state, since their Impl classes reach shared objects through the outer
    // instance. These providers take no inputs, so their position within initialize does not
    // matter as long as all of them are set before injectApp builds the class map.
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
    // The four tab fragment factories are registered under the underscore-suffixed classes. Those
    // are the exact classes the dispatching injector will see at runtime.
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
    this.failedMemoSyncWorkerSubcomponentFactoryProvider = new Provider<UiModule_ContributeFailedMemoSyncWorker.FailedMemoSyncWorkerSubcomponent.Factory>() {
      @Override
      public UiModule_ContributeFailedMemoSyncWorker.FailedMemoSyncWorkerSubcomponent.Factory get() {
        return new FailedMemoSyncWorkerSubcomponentFactory();
      }
    };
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
    // The main screen factories follow. Several of their Impl classes inject nothing, so these
    // entries exist only so the injector accepts those classes.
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
    // The embedded assignment runs first, so providePreferencesProvider is non-null when the
    // IntentHandler factory receives it. Every later line also reuses it.
    this.intentHandlerProvider = IntentHandler_Factory.create(providePreferencesProvider = AppModule_ProvidePreferencesFactory.create(appModule));
    // Created early because the user manager, auth manager and several login view models on the
    // following lines all take it.
    this.provideFirebaseAuthProvider = FirebaseModule_ProvideFirebaseAuthFactory.create(firebaseModule);
    this.provideFirebaseDatabaseProvider = FirebaseModule_ProvideFirebaseDatabaseFactory.create(firebaseModule);
    // Reads the two Firebase providers assigned on the two lines above; putting this line above
    // them would pass null.
    this.userManagerProvider = UserManager_Factory.create(provideFirebaseAuthProvider, provideFirebaseDatabaseProvider);
    // The OkHttpClient provider is assigned inline inside the argument list. It is thus ready for
    // provideApiProvider here and for provideApiV2Provider four lines below.
    this.provideApiProvider = NetworkModule_ProvideApiFactory.create(networkModule, provideOkHttpClientProvider = NetworkModule_ProvideOkHttpClientFactory.create(networkModule));
    // Requires the Firebase auth, Api and preferences providers from the lines above. Nearly every
    // later factory depends on this one.
    this.authManagerProvider = AuthManager_Factory.create(provideFirebaseAuthProvider, provideApiProvider, providePreferencesProvider);
    // The splash view model is the first consumer that needs all of intent handler, user manager
    // and auth manager. That is why those three are assigned first.
    this.splashViewModelProvider = SplashViewModel_Factory.create(providePreferencesProvider, intentHandlerProvider, userManagerProvider, authManagerProvider);
    this.emailLoginVerificationViewModelProvider = EmailLoginVerificationViewModel_Factory.create(providePreferencesProvider, authManagerProvider);
    this.provideApiV2Provider = NetworkModule_ProvideApiV2Factory.create(networkModule, provideOkHttpClientProvider);
    // DoubleCheck turns the DAO factory into a single-instance provider. memoManager() and every
    // other memo DAO reader get the same object.
    this.provideMemoDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideMemoDaoFactory.create(databaseModule));
    this.provideAnalyticsPreferencesProvider = AppModule_ProvideAnalyticsPreferencesFactory.create(appModule);
    this.memoManagerProvider = MemoManager_Factory.create(provideMemoDaoProvider, provideAnalyticsPreferencesProvider);
    // Needs apiV2, api, auth manager, preferences and memo manager providers. All five are
    // assigned above, and the ApiV2 provider appears only four lines earlier.
    this.apiManagerProvider = ApiManager_Factory.create(provideApiV2Provider, provideApiProvider, authManagerProvider, providePreferencesProvider, memoManagerProvider);
    // Memoized like the memo DAO. Both direct methods and factories read this recipient DAO, so
    // they operate on one instance.
    this.provideRecipientDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideRecipientDaoFactory.create(databaseModule));
    this.recipientRemoteFirebaseRepoProvider = RecipientRemoteFirebaseRepo_Factory.create(provideFirebaseAuthProvider, provideFirebaseDatabaseProvider);
    // Depends on the API manager, Api, recipient DAO and remote Firebase repo providers, all
    // assigned just above.
    this.recipientRepositoryProvider = RecipientRepository_Factory.create(apiManagerProvider, provideApiProvider, provideRecipientDaoProvider, recipientRemoteFirebaseRepoProvider);
    this.recipientManagerProvider = RecipientManager_Factory.create(provideRecipientDaoProvider, recipientRemoteFirebaseRepoProvider, apiManagerProvider, userManagerProvider, provideApiProvider, authManagerProvider);
    this.emailUpdateRepositoryProvider = EmailUpdateRepository_Factory.create(provideRecipientDaoProvider, apiManagerProvider, provideApiProvider, provideFirebaseDatabaseProvider, provideFirebaseAuthProvider, providePreferencesProvider);
    // Chains the three recipient-related providers above and the memo DAO. The
    // SelectRecipientDialogFactory factory is created inline here with no dependencies.
    this.emailAddressesViewViewModelProvider = EmailAddressesViewViewModel_Factory.create(recipientRepositoryProvider, recipientManagerProvider, provideRecipientDaoProvider, emailUpdateRepositoryProvider, provideMemoDaoProvider, SelectRecipientDialogFactory_Factory.create(), providePreferencesProvider);
    this.facebookLoginViewModelProvider = FacebookLoginViewModel_Factory.create(providePreferencesProvider, provideFirebaseAuthProvider, authManagerProvider);
    // The context provider first appears here because the Google sign-in and FirebaseAnalytics
    // factories are the only ones that need it.
    this.provideContextProvider = AppModule_ProvideContextFactory.create(appModule);
    this.provideGoogleSignInOptionsProvider = FirebaseModule_ProvideGoogleSignInOptionsFactory.create(firebaseModule, provideContextProvider);
    // Receives the options provider from the line above. The sign-in client is thus configured
    // from options built by the same module.
    this.provideGoogleSignInClientProvider = FirebaseModule_ProvideGoogleSignInClientFactory.create(firebaseModule, provideContextProvider, provideGoogleSignInOptionsProvider);
    this.googleLoginViewModelProvider = GoogleLoginViewModel_Factory.create(providePreferencesProvider, provideGoogleSignInClientProvider, provideFirebaseAuthProvider, authManagerProvider);
    this.emailValidationViewModelProvider = EmailValidationViewModel_Factory.create(providePreferencesProvider, authManagerProvider);
    this.linkedInValidationViewModelProvider = LinkedInValidationViewModel_Factory.create(providePreferencesProvider, authManagerProvider);
    // Plain module factory with no DoubleCheck, so any single-instance behavior would have to come
    // from AppModule.
    this.providePurchaseManagerProvider = AppModule_ProvidePurchaseManagerFactory.create(appModule);
    this.provideWearableManagerProvider = AppModule_ProvideWearableManagerFactory.create(appModule);
    this.provideFirebaseFunctionsProvider = FirebaseModule_ProvideFirebaseFunctionsFactory.create(firebaseModule);
    this.provideQuotaEventDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideQuotaEventDaoFactory.create(databaseModule));
    // Needs the FirebaseFunctions provider and the quota DAO from the two lines above, plus the
    // Api and API manager providers assigned earlier.
    this.memoQuotaManagerProvider = MemoQuotaManager_Factory.create(provideFirebaseFunctionsProvider, providePreferencesProvider, provideQuotaEventDaoProvider, provideApiProvider, apiManagerProvider);
    // Combines the wearable manager and preferences providers with the quota manager provider just
    // created.
    this.preferencesRepositoryProvider = PreferencesRepository_Factory.create(provideWearableManagerProvider, providePreferencesProvider, memoQuotaManagerProvider);
    this.provideReminderDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideReminderDaoFactory.create(databaseModule));
    this.googleCalendarManagerProvider = GoogleCalendarManager_Factory.create(provideReminderDaoProvider, provideAnalyticsPreferencesProvider);
    // Passes the context provider together with appModule to the module factory.
    this.provideFirebaseAnalyticsProvider = AppModule_ProvideFirebaseAnalyticsFactory.create(appModule, provideContextProvider);
    // Needs preferences, analytics preferences, the recipient DAO and the auth manager, all
    // already assigned. Its output feeds only the tracker on the next line.
    this.provideGlobalAnalyticsDataProvider = AppModule_ProvideGlobalAnalyticsDataProviderFactory.create(appModule, providePreferencesProvider, provideAnalyticsPreferencesProvider, provideRecipientDaoProvider, authManagerProvider);
    // DoubleCheck makes this the single tracker for the whole component. Every later factory that
    // takes provideFirebaseEventTrackerProvider shares it, including all of those in initialize2.
    this.provideFirebaseEventTrackerProvider = DoubleCheck.provider(AppModule_ProvideFirebaseEventTrackerFactory.create(appModule, provideFirebaseAnalyticsProvider, provideGlobalAnalyticsDataProvider, provideAnalyticsPreferencesProvider));
    // The widest factory here, with ten inputs, including the Google login view model provider.
    // The order of those inputs must match the SettingsFragmentViewModel constructor.
    this.settingsFragmentViewModelProvider = SettingsFragmentViewModel_Factory.create(authManagerProvider, providePreferencesProvider, providePurchaseManagerProvider, preferencesRepositoryProvider, provideWearableManagerProvider, googleCalendarManagerProvider, googleLoginViewModelProvider, recipientRemoteFirebaseRepoProvider, provideFirebaseEventTrackerProvider, provideAnalyticsPreferencesProvider);
    this.settingsActivityViewModelProvider = SettingsActivityViewModel_Factory.create(authManagerProvider, providePreferencesProvider);
    // Created here because the base home view model on the next line needs it. initialize2 reuses
    // it for the invitation view model.
    this.invitationsRepositoryProvider = InvitationsRepository_Factory.create(apiManagerProvider, provideApiProvider);
    this.baseHomeViewModelProvider = BaseHomeViewModel_Factory.create(memoManagerProvider, memoQuotaManagerProvider, providePreferencesProvider, provideAnalyticsPreferencesProvider, invitationsRepositoryProvider, authManagerProvider, recipientRemoteFirebaseRepoProvider);
    this.notificationRepositoryProvider = NotificationRepository_Factory.create(provideFirebaseAuthProvider, provideFirebaseDatabaseProvider);
    this.preferenceManagerProvider = PreferenceManager_Factory.create(providePreferencesProvider);
    // Uses the preference manager provider created on the line above, plus memo, email-update and
    // notification providers.
    this.loggedInHomeViewModelProvider = LoggedInHomeViewModel_Factory.create(providePreferencesProvider, memoManagerProvider, emailUpdateRepositoryProvider, notificationRepositoryProvider, preferenceManagerProvider);
    this.recipientButtonsSectionViewModelProvider = RecipientButtonsSectionViewModel_Factory.create(providePreferencesProvider, recipientManagerProvider, recipientRepositoryProvider);
  }

  // Reads many fields that initialize assigned, such as the preferences provider, the tracker, the
  // auth and API managers, the recipient DAO and the Google Calendar manager. It therefore works
  // only after initialize has run.
  @SuppressWarnings("unchecked")
  private void initialize2(final AppModule appModuleParam, final NetworkModule networkModuleParam,
      final FirebaseModule firebaseModuleParam, final DatabaseModule databaseModuleParam,
      final BaseAppComponent baseAppComponentParam) {
    // From here on, many view model factories need only the preferences provider and the shared
    // tracker, both already set by initialize.
    this.permissionExplanationDialogViewModelProvider = PermissionExplanationDialogViewModel_Factory.create(providePreferencesProvider);
    this.voiceMemoViewModelProvider = VoiceMemoViewModel_Factory.create(providePreferencesProvider, provideFirebaseEventTrackerProvider);
    this.textMemoViewModelProvider = TextMemoViewModel_Factory.create(googleCalendarManagerProvider, provideFirebaseEventTrackerProvider, providePreferencesProvider);
    this.filterMemosViewModelProvider = FilterMemosViewModel_Factory.create(provideRecipientDaoProvider);
    // Reuses the invitations repository provider from initialize rather than creating another.
    this.invitationViewModelProvider = InvitationViewModel_Factory.create(invitationsRepositoryProvider, providePreferencesProvider, provideFirebaseEventTrackerProvider, provideAnalyticsPreferencesProvider);
    // The database provider is memoized with DoubleCheck and made from databaseModuleParam. It is
    // needed only by the delete-account view model on the next line.
    this.provideAppDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideAppDatabaseFactory.create(databaseModuleParam));
    this.deleteAccountViewModelProvider = DeleteAccountViewModel_Factory.create(authManagerProvider, apiManagerProvider, providePreferencesProvider, provideAppDatabaseProvider);
    this.emailDeleteVerificationViewModelProvider = EmailDeleteVerificationViewModel_Factory.create(providePreferencesProvider, authManagerProvider);
    this.subscriptionRepositoryProvider = SubscriptionRepository_Factory.create(provideFirebaseFunctionsProvider);
    // Combines preferences, the user manager, the purchase manager, the subscription repository
    // created on the line above and the shared tracker.
    this.billingViewModelProvider = BillingViewModel_Factory.create(providePreferencesProvider, userManagerProvider, providePurchaseManagerProvider, subscriptionRepositoryProvider, provideFirebaseEventTrackerProvider);
    this.selectSubscriptionViewModelProvider = SelectSubscriptionViewModel_Factory.create(providePurchaseManagerProvider, provideFirebaseEventTrackerProvider, provideAnalyticsPreferencesProvider);
    // Built from FirebaseAuth, FirebaseDatabase and preferences. The terms view model on the next
    // line is its only consumer.
    this.termsManagerProvider = TermsManager_Factory.create(provideFirebaseAuthProvider, provideFirebaseDatabaseProvider, providePreferencesProvider);
    this.termsViewModelProvider = TermsViewModel_Factory.create(providePreferencesProvider, termsManagerProvider);
    this.voiceToTextMemoViewModelProvider = VoiceToTextMemoViewModel_Factory.create(provideFirebaseFunctionsProvider, providePreferencesProvider, provideFirebaseEventTrackerProvider);
    this.quotaReachedViewModelProvider = QuotaReachedViewModel_Factory.create(providePurchaseManagerProvider, provideFirebaseEventTrackerProvider);
    this.selectRecipientDialogViewModelProvider = SelectRecipientDialogViewModel_Factory.create(provideRecipientDaoProvider);
    this.updatingMainEmailViewModelProvider = UpdatingMainEmailViewModel_Factory.create(emailUpdateRepositoryProvider);
    this.welcomeViewModelProvider = WelcomeViewModel_Factory.create(authManagerProvider);
    this.anonymousHomeViewModelProvider = AnonymousHomeViewModel_Factory.create(providePreferencesProvider);
    this.linkedInLoginViewModelProvider = LinkedInLoginViewModel_Factory.create(provideFirebaseFunctionsProvider, providePreferencesProvider);
    this.selectLanguageDialogViewModelProvider = SelectLanguageDialogViewModel_Factory.create(providePreferencesProvider);
    this.saveMemoOptionDialogViewModelProvider = SaveMemoOptionDialogViewModel_Factory.create(providePreferencesProvider, authManagerProvider);
    // Receives only the API manager provider.
    this.serverDownMessageViewModelProvider = ServerDownMessageViewModel_Factory.create(apiManagerProvider);
    this.getProDialogViewModelProvider = GetProDialogViewModel_Factory.create(provideFirebaseEventTrackerProvider);
    this.setupPrimaryEmailViewModelProvider = SetupPrimaryEmailViewModel_Factory.create(emailUpdateRepositoryProvider, providePreferencesProvider);
    // Memoized like the other DAOs. It must be assigned before the overview manager factory on the
    // next line.
    this.provideOverviewDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideOverviewDaoFactory.create(databaseModuleParam));
    // Takes the memo DAO, the overview DAO just created and the Google Calendar manager from
    // initialize.
    this.overviewManagerProvider = OverviewManager_Factory.create(provideMemoDaoProvider, provideOverviewDaoProvider, googleCalendarManagerProvider);
    // Combines two managers, the recipient repository, preferences, auth and tracker providers.
    this.memoOverviewViewModelProvider = MemoOverviewViewModel_Factory.create(memoManagerProvider, overviewManagerProvider, recipientRepositoryProvider, providePreferencesProvider, authManagerProvider, provideFirebaseEventTrackerProvider);
    this.editMemoViewModelProvider = EditMemoViewModel_Factory.create(memoManagerProvider, providePreferencesProvider, provideFirebaseEventTrackerProvider);
    // Takes the tracker, the purchase manager and analytics preferences.
    this.baseViewModelProvider = BaseViewModel_Factory.create(provideFirebaseEventTrackerProvider, providePurchaseManagerProvider, provideAnalyticsPreferencesProvider);
    this.photoMemoViewModelProvider = PhotoMemoViewModel_Factory.create(provideFirebaseEventTrackerProvider);
    this.feedbackDialogInitialViewModelProvider = FeedbackDialogInitialViewModel_Factory.create(provideFirebaseEventTrackerProvider);
  }

  // The single method through which the application object gets its fields.
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  // Sets four fields in order: the dispatching injector for Object, the one for View, the view
  // model registry and the tracker. Each of the two injectors holds its own copy of the class map.
  private App injectApp(App instance) {
    // Builds a new map and a new injector here. The App reuses this injector for every activity,
    // fragment, service or worker it dispatches.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    // Uses a separate freshly built copy of the same class map for the View injector.
    BaseApp_MembersInjector.injectMViewInjector(instance, dispatchingAndroidInjectorOfView());
    // Supplies the registry of lazy view model providers; no view model is constructed at this
    // point.
    App_MembersInjector.injectMKnownViewModels(instance, knownViewModels());
    // Calls get() on the memoized provider. This builds the tracker on first use, and every other
    // reader gets the same instance.
    App_MembersInjector.injectFirebaseEventTracker(instance, provideFirebaseEventTrackerProvider.get());
    return instance;
  }

  // Creates the Impl only after the target passes the not-null check. A null activity ends in
  // NullPointerException, and no subcomponent is created.
  private final class MemoOverviewActivitySubcomponentFactory implements UiModule_ContributeMemoOverviewActivity.MemoOverviewActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeMemoOverviewActivity.MemoOverviewActivitySubcomponent create(
        MemoOverviewActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MemoOverviewActivitySubcomponentImpl(activity);
    }
  }

  // The constructor drops its argument, so the Impl keeps no reference to the activity between
  // create and inject.
  private final class MemoOverviewActivitySubcomponentImpl implements UiModule_ContributeMemoOverviewActivity.MemoOverviewActivitySubcomponent {
    private MemoOverviewActivitySubcomponentImpl(MemoOverviewActivity activity) {
    }

    /**
     * Sets two fields: preferences from the module and a newly constructed
     * SelectRecipientDialogFactory for each injection.
     */
    private MemoOverviewActivity injectMemoOverviewActivity(MemoOverviewActivity instance) {
      MemoOverviewActivity_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
      MemoOverviewActivity_MembersInjector.injectSelectRecipientDialogFactory(instance, new SelectRecipientDialogFactory());
      return instance;
    }

    @Override
    public void inject(MemoOverviewActivity activity) {
      injectMemoOverviewActivity(activity);
    }
  }

  // Pairs the edit-memo activity with a subcomponent whose inject does nothing.
  private final class EditMemoActivitySubcomponentFactory implements UiModule_ContributeEditMemoActivity.EditMemoActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeEditMemoActivity.EditMemoActivitySubcomponent create(
        EditMemoActivity activity) {
      Preconditions.checkNotNull(activity);
      return new EditMemoActivitySubcomponentImpl(activity);
    }
  }

  private final class EditMemoActivitySubcomponentImpl implements UiModule_ContributeEditMemoActivity.EditMemoActivitySubcomponent {
    private EditMemoActivitySubcomponentImpl(EditMemoActivity activity) {
    }

    /**
     * Empty on purpose. Having an entry in the class map still lets the dispatching injector
     * accept this activity instead of throwing for an unknown class.
     */
    @Override
    public void inject(EditMemoActivity activity) {
    }
  }

  // Same pattern as the edit-memo activity. The factory exists so the dispatcher recognizes the
  // class.
  private final class FullscreenPhotoActivitySubcomponentFactory implements UiModule_ContributeFullscreenPhotoActivity.FullscreenPhotoActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeFullscreenPhotoActivity.FullscreenPhotoActivitySubcomponent create(
        FullscreenPhotoActivity activity) {
      Preconditions.checkNotNull(activity);
      return new FullscreenPhotoActivitySubcomponentImpl(activity);
    }
  }

  private final class FullscreenPhotoActivitySubcomponentImpl implements UiModule_ContributeFullscreenPhotoActivity.FullscreenPhotoActivitySubcomponent {
    private FullscreenPhotoActivitySubcomponentImpl(FullscreenPhotoActivity activity) {
    }

    /**
     * Sets no fields; the call only completes the dispatcher's lookup for this activity.
     */
    @Override
    public void inject(FullscreenPhotoActivity activity) {
    }
  }

  // Rejects a null fragment before building its subcomponent.
  private final class FeedbackDialogInitialFragmentSubcomponentFactory implements UiModule_ContributeFeedbackDialogInitialFragment.FeedbackDialogInitialFragmentSubcomponent.Factory {
    @Override
    public UiModule_ContributeFeedbackDialogInitialFragment.FeedbackDialogInitialFragmentSubcomponent create(
        FeedbackDialogInitialFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FeedbackDialogInitialFragmentSubcomponentImpl(fragment);
    }
  }

  private final class FeedbackDialogInitialFragmentSubcomponentImpl implements UiModule_ContributeFeedbackDialogInitialFragment.FeedbackDialogInitialFragmentSubcomponent {
    private FeedbackDialogInitialFragmentSubcomponentImpl(FeedbackDialogInitialFragment fragment) {
    }

    /**
     * Gives the feedback fragment only the analytics preferences from AppModule, requested fresh
     * on every injection.
     */
    private FeedbackDialogInitialFragment injectFeedbackDialogInitialFragment(
        FeedbackDialogInitialFragment instance) {
      FeedbackDialogInitialFragment_MembersInjector.injectAnalyticsPreferences(instance, AppModule_ProvideAnalyticsPreferencesFactory.provideAnalyticsPreferences(DaggerAppComponent.this.appModule));
      return instance;
    }

    @Override
    public void inject(FeedbackDialogInitialFragment fragment) {
      injectFeedbackDialogInitialFragment(fragment);
    }
  }

  // Both home activity factories produce Impl classes that inject the same four fields through the
  // shared BaseHomeActivity members injector.
  private final class LoggedInHomeActivitySubcomponentFactory
      implements UiModule_ContributeLoggedInHomeActivity.LoggedInHomeActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeLoggedInHomeActivity.LoggedInHomeActivitySubcomponent create(
        LoggedInHomeActivity loggedInHomeActivity) {
      Preconditions.checkNotNull(loggedInHomeActivity);
      return new LoggedInHomeActivitySubcomponentImpl(loggedInHomeActivity);
    }
  }

  private final class AnonymousHomeActivitySubcomponentFactory
      implements UiModule_ContributeAnonymousHomeActivity.AnonymousHomeActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeAnonymousHomeActivity.AnonymousHomeActivitySubcomponent create(
        AnonymousHomeActivity anonymousHomeActivity) {
      Preconditions.checkNotNull(anonymousHomeActivity);
      return new AnonymousHomeActivitySubcomponentImpl(anonymousHomeActivity);
    }
  }

  // The welcome and login factories below both lead to subcomponents that set a single preferences
  // field.
  private final class WelcomeActivitySubcomponentFactory
      implements UiModule_ContributeWelcomeActivity.WelcomeActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeWelcomeActivity.WelcomeActivitySubcomponent create(
        WelcomeActivity welcomeActivity) {
      Preconditions.checkNotNull(welcomeActivity);
      return new WelcomeActivitySubcomponentImpl(welcomeActivity);
    }
  }

  private final class LoginActivitySubcomponentFactory
      implements UiModule_ContributeLoginActivity.LoginActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeLoginActivity.LoginActivitySubcomponent create(
        LoginActivity loginActivity) {
      Preconditions.checkNotNull(loginActivity);
      return new LoginActivitySubcomponentImpl(loginActivity);
    }
  }

  // Its Impl's inject is empty, so this factory only registers the splash activity with the
  // dispatcher.
  private final class SplashActivitySubcomponentFactory
      implements UiModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeSplashActivity.SplashActivitySubcomponent create(
        SplashActivity splashActivity) {
      Preconditions.checkNotNull(splashActivity);
      return new SplashActivitySubcomponentImpl(splashActivity);
    }
  }

  // The quota-reached dialog receives only preferences once its subcomponent runs.
  private final class QuotaReachedDialogSubcomponentFactory
      implements UiModule_ContributeQuotaReachedDialog.QuotaReachedDialogSubcomponent.Factory {
    @Override
    public UiModule_ContributeQuotaReachedDialog.QuotaReachedDialogSubcomponent create(
        QuotaReachedDialog quotaReachedDialog) {
      Preconditions.checkNotNull(quotaReachedDialog);
      return new QuotaReachedDialogSubcomponentImpl(quotaReachedDialog);
    }
  }

  // Leads to an Impl whose inject sets nothing.
  private final class AccountDeletedActivitySubcomponentFactory
      implements
          UiModule_ContributeAccountDeletedActivity.AccountDeletedActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeAccountDeletedActivity.AccountDeletedActivitySubcomponent create(
        AccountDeletedActivity accountDeletedActivity) {
      Preconditions.checkNotNull(accountDeletedActivity);
      return new AccountDeletedActivitySubcomponentImpl(accountDeletedActivity);
    }
  }

  private final class DeleteLinkedInAccountActivitySubcomponentFactory
      implements
          UiModule_ContributeDeleteLinkedInAccountActivity
              .DeleteLinkedInAccountActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeDeleteLinkedInAccountActivity
        .DeleteLinkedInAccountActivitySubcomponent create(
            DeleteLinkedInAccountActivity deleteLinkedInAccountActivity) {
      Preconditions.checkNotNull(deleteLinkedInAccountActivity);
      return new DeleteLinkedInAccountActivitySubcomponentImpl(deleteLinkedInAccountActivity);
    }
  }

  private final class DeleteGoogleAccountActivitySubcomponentFactory
      implements
          UiModule_ContributeDeleteGoogleAccountActivity
              .DeleteGoogleAccountActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeDeleteGoogleAccountActivity
        .DeleteGoogleAccountActivitySubcomponent create(
            DeleteGoogleAccountActivity deleteGoogleAccountActivity) {
      Preconditions.checkNotNull(deleteGoogleAccountActivity);
      return new DeleteGoogleAccountActivitySubcomponentImpl(deleteGoogleAccountActivity);
    }
  }

  private final class DeleteFacebookAccountActivitySubcomponentFactory
      implements
          UiModule_ContributeDeleteFacebookAccountActivity
              .DeleteFacebookAccountActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeDeleteFacebookAccountActivity
        .DeleteFacebookAccountActivitySubcomponent create(
            DeleteFacebookAccountActivity deleteFacebookAccountActivity) {
      Preconditions.checkNotNull(deleteFacebookAccountActivity);
      return new DeleteFacebookAccountActivitySubcomponentImpl(deleteFacebookAccountActivity);
    }
  }

  // The LinkedIn, Google, Facebook and email confirm activities below share one base members
  // injector, which writes their preferences field.
  private final class DeleteLinkedInAccountConfirmActivitySubcomponentFactory
      implements
          UiModule_ContributeDeleteLinkedInAccountConfirmActivity
              .DeleteLinkedInAccountConfirmActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeDeleteLinkedInAccountConfirmActivity
        .DeleteLinkedInAccountConfirmActivitySubcomponent create(
            DeleteLinkedInAccountConfirmActivity deleteLinkedInAccountConfirmActivity) {
      Preconditions.checkNotNull(deleteLinkedInAccountConfirmActivity);
      return new DeleteLinkedInAccountConfirmActivitySubcomponentImpl(
          deleteLinkedInAccountConfirmActivity);
    }
  }

  private final class DeleteGoogleAccountConfirmActivitySubcomponentFactory
      implements
          UiModule_ContributeDeleteGoogleAccountConfirmActivity
              .DeleteGoogleAccountConfirmActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeDeleteGoogleAccountConfirmActivity
        .DeleteGoogleAccountConfirmActivitySubcomponent create(
            DeleteGoogleAccountConfirmActivity deleteGoogleAccountConfirmActivity) {
      Preconditions.checkNotNull(deleteGoogleAccountConfirmActivity);
      return new DeleteGoogleAccountConfirmActivitySubcomponentImpl(
          deleteGoogleAccountConfirmActivity);
    }
  }

  private final class DeleteFacebookAccountConfirmActivitySubcomponentFactory
      implements
          UiModule_ContributeDeleteFacebookAccountConfirmActivity
              .DeleteFacebookAccountConfirmActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeDeleteFacebookAccountConfirmActivity
        .DeleteFacebookAccountConfirmActivitySubcomponent create(
            DeleteFacebookAccountConfirmActivity deleteFacebookAccountConfirmActivity) {
      Preconditions.checkNotNull(deleteFacebookAccountConfirmActivity);
      return new DeleteFacebookAccountConfirmActivitySubcomponentImpl(
          deleteFacebookAccountConfirmActivity);
    }
  }

  private final class DeleteEmailAccountActivitySubcomponentFactory
      implements
          UiModule_ContributeDeleteEmailAccountActivity.DeleteEmailAccountActivitySubcomponent
              .Factory {
    @Override
    public UiModule_ContributeDeleteEmailAccountActivity.DeleteEmailAccountActivitySubcomponent
        create(DeleteEmailAccountActivity deleteEmailAccountActivity) {
      Preconditions.checkNotNull(deleteEmailAccountActivity);
      return new DeleteEmailAccountActivitySubcomponentImpl(deleteEmailAccountActivity);
    }
  }

  private final class DeleteEmailAccountConfirmActivitySubcomponentFactory
      implements
          UiModule_ContributeDeleteEmailAccountConfirmActivity
              .DeleteEmailAccountConfirmActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeDeleteEmailAccountConfirmActivity
        .DeleteEmailAccountConfirmActivitySubcomponent create(
            DeleteEmailAccountConfirmActivity deleteEmailAccountConfirmActivity) {
      Preconditions.checkNotNull(deleteEmailAccountConfirmActivity);
      return new DeleteEmailAccountConfirmActivitySubcomponentImpl(
          deleteEmailAccountConfirmActivity);
    }
  }

  private final class DeleteConfirmEmailActivitySubcomponentFactory
      implements
          UiModule_ContributeDeleteConfirmEmailActivity.DeleteConfirmEmailActivitySubcomponent
              .Factory {
    @Override
    public UiModule_ContributeDeleteConfirmEmailActivity.DeleteConfirmEmailActivitySubcomponent
        create(DeleteConfirmEmailActivity deleteConfirmEmailActivity) {
      Preconditions.checkNotNull(deleteConfirmEmailActivity);
      return new DeleteConfirmEmailActivitySubcomponentImpl(deleteConfirmEmailActivity);
    }
  }

  private final class DeleteAccountActivitySubcomponentFactory
      implements UiModule_ContributeDeleteAccountActivity.DeleteAccountActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeDeleteAccountActivity.DeleteAccountActivitySubcomponent create(
        DeleteAccountActivity deleteAccountActivity) {
      Preconditions.checkNotNull(deleteAccountActivity);
      return new DeleteAccountActivitySubcomponentImpl(deleteAccountActivity);
    }
  }

  // Injects the same fields as the anonymous home activity, through the shared base members
  // injector. The two screens differ only in their registration key.
  private final class LoggedInHomeActivitySubcomponentImpl
      implements UiModule_ContributeLoggedInHomeActivity.LoggedInHomeActivitySubcomponent {
    private LoggedInHomeActivitySubcomponentImpl(LoggedInHomeActivity loggedInHomeActivity) {}

    /**
     * Constructs a new VibrateUtils around module preferences each time it is called, once per
     * injection.
     */
    private VibrateUtils vibrateUtils() {
      return new VibrateUtils(AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }

    @Override
    public void inject(LoggedInHomeActivity loggedInHomeActivity) {
      injectLoggedInHomeActivity(loggedInHomeActivity);
    }

    /**
     * The order is vibrate utils, wearable manager, invitation dialog factory and tracker. None of
     * these setters reads another, so the order has no effect here.
     */
    private LoggedInHomeActivity injectLoggedInHomeActivity(LoggedInHomeActivity instance) {
      BaseHomeActivity_MembersInjector.injectVibrateUtils(instance, vibrateUtils());
      // Asks AppModule for the wearable manager on each injection. Whether two activities share
      // one depends on the module.
      BaseHomeActivity_MembersInjector.injectWearableManager(
          instance, AppModule_ProvideWearableManagerFactory.provideWearableManager(appModule));
      // Creates a fresh InvitationDialogFactory with new for every home activity.
      BaseHomeActivity_MembersInjector.injectInvitationDialogFactory(
          instance, new InvitationDialogFactory());
      // Pulls from the memoized provider, so this activity and the App hold the same tracker.
      BaseHomeActivity_MembersInjector.injectFirebaseEventTracker(
          instance, provideFirebaseEventTrackerProvider.get());
      return instance;
    }
  }

  // Same four fields as the logged-in home activity, supplied in the same order.
  private final class AnonymousHomeActivitySubcomponentImpl
      implements UiModule_ContributeAnonymousHomeActivity.AnonymousHomeActivitySubcomponent {
    private AnonymousHomeActivitySubcomponentImpl(AnonymousHomeActivity anonymousHomeActivity) {}

    /**
     * A separate copy of the VibrateUtils builder, local to this subcomponent.
     */
    private VibrateUtils vibrateUtils() {
      return new VibrateUtils(AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }

    @Override
    public void inject(AnonymousHomeActivity anonymousHomeActivity) {
      injectAnonymousHomeActivity(anonymousHomeActivity);
    }

    /**
     * Fills the base home fields exactly as the logged-in home does: new VibrateUtils, module
     * wearable manager, new InvitationDialogFactory and the shared tracker.
     */
    private AnonymousHomeActivity injectAnonymousHomeActivity(AnonymousHomeActivity instance) {
      BaseHomeActivity_MembersInjector.injectVibrateUtils(instance, vibrateUtils());
      BaseHomeActivity_MembersInjector.injectWearableManager(
          instance, AppModule_ProvideWearableManagerFactory.provideWearableManager(appModule));
      BaseHomeActivity_MembersInjector.injectInvitationDialogFactory(
          instance, new InvitationDialogFactory());
      BaseHomeActivity_MembersInjector.injectFirebaseEventTracker(
          instance, provideFirebaseEventTrackerProvider.get());
      return instance;
    }
  }

  // The welcome activity gets preferences only.
  private final class WelcomeActivitySubcomponentImpl
      implements UiModule_ContributeWelcomeActivity.WelcomeActivitySubcomponent {
    private WelcomeActivitySubcomponentImpl(WelcomeActivity welcomeActivity) {}

    @Override
    public void inject(WelcomeActivity welcomeActivity) {
      injectWelcomeActivity(welcomeActivity);
    }

    /**
     * One field, taken from AppModule on each injection.
     */
    private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
      WelcomeActivity_MembersInjector.injectPreferences(
          instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      return instance;
    }
  }

  // The login activity likewise receives only preferences.
  private final class LoginActivitySubcomponentImpl
      implements UiModule_ContributeLoginActivity.LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivity loginActivity) {}

    @Override
    public void inject(LoginActivity loginActivity) {
      injectLoginActivity(loginActivity);
    }

    /**
     * Writes the preferences field through the login activity's own members injector.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectPreferences(
          instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      return instance;
    }
  }

  // Splash injection sets nothing; its view model comes from the KnownViewModels registry instead.
  private final class SplashActivitySubcomponentImpl
      implements UiModule_ContributeSplashActivity.SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivity splashActivity) {}

    /**
     * An empty body means dispatching a SplashActivity succeeds but leaves its fields untouched.
     */
    @Override
    public void inject(SplashActivity splashActivity) {}
  }

  // The quota-reached dialog has one injected field.
  private final class QuotaReachedDialogSubcomponentImpl
      implements UiModule_ContributeQuotaReachedDialog.QuotaReachedDialogSubcomponent {
    private QuotaReachedDialogSubcomponentImpl(QuotaReachedDialog quotaReachedDialog) {}

    @Override
    public void inject(QuotaReachedDialog quotaReachedDialog) {
      injectQuotaReachedDialog(quotaReachedDialog);
    }

    /**
     * Requests preferences from AppModule for this dialog instance.
     */
    private QuotaReachedDialog injectQuotaReachedDialog(QuotaReachedDialog instance) {
      QuotaReachedDialog_MembersInjector.injectPreferences(
          instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      return instance;
    }
  }

  // The account-deleted activity has no fields set.
  private final class AccountDeletedActivitySubcomponentImpl
      implements UiModule_ContributeAccountDeletedActivity.AccountDeletedActivitySubcomponent {
    private AccountDeletedActivitySubcomponentImpl(AccountDeletedActivity accountDeletedActivity) {}

    /**
     * Empty; the class entry exists only so dispatch succeeds.
     */
    @Override
    public void inject(AccountDeletedActivity accountDeletedActivity) {}
  }

  private final class DeleteLinkedInAccountActivitySubcomponentImpl
      implements
          UiModule_ContributeDeleteLinkedInAccountActivity
              .DeleteLinkedInAccountActivitySubcomponent {
    private DeleteLinkedInAccountActivitySubcomponentImpl(
        DeleteLinkedInAccountActivity deleteLinkedInAccountActivity) {}

    /**
     * Sets nothing on the LinkedIn delete activity.
     */
    @Override
    public void inject(DeleteLinkedInAccountActivity deleteLinkedInAccountActivity) {}
  }

  private final class DeleteGoogleAccountActivitySubcomponentImpl
      implements
          UiModule_ContributeDeleteGoogleAccountActivity.DeleteGoogleAccountActivitySubcomponent {
    private DeleteGoogleAccountActivitySubcomponentImpl(
        DeleteGoogleAccountActivity deleteGoogleAccountActivity) {}

    /**
     * Sets nothing on the Google delete activity.
     */
    @Override
    public void inject(DeleteGoogleAccountActivity deleteGoogleAccountActivity) {}
  }

  private final class DeleteFacebookAccountActivitySubcomponentImpl
      implements
          UiModule_ContributeDeleteFacebookAccountActivity.DeleteFacebookAccountActivitySubcomponent {
    private DeleteFacebookAccountActivitySubcomponentImpl(
        DeleteFacebookAccountActivity deleteFacebookAccountActivity) {}

    /**
     * Sets nothing on the Facebook delete activity.
     */
    @Override
    public void inject(DeleteFacebookAccountActivity deleteFacebookAccountActivity) {}
  }

  // The four confirm activities below share one injection path through
  // DeleteAccountConfirmActivity_MembersInjector.
  private final class DeleteLinkedInAccountConfirmActivitySubcomponentImpl
      implements
          UiModule_ContributeDeleteLinkedInAccountConfirmActivity
              .DeleteLinkedInAccountConfirmActivitySubcomponent {
    private DeleteLinkedInAccountConfirmActivitySubcomponentImpl(
        DeleteLinkedInAccountConfirmActivity deleteLinkedInAccountConfirmActivity) {}

    @Override
    public void inject(DeleteLinkedInAccountConfirmActivity deleteLinkedInAccountConfirmActivity) {
      injectDeleteLinkedInAccountConfirmActivity(deleteLinkedInAccountConfirmActivity);
    }

    private DeleteLinkedInAccountConfirmActivity injectDeleteLinkedInAccountConfirmActivity(
        DeleteLinkedInAccountConfirmActivity instance) {
      // Uses the shared base-class members injector, so the preferences field belongs to the
      // common confirm base class.
      DeleteAccountConfirmActivity_MembersInjector.injectPreferences(
          instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      return instance;
    }
  }

  private final class DeleteGoogleAccountConfirmActivitySubcomponentImpl
      implements
          UiModule_ContributeDeleteGoogleAccountConfirmActivity
              .DeleteGoogleAccountConfirmActivitySubcomponent {
    private DeleteGoogleAccountConfirmActivitySubcomponentImpl(
        DeleteGoogleAccountConfirmActivity deleteGoogleAccountConfirmActivity) {}

    @Override
    public void inject(DeleteGoogleAccountConfirmActivity deleteGoogleAccountConfirmActivity) {
      injectDeleteGoogleAccountConfirmActivity(deleteGoogleAccountConfirmActivity);
    }

    private DeleteGoogleAccountConfirmActivity injectDeleteGoogleAccountConfirmActivity(
        DeleteGoogleAccountConfirmActivity instance) {
      // Same base-class preferences injection as the LinkedIn variant above.
      DeleteAccountConfirmActivity_MembersInjector.injectPreferences(
          instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      return instance;
    }
  }

  private final class DeleteFacebookAccountConfirmActivitySubcomponentImpl
      implements
          UiModule_ContributeDeleteFacebookAccountConfirmActivity
              .DeleteFacebookAccountConfirmActivitySubcomponent {
    private DeleteFacebookAccountConfirmActivitySubcomponentImpl(
        DeleteFacebookAccountConfirmActivity deleteFacebookAccountConfirmActivity) {}

    @Override
    public void inject(DeleteFacebookAccountConfirmActivity deleteFacebookAccountConfirmActivity) {
      injectDeleteFacebookAccountConfirmActivity(deleteFacebookAccountConfirmActivity);
    }

    private DeleteFacebookAccountConfirmActivity injectDeleteFacebookAccountConfirmActivity(
        DeleteFacebookAccountConfirmActivity instance) {
      // Same base-class preferences injection, for the Facebook variant.
      DeleteAccountConfirmActivity_MembersInjector.injectPreferences(
          instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      return instance;
    }
  }

  private final class DeleteEmailAccountActivitySubcomponentImpl
      implements
          UiModule_ContributeDeleteEmailAccountActivity.DeleteEmailAccountActivitySubcomponent {
    private DeleteEmailAccountActivitySubcomponentImpl(
        DeleteEmailAccountActivity deleteEmailAccountActivity) {}

    /**
     * The email delete activity gets nothing injected.
     */
    @Override
    public void inject(DeleteEmailAccountActivity deleteEmailAccountActivity) {}
  }

  private final class DeleteEmailAccountConfirmActivitySubcomponentImpl
      implements
          UiModule_ContributeDeleteEmailAccountConfirmActivity
              .DeleteEmailAccountConfirmActivitySubcomponent {
    private DeleteEmailAccountConfirmActivitySubcomponentImpl(
        DeleteEmailAccountConfirmActivity deleteEmailAccountConfirmActivity) {}

    @Override
    public void inject(DeleteEmailAccountConfirmActivity deleteEmailAccountConfirmActivity) {
      injectDeleteEmailAccountConfirmActivity(deleteEmailAccountConfirmActivity);
    }

    private DeleteEmailAccountConfirmActivity injectDeleteEmailAccountConfirmActivity(
        DeleteEmailAccountConfirmActivity instance) {
      // The email confirm activity also sets preferences through the shared base injector.
      DeleteAccountConfirmActivity_MembersInjector.injectPreferences(
          instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      return instance;
    }
  }

  private final class DeleteConfirmEmailActivitySubcomponentImpl
      implements
          UiModule_ContributeDeleteConfirmEmailActivity.DeleteConfirmEmailActivitySubcomponent {
    private DeleteConfirmEmailActivitySubcomponentImpl(
        DeleteConfirmEmailActivity deleteConfirmEmailActivity) {}

    /**
     * Empty, like the other non-confirm delete screens.
     */
    @Override
    public void inject(DeleteConfirmEmailActivity deleteConfirmEmailActivity) {}
  }

  private final class DeleteAccountActivitySubcomponentImpl
      implements UiModule_ContributeDeleteAccountActivity.DeleteAccountActivitySubcomponent {
    private DeleteAccountActivitySubcomponentImpl(DeleteAccountActivity deleteAccountActivity) {}

    /**
     * The delete-account activity is registered but receives no fields.
     */
    @Override
    public void inject(DeleteAccountActivity deleteAccountActivity) {}
  }

  // Worker factories follow the same null check as the UI factories.
  private final class FailedMemoSyncWorkerSubcomponentFactory implements UiModule_ContributeFailedMemoSyncWorker.FailedMemoSyncWorkerSubcomponent.Factory {
    @Override
    public UiModule_ContributeFailedMemoSyncWorker.FailedMemoSyncWorkerSubcomponent create(FailedMemoSyncWorker worker) {
      Preconditions.checkNotNull(worker);
      return new FailedMemoSyncWorkerSubcomponentImpl(worker);
    }
  }

  // Sets only the three base sync fields. It does not receive the Api, preferences and auth fields
  // that the memo sync worker adds.
  private final class FailedMemoSyncWorkerSubcomponentImpl implements UiModule_ContributeFailedMemoSyncWorker.FailedMemoSyncWorkerSubcomponent {
    private FailedMemoSyncWorkerSubcomponentImpl(FailedMemoSyncWorker worker) {
    
    }

    /**
     * Costs four OkHttpClient requests: three from apiManager() and one from apiV2(). Its
     * ApiManager is a different instance from the uploader's.
     */
    private MemoRepository memoRepository() {
      return new MemoRepository(DaggerAppComponent.this.apiManager(), DaggerAppComponent.this.apiV2());
    }

    /**
     * Calls apiManager() separately (three OkHttpClient requests), so the uploader and the
     * repository hold two distinct ApiManager objects.
     */
    private MemoUploader memoUploader() {
      return new MemoUploader(DaggerAppComponent.this.apiManager(), AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
    }

    @Override
    public void inject(FailedMemoSyncWorker worker) {
      injectFailedMemoSyncWorker(worker);
    }

    /**
     * Injecting one worker costs seven OkHttpClient requests: 3 for the uploader and 4 for the
     * repository. Its memo manager needs none.
     */
    private FailedMemoSyncWorker injectFailedMemoSyncWorker(FailedMemoSyncWorker instance) {
      // Uses the memo manager built by the outer direct method, backed by the shared memo DAO.
      BaseSyncWorker_MembersInjector.injectMemoManager(instance, DaggerAppComponent.this.memoManager());
      BaseSyncWorker_MembersInjector.injectMemoUploader(instance, memoUploader());
      BaseSyncWorker_MembersInjector.injectMemoRepository(instance, memoRepository());
      return instance;
    }
  }

  // Registers the pending-memos worker with the dispatcher.
  private final class PendingMemosWorkerSubcomponentFactory implements UiModule_ContributePendingMemosWorker.PendingMemosWorkerSubcomponent.Factory {
    @Override
    public UiModule_ContributePendingMemosWorker.PendingMemosWorkerSubcomponent create(PendingMemosWorker worker) {
      Preconditions.checkNotNull(worker);
      return new PendingMemosWorkerSubcomponentImpl(worker);
    }
  }

  private final class PendingMemosWorkerSubcomponentImpl implements UiModule_ContributePendingMemosWorker.PendingMemosWorkerSubcomponent {
    private PendingMemosWorkerSubcomponentImpl(PendingMemosWorker worker) {
    
    }

    @Override
    public void inject(PendingMemosWorker worker) {
      injectPendingMemosWorker(worker);
    }

    /**
     * Sets only the memo manager, which makes no network request.
     */
    private PendingMemosWorker injectPendingMemosWorker(PendingMemosWorker instance) {
      PendingMemosWorker_MembersInjector.injectMemoManager(instance, DaggerAppComponent.this.memoManager());
      return instance;
    }
  }

  // The install-wearable dialog factory follows the usual null check.
  private final class InstallWearableAppDialogSubcomponentFactory implements UiModule_ContributeInstallWearableAppDialog.InstallWearableAppDialogSubcomponent.Factory {
    @Override
    public UiModule_ContributeInstallWearableAppDialog.InstallWearableAppDialogSubcomponent create(InstallWearableAppDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new InstallWearableAppDialogSubcomponentImpl(dialog);
    }
  }

  private final class InstallWearableAppDialogSubcomponentImpl implements UiModule_ContributeInstallWearableAppDialog.InstallWearableAppDialogSubcomponent {
    private InstallWearableAppDialogSubcomponentImpl(InstallWearableAppDialog dialog) {
    
    }

    @Override
    public void inject(InstallWearableAppDialog dialog) {
      injectInstallWearableAppDialog(dialog);
    }

    /**
     * One field, preferences, taken from AppModule.
     */
    private InstallWearableAppDialog injectInstallWearableAppDialog(InstallWearableAppDialog instance) {
      InstallWearableAppDialog_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
      return instance;
    }
  }

  // The connection service's subcomponent sets three fields.
  private final class WearableConnectionServiceSubcomponentFactory implements UiModule_ContributeWearableConnectionService.WearableConnectionServiceSubcomponent.Factory {
    @Override
    public UiModule_ContributeWearableConnectionService.WearableConnectionServiceSubcomponent create(WearableConnectionService service) {
      Preconditions.checkNotNull(service);
      return new WearableConnectionServiceSubcomponentImpl(service);
    }
  }

  private final class WearableConnectionServiceSubcomponentImpl implements UiModule_ContributeWearableConnectionService.WearableConnectionServiceSubcomponent {
    private WearableConnectionServiceSubcomponentImpl(WearableConnectionService service) {
    
    }

    @Override
    public void inject(WearableConnectionService service) {
      injectWearableConnectionService(service);
    }

    /**
     * Sets preferences, the wearable manager and a preferences repository. The repository alone
     * costs four OkHttpClient requests through its quota manager.
     */
    private WearableConnectionService injectWearableConnectionService(WearableConnectionService instance) {
      WearableConnectionService_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
      WearableConnectionService_MembersInjector.injectWearableManager(instance, AppModule_ProvideWearableManagerFactory.provideWearableManager(DaggerAppComponent.this.appModule));
      // Builds a new PreferencesRepository, and inside it a new MemoQuotaManager, for this one
      // service instance.
      WearableConnectionService_MembersInjector.injectPreferencesRepository(instance, DaggerAppComponent.this.preferencesRepository());
      return instance;
    }
  }

  // The preferences service subcomponent factory.
  private final class WearablePreferencesServiceSubcomponentFactory implements UiModule_ContributeWearablePreferencesService.WearablePreferencesServiceSubcomponent.Factory {
    @Override
    public UiModule_ContributeWearablePreferencesService.WearablePreferencesServiceSubcomponent create(WearablePreferencesService service) {
      Preconditions.checkNotNull(service);
      return new WearablePreferencesServiceSubcomponentImpl(service);
    }
  }

  private final class WearablePreferencesServiceSubcomponentImpl implements UiModule_ContributeWearablePreferencesService.WearablePreferencesServiceSubcomponent {
    private WearablePreferencesServiceSubcomponentImpl(WearablePreferencesService service) {
    
    }

    @Override
    public void inject(WearablePreferencesService service) {
      injectWearablePreferencesService(service);
    }

    /**
     * Sets only a preferences repository, built fresh for this service.
     */
    private WearablePreferencesService injectWearablePreferencesService(WearablePreferencesService instance) {
      WearablePreferencesService_MembersInjector.injectPreferencesRepository(instance, DaggerAppComponent.this.preferencesRepository());
      return instance;
    }
  }

  // The speech token service subcomponent factory.
  private final class WearableSpeechTokenServiceSubcomponentFactory implements UiModule_ContributeWearableSpeechTokenService.WearableSpeechTokenServiceSubcomponent.Factory {
    @Override
    public UiModule_ContributeWearableSpeechTokenService.WearableSpeechTokenServiceSubcomponent create(WearableSpeechTokenService service) {
      Preconditions.checkNotNull(service);
      return new WearableSpeechTokenServiceSubcomponentImpl(service);
    }
  }

  private final class WearableSpeechTokenServiceSubcomponentImpl implements UiModule_ContributeWearableSpeechTokenService.WearableSpeechTokenServiceSubcomponent {
    private WearableSpeechTokenServiceSubcomponentImpl(WearableSpeechTokenService service) {
    
    }

    /**
     * Builds one SpeechTokenRepository at a cost of four OkHttpClient requests: one from api() and
     * three from apiManager().
     */
    private SpeechTokenRepository speechTokenRepository() {
      return new SpeechTokenRepository(DaggerAppComponent.this.api(), DaggerAppComponent.this.apiManager());
    }

    @Override
    public void inject(WearableSpeechTokenService service) {
      injectWearableSpeechTokenService(service);
    }

    /**
     * Sets the wearable manager from AppModule and a new speech token repository.
     */
    private WearableSpeechTokenService injectWearableSpeechTokenService(WearableSpeechTokenService instance) {
      WearableSpeechTokenService_MembersInjector.injectWearableManager(instance, AppModule_ProvideWearableManagerFactory.provideWearableManager(DaggerAppComponent.this.appModule));
      WearableSpeechTokenService_MembersInjector.injectSpeechTokenRepository(instance, speechTokenRepository());
      return instance;
    }
  }

  // The recipients service subcomponent factory.
  private final class WearableRecipientsServiceSubcomponentFactory implements UiModule_ContributeWearableRecipientsService.WearableRecipientsServiceSubcomponent.Factory {
    @Override
    public UiModule_ContributeWearableRecipientsService.WearableRecipientsServiceSubcomponent create(WearableRecipientsService service) {
      Preconditions.checkNotNull(service);
      return new WearableRecipientsServiceSubcomponentImpl(service);
    }
  }

  private final class WearableRecipientsServiceSubcomponentImpl implements UiModule_ContributeWearableRecipientsService.WearableRecipientsServiceSubcomponent {
    private WearableRecipientsServiceSubcomponentImpl(WearableRecipientsService service) {
    
    }

    /**
     * Pairs the module's wearable manager with the memoized recipient DAO. The service therefore
     * reads the same recipient table as the rest of the app.
     */
    private RecipientsRepository recipientsRepository() {
      return new RecipientsRepository(AppModule_ProvideWearableManagerFactory.provideWearableManager(DaggerAppComponent.this.appModule), DaggerAppComponent.this.provideRecipientDaoProvider.get());
    }

    @Override
    public void inject(WearableRecipientsService service) {
      injectWearableRecipientsService(service);
    }

    /**
     * Sets a single field, the recipients repository.
     */
    private WearableRecipientsService injectWearableRecipientsService(WearableRecipientsService instance) {
      WearableRecipientsService_MembersInjector.injectRecipientsRepository(instance, recipientsRepository());
      return instance;
    }
  }

  // The voice-to-text sync service subcomponent factory.
  private final class WearableVoiceToTextSyncServiceSubcomponentFactory implements UiModule_ContributeWearableVoiceToTextSyncService.WearableVoiceToTextSyncServiceSubcomponent.Factory {
    @Override
    public UiModule_ContributeWearableVoiceToTextSyncService.WearableVoiceToTextSyncServiceSubcomponent create(WearableVoiceToTextSyncService service) {
      Preconditions.checkNotNull(service);
      return new WearableVoiceToTextSyncServiceSubcomponentImpl(service);
    }
  }

  private final class WearableVoiceToTextSyncServiceSubcomponentImpl implements UiModule_ContributeWearableVoiceToTextSyncService.WearableVoiceToTextSyncServiceSubcomponent {
    private WearableVoiceToTextSyncServiceSubcomponentImpl(WearableVoiceToTextSyncService service) {
    
    }

    @Override
    public void inject(WearableVoiceToTextSyncService service) {
      injectWearableVoiceToTextSyncService(service);
    }

    /**
     * Sets the four SynchronizationService base fields. Only the quota manager makes network
     * client requests, four of them.
     */
    private WearableVoiceToTextSyncService injectWearableVoiceToTextSyncService(WearableVoiceToTextSyncService instance) {
      SynchronizationService_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
      SynchronizationService_MembersInjector.injectMemoManager(instance, DaggerAppComponent.this.memoManager());
      SynchronizationService_MembersInjector.injectWearableManager(instance, AppModule_ProvideWearableManagerFactory.provideWearableManager(DaggerAppComponent.this.appModule));
      // Builds a new MemoQuotaManager for this service. The quota DAO inside it is the shared one.
      SynchronizationService_MembersInjector.injectMemoQuotaManager(instance, DaggerAppComponent.this.memoQuotaManager());
      return instance;
    }
  }

  // The voice memo sync service subcomponent factory.
  private final class WearableVoiceMemoSyncServiceSubcomponentFactory implements UiModule_ContributeWearableVoiceMemoSyncService.WearableVoiceMemoSyncServiceSubcomponent.Factory {
    @Override
    public UiModule_ContributeWearableVoiceMemoSyncService.WearableVoiceMemoSyncServiceSubcomponent create(WearableVoiceMemoSyncService service) {
      Preconditions.checkNotNull(service);
      return new WearableVoiceMemoSyncServiceSubcomponentImpl(service);
    }
  }

  private final class WearableVoiceMemoSyncServiceSubcomponentImpl implements UiModule_ContributeWearableVoiceMemoSyncService.WearableVoiceMemoSyncServiceSubcomponent {
    private WearableVoiceMemoSyncServiceSubcomponentImpl(WearableVoiceMemoSyncService service) {
    
    }

    @Override
    public void inject(WearableVoiceMemoSyncService service) {
      injectWearableVoiceMemoSyncService(service);
    }

    /**
     * Identical to the voice-to-text sync injection, since both services share the
     * SynchronizationService base fields.
     */
    private WearableVoiceMemoSyncService injectWearableVoiceMemoSyncService(WearableVoiceMemoSyncService instance) {
      SynchronizationService_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
      SynchronizationService_MembersInjector.injectMemoManager(instance, DaggerAppComponent.this.memoManager());
      SynchronizationService_MembersInjector.injectWearableManager(instance, AppModule_ProvideWearableManagerFactory.provideWearableManager(DaggerAppComponent.this.appModule));
      SynchronizationService_MembersInjector.injectMemoQuotaManager(instance, DaggerAppComponent.this.memoQuotaManager());
      return instance;
    }
  }

  // The app-launch service subcomponent factory.
  private final class WearableAppLaunchServiceSubcomponentFactory implements UiModule_ContributeWearableAppLaunchService.WearableAppLaunchServiceSubcomponent.Factory {
    @Override
    public UiModule_ContributeWearableAppLaunchService.WearableAppLaunchServiceSubcomponent create(WearableAppLaunchService service) {
      Preconditions.checkNotNull(service);
      return new WearableAppLaunchServiceSubcomponentImpl(service);
    }
  }

  private final class WearableAppLaunchServiceSubcomponentImpl implements UiModule_ContributeWearableAppLaunchService.WearableAppLaunchServiceSubcomponent {
    private WearableAppLaunchServiceSubcomponentImpl(WearableAppLaunchService service) {
    
    }

    /**
     * Sets nothing; the entry only lets the dispatcher accept this service.
     */
    @Override
    public void inject(WearableAppLaunchService service) {
    }
  }

  // The quota limit service subcomponent factory.
  private final class WearableQuotaLimitServiceSubcomponentFactory implements UiModule_ContributeWearableQuotaLimitService.WearableQuotaLimitServiceSubcomponent.Factory {
    @Override
    public UiModule_ContributeWearableQuotaLimitService.WearableQuotaLimitServiceSubcomponent create(WearableQuotaLimitService service) {
      Preconditions.checkNotNull(service);
      return new WearableQuotaLimitServiceSubcomponentImpl(service);
    }
  }

  private final class WearableQuotaLimitServiceSubcomponentImpl implements UiModule_ContributeWearableQuotaLimitService.WearableQuotaLimitServiceSubcomponent {
    private WearableQuotaLimitServiceSubcomponentImpl(WearableQuotaLimitService service) {
    
    }

    @Override
    public void inject(WearableQuotaLimitService service) {
      injectWearableQuotaLimitService(service);
    }

    /**
     * Sets one preferences repository, at a cost of four OkHttpClient requests.
     */
    private WearableQuotaLimitService injectWearableQuotaLimitService(WearableQuotaLimitService instance) {
      WearableQuotaLimitService_MembersInjector.injectPreferencesRepository(instance, DaggerAppComponent.this.preferencesRepository());
      return instance;
    }
  }

  // The inactive-push worker subcomponent factory.
  private final class InactivePushWorkerSubcomponentFactory implements UiModule_ContributeInactivePushWorker.InactivePushWorkerSubcomponent.Factory {
    @Override
    public UiModule_ContributeInactivePushWorker.InactivePushWorkerSubcomponent create(InactivePushWorker worker) {
      Preconditions.checkNotNull(worker);
      return new InactivePushWorkerSubcomponentImpl(worker);
    }
  }

  private final class InactivePushWorkerSubcomponentImpl implements UiModule_ContributeInactivePushWorker.InactivePushWorkerSubcomponent {
    private InactivePushWorkerSubcomponentImpl(InactivePushWorker worker) {
    
    }

    /**
     * Empty, so the worker is dispatched without any fields being set.
     */
    @Override
    public void inject(InactivePushWorker worker) {
    }
  }

  // The invite-friends dialog subcomponent factory.
  private final class InviteFriendsDialogSubcomponentFactory implements UiModule_ContributeInviteFriendsDialog.InviteFriendsDialogSubcomponent.Factory {
    @Override
    public UiModule_ContributeInviteFriendsDialog.InviteFriendsDialogSubcomponent create(InviteFriendsDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new InviteFriendsDialogSubcomponentImpl(dialog);
    }
  }

  private final class InviteFriendsDialogSubcomponentImpl implements UiModule_ContributeInviteFriendsDialog.InviteFriendsDialogSubcomponent {
    private InviteFriendsDialogSubcomponentImpl(InviteFriendsDialog dialog) {
    
    }

    /**
     * Sets nothing on the invite-friends dialog.
     */
    @Override
    public void inject(InviteFriendsDialog dialog) {
    }
  }

  // The voice-to-text limit dialog subcomponent factory.
  private final class VoiceToTextLimitDialogSubcomponentFactory implements UiModule_ContributeVoiceToTextLimitDialog.VoiceToTextLimitDialogSubcomponent.Factory {
    @Override
    public UiModule_ContributeVoiceToTextLimitDialog.VoiceToTextLimitDialogSubcomponent create(VoiceToTextLimitDialog dialog) {
      Preconditions.checkNotNull(dialog);
      return new VoiceToTextLimitDialogSubcomponentImpl(dialog);
    }
  }

  private final class VoiceToTextLimitDialogSubcomponentImpl implements UiModule_ContributeVoiceToTextLimitDialog.VoiceToTextLimitDialogSubcomponent {
    private VoiceToTextLimitDialogSubcomponentImpl(VoiceToTextLimitDialog dialog) {
    
    }

    @Override
    public void inject(VoiceToTextLimitDialog dialog) {
      injectVoiceToTextLimitDialog(dialog);
    }

    /**
     * Sets preferences from AppModule only.
     */
    private VoiceToTextLimitDialog injectVoiceToTextLimitDialog(VoiceToTextLimitDialog instance) {
      VoiceToTextLimitDialog_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
      return instance;
    }
  }

  // The audio recorder service subcomponent factory.
  private final class AudioRecorderServiceSubcomponentFactory implements UiModule_ContributeAudioRecorderService.AudioRecorderServiceSubcomponent.Factory {
    @Override
    public UiModule_ContributeAudioRecorderService.AudioRecorderServiceSubcomponent create(AudioRecorderService service) {
      Preconditions.checkNotNull(service);
      return new AudioRecorderServiceSubcomponentImpl(service);
    }
  }

  private final class AudioRecorderServiceSubcomponentImpl implements UiModule_ContributeAudioRecorderService.AudioRecorderServiceSubcomponent {
    private AudioRecorderServiceSubcomponentImpl(AudioRecorderService service) {
    
    }

    @Override
    public void inject(AudioRecorderService service) {
      injectAudioRecorderService(service);
    }

    /**
     * Sets one field, the auth manager.
     */
    private AudioRecorderService injectAudioRecorderService(AudioRecorderService instance) {
      // The direct authManager() route costs one OkHttpClient request. It is not the instance
      // behind authManagerProvider.
      AudioRecorderService_MembersInjector.injectAuthManager(instance, DaggerAppComponent.this.authManager());
      return instance;
    }
  }

  // The speech service subcomponent factory.
  private final class SpeechServiceSubcomponentFactory implements UiModule_ContributeSpeechService.SpeechServiceSubcomponent.Factory {
    @Override
    public UiModule_ContributeSpeechService.SpeechServiceSubcomponent create(SpeechService service) {
      Preconditions.checkNotNull(service);
      return new SpeechServiceSubcomponentImpl(service);
    }
  }

  private final class SpeechServiceSubcomponentImpl implements UiModule_ContributeSpeechService.SpeechServiceSubcomponent {
    private SpeechServiceSubcomponentImpl(SpeechService service) {
    
    }

    /**
     * Costs four OkHttpClient requests, one from api() and three from apiManager(). It is local to
     * this subcomponent.
     */
    private SpeechTokenRepository speechTokenRepository() {
      return new SpeechTokenRepository(DaggerAppComponent.this.api(), DaggerAppComponent.this.apiManager());
    }

    /**
     * Wraps the token repository in a new SpeechStubHelper. Each speech service injection
     * therefore gets its own helper and repository.
     */
    private SpeechStubHelper speechStubHelper() {
      return new SpeechStubHelper(speechTokenRepository());
    }

    @Override
    public void inject(SpeechService service) {
      injectSpeechService(service);
    }

    /**
     * Sets the stub helper first and preferences second; neither setter depends on the other.
     */
    private SpeechService injectSpeechService(SpeechService instance) {
      SpeechService_MembersInjector.injectSpeechStubHelper(instance, speechStubHelper());
      SpeechService_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
      return instance;
    }
  }

  // Sets five fields on the plain SettingsFragment; the logged-in variant adds a sixth.
  private final class SettingsFragmentSubcomponentImpl
      implements UiModule_ContributeSettingsFragment.SettingsFragmentSubcomponent {
    private SettingsFragmentSubcomponentImpl(SettingsFragment settingsFragment) {

    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }

    /**
     * Each injection builds a new InvitationDialogFactory, a new EditLanguageViewModel and a new
     * EmailAddressesViewViewModel. The last of these alone costs 13 OkHttpClient requests. Only
     * the tracker is shared.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      SettingsFragment_MembersInjector.injectInvitationDialogFactory(instance, new InvitationDialogFactory());
      SettingsFragment_MembersInjector.injectFirebaseEventTracker(instance, provideFirebaseEventTrackerProvider.get());
      SettingsFragment_MembersInjector.injectEditLanguageViewModel(instance, editLanguageViewModel());
      // Calls the outer emailAddressesViewViewModel() directly, bypassing KnownViewModels and
      // emailAddressesViewViewModelProvider.
      SettingsFragment_MembersInjector.injectEmailAddressesViewModel(instance, emailAddressesViewViewModel());
      return instance;
    }

    /**
     * Constructs the language view model directly from module preferences, outside
     * KnownViewModels.
     */
    private EditLanguageViewModel editLanguageViewModel() {
      return new EditLanguageViewModel(AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }
  }

  // The settings fragment subcomponent factory.
  private final class SettingsFragmentSubcomponentFactory
      implements UiModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Factory {
    @Override
    public UiModule_ContributeSettingsFragment.SettingsFragmentSubcomponent create(SettingsFragment settingsFragment) {
      Preconditions.checkNotNull(settingsFragment);
      return new SettingsFragmentSubcomponentImpl(settingsFragment);
    }
  }

  // The registration confirm activity's subcomponent sets one field.
  private final class RegistrationConfirmEmailActivitySubcomponentImpl
      implements UiModule_ContributeRegistrationConfirmEmailActivity.RegistrationConfirmEmailActivitySubcomponent {
    private RegistrationConfirmEmailActivitySubcomponentImpl(
        RegistrationConfirmEmailActivity registrationConfirmEmailActivity) {

    }

    @Override
    public void inject(RegistrationConfirmEmailActivity registrationConfirmEmailActivity) {
      injectRegistrationConfirmEmailActivity(registrationConfirmEmailActivity);
    }

    /**
     * Sets preferences from AppModule on the registration confirm activity.
     */
    private RegistrationConfirmEmailActivity injectRegistrationConfirmEmailActivity(
        RegistrationConfirmEmailActivity instance) {
      RegistrationConfirmEmailActivity_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      return instance;
    }
  }

  // The registration confirm subcomponent factory.
  private final class RegistrationConfirmEmailActivitySubcomponentFactory
      implements UiModule_ContributeRegistrationConfirmEmailActivity.RegistrationConfirmEmailActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeRegistrationConfirmEmailActivity.RegistrationConfirmEmailActivitySubcomponent create(
        RegistrationConfirmEmailActivity registrationConfirmEmailActivity) {
      Preconditions.checkNotNull(registrationConfirmEmailActivity);
      return new RegistrationConfirmEmailActivitySubcomponentImpl(registrationConfirmEmailActivity);
    }
  }

  // Sets the four BaseTabFragment fields. The other three tab fragment Impl classes set the same
  // four.
  private final class PhotoMemoTabFragment_SubcomponentImpl
      implements UiModule_ContributePhotoMemoTabFragment.PhotoMemoTabFragment_Subcomponent {
    private PhotoMemoTabFragment_SubcomponentImpl(PhotoMemoTabFragment_ photoMemoTabFragment_) {

    }

    /**
     * Each tab subcomponent has its own VibrateUtils builder; each call wraps module preferences
     * in a new object.
     */
    private VibrateUtils vibrateUtils() {
      return new VibrateUtils(AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }

    @Override
    public void inject(PhotoMemoTabFragment_ photoMemoTabFragment_) {
      injectPhotoMemoTabFragment_(photoMemoTabFragment_);
    }

    /**
     * The memo quota manager costs four OkHttpClient requests per injection. The preferences and
     * analytics preferences are requested from AppModule.
     */
    private PhotoMemoTabFragment_ injectPhotoMemoTabFragment_(PhotoMemoTabFragment_ instance) {
      BaseTabFragment_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      BaseTabFragment_MembersInjector.injectAnalyticsPreferences(instance, AppModule_ProvideAnalyticsPreferencesFactory.provideAnalyticsPreferences(appModule));
      BaseTabFragment_MembersInjector.injectMemoQuotaManager(instance, memoQuotaManager());
      BaseTabFragment_MembersInjector.injectVibrateUtils(instance, vibrateUtils());
      return instance;
    }
  }

  // The photo tab fragment subcomponent factory.
  private final class PhotoMemoTabFragment_SubcomponentFactory
      implements UiModule_ContributePhotoMemoTabFragment.PhotoMemoTabFragment_Subcomponent.Factory {
    @Override
    public UiModule_ContributePhotoMemoTabFragment.PhotoMemoTabFragment_Subcomponent create(
        PhotoMemoTabFragment_ photoMemoTabFragment_) {
      Preconditions.checkNotNull(photoMemoTabFragment_);
      return new PhotoMemoTabFragment_SubcomponentImpl(photoMemoTabFragment_);
    }
  }

  // The voice-to-text tab fragment's subcomponent.
  private final class VoiceToTextMemoTabFragment_SubcomponentImpl
      implements UiModule_ContributeVoiceToTextMemoTabFragment.VoiceToTextMemoTabFragment_Subcomponent {
    private VoiceToTextMemoTabFragment_SubcomponentImpl(
        VoiceToTextMemoTabFragment_ voiceToTextMemoTabFragment_) {

    }

    private VibrateUtils vibrateUtils() {
      return new VibrateUtils(AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }

    @Override
    public void inject(VoiceToTextMemoTabFragment_ voiceToTextMemoTabFragment_) {
      injectVoiceToTextMemoTabFragment_(voiceToTextMemoTabFragment_);
    }

    /**
     * The same four base tab fields as the photo tab, built the same way.
     */
    private VoiceToTextMemoTabFragment_ injectVoiceToTextMemoTabFragment_(
        VoiceToTextMemoTabFragment_ instance) {
      BaseTabFragment_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      BaseTabFragment_MembersInjector.injectAnalyticsPreferences(instance, AppModule_ProvideAnalyticsPreferencesFactory.provideAnalyticsPreferences(appModule));
      BaseTabFragment_MembersInjector.injectMemoQuotaManager(instance, memoQuotaManager());
      BaseTabFragment_MembersInjector.injectVibrateUtils(instance, vibrateUtils());
      return instance;
    }
  }

  // The voice-to-text tab fragment subcomponent factory.
  private final class VoiceToTextMemoTabFragment_SubcomponentFactory
      implements UiModule_ContributeVoiceToTextMemoTabFragment.VoiceToTextMemoTabFragment_Subcomponent.Factory {
    @Override
    public UiModule_ContributeVoiceToTextMemoTabFragment.VoiceToTextMemoTabFragment_Subcomponent create(
        VoiceToTextMemoTabFragment_ voiceToTextMemoTabFragment_) {
      Preconditions.checkNotNull(voiceToTextMemoTabFragment_);
      return new VoiceToTextMemoTabFragment_SubcomponentImpl(voiceToTextMemoTabFragment_);
    }
  }

  // The voice memo tab fragment's subcomponent.
  private final class VoiceMemoTabFragment_SubcomponentImpl
      implements UiModule_ContributeVoiceMemoTabFragment.VoiceMemoTabFragment_Subcomponent {
    private VoiceMemoTabFragment_SubcomponentImpl(VoiceMemoTabFragment_ voiceMemoTabFragment_) {

    }

    private VibrateUtils vibrateUtils() {
      return new VibrateUtils(AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }

    @Override
    public void inject(VoiceMemoTabFragment_ voiceMemoTabFragment_) {
      injectVoiceMemoTabFragment_(voiceMemoTabFragment_);
    }

    /**
     * The same base tab injection: preferences, analytics preferences, a new quota manager and a
     * new VibrateUtils.
     */
    private VoiceMemoTabFragment_ injectVoiceMemoTabFragment_(VoiceMemoTabFragment_ instance) {
      BaseTabFragment_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      BaseTabFragment_MembersInjector.injectAnalyticsPreferences(instance, AppModule_ProvideAnalyticsPreferencesFactory.provideAnalyticsPreferences(appModule));
      BaseTabFragment_MembersInjector.injectMemoQuotaManager(instance, memoQuotaManager());
      BaseTabFragment_MembersInjector.injectVibrateUtils(instance, vibrateUtils());
      return instance;
    }
  }

  // The voice memo tab fragment subcomponent factory.
  private final class VoiceMemoTabFragment_SubcomponentFactory
      implements UiModule_ContributeVoiceMemoTabFragment.VoiceMemoTabFragment_Subcomponent.Factory {
    @Override
    public UiModule_ContributeVoiceMemoTabFragment.VoiceMemoTabFragment_Subcomponent create(
        VoiceMemoTabFragment_ voiceMemoTabFragment_) {
      Preconditions.checkNotNull(voiceMemoTabFragment_);
      return new VoiceMemoTabFragment_SubcomponentImpl(voiceMemoTabFragment_);
    }
  }

  // The text memo tab fragment's subcomponent.
  private final class TextMemoTabFragment_SubcomponentImpl
      implements UiModule_ContributeTextMemoTabFragment.TextMemoTabFragment_Subcomponent {
    private TextMemoTabFragment_SubcomponentImpl(TextMemoTabFragment_ textMemoTabFragment_) {

    }

    private VibrateUtils vibrateUtils() {
      return new VibrateUtils(AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }

    @Override
    public void inject(TextMemoTabFragment_ textMemoTabFragment_) {
      injectTextMemoTabFragment_(textMemoTabFragment_);
    }

    /**
     * The same four base tab fields once more, with the quota manager built new for this fragment.
     */
    private TextMemoTabFragment_ injectTextMemoTabFragment_(TextMemoTabFragment_ instance) {
      BaseTabFragment_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      BaseTabFragment_MembersInjector.injectAnalyticsPreferences(instance, AppModule_ProvideAnalyticsPreferencesFactory.provideAnalyticsPreferences(appModule));
      BaseTabFragment_MembersInjector.injectMemoQuotaManager(instance, memoQuotaManager());
      BaseTabFragment_MembersInjector.injectVibrateUtils(instance, vibrateUtils());
      return instance;
    }
  }

  // The text memo tab fragment subcomponent factory.
  private final class TextMemoTabFragment_SubcomponentFactory
      implements UiModule_ContributeTextMemoTabFragment.TextMemoTabFragment_Subcomponent.Factory {
    @Override
    public UiModule_ContributeTextMemoTabFragment.TextMemoTabFragment_Subcomponent create(
        TextMemoTabFragment_ textMemoTabFragment_) {
      Preconditions.checkNotNull(textMemoTabFragment_);
      return new TextMemoTabFragment_SubcomponentImpl(textMemoTabFragment_);
    }
  }

  // Sets the three base sync fields and three of its own, the most fields of any worker here.
  private final class MemoSyncWorkerSubcomponentImpl
      implements UiModule_ContributeMemoSyncWorker.MemoSyncWorkerSubcomponent {
    private MemoSyncWorkerSubcomponentImpl(MemoSyncWorker memoSyncWorker) {

    }

    @Override
    public void inject(MemoSyncWorker memoSyncWorker) {
      injectMemoSyncWorker(memoSyncWorker);
    }

    /**
     * Base fields go first, then the memo sync worker's own. Counting the uploader (3), the
     * repository (4), the Api (1) and the auth manager (1) gives 9 OkHttpClient requests per
     * injection.
     */
    private MemoSyncWorker injectMemoSyncWorker(MemoSyncWorker instance) {
      BaseSyncWorker_MembersInjector.injectMemoManager(instance, memoManager());
      BaseSyncWorker_MembersInjector.injectMemoUploader(instance, memoUploader());
      BaseSyncWorker_MembersInjector.injectMemoRepository(instance, memoRepository());
      MemoSyncWorker_MembersInjector.injectApi(instance, api());
      MemoSyncWorker_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      // A new AuthManager with its own Api, separate from the Api set two lines above.
      MemoSyncWorker_MembersInjector.injectAuthManager(instance, authManager());
      return instance;
    }

    /**
     * Its ApiManager differs from the one inside memoRepository(), because each calls apiManager()
     * on its own.
     */
    private MemoUploader memoUploader() {
      return new MemoUploader(apiManager(), AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }

    /**
     * Pairs a new ApiManager with a new ApiV2, for four OkHttpClient requests.
     */
    private MemoRepository memoRepository() {
      return new MemoRepository(apiManager(), apiV2());
    }
  }

  // The memo sync worker subcomponent factory.
  private final class MemoSyncWorkerSubcomponentFactory
      implements UiModule_ContributeMemoSyncWorker.MemoSyncWorkerSubcomponent.Factory {
    @Override
    public UiModule_ContributeMemoSyncWorker.MemoSyncWorkerSubcomponent create(
        MemoSyncWorker memoSyncWorker) {
      Preconditions.checkNotNull(memoSyncWorker);
      return new MemoSyncWorkerSubcomponentImpl(memoSyncWorker);
    }
  }

  // The recipient sync worker's subcomponent sets three fields.
  private final class RecipientSyncWorkerSubcomponentImpl
      implements UiModule_ContributeRecipientSyncWorker.RecipientSyncWorkerSubcomponent {
    private RecipientSyncWorkerSubcomponentImpl(RecipientSyncWorker recipientSyncWorker) {

    }

    @Override
    public void inject(RecipientSyncWorker recipientSyncWorker) {
      injectRecipientSyncWorker(recipientSyncWorker);
    }

    /**
     * Costs four OkHttpClient requests: one from api() and three inside apiManager(). The DAO is
     * the shared one.
     */
    private RecipientSyncWorker injectRecipientSyncWorker(RecipientSyncWorker instance) {
      RecipientSyncWorker_MembersInjector.injectApi(instance, api());
      // Draws from the DoubleCheck provider, so the worker writes through the same DAO the UI
      // reads.
      RecipientSyncWorker_MembersInjector.injectRecipientDao(instance, provideRecipientDaoProvider.get());
      RecipientSyncWorker_MembersInjector.injectApiManager(instance, apiManager());
      return instance;
    }
  }

  // The recipient sync worker subcomponent factory.
  private final class RecipientSyncWorkerSubcomponentFactory
      implements UiModule_ContributeRecipientSyncWorker.RecipientSyncWorkerSubcomponent.Factory {
    @Override
    public UiModule_ContributeRecipientSyncWorker.RecipientSyncWorkerSubcomponent create(
        RecipientSyncWorker recipientSyncWorker) {
      Preconditions.checkNotNull(recipientSyncWorker);
      return new RecipientSyncWorkerSubcomponentImpl(recipientSyncWorker);
    }
  }

  // The quota sync worker's subcomponent.
  private final class QuotaSyncWorkerSubcomponentImpl
      implements UiModule_ContributeQuotaSyncWorker.QuotaSyncWorkerSubcomponent {
    private QuotaSyncWorkerSubcomponentImpl(QuotaSyncWorker quotaSyncWorker) {

    }

    @Override
    public void inject(QuotaSyncWorker quotaSyncWorker) {
      injectQuotaSyncWorker(quotaSyncWorker);
    }

    /**
     * Sets one field, a new quota manager, at four OkHttpClient requests.
     */
    private QuotaSyncWorker injectQuotaSyncWorker(QuotaSyncWorker instance) {
      QuotaSyncWorker_MembersInjector.injectMemoQuotaManager(instance, memoQuotaManager());
      return instance;
    }
  }

  // The quota sync worker subcomponent factory.
  private final class QuotaSyncWorkerSubcomponentFactory
      implements UiModule_ContributeQuotaSyncWorker.QuotaSyncWorkerSubcomponent.Factory {
    @Override
    public UiModule_ContributeQuotaSyncWorker.QuotaSyncWorkerSubcomponent create(
        QuotaSyncWorker quotaSyncWorker) {
      Preconditions.checkNotNull(quotaSyncWorker);
      return new QuotaSyncWorkerSubcomponentImpl(quotaSyncWorker);
    }
  }

  // The add-recipient dialog's subcomponent.
  private final class AddRecipientDialogSubcomponentImpl
      implements UiModule_ContributeAddRecipientDialog.AddRecipientDialogSubcomponent {
    private AddRecipientDialogSubcomponentImpl(AddRecipientDialog addRecipientDialog) {

    }

    /**
     * Sets nothing on the add-recipient dialog.
     */
    @Override
    public void inject(AddRecipientDialog addRecipientDialog) {
    }
  }

  // The add-recipient dialog subcomponent factory.
  private final class AddRecipientDialogSubcomponentFactory
      implements UiModule_ContributeAddRecipientDialog.AddRecipientDialogSubcomponent.Factory {
    @Override
    public UiModule_ContributeAddRecipientDialog.AddRecipientDialogSubcomponent create(
        AddRecipientDialog addRecipientDialog) {
      Preconditions.checkNotNull(addRecipientDialog);
      return new AddRecipientDialogSubcomponentImpl(addRecipientDialog);
    }
  }

  // The change-main-recipient dialog's subcomponent sets one field.
  private final class ChangeMainRecipientDialogSubcomponentImpl
      implements UiModule_ContributeChangeMainRecipientDialog.ChangeMainRecipientDialogSubcomponent {
    private ChangeMainRecipientDialogSubcomponentImpl(ChangeMainRecipientDialog changeMainRecipientDialog) {

    }

    @Override
    public void inject(ChangeMainRecipientDialog changeMainRecipientDialog) {
      injectChangeMainRecipientDialog(changeMainRecipientDialog);
    }

    private ChangeMainRecipientDialog injectChangeMainRecipientDialog(
        ChangeMainRecipientDialog instance) {
      // Builds its event tracker from AppModule's event tracker and app-events logger provide
      // methods. It never reads provideFirebaseEventTrackerProvider, so this dialog does not get
      // the memoized tracker.
      ChangeMainRecipientDialog_MembersInjector.injectEventTracker(instance, AppModule_ProvideEventTrackerFactory.provideEventTracker(DaggerAppComponent.this.appModule, AppModule_ProvideAppEventsLoggerFactory.provideAppEventsLogger(DaggerAppComponent.this.appModule)));
      return instance;
    }
  }

  // The change-main-recipient dialog subcomponent factory.
  private final class ChangeMainRecipientDialogSubcomponentFactory
      implements UiModule_ContributeChangeMainRecipientDialog.ChangeMainRecipientDialogSubcomponent.Factory {
    @Override
    public UiModule_ContributeChangeMainRecipientDialog.ChangeMainRecipientDialogSubcomponent create(
        ChangeMainRecipientDialog changeMainRecipientDialog) {
      Preconditions.checkNotNull(changeMainRecipientDialog);
      return new ChangeMainRecipientDialogSubcomponentImpl(changeMainRecipientDialog);
    }
  }

  // The choose-recipient dialog's subcomponent.
  private final class ChooseRecipientDialogSubcomponentImpl
      implements UiModule_ContributeChooseMainRecipientDialog.ChooseRecipientDialogSubcomponent {
    private ChooseRecipientDialogSubcomponentImpl(ChooseRecipientDialog chooseRecipientDialog) {

    }

    /**
     * Sets nothing on the choose-recipient dialog.
     */
    @Override
    public void inject(ChooseRecipientDialog chooseRecipientDialog) {
    }
  }

  // Registered under ChooseRecipientDialog.class in the injector map.
  private final class ChooseRecipientDialogSubcomponentFactory
      implements UiModule_ContributeChooseMainRecipientDialog.ChooseRecipientDialogSubcomponent.Factory {
    @Override
    public UiModule_ContributeChooseMainRecipientDialog.ChooseRecipientDialogSubcomponent create(
        ChooseRecipientDialog chooseRecipientDialog) {
      Preconditions.checkNotNull(chooseRecipientDialog);
      return new ChooseRecipientDialogSubcomponentImpl(chooseRecipientDialog);
    }
  }

  // The message receiver's subcomponent sets two fields.
  private final class FirebaseMessageReceiverSubcomponentImpl
      implements UiModule_ContributeFirebaseMessageReceiver.FirebaseMessageReceiverSubcomponent {
    private FirebaseMessageReceiverSubcomponentImpl(FirebaseMessageReceiver firebaseMessageReceiver) {

    }

    @Override
    public void inject(FirebaseMessageReceiver firebaseMessageReceiver) {
      injectFirebaseMessageReceiver(firebaseMessageReceiver);
    }

    /**
     * Sets preferences and a new AuthManager, which costs one OkHttpClient request.
     */
    private FirebaseMessageReceiver injectFirebaseMessageReceiver(
        FirebaseMessageReceiver instance) {
      FirebaseMessageReceiver_MembersInjector.injectMPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      FirebaseMessageReceiver_MembersInjector.injectMAuthManager(instance, authManager());
      return instance;
    }
  }

  // The message receiver subcomponent factory.
  private final class FirebaseMessageReceiverSubcomponentFactory
      implements UiModule_ContributeFirebaseMessageReceiver.FirebaseMessageReceiverSubcomponent.Factory {
    @Override
    public UiModule_ContributeFirebaseMessageReceiver.FirebaseMessageReceiverSubcomponent create(
        FirebaseMessageReceiver firebaseMessageReceiver) {
      Preconditions.checkNotNull(firebaseMessageReceiver);
      return new FirebaseMessageReceiverSubcomponentImpl(firebaseMessageReceiver);
    }
  }

  // Sets the same five settings fields as the plain settings fragment.
  private final class SettingsFragmentAnonymousSubcomponentImpl
      implements UiModule_ContributeSettingsFragmentAnonymous.SettingsFragmentAnonymousSubcomponent {
    private SettingsFragmentAnonymousSubcomponentImpl(SettingsFragmentAnonymous fragment) {}

    /**
     * Builds a new language view model for each anonymous settings injection.
     */
    private EditLanguageViewModel editLanguageViewModel() {
      return new EditLanguageViewModel(AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
    }

    @Override
    public void inject(SettingsFragmentAnonymous fragment) {
      injectSettingsFragmentAnonymous(fragment);
    }

    /**
     * Same order and sources as the plain settings fragment, including the 13 OkHttpClient
     * requests from the email-addresses view model.
     */
    private SettingsFragmentAnonymous injectSettingsFragmentAnonymous(
        SettingsFragmentAnonymous instance) {
      SettingsFragment_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
      SettingsFragment_MembersInjector.injectInvitationDialogFactory(instance, new InvitationDialogFactory());
      SettingsFragment_MembersInjector.injectFirebaseEventTracker(instance, provideFirebaseEventTrackerProvider.get());
      SettingsFragment_MembersInjector.injectEditLanguageViewModel(instance, editLanguageViewModel());
      SettingsFragment_MembersInjector.injectEmailAddressesViewModel(instance, DaggerAppComponent.this.emailAddressesViewViewModel());
      return instance;
    }
  }

  // The anonymous settings fragment subcomponent factory.
  private final class SettingsFragmentAnonymousSubcomponentFactory implements UiModule_ContributeSettingsFragmentAnonymous.SettingsFragmentAnonymousSubcomponent.Factory {
    @Override
    public UiModule_ContributeSettingsFragmentAnonymous.SettingsFragmentAnonymousSubcomponent create(
        SettingsFragmentAnonymous fragment) {
      Preconditions.checkNotNull(fragment);
      return new SettingsFragmentAnonymousSubcomponentImpl(fragment);
    }
  }

  // Adds a sixth field, the bottom-buttons view model, on top of the five shared settings fields.
  private final class SettingsFragmentLoggedInSubcomponentImpl
      implements UiModule_ContributeSettingsFragmentLoggedIn.SettingsFragmentLoggedInSubcomponent {
    private SettingsFragmentLoggedInSubcomponentImpl(SettingsFragmentLoggedIn fragment) {}

    private EditLanguageViewModel editLanguageViewModel() {
      return new EditLanguageViewModel(AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
    }

    /**
     * Pairs module preferences with a new AuthManager, adding one OkHttpClient request.
     */
    private BottomButtonsSectionViewModel bottomButtonsSectionViewModel() {
      return new BottomButtonsSectionViewModel(AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule), DaggerAppComponent.this.authManager());
    }

    @Override
    public void inject(SettingsFragmentLoggedIn fragment) {
      injectSettingsFragmentLoggedIn(fragment);
    }

    /**
     * Costs 14 OkHttpClient requests per injection: 13 for the email-addresses view model and 1
     * for the bottom-buttons view model.
     */
    private SettingsFragmentLoggedIn injectSettingsFragmentLoggedIn(
        SettingsFragmentLoggedIn instance) {
      SettingsFragment_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
      SettingsFragment_MembersInjector.injectInvitationDialogFactory(instance, new InvitationDialogFactory());
      SettingsFragment_MembersInjector.injectFirebaseEventTracker(instance, provideFirebaseEventTrackerProvider.get());
      SettingsFragment_MembersInjector.injectEditLanguageViewModel(instance, editLanguageViewModel());
      SettingsFragment_MembersInjector.injectEmailAddressesViewModel(instance, DaggerAppComponent.this.emailAddressesViewViewModel());
      // Written through the logged-in members injector, since this field belongs only to the
      // logged-in fragment.
      SettingsFragmentLoggedIn_MembersInjector.injectBottomButtonsSectionViewModel(instance, bottomButtonsSectionViewModel());
      return instance;
    }
  }

  // The logged-in settings fragment subcomponent factory.
  private final class SettingsFragmentLoggedInSubcomponentFactory implements UiModule_ContributeSettingsFragmentLoggedIn.SettingsFragmentLoggedInSubcomponent.Factory {
    @Override
    public UiModule_ContributeSettingsFragmentLoggedIn.SettingsFragmentLoggedInSubcomponent create(
        SettingsFragmentLoggedIn fragment) {
      Preconditions.checkNotNull(fragment);
      return new SettingsFragmentLoggedInSubcomponentImpl(fragment);
    }
  }

  // The settings activity's subcomponent keeps no state.
  private final class SettingsActivitySubcomponentImpl implements UiModule_ContributeSettingsActivity.SettingsActivitySubcomponent {
    private SettingsActivitySubcomponentImpl(SettingsActivity activity) {}

    @Override
    public void inject(SettingsActivity settingsActivity) {
      // The activity has no members to inject.
    }
  }

  // The settings activity subcomponent factory.
  private final class SettingsActivitySubcomponentFactory implements UiModule_ContributeSettingsActivity.SettingsActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeSettingsActivity.SettingsActivitySubcomponent create(
        SettingsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SettingsActivitySubcomponentImpl(activity);
    }
  }

  // Collects modules through chained setters; each setter overwrites any earlier value. There is
  // no NetworkModule setter, because build() always creates one.
  private static final class Builder implements AppComponent.Builder {
    /**
     * Required: build() throws if it is still null.
     */
    private BaseAppComponent baseAppComponent;

    private AppModule appModule;

    /**
     * Optional: build() replaces null with a new FirebaseModule.
     */
    private FirebaseModule firebaseModule;

    private DatabaseModule databaseModule;

    /**
     * Rejects null with NullPointerException at once, before build().
     */
    @Override
    public Builder baseAppComponent(BaseAppComponent baseApp) {
      this.baseAppComponent = Preconditions.checkNotNull(baseApp);
      return this;
    }

    /**
     * Rejects null immediately. A call made later with a new module replaces the stored one.
     */
    @Override
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Only needed to override the default; leaving it unset is valid.
     */
    @Override
    public Builder firebaseModule(FirebaseModule firebaseModule) {
      this.firebaseModule = Preconditions.checkNotNull(firebaseModule);
      return this;
    }

    /**
     * The setter is named appDatabase but stores the DatabaseModule that the DAO and database
     * providers use.
     */
    @Override
    public Builder appDatabase(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    /**
     * Checks the three required parts, defaults the Firebase module, then constructs the
     * component, which runs both initialize methods.
     */
    @Override
    public AppComponent build() {
      // Dagger's checkBuilderRequirement throws IllegalStateException naming the missing type.
      // Leaving out baseAppComponent fails here, before any module is used.
      Preconditions.checkBuilderRequirement(baseAppComponent, BaseAppComponent.class);
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Unset Firebase module: a default instance is created and also stored in the Builder, so a
      // second build() reuses it.
      if (firebaseModule == null) {
        this.firebaseModule = new FirebaseModule();
      }
      // Checked after the Firebase default, so a missing DatabaseModule still throws even when
      // every other part is set.
      Preconditions.checkBuilderRequirement(databaseModule, DatabaseModule.class);
      // Passes a new NetworkModule on every build(). Two components built from one Builder share
      // the app, Firebase and database modules but not the network module.
      return new DaggerAppComponent(appModule, new NetworkModule(), firebaseModule, databaseModule, baseAppComponent);
    }
  }
}
