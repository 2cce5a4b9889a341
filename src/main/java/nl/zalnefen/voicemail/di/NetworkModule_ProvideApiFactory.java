/*
 * Creates the Api by resolving the OkHttpClient provider in get() and passing the client to
 * NetworkModule.provideApi; the module and provider are fixed at construction.
 */
package nl.zalnefen.voicemail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.zalnefen.voicemail.network.Api;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideApiFactory implements Factory<Api> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideApiFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Api get() {
    return provideApi(module, clientProvider.get());
  }

  public static NetworkModule_ProvideApiFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideApiFactory(module, clientProvider);
  }

  /**
   * The client must already be resolved here; a null Api from the module throws
   * NullPointerException.
   */
  public static Api provideApi(NetworkModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.provideApi(client));
  }
}
