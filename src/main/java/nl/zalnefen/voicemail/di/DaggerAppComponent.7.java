package nl.zalnefen.voicemail.di;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.background.workers.RecipientSyncWorker;
import nl.zalnefen.voicemail.background.workers.RecipientSyncWorker_MembersInjector;
import nl.zalnefen.voicemail.background.workers.synchronisation.BaseSyncWorker_MembersInjector;
import nl.zalnefen.voicemail.background.workers.synchronisation.MemoSyncWorker;
import nl.zalnefen.voicemail.background.workers.synchronisation.MemoSyncWorker_MembersInjector;
import nl.zalnefen.voicemail.background.workers.synchronisation.QuotaSyncWorker;
import nl.zalnefen.voicemail.background.workers.synchronisation.QuotaSyncWorker_MembersInjector;
import nl.zalnefen.voicemail.data.model.MemoUploader;
import nl.zalnefen.voicemail.data.room.dao.RecipientDao;
import nl.zalnefen.voicemail.fcm.FirebaseMessageReceiver;
import nl.zalnefen.voicemail.fcm.FirebaseMessageReceiver_MembersInjector;
import nl.zalnefen.voicemail.repositories.MemoRepository;
import nl.zalnefen.voicemail.ui.authentication.login.email.RegistrationConfirmEmailActivity;
import nl.zalnefen.voicemail.ui.authentication.login.email.RegistrationConfirmEmailActivity_MembersInjector;
import nl.zalnefen.voicemail.ui.home.tabs.BaseTabFragment_MembersInjector;
import nl.zalnefen.voicemail.ui.home.tabs.audio.VoiceMemoTabFragment_;
import nl.zalnefen.voicemail.ui.home.tabs.photo.PhotoMemoTabFragment_;
import nl.zalnefen.voicemail.ui.home.tabs.text.TextMemoTabFragment_;
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.VoiceToTextMemoTabFragment_;
import nl.zalnefen.voicemail.ui.invitation.InvitationDialogFactory;
import nl.zalnefen.voicemail.ui.settings.SettingsFragment;
import nl.zalnefen.voicemail.ui.settings.SettingsFragment_MembersInjector;
import nl.zalnefen.voicemail.ui.settings.language.EditLanguageViewModel;
import nl.zalnefen.voicemail.utils.VibrateUtils;
import nl.zalnefen.voicemail.widget.AddRecipientDialog;
import nl.zalnefen.voicemail.widget.ChooseRecipientDialog;
import nl.zalnefen.voicemail.widget.changemainrecipient.ChangeMainRecipientDialog;

