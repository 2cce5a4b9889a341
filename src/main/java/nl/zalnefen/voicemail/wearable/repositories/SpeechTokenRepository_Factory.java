/*
 * Supplies SpeechTokenRepository instances from providers of an Api and an ApiManager. get queries
 * both providers on every call and builds a new repository from them; create wraps the providers
 * in a factory, and newInstance builds one from ready values.
 */
package nl.zalnefen.voicemail.wearable.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.ApiManager;
import nl.zalnefen.voicemail.network.Api;

public final class SpeechTokenRepository_Factory implements Factory<SpeechTokenRepository> {
  private final Provider<Api> apiProvider;

  private final Provider<ApiManager> apiManagerProvider;

  public SpeechTokenRepository_Factory(Provider<Api> apiProvider,
      Provider<ApiManager> apiManagerProvider) {
    this.apiProvider = apiProvider;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public SpeechTokenRepository get() {
    // The Api is fetched before the ApiManager, matching the constructor's parameter order.
    return newInstance(apiProvider.get(), apiManagerProvider.get());
  }

  public static SpeechTokenRepository_Factory create(Provider<Api> apiProvider,
      Provider<ApiManager> apiManagerProvider) {
    return new SpeechTokenRepository_Factory(apiProvider, apiManagerProvider);
  }

  public static SpeechTokenRepository newInstance(Api api, ApiManager apiManager) {
    return new SpeechTokenRepository(api, apiManager);
  }
}
