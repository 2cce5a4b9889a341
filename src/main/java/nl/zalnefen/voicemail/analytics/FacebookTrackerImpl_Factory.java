/*
 * Builds FacebookTrackerImpl objects for Dagger: the constructor only stores two providers, and
 * each get() call pulls an AppEventsLogger and a Preferences from them and passes both to
 * newInstance. Nothing is cached here, so whether trackers share one logger depends on how the
 * supplied providers are scoped.
 */
package nl.zalnefen.voicemail.analytics;

import com.facebook.appevents.AppEventsLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class FacebookTrackerImpl_Factory implements Factory<FacebookTrackerImpl> {
  /**
   * Read only inside get(), so the logger need not exist when this factory is built.
   */
  private final Provider<AppEventsLogger> eventsLoggerProvider;

  private final Provider<Preferences> preferencesProvider;

  public FacebookTrackerImpl_Factory(
      Provider<AppEventsLogger> eventsLoggerProvider, Provider<Preferences> preferencesProvider) {
    this.eventsLoggerProvider = eventsLoggerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FacebookTrackerImpl get() {
    return newInstance(eventsLoggerProvider.get(), preferencesProvider.get());
  }

  public static FacebookTrackerImpl_Factory create(
      Provider<AppEventsLogger> eventsLoggerProvider, Provider<Preferences> preferencesProvider) {
    return new FacebookTrackerImpl_Factory(eventsLoggerProvider, preferencesProvider);
  }

  /**
   * Skips the providers, letting callers that already hold both dependencies build a tracker
   * directly.
   */
  public static FacebookTrackerImpl newInstance(
      AppEventsLogger eventsLogger, Preferences preferences) {
    return new FacebookTrackerImpl(eventsLogger, preferences);
  }
}
