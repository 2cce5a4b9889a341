/*
 * Supplies ApiManager instances: each get() resolves the ApiV2, Api, AuthManager, Preferences and
 * MemoManager providers in that order and hands the results to the ApiManager constructor via
 * newInstance(), and because AuthManager and MemoManager have factories of their own, one get()
 * can fan out into several constructions.
 */
package nl.zalnefen.voicemail.data.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.network.Api;
import nl.zalnefen.voicemail.network.ApiV2;

public final class ApiManager_Factory implements Factory<ApiManager> {
  private final Provider<ApiV2> apiV2Provider;

  private final Provider<Api> apiProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<MemoManager> memoManagerProvider;

  public ApiManager_Factory(Provider<ApiV2> apiV2Provider, Provider<Api> apiProvider,
      Provider<AuthManager> authManagerProvider, Provider<Preferences> preferencesProvider,
      Provider<MemoManager> memoManagerProvider) {
    this.apiV2Provider = apiV2Provider;
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.memoManagerProvider = memoManagerProvider;
  }

  @Override
  public ApiManager get() {
    // A new ApiManager per call; whether the five dependencies are shared is left to their
    // providers' scoping.
    return newInstance(apiV2Provider.get(), apiProvider.get(), authManagerProvider.get(), preferencesProvider.get(), memoManagerProvider.get());
  }

  public static ApiManager_Factory create(Provider<ApiV2> apiV2Provider,
      Provider<Api> apiProvider, Provider<AuthManager> authManagerProvider,
      Provider<Preferences> preferencesProvider, Provider<MemoManager> memoManagerProvider) {
    return new ApiManager_Factory(apiV2Provider, apiProvider, authManagerProvider, preferencesProvider, memoManagerProvider);
  }

  /**
   * Constructor call with ready-made dependencies, and the only place where get() creates the
   * manager.
   */
  public static ApiManager newInstance(ApiV2 apiV2, Api api, AuthManager authManager,
      Preferences preferences, MemoManager memoManager) {
    return new ApiManager(apiV2, api, authManager, preferences, memoManager);
  }
}
