package nl.zalnefen.voicemail.di;
import android.view.View;
import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Map;

import javax.inject.Provider;
import nl.zalnefen.voicemail.audio.service.AudioRecorderService;
import nl.zalnefen.voicemail.background.workers.InactivePushWorker;
import nl.zalnefen.voicemail.background.workers.PendingMemosWorker;
import nl.zalnefen.voicemail.background.workers.RecipientSyncWorker;
import nl.zalnefen.voicemail.background.workers.synchronisation.FailedMemoSyncWorker;
import nl.zalnefen.voicemail.background.workers.synchronisation.MemoSyncWorker;
import nl.zalnefen.voicemail.background.workers.synchronisation.QuotaSyncWorker;
import nl.zalnefen.voicemail.data.firebase.repo.RecipientRemoteFirebaseRepo;
import nl.zalnefen.voicemail.data.manager.ApiManager;
import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.manager.MemoManager;
import nl.zalnefen.voicemail.data.manager.RecipientManager;
import nl.zalnefen.voicemail.data.manager.UserManager;
import nl.zalnefen.voicemail.fcm.FirebaseMessageReceiver;
import nl.zalnefen.voicemail.memos.MemoQuotaManager;
import nl.zalnefen.voicemail.network.Api;
import nl.zalnefen.voicemail.network.ApiV2;
import nl.zalnefen.voicemail.repositories.EmailUpdateRepository;
import nl.zalnefen.voicemail.repositories.RecipientRepository;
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
import nl.zalnefen.voicemail.ui.settings.email.EmailAddressesViewViewModel;
import nl.zalnefen.voicemail.ui.splash.SplashActivity;
import nl.zalnefen.voicemail.wearable.repositories.PreferencesRepository;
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

