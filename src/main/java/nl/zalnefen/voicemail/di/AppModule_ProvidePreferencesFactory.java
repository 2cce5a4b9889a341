/*
 * Hands the Preferences object from AppModule.providePreferences to the graph; get() calls the
 * module every time and stores nothing.
 */
package nl.zalnefen.voicemail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class AppModule_ProvidePreferencesFactory implements Factory<Preferences> {
  private final AppModule module;

  public AppModule_ProvidePreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Preferences get() {
    return providePreferences(module);
  }

  public static AppModule_ProvidePreferencesFactory create(AppModule module) {
    return new AppModule_ProvidePreferencesFactory(module);
  }

  /**
   * Fails with NullPointerException if the module method returns null, so injected Preferences is
   * never null.
   */
  public static Preferences providePreferences(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePreferences());
  }
}
