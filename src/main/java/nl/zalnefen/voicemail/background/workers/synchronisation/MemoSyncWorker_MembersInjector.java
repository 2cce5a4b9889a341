/*
 * Assigns six fields of an existing MemoSyncWorker. Three of them, memoManager, memoUploader and
 * memoRepository, are written through the static setters of BaseSyncWorker_MembersInjector. Those
 * setters accept a MemoSyncWorker because it is a BaseSyncWorker. The other three, api,
 * preferences and authManager, are written by this class's own setters. The six providers are
 * stored at construction, and each is read once per injectMembers call.
 */
package nl.zalnefen.voicemail.background.workers.synchronisation;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.manager.MemoManager;
import nl.zalnefen.voicemail.data.model.MemoUploader;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.network.Api;
import nl.zalnefen.voicemail.repositories.MemoRepository;

public final class MemoSyncWorker_MembersInjector implements MembersInjector<MemoSyncWorker> {
  private final Provider<MemoManager> memoManagerProvider;

  private final Provider<MemoUploader> memoUploaderProvider;

  private final Provider<MemoRepository> memoRepositoryProvider;

  private final Provider<Api> apiProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AuthManager> authManagerProvider;

  /**
   * Only stores the providers, so no dependency is requested until injectMembers runs.
   */
  public MemoSyncWorker_MembersInjector(Provider<MemoManager> memoManagerProvider,
      Provider<MemoUploader> memoUploaderProvider,
      Provider<MemoRepository> memoRepositoryProvider, Provider<Api> apiProvider,
      Provider<Preferences> preferencesProvider, Provider<AuthManager> authManagerProvider) {
    this.memoManagerProvider = memoManagerProvider;
    this.memoUploaderProvider = memoUploaderProvider;
    this.memoRepositoryProvider = memoRepositoryProvider;
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
    this.authManagerProvider = authManagerProvider;
  }

  public static MembersInjector<MemoSyncWorker> create(Provider<MemoManager> memoManagerProvider,
      Provider<MemoUploader> memoUploaderProvider,
      Provider<MemoRepository> memoRepositoryProvider, Provider<Api> apiProvider,
      Provider<Preferences> preferencesProvider, Provider<AuthManager> authManagerProvider) {
    return new MemoSyncWorker_MembersInjector(memoManagerProvider, memoUploaderProvider, memoRepositoryProvider, apiProvider, preferencesProvider, authManagerProvider);
  }

  /**
   * Inherited fields are filled first, then the ones specific to this worker. A provider that
   * throws stops the sequence and leaves the later fields unset.
   */
  @Override
  public void injectMembers(MemoSyncWorker instance) {
    BaseSyncWorker_MembersInjector.injectMemoManager(instance, memoManagerProvider.get());
    BaseSyncWorker_MembersInjector.injectMemoUploader(instance, memoUploaderProvider.get());
    BaseSyncWorker_MembersInjector.injectMemoRepository(instance, memoRepositoryProvider.get());
    injectApi(instance, apiProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
  }

  /**
   * Each of these setters can be called alone to replace one dependency. The base-class fields
   * have to be set through BaseSyncWorker_MembersInjector instead.
   */
  public static void injectApi(MemoSyncWorker instance, Api api) {
    instance.api = api;
  }

  public static void injectPreferences(MemoSyncWorker instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAuthManager(MemoSyncWorker instance, AuthManager authManager) {
    instance.authManager = authManager;
  }
}
