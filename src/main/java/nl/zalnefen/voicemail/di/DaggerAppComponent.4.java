package nl.zalnefen.voicemail.di;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.functions.FirebaseFunctions;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.zalnefen.android.base.BaseAppComponent;
import nl.zalnefen.android.base.BaseApp_MembersInjector;
import nl.zalnefen.voicemail.App;
import nl.zalnefen.voicemail.App_MembersInjector;
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.billing.BillingViewModel;
import nl.zalnefen.voicemail.billing.BillingViewModel_Factory;
import nl.zalnefen.voicemail.billing.PurchaseManager;
import nl.zalnefen.voicemail.data.manager.ApiManager;
import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.manager.GoogleCalendarManager;
import nl.zalnefen.voicemail.data.manager.MemoManager;
import nl.zalnefen.voicemail.data.manager.OverviewManager;
import nl.zalnefen.voicemail.data.manager.OverviewManager_Factory;
import nl.zalnefen.voicemail.data.manager.UserManager;
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.data.room.AppDatabase;
import nl.zalnefen.voicemail.data.room.dao.MemoDao;
import nl.zalnefen.voicemail.data.room.dao.OverviewDao;
import nl.zalnefen.voicemail.data.room.dao.RecipientDao;
import nl.zalnefen.voicemail.repositories.EmailUpdateRepository;
import nl.zalnefen.voicemail.repositories.InvitationsRepository;
import nl.zalnefen.voicemail.repositories.RecipientRepository;
import nl.zalnefen.voicemail.repositories.SubscriptionRepository;
import nl.zalnefen.voicemail.repositories.SubscriptionRepository_Factory;
import nl.zalnefen.voicemail.ui.BaseViewModel;
import nl.zalnefen.voicemail.ui.BaseViewModel_Factory;
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInLoginViewModel;
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInLoginViewModel_Factory;
import nl.zalnefen.voicemail.ui.authentication.registration.WelcomeViewModel;
import nl.zalnefen.voicemail.ui.authentication.registration.WelcomeViewModel_Factory;
import nl.zalnefen.voicemail.ui.authentication.updateverification.UpdatingMainEmailViewModel;
import nl.zalnefen.voicemail.ui.authentication.updateverification.UpdatingMainEmailViewModel_Factory;
import nl.zalnefen.voicemail.ui.common.getpro.GetProDialogViewModel;
import nl.zalnefen.voicemail.ui.common.getpro.GetProDialogViewModel_Factory;
import nl.zalnefen.voicemail.ui.common.getpro.SelectSubscriptionViewModel;
import nl.zalnefen.voicemail.ui.common.getpro.SelectSubscriptionViewModel_Factory;
import nl.zalnefen.voicemail.ui.common.selectrecipient.SelectRecipientDialogViewModel;
import nl.zalnefen.voicemail.ui.common.selectrecipient.SelectRecipientDialogViewModel_Factory;
import nl.zalnefen.voicemail.ui.deletion.DeleteAccountViewModel;
import nl.zalnefen.voicemail.ui.deletion.DeleteAccountViewModel_Factory;
import nl.zalnefen.voicemail.ui.deletion.email.confirm.EmailDeleteVerificationViewModel;
import nl.zalnefen.voicemail.ui.deletion.email.confirm.EmailDeleteVerificationViewModel_Factory;
import nl.zalnefen.voicemail.ui.dialog.factory.SelectRecipientDialogFactory;
import nl.zalnefen.voicemail.ui.dialog.savememo.SaveMemoOptionDialogViewModel;
import nl.zalnefen.voicemail.ui.dialog.savememo.SaveMemoOptionDialogViewModel_Factory;
import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeViewModel;
import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeViewModel_Factory;
import nl.zalnefen.voicemail.ui.home.tabs.audio.VoiceMemoViewModel;
import nl.zalnefen.voicemail.ui.home.tabs.audio.VoiceMemoViewModel_Factory;
import nl.zalnefen.voicemail.ui.home.tabs.audio.permission.PermissionExplanationDialogViewModel;
import nl.zalnefen.voicemail.ui.home.tabs.audio.permission.PermissionExplanationDialogViewModel_Factory;
import nl.zalnefen.voicemail.ui.home.tabs.photo.PhotoMemoViewModel;
import nl.zalnefen.voicemail.ui.home.tabs.photo.PhotoMemoViewModel_Factory;
import nl.zalnefen.voicemail.ui.home.tabs.quota.QuotaReachedViewModel;
import nl.zalnefen.voicemail.ui.home.tabs.quota.QuotaReachedViewModel_Factory;
import nl.zalnefen.voicemail.ui.home.tabs.text.TextMemoViewModel;
import nl.zalnefen.voicemail.ui.home.tabs.text.TextMemoViewModel_Factory;
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.VoiceToTextMemoViewModel;
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.VoiceToTextMemoViewModel_Factory;
import nl.zalnefen.voicemail.ui.invitation.InvitationViewModel;
import nl.zalnefen.voicemail.ui.invitation.InvitationViewModel_Factory;
import nl.zalnefen.voicemail.ui.primaryemail.SetupPrimaryEmailViewModel;
import nl.zalnefen.voicemail.ui.primaryemail.SetupPrimaryEmailViewModel_Factory;
import nl.zalnefen.voicemail.ui.queue.filter.FilterMemosViewModel;
import nl.zalnefen.voicemail.ui.queue.filter.FilterMemosViewModel_Factory;
import nl.zalnefen.voicemail.ui.queue.overview.MemoOverviewActivity;
import nl.zalnefen.voicemail.ui.queue.overview.MemoOverviewActivity_MembersInjector;
import nl.zalnefen.voicemail.ui.queue.overview.MemoOverviewViewModel;
import nl.zalnefen.voicemail.ui.queue.overview.MemoOverviewViewModel_Factory;
import nl.zalnefen.voicemail.ui.queue.overview.editmemo.EditMemoActivity;
import nl.zalnefen.voicemail.ui.queue.overview.editmemo.EditMemoViewModel;
import nl.zalnefen.voicemail.ui.queue.overview.editmemo.EditMemoViewModel_Factory;
import nl.zalnefen.voicemail.ui.queue.overview.editmemo.photo_fullscreen.FullscreenPhotoActivity;
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogInitialFragment;
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogInitialFragment_MembersInjector;
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogInitialViewModel;
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogInitialViewModel_Factory;
import nl.zalnefen.voicemail.ui.serverdown.ServerDownMessageViewModel;
import nl.zalnefen.voicemail.ui.serverdown.ServerDownMessageViewModel_Factory;
import nl.zalnefen.voicemail.ui.terms.TermsManager;
import nl.zalnefen.voicemail.ui.terms.TermsManager_Factory;
import nl.zalnefen.voicemail.ui.terms.TermsViewModel;
import nl.zalnefen.voicemail.ui.terms.TermsViewModel_Factory;
import nl.zalnefen.voicemail.widget.language.SelectLanguageDialogViewModel;
import nl.zalnefen.voicemail.widget.language.SelectLanguageDialogViewModel_Factory;

