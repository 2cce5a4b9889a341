/*
 * Supplies AnalyticsPreferences to the graph by delegating to
 * AppModule.provideAnalyticsPreferences; it holds no cached value, so each get() call runs the
 * module method again.
 */
package nl.zalnefen.voicemail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences;

public final class AppModule_ProvideAnalyticsPreferencesFactory
    implements Factory<AnalyticsPreferences> {
  private final AppModule module;

  public AppModule_ProvideAnalyticsPreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsPreferences get() {
    return provideAnalyticsPreferences(module);
  }

  public static AppModule_ProvideAnalyticsPreferencesFactory create(AppModule module) {
    return new AppModule_ProvideAnalyticsPreferencesFactory(module);
  }

  /**
   * A null from the module method is rejected here with a NullPointerException rather than being
   * injected.
   */
  public static AnalyticsPreferences provideAnalyticsPreferences(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsPreferences());
  }
}
