/*
 * Sets the memoQuotaManager field of an existing QuotaSyncWorker. It takes one value from the
 * stored provider per injectMembers call and assigns it through injectMemoQuotaManager.
 */
package nl.zalnefen.voicemail.background.workers.synchronisation;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.memos.MemoQuotaManager;

public final class QuotaSyncWorker_MembersInjector implements MembersInjector<QuotaSyncWorker> {
  private final Provider<MemoQuotaManager> memoQuotaManagerProvider;

  public QuotaSyncWorker_MembersInjector(
      Provider<MemoQuotaManager> memoQuotaManagerProvider) {
    this.memoQuotaManagerProvider = memoQuotaManagerProvider;
  }

  public static MembersInjector<QuotaSyncWorker> create(
      Provider<MemoQuotaManager> memoQuotaManagerProvider) {
    return new QuotaSyncWorker_MembersInjector(memoQuotaManagerProvider);
  }

  @Override
  public void injectMembers(QuotaSyncWorker instance) {
    injectMemoQuotaManager(instance, memoQuotaManagerProvider.get());
  }

  /**
   * It is static and public, so the field can be set from an instance already at hand without the
   * provider. A repeat call overwrites the previous manager.
   */
  public static void injectMemoQuotaManager(QuotaSyncWorker instance,
      MemoQuotaManager memoQuotaManager) {
    instance.memoQuotaManager = memoQuotaManager;
  }
}
