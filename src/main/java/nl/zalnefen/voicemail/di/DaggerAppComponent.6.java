package nl.zalnefen.voicemail.di;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import nl.zalnefen.voicemail.audio.service.AudioRecorderService;
import nl.zalnefen.voicemail.audio.service.AudioRecorderService_MembersInjector;
import nl.zalnefen.voicemail.background.workers.InactivePushWorker;
import nl.zalnefen.voicemail.background.workers.PendingMemosWorker;
import nl.zalnefen.voicemail.background.workers.PendingMemosWorker_MembersInjector;
import nl.zalnefen.voicemail.background.workers.synchronisation.BaseSyncWorker_MembersInjector;
import nl.zalnefen.voicemail.background.workers.synchronisation.FailedMemoSyncWorker;
import nl.zalnefen.voicemail.data.model.MemoUploader;
import nl.zalnefen.voicemail.data.room.dao.RecipientDao;
import nl.zalnefen.voicemail.repositories.MemoRepository;
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.VoiceToTextLimitDialog;
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.VoiceToTextLimitDialog_MembersInjector;
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition.SpeechService;
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition.SpeechService_MembersInjector;
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.recognition.SpeechStubHelper;
import nl.zalnefen.voicemail.wearable.repositories.RecipientsRepository;
import nl.zalnefen.voicemail.wearable.repositories.SpeechTokenRepository;
import nl.zalnefen.voicemail.wearable.services.SynchronizationService_MembersInjector;
import nl.zalnefen.voicemail.wearable.services.WearableAppLaunchService;
import nl.zalnefen.voicemail.wearable.services.WearableConnectionService;
import nl.zalnefen.voicemail.wearable.services.WearableConnectionService_MembersInjector;
import nl.zalnefen.voicemail.wearable.services.WearablePreferencesService;
import nl.zalnefen.voicemail.wearable.services.WearablePreferencesService_MembersInjector;
import nl.zalnefen.voicemail.wearable.services.WearableQuotaLimitService;
import nl.zalnefen.voicemail.wearable.services.WearableQuotaLimitService_MembersInjector;
import nl.zalnefen.voicemail.wearable.services.WearableRecipientsService;
import nl.zalnefen.voicemail.wearable.services.WearableRecipientsService_MembersInjector;
import nl.zalnefen.voicemail.wearable.services.WearableSpeechTokenService;
import nl.zalnefen.voicemail.wearable.services.WearableSpeechTokenService_MembersInjector;
import nl.zalnefen.voicemail.wearable.services.WearableVoiceMemoSyncService;
import nl.zalnefen.voicemail.wearable.services.WearableVoiceToTextSyncService;
import nl.zalnefen.voicemail.wearable.ui.dialogs.InstallWearableAppDialog;
import nl.zalnefen.voicemail.wearable.ui.dialogs.InstallWearableAppDialog_MembersInjector;
import nl.zalnefen.voicemail.widget.InviteFriendsDialog;

