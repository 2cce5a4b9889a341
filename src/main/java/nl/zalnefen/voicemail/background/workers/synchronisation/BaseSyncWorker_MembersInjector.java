/*
 * Assigns the memoManager, memoUploader and memoRepository fields of a BaseSyncWorker.
 * injectMembers pulls one value from each stored provider and writes it through the static inject
 * methods, in that order.
 */
package nl.zalnefen.voicemail.background.workers.synchronisation;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.MemoManager;
import nl.zalnefen.voicemail.data.model.MemoUploader;
import nl.zalnefen.voicemail.repositories.MemoRepository;

public final class BaseSyncWorker_MembersInjector implements MembersInjector<BaseSyncWorker> {
  private final Provider<MemoManager> memoManagerProvider;

  private final Provider<MemoUploader> memoUploaderProvider;

  private final Provider<MemoRepository> memoRepositoryProvider;

  public BaseSyncWorker_MembersInjector(Provider<MemoManager> memoManagerProvider,
      Provider<MemoUploader> memoUploaderProvider,
      Provider<MemoRepository> memoRepositoryProvider) {
    this.memoManagerProvider = memoManagerProvider;
    this.memoUploaderProvider = memoUploaderProvider;
    this.memoRepositoryProvider = memoRepositoryProvider;
  }

  public static MembersInjector<BaseSyncWorker> create(Provider<MemoManager> memoManagerProvider,
      Provider<MemoUploader> memoUploaderProvider,
      Provider<MemoRepository> memoRepositoryProvider) {
    return new BaseSyncWorker_MembersInjector(memoManagerProvider, memoUploaderProvider, memoRepositoryProvider);
  }

  /**
   * Only these three fields are set, so fields that a subclass adds are left untouched by this
   * method.
   */
  @Override
  public void injectMembers(BaseSyncWorker instance) {
    injectMemoManager(instance, memoManagerProvider.get());
    injectMemoUploader(instance, memoUploaderProvider.get());
    injectMemoRepository(instance, memoRepositoryProvider.get());
  }

  /**
   * These static setters take the BaseSyncWorker type, so they accept any subclass instance.
   * MemoSyncWorker_MembersInjector calls them for the fields it inherits instead of writing those
   * fields itself.
   */
  public static void injectMemoManager(BaseSyncWorker instance, MemoManager memoManager) {
    instance.memoManager = memoManager;
  }

  public static void injectMemoUploader(BaseSyncWorker instance, MemoUploader memoUploader) {
    instance.memoUploader = memoUploader;
  }

  public static void injectMemoRepository(BaseSyncWorker instance,
      MemoRepository memoRepository) {
    instance.memoRepository = memoRepository;
  }
}
