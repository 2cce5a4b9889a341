/*
 * Produces a FirebaseAnalytics for Dagger. Each get() reads a Context from the provider and passes
 * it, with the module, to the module's provider method, and a null result is rejected.
 */
package nl.zalnefen.voicemail.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The context is held as a provider and fetched only when analytics are requested.
 */
public final class AppModule_ProvideFirebaseAnalyticsFactory
    implements Factory<FirebaseAnalytics> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideFirebaseAnalyticsFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // Nothing is cached here, so each get() calls the module again. Whether callers share one
    // instance depends on scoping in the including component.
    return provideFirebaseAnalytics(module, contextProvider.get());
  }

  public static AppModule_ProvideFirebaseAnalyticsFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideFirebaseAnalyticsFactory(module, contextProvider);
  }

  /**
   * A null from the module throws NullPointerException.
   */
  public static FirebaseAnalytics provideFirebaseAnalytics(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAnalytics(context));
  }
}
