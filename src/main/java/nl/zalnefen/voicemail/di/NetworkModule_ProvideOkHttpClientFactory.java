/*
 * Supplies an OkHttpClient to the dependency graph by delegating to the module held since
 * construction; create and the constructor build the same factory.
 */
package nl.zalnefen.voicemail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Every get() asks the module for a new client; nothing is cached here.
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module);
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module) {
    return new NetworkModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance) {
    // A null client from the module fails here with an exception rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient());
  }
}
