/*
 * Builds MemoQuotaManager instances for Dagger. The constructor keeps five providers. Each get()
 * call pulls one value from every provider and hands them to newInstance, which calls the
 * MemoQuotaManager constructor with the Firebase Functions client, preferences, the quota event
 * DAO, Api and ApiManager in that order. create is a static shortcut for the constructor.
 */
package nl.zalnefen.voicemail.memos;

import com.google.firebase.functions.FirebaseFunctions;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.ApiManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.data.room.dao.QuotaEventDao;
import nl.zalnefen.voicemail.network.Api;

public final class MemoQuotaManager_Factory implements Factory<MemoQuotaManager> {
  private final Provider<FirebaseFunctions> firebaseFunctionsProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<QuotaEventDao> daoProvider;

  private final Provider<Api> apiProvider;

  private final Provider<ApiManager> apiManagerProvider;

  public MemoQuotaManager_Factory(Provider<FirebaseFunctions> firebaseFunctionsProvider,
      Provider<Preferences> preferencesProvider, Provider<QuotaEventDao> daoProvider,
      Provider<Api> apiProvider, Provider<ApiManager> apiManagerProvider) {
    this.firebaseFunctionsProvider = firebaseFunctionsProvider;
    this.preferencesProvider = preferencesProvider;
    this.daoProvider = daoProvider;
    this.apiProvider = apiProvider;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public MemoQuotaManager get() {
    // Provider values are taken in the same order as the constructor's parameters. Any reordering
    // must keep newInstance's signature in step.
    return newInstance(firebaseFunctionsProvider.get(), preferencesProvider.get(), daoProvider.get(), apiProvider.get(), apiManagerProvider.get());
  }

  public static MemoQuotaManager_Factory create(
      Provider<FirebaseFunctions> firebaseFunctionsProvider,
      Provider<Preferences> preferencesProvider, Provider<QuotaEventDao> daoProvider,
      Provider<Api> apiProvider, Provider<ApiManager> apiManagerProvider) {
    return new MemoQuotaManager_Factory(firebaseFunctionsProvider, preferencesProvider, daoProvider, apiProvider, apiManagerProvider);
  }

  /**
   * Static, so callers that already hold the dependencies can build a manager without any
   * providers.
   */
  public static MemoQuotaManager newInstance(FirebaseFunctions firebaseFunctions,
      Preferences preferences, QuotaEventDao dao, Api api, ApiManager apiManager) {
    return new MemoQuotaManager(firebaseFunctions, preferences, dao, api, apiManager);
  }
}