/**
 * The provider fields and factory calls use raw and unchecked generic types, which these
 * suppressions silence for the whole class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppComponent implements AppComponent {
  // Read by the subcomponents below through DaggerAppComponent.this. That is why those classes are
  // inner classes rather than static ones.
  private final AppModule appModule;

  private Provider<FirebaseAuth> provideFirebaseAuthProvider;

  private Provider<AuthManager> authManagerProvider;

  private Provider<ApiManager> apiManagerProvider;

  private Provider<Preferences> providePreferencesProvider;

  private Provider<AppDatabase> provideAppDatabaseProvider;

  private Provider<DeleteAccountViewModel> deleteAccountViewModelProvider;

  private Provider<FirebaseEventTracker> provideFirebaseEventTrackerProvider;

  private Provider<EmailDeleteVerificationViewModel> emailDeleteVerificationViewModelProvider;

  private Provider<PurchaseManager> providePurchaseManagerProvider;

  private Provider<AnalyticsPreferences> provideAnalyticsPreferencesProvider;

  private Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private Provider<BillingViewModel> billingViewModelProvider;

  private Provider<SelectSubscriptionViewModel> selectSubscriptionViewModelProvider;

  private Provider<FirebaseDatabase> provideFirebaseDatabaseProvider;

  private Provider<FirebaseFunctions> provideFirebaseFunctionsProvider;

  private Provider<TermsManager> termsManagerProvider;

  private Provider<TermsViewModel> termsViewModelProvider;

  private Provider<VoiceToTextMemoViewModel> voiceToTextMemoViewModelProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<MemoDao> provideMemoDaoProvider;

  private Provider<InvitationsRepository> invitationsRepositoryProvider;

  private Provider<InvitationViewModel> invitationViewModelProvider;

  private Provider<QuotaReachedViewModel> quotaReachedViewModelProvider;

  private Provider<PermissionExplanationDialogViewModel> permissionExplanationDialogViewModelProvider;

  private Provider<VoiceMemoViewModel> voiceMemoViewModelProvider;

  private Provider<MemoManager> memoManagerProvider;

  private Provider<GoogleCalendarManager> googleCalendarManagerProvider;

  private Provider<TextMemoViewModel> textMemoViewModelProvider;

  private Provider<RecipientDao> provideRecipientDaoProvider;

  private Provider<FilterMemosViewModel> filterMemosViewModelProvider;

  private Provider<SelectRecipientDialogViewModel> selectRecipientDialogViewModelProvider;

  private Provider<EmailUpdateRepository> emailUpdateRepositoryProvider;

  private Provider<UpdatingMainEmailViewModel> updatingMainEmailViewModelProvider;

  private Provider<WelcomeViewModel> welcomeViewModelProvider;

  private Provider<AnonymousHomeViewModel> anonymousHomeViewModelProvider;

  private Provider<LinkedInLoginViewModel> linkedInLoginViewModelProvider;

  private Provider<SelectLanguageDialogViewModel> selectLanguageDialogViewModelProvider;

  private Provider<SaveMemoOptionDialogViewModel> saveMemoOptionDialogViewModelProvider;

  private Provider<ServerDownMessageViewModel> serverDownMessageViewModelProvider;

  private Provider<GetProDialogViewModel> getProDialogViewModelProvider;

  private Provider<SetupPrimaryEmailViewModel> setupPrimaryEmailViewModelProvider;

  private Provider<OverviewDao> provideOverviewDaoProvider;

  private Provider<OverviewManager> overviewManagerProvider;

  private Provider<RecipientRepository> recipientRepositoryProvider;

  private Provider<MemoOverviewViewModel> memoOverviewViewModelProvider;

  private Provider<EditMemoViewModel> editMemoViewModelProvider;

  private Provider<BaseViewModel> baseViewModelProvider;

  private Provider<PhotoMemoViewModel> photoMemoViewModelProvider;

  private Provider<FeedbackDialogInitialViewModel> feedbackDialogInitialViewModelProvider;

  // Second step of wiring the providers. Each create call keeps the Provider object held in its
  // field at that moment, so every field read here must already be assigned. A field assigned
  // after the line that reads it leaves that factory holding null or a stale value, which surfaces
  // only on the first get().
  @SuppressWarnings("unchecked")
  private void initialize2(final AppModule appModuleParam, final NetworkModule networkModuleParam,
      final FirebaseModule firebaseModuleParam, final DatabaseModule databaseModuleParam,
      final BaseAppComponent baseAppComponentParam) {
    this.permissionExplanationDialogViewModelProvider = PermissionExplanationDialogViewModel_Factory.create(providePreferencesProvider);
    this.voiceMemoViewModelProvider = VoiceMemoViewModel_Factory.create(providePreferencesProvider, provideFirebaseEventTrackerProvider);
    this.textMemoViewModelProvider = TextMemoViewModel_Factory.create(googleCalendarManagerProvider, provideFirebaseEventTrackerProvider, providePreferencesProvider);
    this.filterMemosViewModelProvider = FilterMemosViewModel_Factory.create(provideRecipientDaoProvider);
    this.invitationViewModelProvider = InvitationViewModel_Factory.create(invitationsRepositoryProvider, providePreferencesProvider, provideFirebaseEventTrackerProvider, provideAnalyticsPreferencesProvider);
    this.provideAppDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideAppDatabaseFactory.create(databaseModuleParam));
    // Needs provideAppDatabaseProvider from the line above. Because this factory is not wrapped in
    // DoubleCheck, each get() builds a new view model.
    this.deleteAccountViewModelProvider = DeleteAccountViewModel_Factory.create(authManagerProvider, apiManagerProvider, providePreferencesProvider, provideAppDatabaseProvider);
    this.emailDeleteVerificationViewModelProvider = EmailDeleteVerificationViewModel_Factory.create(providePreferencesProvider, authManagerProvider);
    this.subscriptionRepositoryProvider = SubscriptionRepository_Factory.create(provideFirebaseFunctionsProvider);
    this.billingViewModelProvider = BillingViewModel_Factory.create(providePreferencesProvider, userManagerProvider, providePurchaseManagerProvider, subscriptionRepositoryProvider, provideFirebaseEventTrackerProvider);
    this.selectSubscriptionViewModelProvider = SelectSubscriptionViewModel_Factory.create(providePurchaseManagerProvider, provideFirebaseEventTrackerProvider, provideAnalyticsPreferencesProvider);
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
    this.serverDownMessageViewModelProvider = ServerDownMessageViewModel_Factory.create(apiManagerProvider);
    this.getProDialogViewModelProvider = GetProDialogViewModel_Factory.create(provideFirebaseEventTrackerProvider);
    this.setupPrimaryEmailViewModelProvider = SetupPrimaryEmailViewModel_Factory.create(emailUpdateRepositoryProvider, providePreferencesProvider);
    this.provideOverviewDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideOverviewDaoFactory.create(databaseModuleParam));
    this.overviewManagerProvider = OverviewManager_Factory.create(provideMemoDaoProvider, provideOverviewDaoProvider, googleCalendarManagerProvider);
    this.memoOverviewViewModelProvider = MemoOverviewViewModel_Factory.create(memoManagerProvider, overviewManagerProvider, recipientRepositoryProvider, providePreferencesProvider, authManagerProvider, provideFirebaseEventTrackerProvider);
    this.editMemoViewModelProvider = EditMemoViewModel_Factory.create(memoManagerProvider, providePreferencesProvider, provideFirebaseEventTrackerProvider);
    this.baseViewModelProvider = BaseViewModel_Factory.create(provideFirebaseEventTrackerProvider, providePurchaseManagerProvider, provideAnalyticsPreferencesProvider);
    this.photoMemoViewModelProvider = PhotoMemoViewModel_Factory.create(provideFirebaseEventTrackerProvider);
    this.feedbackDialogInitialViewModelProvider = FeedbackDialogInitialViewModel_Factory.create(provideFirebaseEventTrackerProvider);
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  // Fills the App's fields in this order and returns the same instance. The event tracker is
  // resolved once here, so App keeps the instance returned at injection time, not a provider.
  private App injectApp(App instance) {
    // Supplies the injector that the framework uses for activities and fragments. It must be set
    // before any of them asks App to be injected.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    BaseApp_MembersInjector.injectMViewInjector(instance, dispatchingAndroidInjectorOfView());
    // Hands App the view model map, which draws on the providers wired in the initialize steps.
    // This runs only after those steps have assigned them.
    App_MembersInjector.injectMKnownViewModels(instance, knownViewModels());
    // Calls get() immediately, so the tracker provider must already be assigned when inject(App)
    // runs.
    App_MembersInjector.injectFirebaseEventTracker(instance, provideFirebaseEventTrackerProvider.get());
    return instance;
  }

  // Creates a subcomponent per MemoOverviewActivity. A null activity fails fast in checkNotNull
  // with a NullPointerException before any subcomponent exists.
  private final class MemoOverviewActivitySubcomponentFactory implements UiModule_ContributeMemoOverviewActivity.MemoOverviewActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeMemoOverviewActivity.MemoOverviewActivitySubcomponent create(
        MemoOverviewActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MemoOverviewActivitySubcomponentImpl(activity);
    }
  }

  private final class MemoOverviewActivitySubcomponentImpl implements UiModule_ContributeMemoOverviewActivity.MemoOverviewActivitySubcomponent {
    /**
     * The activity is used only for the null check in the factory; this subcomponent keeps no
     * reference to it.
     */
    private MemoOverviewActivitySubcomponentImpl(MemoOverviewActivity activity) {
    }

    /**
     * Sets the activity's fields and returns the same instance. Nothing here reads the activity's
     * state, so it can run before or after its views exist.
     */
    private MemoOverviewActivity injectMemoOverviewActivity(MemoOverviewActivity instance) {
      // Calls the module method directly on each injection instead of going through
      // providePreferencesProvider. The activity therefore receives whatever that method returns
      // on this call, not a value held by this component.
      MemoOverviewActivity_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
      // A fresh dialog factory per injection, so no two activities share one.
      MemoOverviewActivity_MembersInjector.injectSelectRecipientDialogFactory(instance, new SelectRecipientDialogFactory());
      return instance;
    }

    @Override
    public void inject(MemoOverviewActivity activity) {
      injectMemoOverviewActivity(activity);
    }
  }

  // Same pattern as the memo overview factory: null is rejected before a subcomponent is built.
  private final class EditMemoActivitySubcomponentFactory implements UiModule_ContributeEditMemoActivity.EditMemoActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeEditMemoActivity.EditMemoActivitySubcomponent create(
        EditMemoActivity activity) {
      Preconditions.checkNotNull(activity);
      return new EditMemoActivitySubcomponentImpl(activity);
    }
  }

  // Holds no state, and inject leaves the activity untouched, so EditMemoActivity receives no
  // members from this component.
  private final class EditMemoActivitySubcomponentImpl implements UiModule_ContributeEditMemoActivity.EditMemoActivitySubcomponent {
    private EditMemoActivitySubcomponentImpl(EditMemoActivity activity) {
    }

    @Override
    public void inject(EditMemoActivity activity) {
    }
  }

  // Rejects a null activity, then returns a stateless subcomponent.
  private final class FullscreenPhotoActivitySubcomponentFactory implements UiModule_ContributeFullscreenPhotoActivity.FullscreenPhotoActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeFullscreenPhotoActivity.FullscreenPhotoActivitySubcomponent create(
        FullscreenPhotoActivity activity) {
      Preconditions.checkNotNull(activity);
      return new FullscreenPhotoActivitySubcomponentImpl(activity);
    }
  }

  // Holds no state, and inject sets no fields on FullscreenPhotoActivity.
  private final class FullscreenPhotoActivitySubcomponentImpl implements UiModule_ContributeFullscreenPhotoActivity.FullscreenPhotoActivitySubcomponent {
    private FullscreenPhotoActivitySubcomponentImpl(FullscreenPhotoActivity activity) {
    }

    @Override
    public void inject(FullscreenPhotoActivity activity) {
    }
  }

  // Rejects a null fragment before creating its subcomponent.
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
     * Only the analytics preferences are set. Like the preferences for the memo overview, they
     * come straight from the module method on each injection, not from
     * provideAnalyticsPreferencesProvider.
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
}
