/*
 * Serves the EventTracker binding by calling AppModule.provideEventTracker with an AppEventsLogger
 * taken from the provider on each get(). The result passes through checkNotNullFromProvides, so a
 * null from the module method fails at injection time instead of reaching callers.
 */
package nl.zalnefen.voicemail.di;

import com.facebook.appevents.AppEventsLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.EventTracker;

public final class AppModule_ProvideEventTrackerFactory implements Factory<EventTracker> {
  /**
   * The module instance whose provideEventTracker method is called on each get().
   */
  private final AppModule module;

  private final Provider<AppEventsLogger> appEventsLoggerProvider;

  public AppModule_ProvideEventTrackerFactory(
      AppModule module, Provider<AppEventsLogger> appEventsLoggerProvider) {
    this.module = module;
    this.appEventsLoggerProvider = appEventsLoggerProvider;
  }

  @Override
  public EventTracker get() {
    return provideEventTracker(module, appEventsLoggerProvider.get());
  }

  public static AppModule_ProvideEventTrackerFactory create(
      AppModule module, Provider<AppEventsLogger> appEventsLoggerProvider) {
    return new AppModule_ProvideEventTrackerFactory(module, appEventsLoggerProvider);
  }

  public static EventTracker provideEventTracker(AppModule instance, AppEventsLogger eventsLogger) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideEventTracker(eventsLogger));
  }
}