/**
 * Wires the app's object graph by hand: each private method below builds a fresh object on every
 * call and caches nothing, so two callers never share a manager or repository unless a provider
 * field hands out the same instance.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Non-final so it can be assigned after construction. The injector map reads these fields when
     * it is built, and ImmutableMap rejects null values, so every factory provider must be set
     * before any injector is requested.
     */
    private Provider<UiModule_ContributeAccountDeletedActivity.AccountDeletedActivitySubcomponent.Factory> accountDeletedActivitySubcomponentFactoryProvider;

    private Provider<UiModule_ContributeAddRecipientDialog.AddRecipientDialogSubcomponent.Factory> addRecipientDialogSubcomponentFactoryProvider;

    private Provider<UiModule_ContributeAnonymousHomeActivity.AnonymousHomeActivitySubcomponent.Factory> anonymousHomeActivitySubcomponentFactoryProvider;

    private Provider<UiModule_ContributeAudioRecorderService.AudioRecorderServiceSubcomponent.Factory> audioRecorderServiceSubcomponentFactoryProvider;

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

    private Provider<UiModule_ContributeInactivePushWorker.InactivePushWorkerSubcomponent.Factory> inactivePushWorkerSubcomponentFactoryProvider;

    private Provider<UiModule_ContributeInstallWearableAppDialog.InstallWearableAppDialogSubcomponent.Factory> installWearableAppDialogSubcomponentFactoryProvider;

    private Provider<UiModule_ContributeInviteFriendsDialog.InviteFriendsDialogSubcomponent.Factory> inviteFriendsDialogSubcomponentFactoryProvider;

    private Provider<UiModule_ContributeLoggedInHomeActivity.LoggedInHomeActivitySubcomponent.Factory> loggedInHomeActivitySubcomponentFactoryProvider;

    /**
     * Final, so it is set once and both API builders read the same module.
     */
    private final NetworkModule networkModule;

    /**
     * Maps each injectable class to the provider of its subcomponent factory. A
     * DispatchingAndroidInjector matches on the instance's exact runtime class, not its
     * supertypes. SettingsFragment and its LoggedIn and Anonymous variants therefore each need
     * their own entry, and the tab fragments are keyed by their underscore-suffixed classes, which
     * is what must be instantiated for injection to find them. The map is rebuilt on every call.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
    mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        // The expected size only presizes the builder and matches the 53 entries below; a wrong
        // number still works. Putting the same class twice makes build() throw
        // IllegalArgumentException, and that would happen on every injector request. The raw
        // (Provider) casts are needed because generics are invariant: a Provider of a concrete
        // subcomponent factory is not a Provider<AndroidInjector.Factory<?>>, and the unchecked
        // cast erases that difference.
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

    /**
     * Every call creates a new dispatcher over a newly built class map. The second argument, the
     * string-keyed map, is empty, so only the class keys above can match.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(
                mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    /**
     * Uses the same class map as the Object injector, so a View is injected only if its exact
     * class is one of the keys above.
     */
    private DispatchingAndroidInjector<View> dispatchingAndroidInjectorOfView() {
        return DispatchingAndroidInjector_Factory.newInstance(
                mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    /**
     * The arguments are positional and must follow the KnownViewModels constructor's parameter
     * order. Most come from provider fields. The FAQ entry is FaqViewModel_Factory.create()
     * itself, passed directly in its provider slot with no field behind it. Each call returns a
     * new holder around the same providers.
     */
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

    /**
     * Each call builds its own OkHttpClient, so ApiV2 and Api never share a client, and neither do
     * two ApiV2 instances.
     */
    private ApiV2 apiV2() {
        // A local read of the final field, passed to both factory calls so the client and the
        // ApiV2 come from the same module.
        NetworkModule networkModule = this.networkModule;
        return NetworkModule_ProvideApiV2Factory.provideApiV2(networkModule,
                NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(networkModule));
    }

    /**
     * Like apiV2(), each call builds a separate OkHttpClient for the returned Api.
     */
    private Api api() {
        NetworkModule networkModule = this.networkModule;
        return NetworkModule_ProvideApiFactory.provideApi(networkModule,
                NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(networkModule));
    }

    /**
     * Each call yields a new AuthManager with its own Api and therefore its own OkHttpClient.
     */
    private AuthManager authManager() {
        return new AuthManager(
                FirebaseModule_ProvideFirebaseAuthFactory.provideFirebaseAuth(firebaseModule),
                api(),
                AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }

    /**
     * A new MemoManager per call. Its DAO comes from provideMemoDaoProvider, so whether DAOs are
     * shared depends on that provider.
     */
    private MemoManager memoManager() {
        return new MemoManager(
                provideMemoDaoProvider.get(),
                AppModule_ProvideAnalyticsPreferencesFactory.provideAnalyticsPreferences(appModule));
    }

    /**
     * One ApiManager pulls in three HTTP clients: one from apiV2(), one from api(), and one inside
     * authManager(). It also gets a fresh MemoManager.
     */
    private ApiManager apiManager() {
        return new ApiManager(
                apiV2(),
                api(),
                authManager(),
                AppModule_ProvidePreferencesFactory.providePreferences(appModule),
                memoManager());
    }

    /**
     * Both Firebase handles come from the same firebaseModule, so auth and database belong to the
     * same module configuration.
     */
    private RecipientRemoteFirebaseRepo recipientRemoteFirebaseRepo() {
        return new RecipientRemoteFirebaseRepo(
                FirebaseModule_ProvideFirebaseAuthFactory.provideFirebaseAuth(firebaseModule),
                FirebaseModule_ProvideFirebaseDatabaseFactory.provideFirebaseDatabase(firebaseModule));
    }

    /**
     * The Api passed here is separate from the one inside apiManager(). Each call therefore adds
     * one more client on top of the three in ApiManager, four in all.
     */
    private RecipientRepository recipientRepository() {
        return new RecipientRepository(
                apiManager(),
                api(),
                provideRecipientDaoProvider.get(),
                recipientRemoteFirebaseRepo());
    }

    /**
     * Same Firebase auth and database sources as recipientRemoteFirebaseRepo().
     */
    private UserManager userManager() {
        return new UserManager(
                FirebaseModule_ProvideFirebaseAuthFactory.provideFirebaseAuth(firebaseModule),
                FirebaseModule_ProvideFirebaseDatabaseFactory.provideFirebaseDatabase(firebaseModule));
    }

    /**
     * The authManager() passed here is a different instance from the one inside apiManager().
     * State kept in one AuthManager is not seen through the other.
     */
    private RecipientManager recipientManager() {
        return new RecipientManager(
                provideRecipientDaoProvider.get(),
                recipientRemoteFirebaseRepo(),
                apiManager(),
                userManager(),
                api(),
                authManager());
    }

    /**
     * The recipient DAO is fetched from the same provider as the recipient repository and manager.
     * Firebase database and auth come from the same module as the remote repo.
     */
    private EmailUpdateRepository emailUpdateRepository() {
        return new EmailUpdateRepository(
                provideRecipientDaoProvider.get(),
                apiManager(),
                api(),
                FirebaseModule_ProvideFirebaseDatabaseFactory.provideFirebaseDatabase(firebaseModule),
                FirebaseModule_ProvideFirebaseAuthFactory.provideFirebaseAuth(firebaseModule),
                AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }

    /**
     * Building one of these view models calls provideRecipientDaoProvider.get() four times: inside
     * recipientRepository(), recipientManager(), emailUpdateRepository() and directly here. It
     * also creates three separate ApiManagers, one in each of those three helpers.
     * SelectRecipientDialogFactory is constructed here with no arguments.
     */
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

    /**
     * Gets its own apiManager() plus a separate api(), four OkHttpClients in all. The quota event
     * DAO comes from its provider field.
     */
    private MemoQuotaManager memoQuotaManager() {
        return new MemoQuotaManager(
                FirebaseModule_ProvideFirebaseFunctionsFactory.provideFirebaseFunctions(firebaseModule),
                AppModule_ProvidePreferencesFactory.providePreferences(appModule),
                provideQuotaEventDaoProvider.get(),
                api(),
                apiManager());
    }

    /**
     * Each call creates a new MemoQuotaManager, so quota state held in one instance is not shared
     * with another repository built later.
     */
    private PreferencesRepository preferencesRepository() {
        return new PreferencesRepository(
                AppModule_ProvideWearableManagerFactory.provideWearableManager(appModule),
                AppModule_ProvidePreferencesFactory.providePreferences(appModule),
                memoQuotaManager());
    }
}