/**
 * Sets fields on workers, services and dialogs. Each type has a Factory and an Impl: the Factory
 * rejects a null target, and the Impl sets fields on the object handed to inject(). All Impls are
 * inner classes so they can reach shared bindings through DaggerAppComponent.this.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * This provider is read with get() each time a WearableRecipientsService is injected.
   */
  private Provider<RecipientDao> provideRecipientDaoProvider;
  /**
   * This field is read by every subcomponent to obtain preferences and the wearable manager.
   */
  private final AppModule appModule;

  /**
   * checkNotNull throws a NullPointerException for a null worker before any subcomponent exists. A
   * missing target therefore fails at creation, not later inside inject().
   */
  private final class FailedMemoSyncWorkerSubcomponentFactory implements UiModule_ContributeFailedMemoSyncWorker.FailedMemoSyncWorkerSubcomponent.Factory {
    @Override
    public UiModule_ContributeFailedMemoSyncWorker.FailedMemoSyncWorkerSubcomponent create(FailedMemoSyncWorker worker) {
      Preconditions.checkNotNull(worker);
      return new FailedMemoSyncWorkerSubcomponentImpl(worker);
    }
  }

  private final class FailedMemoSyncWorkerSubcomponentImpl implements UiModule_ContributeFailedMemoSyncWorker.FailedMemoSyncWorkerSubcomponent {
    /**
     * The worker passed in is not stored. Fields are set only on the object that inject() later
     * receives.
     */
    private FailedMemoSyncWorkerSubcomponentImpl(FailedMemoSyncWorker worker) {
    
    }

    /**
     * This builds a new MemoRepository on every call, so each injected worker gets its own.
     * Nothing here shares one between two workers.
     */
    private MemoRepository memoRepository() {
      return new MemoRepository(DaggerAppComponent.this.apiManager(), DaggerAppComponent.this.apiV2());
    }

    /**
     * This is also a fresh object per call. Preferences are read through the enclosing component's
     * appModule, the same route every Impl here uses for them.
     */
    private MemoUploader memoUploader() {
      return new MemoUploader(DaggerAppComponent.this.apiManager(), AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
    }

    @Override
    public void inject(FailedMemoSyncWorker worker) {
      injectFailedMemoSyncWorker(worker);
    }

    /**
     * The three setters come from BaseSyncWorker_MembersInjector, so these fields live on the base
     * class. Any other BaseSyncWorker subtype wired here needs the same three calls. The instance
     * is returned unchanged, and inject() ignores the result.
     */
    private FailedMemoSyncWorker injectFailedMemoSyncWorker(FailedMemoSyncWorker instance) {
      BaseSyncWorker_MembersInjector.injectMemoManager(instance, DaggerAppComponent.this.memoManager());
      BaseSyncWorker_MembersInjector.injectMemoUploader(instance, memoUploader());
      BaseSyncWorker_MembersInjector.injectMemoRepository(instance, memoRepository());
      return instance;
    }
  }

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

    private PendingMemosWorker injectPendingMemosWorker(PendingMemosWorker instance) {
      PendingMemosWorker_MembersInjector.injectMemoManager(instance, DaggerAppComponent.this.memoManager());
      return instance;
    }
  }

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

    private InstallWearableAppDialog injectInstallWearableAppDialog(InstallWearableAppDialog instance) {
      // The preferences object is the only field set on this dialog.
      InstallWearableAppDialog_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
      return instance;
    }
  }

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
     * The first two values come straight from AppModule. The preferences repository comes from the
     * enclosing component.
     */
    private WearableConnectionService injectWearableConnectionService(WearableConnectionService instance) {
      WearableConnectionService_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
      WearableConnectionService_MembersInjector.injectWearableManager(instance, AppModule_ProvideWearableManagerFactory.provideWearableManager(DaggerAppComponent.this.appModule));
      WearableConnectionService_MembersInjector.injectPreferencesRepository(instance, DaggerAppComponent.this.preferencesRepository());
      return instance;
    }
  }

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

    private WearablePreferencesService injectWearablePreferencesService(WearablePreferencesService instance) {
      WearablePreferencesService_MembersInjector.injectPreferencesRepository(instance, DaggerAppComponent.this.preferencesRepository());
      return instance;
    }
  }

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
     * This SpeechTokenRepository is built apart from the one in SpeechServiceSubcomponentImpl. The
     * wearable token service and the speech service never receive the same object from this
     * component.
     */
    private SpeechTokenRepository speechTokenRepository() {
      return new SpeechTokenRepository(DaggerAppComponent.this.api(), DaggerAppComponent.this.apiManager());
    }

    @Override
    public void inject(WearableSpeechTokenService service) {
      injectWearableSpeechTokenService(service);
    }

    /**
     * The wearable manager comes from AppModule, and the token repository is built fresh just
     * above.
     */
    private WearableSpeechTokenService injectWearableSpeechTokenService(WearableSpeechTokenService instance) {
      WearableSpeechTokenService_MembersInjector.injectWearableManager(instance, AppModule_ProvideWearableManagerFactory.provideWearableManager(DaggerAppComponent.this.appModule));
      WearableSpeechTokenService_MembersInjector.injectSpeechTokenRepository(instance, speechTokenRepository());
      return instance;
    }
  }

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
     * Each injection gets a new RecipientsRepository. The DAO, however, comes from the
     * component-level provideRecipientDaoProvider, so the repository works on whatever instance
     * that provider returns.
     */
    private RecipientsRepository recipientsRepository() {
      return new RecipientsRepository(AppModule_ProvideWearableManagerFactory.provideWearableManager(DaggerAppComponent.this.appModule), DaggerAppComponent.this.provideRecipientDaoProvider.get());
    }

    @Override
    public void inject(WearableRecipientsService service) {
      injectWearableRecipientsService(service);
    }

    private WearableRecipientsService injectWearableRecipientsService(WearableRecipientsService instance) {
      WearableRecipientsService_MembersInjector.injectRecipientsRepository(instance, recipientsRepository());
      return instance;
    }
  }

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
     * These four setters come from SynchronizationService_MembersInjector, the same ones the voice
     * memo sync service uses below. A field added to that shared base needs a matching line in
     * both methods.
     */
    private WearableVoiceToTextSyncService injectWearableVoiceToTextSyncService(WearableVoiceToTextSyncService instance) {
      SynchronizationService_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
      SynchronizationService_MembersInjector.injectMemoManager(instance, DaggerAppComponent.this.memoManager());
      SynchronizationService_MembersInjector.injectWearableManager(instance, AppModule_ProvideWearableManagerFactory.provideWearableManager(DaggerAppComponent.this.appModule));
      SynchronizationService_MembersInjector.injectMemoQuotaManager(instance, DaggerAppComponent.this.memoQuotaManager());
      return instance;
    }
  }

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
     * This mirrors injectWearableVoiceToTextSyncService call for call, so keep the two in step.
     */
    private WearableVoiceMemoSyncService injectWearableVoiceMemoSyncService(WearableVoiceMemoSyncService instance) {
      SynchronizationService_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
      SynchronizationService_MembersInjector.injectMemoManager(instance, DaggerAppComponent.this.memoManager());
      SynchronizationService_MembersInjector.injectWearableManager(instance, AppModule_ProvideWearableManagerFactory.provideWearableManager(DaggerAppComponent.this.appModule));
      SynchronizationService_MembersInjector.injectMemoQuotaManager(instance, DaggerAppComponent.this.memoQuotaManager());
      return instance;
    }
  }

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
     * No members are set, so calling inject() leaves the service exactly as it was.
     */
    @Override
    public void inject(WearableAppLaunchService service) {
    }
  }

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

    private WearableQuotaLimitService injectWearableQuotaLimitService(WearableQuotaLimitService instance) {
      WearableQuotaLimitService_MembersInjector.injectPreferencesRepository(instance, DaggerAppComponent.this.preferencesRepository());
      return instance;
    }
  }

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
     * Nothing is injected, so the worker is left unchanged.
     */
    @Override
    public void inject(InactivePushWorker worker) {
    }
  }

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
     * Nothing is injected, so the dialog is left unchanged.
     */
    @Override
    public void inject(InviteFriendsDialog dialog) {
    }
  }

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

    private VoiceToTextLimitDialog injectVoiceToTextLimitDialog(VoiceToTextLimitDialog instance) {
      // The preferences object is the only field set on this dialog.
      VoiceToTextLimitDialog_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
      return instance;
    }
  }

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
     * The auth manager is the only field this service receives from the component.
     */
    private AudioRecorderService injectAudioRecorderService(AudioRecorderService instance) {
      AudioRecorderService_MembersInjector.injectAuthManager(instance, DaggerAppComponent.this.authManager());
      return instance;
    }
  }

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

    private SpeechTokenRepository speechTokenRepository() {
      return new SpeechTokenRepository(DaggerAppComponent.this.api(), DaggerAppComponent.this.apiManager());
    }

    /**
     * Each injection builds a new SpeechStubHelper over a new SpeechTokenRepository. Neither
     * object is shared between two SpeechService instances.
     */
    private SpeechStubHelper speechStubHelper() {
      return new SpeechStubHelper(speechTokenRepository());
    }

    @Override
    public void inject(SpeechService service) {
      injectSpeechService(service);
    }

    private SpeechService injectSpeechService(SpeechService instance) {
      // The helper wraps its own token repository, built per call above. Preferences come from
      // AppModule like everywhere else here.
      SpeechService_MembersInjector.injectSpeechStubHelper(instance, speechStubHelper());
      SpeechService_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
      return instance;
    }
  }
}
