/*
 * Produces MemoRepository objects for Dagger. Unlike the invitations factory, it takes ApiV2
 * rather than Api alongside ApiManager. get() resolves both providers and passes them to
 * newInstance, building a fresh repository on each call.
 */
package nl.zalnefen.voicemail.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.ApiManager;
import nl.zalnefen.voicemail.network.ApiV2;

public final class MemoRepository_Factory implements Factory<MemoRepository> {
  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<ApiV2> apiProvider;

  public MemoRepository_Factory(Provider<ApiManager> apiManagerProvider,
      Provider<ApiV2> apiProvider) {
    this.apiManagerProvider = apiManagerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public MemoRepository get() {
    return newInstance(apiManagerProvider.get(), apiProvider.get());
  }

  public static MemoRepository_Factory create(Provider<ApiManager> apiManagerProvider,
      Provider<ApiV2> apiProvider) {
    return new MemoRepository_Factory(apiManagerProvider, apiProvider);
  }

  public static MemoRepository newInstance(ApiManager apiManager, ApiV2 api) {
    return new MemoRepository(apiManager, api);
  }
}
