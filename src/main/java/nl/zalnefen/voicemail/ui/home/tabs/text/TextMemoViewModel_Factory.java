/*
 * Provides TextMemoViewModel instances to Dagger. Each get() pulls a GoogleCalendarManager, a
 * FirebaseEventTracker and Preferences from their providers and passes them to newInstance, which
 * calls the constructor, so every call returns a new view model. create() builds the factory from
 * the three providers, and newInstance can be called directly with ready values.
 */
package nl.zalnefen.voicemail.ui.home.tabs.text;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.data.manager.GoogleCalendarManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class TextMemoViewModel_Factory implements Factory<TextMemoViewModel> {
  private final Provider<GoogleCalendarManager> googleCalendarManagerProvider;

  private final Provider<FirebaseEventTracker> firebaseEventTrackerProvider;

  private final Provider<Preferences> preferencesProvider;

  public TextMemoViewModel_Factory(
      Provider<GoogleCalendarManager> googleCalendarManagerProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider,
      Provider<Preferences> preferencesProvider) {
    this.googleCalendarManagerProvider = googleCalendarManagerProvider;
    this.firebaseEventTrackerProvider = firebaseEventTrackerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TextMemoViewModel get() {
    // Providers are queried in constructor order: calendar manager, then tracker, then
    // preferences. Whether values are shared between view models depends on each provider's scope.
    return newInstance(
        googleCalendarManagerProvider.get(), firebaseEventTrackerProvider.get(), preferencesProvider.get());
  }

  public static TextMemoViewModel_Factory create(
      Provider<GoogleCalendarManager> googleCalendarManagerProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider,
      Provider<Preferences> preferencesProvider) {
    return new TextMemoViewModel_Factory(googleCalendarManagerProvider, firebaseEventTrackerProvider, preferencesProvider);
  }

  /**
   * Calls the constructor directly, without going through any provider.
   */
  public static TextMemoViewModel newInstance(GoogleCalendarManager googleCalendarManager, FirebaseEventTracker firebaseEventTracker, Preferences preferences) {
    return new TextMemoViewModel(googleCalendarManager, firebaseEventTracker, preferences);
  }
}
