/*
 * Supplies the Facebook AppEventsLogger by calling AppModule.provideAppEventsLogger on every
 * get(), with no caching of its own.
 */
package nl.zalnefen.voicemail.di;

import com.facebook.appevents.AppEventsLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppEventsLoggerFactory implements Factory<AppEventsLogger> {
  private final AppModule module;

  public AppModule_ProvideAppEventsLoggerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppEventsLogger get() {
    return provideAppEventsLogger(module);
  }

  public static AppModule_ProvideAppEventsLoggerFactory create(AppModule module) {
    return new AppModule_ProvideAppEventsLoggerFactory(module);
  }

  /**
   * Static entry point so the module method can be invoked directly; a null result throws instead
   * of being returned.
   */
  public static AppEventsLogger provideAppEventsLogger(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppEventsLogger());
  }
}
