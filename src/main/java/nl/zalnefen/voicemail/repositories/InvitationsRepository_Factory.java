/*
 * Creates InvitationsRepository objects from an ApiManager provider and an Api provider. get()
 * draws one value from each and passes them to newInstance, which calls the repository
 * constructor, so every get() returns a new repository.
 */
package nl.zalnefen.voicemail.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.ApiManager;
import nl.zalnefen.voicemail.network.Api;

public final class InvitationsRepository_Factory implements Factory<InvitationsRepository> {
  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<Api> apiProvider;

  public InvitationsRepository_Factory(Provider<ApiManager> apiManagerProvider,
      Provider<Api> apiProvider) {
    this.apiManagerProvider = apiManagerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public InvitationsRepository get() {
    // ApiManager is resolved before Api, matching the constructor's parameter order.
    return newInstance(apiManagerProvider.get(), apiProvider.get());
  }

  public static InvitationsRepository_Factory create(Provider<ApiManager> apiManagerProvider,
      Provider<Api> apiProvider) {
    return new InvitationsRepository_Factory(apiManagerProvider, apiProvider);
  }

  public static InvitationsRepository newInstance(ApiManager apiManager, Api api) {
    return new InvitationsRepository(apiManager, api);
  }
}