/**
 * Root component that builds one small subcomponent per injected screen, dialog, worker or
 * receiver. Each inner class is non-static, so it reads the shared module and providers of this
 * enclosing instance instead of holding its own copies.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Every providePreferences and provideAnalyticsPreferences call below goes through this module,
   * so all injected classes share whatever that module hands back.
   */
  private final AppModule appModule;

  private Provider<FirebaseEventTracker> provideFirebaseEventTrackerProvider;

  /**
   * Must be set before a RecipientSyncWorker is injected, for the same reason as the event tracker
   * provider.
   */
  private Provider<RecipientDao> provideRecipientDaoProvider;

  /**
   * Fills the fields of one SettingsFragment. The fragment passed to the constructor is not kept;
   * only the one given to inject() is filled.
   */
  private final class SettingsFragmentSubcomponentImpl
      implements UiModule_ContributeSettingsFragment.SettingsFragmentSubcomponent {
    private SettingsFragmentSubcomponentImpl(SettingsFragment settingsFragment) {

    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }

    /**
     * Fields are filled one by one, and each value is requested at that moment. The view models
     * are built fresh on every call, so two fragments never share one.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      // A new dialog factory is created for each injection, not shared between fragments.
      SettingsFragment_MembersInjector.injectInvitationDialogFactory(instance, new InvitationDialogFactory());
      SettingsFragment_MembersInjector.injectFirebaseEventTracker(instance, provideFirebaseEventTrackerProvider.get());
      SettingsFragment_MembersInjector.injectEditLanguageViewModel(instance, editLanguageViewModel());
      SettingsFragment_MembersInjector.injectEmailAddressesViewModel(instance, emailAddressesViewViewModel());
      return instance;
    }

    /**
     * Creates a new view model per call. Because of that, state in it does not outlive the
     * fragment it was injected into.
     */
    private EditLanguageViewModel editLanguageViewModel() {
      return new EditLanguageViewModel(AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }
  }

  private final class SettingsFragmentSubcomponentFactory
      implements UiModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.Factory {
    @Override
    public UiModule_ContributeSettingsFragment.SettingsFragmentSubcomponent create(SettingsFragment settingsFragment) {
      // Rejects a null fragment here with a NullPointerException, so the subcomponent is never
      // built around a missing target.
      Preconditions.checkNotNull(settingsFragment);
      return new SettingsFragmentSubcomponentImpl(settingsFragment);
    }
  }

  /**
   * Only preferences are injected into this activity. Any other field it declares has to be set by
   * the activity itself.
   */
  private final class RegistrationConfirmEmailActivitySubcomponentImpl
      implements UiModule_ContributeRegistrationConfirmEmailActivity.RegistrationConfirmEmailActivitySubcomponent {
    private RegistrationConfirmEmailActivitySubcomponentImpl(
        RegistrationConfirmEmailActivity registrationConfirmEmailActivity) {

    }

    @Override
    public void inject(RegistrationConfirmEmailActivity registrationConfirmEmailActivity) {
      injectRegistrationConfirmEmailActivity(registrationConfirmEmailActivity);
    }

    private RegistrationConfirmEmailActivity injectRegistrationConfirmEmailActivity(
        RegistrationConfirmEmailActivity instance) {
      RegistrationConfirmEmailActivity_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      return instance;
    }
  }

  private final class RegistrationConfirmEmailActivitySubcomponentFactory
      implements UiModule_ContributeRegistrationConfirmEmailActivity.RegistrationConfirmEmailActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeRegistrationConfirmEmailActivity.RegistrationConfirmEmailActivitySubcomponent create(
        RegistrationConfirmEmailActivity registrationConfirmEmailActivity) {
      Preconditions.checkNotNull(registrationConfirmEmailActivity);
      return new RegistrationConfirmEmailActivitySubcomponentImpl(registrationConfirmEmailActivity);
    }
  }

  /**
   * The four tab subcomponents below fill the same four BaseTabFragment fields in the same order.
   * Keep them matching when a field is added to the base fragment, or one tab will be left without
   * it.
   */
  private final class PhotoMemoTabFragment_SubcomponentImpl
      implements UiModule_ContributePhotoMemoTabFragment.PhotoMemoTabFragment_Subcomponent {
    private PhotoMemoTabFragment_SubcomponentImpl(PhotoMemoTabFragment_ photoMemoTabFragment_) {

    }

    /**
     * A new VibrateUtils is built for each injected tab, wrapping the preferences from the shared
     * module.
     */
    private VibrateUtils vibrateUtils() {
      return new VibrateUtils(AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }

    @Override
    public void inject(PhotoMemoTabFragment_ photoMemoTabFragment_) {
      injectPhotoMemoTabFragment_(photoMemoTabFragment_);
    }

    /**
     * Only base-class fields are set here. A field declared on the tab subclass itself would stay
     * unset.
     */
    private PhotoMemoTabFragment_ injectPhotoMemoTabFragment_(PhotoMemoTabFragment_ instance) {
      BaseTabFragment_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      BaseTabFragment_MembersInjector.injectAnalyticsPreferences(instance, AppModule_ProvideAnalyticsPreferencesFactory.provideAnalyticsPreferences(appModule));
      BaseTabFragment_MembersInjector.injectMemoQuotaManager(instance, memoQuotaManager());
      BaseTabFragment_MembersInjector.injectVibrateUtils(instance, vibrateUtils());
      return instance;
    }
  }

  private final class PhotoMemoTabFragment_SubcomponentFactory
      implements UiModule_ContributePhotoMemoTabFragment.PhotoMemoTabFragment_Subcomponent.Factory {
    @Override
    public UiModule_ContributePhotoMemoTabFragment.PhotoMemoTabFragment_Subcomponent create(
        PhotoMemoTabFragment_ photoMemoTabFragment_) {
      Preconditions.checkNotNull(photoMemoTabFragment_);
      return new PhotoMemoTabFragment_SubcomponentImpl(photoMemoTabFragment_);
    }
  }

  private final class VoiceToTextMemoTabFragment_SubcomponentImpl
      implements UiModule_ContributeVoiceToTextMemoTabFragment.VoiceToTextMemoTabFragment_Subcomponent {
    private VoiceToTextMemoTabFragment_SubcomponentImpl(
        VoiceToTextMemoTabFragment_ voiceToTextMemoTabFragment_) {

    }

    /**
     * Same per-tab VibrateUtils as in the photo tab.
     */
    private VibrateUtils vibrateUtils() {
      return new VibrateUtils(AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }

    @Override
    public void inject(VoiceToTextMemoTabFragment_ voiceToTextMemoTabFragment_) {
      injectVoiceToTextMemoTabFragment_(voiceToTextMemoTabFragment_);
    }

    /**
     * Mirrors the photo tab injection; keep the two lists in step.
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

  private final class VoiceToTextMemoTabFragment_SubcomponentFactory
      implements UiModule_ContributeVoiceToTextMemoTabFragment.VoiceToTextMemoTabFragment_Subcomponent.Factory {
    @Override
    public UiModule_ContributeVoiceToTextMemoTabFragment.VoiceToTextMemoTabFragment_Subcomponent create(
        VoiceToTextMemoTabFragment_ voiceToTextMemoTabFragment_) {
      Preconditions.checkNotNull(voiceToTextMemoTabFragment_);
      return new VoiceToTextMemoTabFragment_SubcomponentImpl(voiceToTextMemoTabFragment_);
    }
  }

  private final class VoiceMemoTabFragment_SubcomponentImpl
      implements UiModule_ContributeVoiceMemoTabFragment.VoiceMemoTabFragment_Subcomponent {
    private VoiceMemoTabFragment_SubcomponentImpl(VoiceMemoTabFragment_ voiceMemoTabFragment_) {

    }

    /**
     * Same per-tab VibrateUtils as in the photo tab.
     */
    private VibrateUtils vibrateUtils() {
      return new VibrateUtils(AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }

    @Override
    public void inject(VoiceMemoTabFragment_ voiceMemoTabFragment_) {
      injectVoiceMemoTabFragment_(voiceMemoTabFragment_);
    }

    /**
     * Mirrors the photo tab injection; keep the lists in step.
     */
    private VoiceMemoTabFragment_ injectVoiceMemoTabFragment_(VoiceMemoTabFragment_ instance) {
      BaseTabFragment_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      BaseTabFragment_MembersInjector.injectAnalyticsPreferences(instance, AppModule_ProvideAnalyticsPreferencesFactory.provideAnalyticsPreferences(appModule));
      BaseTabFragment_MembersInjector.injectMemoQuotaManager(instance, memoQuotaManager());
      BaseTabFragment_MembersInjector.injectVibrateUtils(instance, vibrateUtils());
      return instance;
    }
  }

  private final class VoiceMemoTabFragment_SubcomponentFactory
      implements UiModule_ContributeVoiceMemoTabFragment.VoiceMemoTabFragment_Subcomponent.Factory {
    @Override
    public UiModule_ContributeVoiceMemoTabFragment.VoiceMemoTabFragment_Subcomponent create(
        VoiceMemoTabFragment_ voiceMemoTabFragment_) {
      Preconditions.checkNotNull(voiceMemoTabFragment_);
      return new VoiceMemoTabFragment_SubcomponentImpl(voiceMemoTabFragment_);
    }
  }

  private final class TextMemoTabFragment_SubcomponentImpl
      implements UiModule_ContributeTextMemoTabFragment.TextMemoTabFragment_Subcomponent {
    private TextMemoTabFragment_SubcomponentImpl(TextMemoTabFragment_ textMemoTabFragment_) {

    }

    /**
     * Same per-tab VibrateUtils as in the photo tab.
     */
    private VibrateUtils vibrateUtils() {
      return new VibrateUtils(AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }

    @Override
    public void inject(TextMemoTabFragment_ textMemoTabFragment_) {
      injectTextMemoTabFragment_(textMemoTabFragment_);
    }

    /**
     * Mirrors the photo tab injection; keep the lists in step.
     */
    private TextMemoTabFragment_ injectTextMemoTabFragment_(TextMemoTabFragment_ instance) {
      BaseTabFragment_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      BaseTabFragment_MembersInjector.injectAnalyticsPreferences(instance, AppModule_ProvideAnalyticsPreferencesFactory.provideAnalyticsPreferences(appModule));
      BaseTabFragment_MembersInjector.injectMemoQuotaManager(instance, memoQuotaManager());
      BaseTabFragment_MembersInjector.injectVibrateUtils(instance, vibrateUtils());
      return instance;
    }
  }

  private final class TextMemoTabFragment_SubcomponentFactory
      implements UiModule_ContributeTextMemoTabFragment.TextMemoTabFragment_Subcomponent.Factory {
    @Override
    public UiModule_ContributeTextMemoTabFragment.TextMemoTabFragment_Subcomponent create(
        TextMemoTabFragment_ textMemoTabFragment_) {
      Preconditions.checkNotNull(textMemoTabFragment_);
      return new TextMemoTabFragment_SubcomponentImpl(textMemoTabFragment_);
    }
  }

  /**
   * Fills a MemoSyncWorker. Its uploader and repository are built per injection, and each calls
   * apiManager() on its own.
   */
  private final class MemoSyncWorkerSubcomponentImpl
      implements UiModule_ContributeMemoSyncWorker.MemoSyncWorkerSubcomponent {
    private MemoSyncWorkerSubcomponentImpl(MemoSyncWorker memoSyncWorker) {

    }

    @Override
    public void inject(MemoSyncWorker memoSyncWorker) {
      injectMemoSyncWorker(memoSyncWorker);
    }

    /**
     * The three base-worker fields come first, followed by the fields MemoSyncWorker adds. Each
     * setter is independent, so the split only marks which class declares the field.
     */
    private MemoSyncWorker injectMemoSyncWorker(MemoSyncWorker instance) {
      BaseSyncWorker_MembersInjector.injectMemoManager(instance, memoManager());
      BaseSyncWorker_MembersInjector.injectMemoUploader(instance, memoUploader());
      BaseSyncWorker_MembersInjector.injectMemoRepository(instance, memoRepository());
      MemoSyncWorker_MembersInjector.injectApi(instance, api());
      MemoSyncWorker_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      MemoSyncWorker_MembersInjector.injectAuthManager(instance, authManager());
      return instance;
    }

    /**
     * The uploader is built with the API manager and the shared preferences from the module.
     */
    private MemoUploader memoUploader() {
      return new MemoUploader(apiManager(), AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }

    /**
     * The repository is given both apiManager() and apiV2(), so it can reach either API.
     */
    private MemoRepository memoRepository() {
      return new MemoRepository(apiManager(), apiV2());
    }
  }

  private final class MemoSyncWorkerSubcomponentFactory
      implements UiModule_ContributeMemoSyncWorker.MemoSyncWorkerSubcomponent.Factory {
    @Override
    public UiModule_ContributeMemoSyncWorker.MemoSyncWorkerSubcomponent create(
        MemoSyncWorker memoSyncWorker) {
      Preconditions.checkNotNull(memoSyncWorker);
      return new MemoSyncWorkerSubcomponentImpl(memoSyncWorker);
    }
  }

  private final class RecipientSyncWorkerSubcomponentImpl
      implements UiModule_ContributeRecipientSyncWorker.RecipientSyncWorkerSubcomponent {
    private RecipientSyncWorkerSubcomponentImpl(RecipientSyncWorker recipientSyncWorker) {

    }

    @Override
    public void inject(RecipientSyncWorker recipientSyncWorker) {
      injectRecipientSyncWorker(recipientSyncWorker);
    }

    /**
     * The DAO comes from the provider field, while the API objects come from the component's own
     * methods.
     */
    private RecipientSyncWorker injectRecipientSyncWorker(RecipientSyncWorker instance) {
      RecipientSyncWorker_MembersInjector.injectApi(instance, api());
      RecipientSyncWorker_MembersInjector.injectRecipientDao(instance, provideRecipientDaoProvider.get());
      RecipientSyncWorker_MembersInjector.injectApiManager(instance, apiManager());
      return instance;
    }
  }

  private final class RecipientSyncWorkerSubcomponentFactory
      implements UiModule_ContributeRecipientSyncWorker.RecipientSyncWorkerSubcomponent.Factory {
    @Override
    public UiModule_ContributeRecipientSyncWorker.RecipientSyncWorkerSubcomponent create(
        RecipientSyncWorker recipientSyncWorker) {
      Preconditions.checkNotNull(recipientSyncWorker);
      return new RecipientSyncWorkerSubcomponentImpl(recipientSyncWorker);
    }
  }

  private final class QuotaSyncWorkerSubcomponentImpl
      implements UiModule_ContributeQuotaSyncWorker.QuotaSyncWorkerSubcomponent {
    private QuotaSyncWorkerSubcomponentImpl(QuotaSyncWorker quotaSyncWorker) {

    }

    @Override
    public void inject(QuotaSyncWorker quotaSyncWorker) {
      injectQuotaSyncWorker(quotaSyncWorker);
    }

    /**
     * The quota manager is the only dependency this worker gets.
     */
    private QuotaSyncWorker injectQuotaSyncWorker(QuotaSyncWorker instance) {
      QuotaSyncWorker_MembersInjector.injectMemoQuotaManager(instance, memoQuotaManager());
      return instance;
    }
  }

  private final class QuotaSyncWorkerSubcomponentFactory
      implements UiModule_ContributeQuotaSyncWorker.QuotaSyncWorkerSubcomponent.Factory {
    @Override
    public UiModule_ContributeQuotaSyncWorker.QuotaSyncWorkerSubcomponent create(
        QuotaSyncWorker quotaSyncWorker) {
      Preconditions.checkNotNull(quotaSyncWorker);
      return new QuotaSyncWorkerSubcomponentImpl(quotaSyncWorker);
    }
  }

  private final class AddRecipientDialogSubcomponentImpl
      implements UiModule_ContributeAddRecipientDialog.AddRecipientDialogSubcomponent {
    /**
     * The dialog argument is ignored, as in the other subcomponents.
     */
    private AddRecipientDialogSubcomponentImpl(AddRecipientDialog addRecipientDialog) {

    }

    /**
     * Nothing is injected into this dialog, so inject() deliberately leaves it unchanged.
     */
    @Override
    public void inject(AddRecipientDialog addRecipientDialog) {
    }
  }

  private final class AddRecipientDialogSubcomponentFactory
      implements UiModule_ContributeAddRecipientDialog.AddRecipientDialogSubcomponent.Factory {
    @Override
    public UiModule_ContributeAddRecipientDialog.AddRecipientDialogSubcomponent create(
        AddRecipientDialog addRecipientDialog) {
      Preconditions.checkNotNull(addRecipientDialog);
      return new AddRecipientDialogSubcomponentImpl(addRecipientDialog);
    }
  }

  private final class ChangeMainRecipientDialogSubcomponentImpl
      implements UiModule_ContributeChangeMainRecipientDialog.ChangeMainRecipientDialogSubcomponent {
    private ChangeMainRecipientDialogSubcomponentImpl(ChangeMainRecipientDialog changeMainRecipientDialog) {

    }

    /**
     * Nothing is injected into this dialog; the call has no effect.
     */
    @Override
    public void inject(ChangeMainRecipientDialog changeMainRecipientDialog) {
    }
  }

  private final class ChangeMainRecipientDialogSubcomponentFactory
      implements UiModule_ContributeChangeMainRecipientDialog.ChangeMainRecipientDialogSubcomponent.Factory {
    @Override
    public UiModule_ContributeChangeMainRecipientDialog.ChangeMainRecipientDialogSubcomponent create(
        ChangeMainRecipientDialog changeMainRecipientDialog) {
      Preconditions.checkNotNull(changeMainRecipientDialog);
      return new ChangeMainRecipientDialogSubcomponentImpl(changeMainRecipientDialog);
    }
  }

  private final class ChooseRecipientDialogSubcomponentImpl
      implements UiModule_ContributeChooseMainRecipientDialog.ChooseRecipientDialogSubcomponent {
    private ChooseRecipientDialogSubcomponentImpl(ChooseRecipientDialog chooseRecipientDialog) {

    }

    /**
     * Nothing is injected into this dialog; the call has no effect.
     */
    @Override
    public void inject(ChooseRecipientDialog chooseRecipientDialog) {
    }
  }

  private final class ChooseRecipientDialogSubcomponentFactory
      implements UiModule_ContributeChooseMainRecipientDialog.ChooseRecipientDialogSubcomponent.Factory {
    @Override
    public UiModule_ContributeChooseMainRecipientDialog.ChooseRecipientDialogSubcomponent create(
        ChooseRecipientDialog chooseRecipientDialog) {
      Preconditions.checkNotNull(chooseRecipientDialog);
      return new ChooseRecipientDialogSubcomponentImpl(chooseRecipientDialog);
    }
  }

  /**
   * Gives the message receiver its preferences and auth manager, which it reads through its
   * m-prefixed fields.
   */
  private final class FirebaseMessageReceiverSubcomponentImpl
      implements UiModule_ContributeFirebaseMessageReceiver.FirebaseMessageReceiverSubcomponent {
    private FirebaseMessageReceiverSubcomponentImpl(FirebaseMessageReceiver firebaseMessageReceiver) {

    }

    @Override
    public void inject(FirebaseMessageReceiver firebaseMessageReceiver) {
      injectFirebaseMessageReceiver(firebaseMessageReceiver);
    }

    private FirebaseMessageReceiver injectFirebaseMessageReceiver(
        FirebaseMessageReceiver instance) {
      FirebaseMessageReceiver_MembersInjector.injectMPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      FirebaseMessageReceiver_MembersInjector.injectMAuthManager(instance, authManager());
      return instance;
    }
  }

  private final class FirebaseMessageReceiverSubcomponentFactory
      implements UiModule_ContributeFirebaseMessageReceiver.FirebaseMessageReceiverSubcomponent.Factory {
    @Override
    public UiModule_ContributeFirebaseMessageReceiver.FirebaseMessageReceiverSubcomponent create(
        FirebaseMessageReceiver firebaseMessageReceiver) {
      // A null receiver is rejected before any subcomponent exists.
      Preconditions.checkNotNull(firebaseMessageReceiver);
      return new FirebaseMessageReceiverSubcomponentImpl(firebaseMessageReceiver);
    }
  }
}
