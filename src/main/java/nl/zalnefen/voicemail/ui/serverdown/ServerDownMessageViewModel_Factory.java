/*
 * Builds ServerDownMessageViewModel from an ApiManager. get() pulls the manager from the stored
 * provider at call time and passes it to newInstance, while create() only wraps the provider.
 */
package nl.zalnefen.voicemail.ui.serverdown;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.ApiManager;

public final class ServerDownMessageViewModel_Factory implements Factory<ServerDownMessageViewModel> {
  private final Provider<ApiManager> apiManagerProvider;

  public ServerDownMessageViewModel_Factory(Provider<ApiManager> apiManagerProvider) {
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public ServerDownMessageViewModel get() {
    // Each get() asks the provider again and calls new, so every call yields a new view model
    // around whatever manager the provider returns.
    return newInstance(apiManagerProvider.get());
  }

  public static ServerDownMessageViewModel_Factory create(Provider<ApiManager> apiManagerProvider) {
    return new ServerDownMessageViewModel_Factory(apiManagerProvider);
  }

  public static ServerDownMessageViewModel newInstance(ApiManager apiManager) {
    return new ServerDownMessageViewModel(apiManager);
  }
}
