/*
 * Sets the memoManager field of a PendingMemosWorker that is already constructed. It takes a value
 * from the stored provider each time injectMembers runs and passes it through the static
 * injectMemoManager.
 */
package nl.zalnefen.voicemail.background.workers;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.MemoManager;

public final class PendingMemosWorker_MembersInjector implements MembersInjector<PendingMemosWorker> {
  private final Provider<MemoManager> memoManagerProvider;

  public PendingMemosWorker_MembersInjector(Provider<MemoManager> memoManagerProvider) {
    this.memoManagerProvider = memoManagerProvider;
  }

  public static MembersInjector<PendingMemosWorker> create(
      Provider<MemoManager> memoManagerProvider) {
    return new PendingMemosWorker_MembersInjector(memoManagerProvider);
  }

  @Override
  public void injectMembers(PendingMemosWorker instance) {
    injectMemoManager(instance, memoManagerProvider.get());
  }

  /**
   * It is public and static, so a caller holding a MemoManager can set the field without a
   * provider.
   */
  public static void injectMemoManager(PendingMemosWorker instance, MemoManager memoManager) {
    instance.memoManager = memoManager;
  }
}
