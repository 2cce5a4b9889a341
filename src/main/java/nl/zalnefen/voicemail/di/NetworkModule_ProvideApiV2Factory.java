/*
 * Builds ApiV2 by calling NetworkModule.provideApiV2 with an OkHttpClient that is resolved through
 * the stored provider each time get() runs. It takes the same unqualified client binding as the
 * Api factory.
 */
package nl.zalnefen.voicemail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.zalnefen.voicemail.network.ApiV2;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideApiV2Factory implements Factory<ApiV2> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideApiV2Factory(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public ApiV2 get() {
    return provideApiV2(module, clientProvider.get());
  }

  public static NetworkModule_ProvideApiV2Factory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideApiV2Factory(module, clientProvider);
  }

  /**
   * Returns the module's ApiV2, or throws NullPointerException if the module returns null.
   */
  public static ApiV2 provideApiV2(NetworkModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiV2(client));
  }
}
