/*
 * Creates VoiceMemoViewModel for the dependency graph. On each get() call it draws a preferences
 * object and an event tracker from their providers and passes them to the constructor. newInstance
 * builds the view model directly from values already in hand.
 */
package nl.zalnefen.voicemail.ui.home.tabs.audio;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class VoiceMemoViewModel_Factory implements Factory<VoiceMemoViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<FirebaseEventTracker> firebaseEventTrackerProvider;

  public VoiceMemoViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.firebaseEventTrackerProvider = firebaseEventTrackerProvider;
  }

  @Override
  public VoiceMemoViewModel get() {
    // Each call builds a new view model, using whatever the two providers return at that moment.
    return newInstance(preferencesProvider.get(), firebaseEventTrackerProvider.get());
  }

  public static VoiceMemoViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    return new VoiceMemoViewModel_Factory(preferencesProvider, firebaseEventTrackerProvider);
  }

  public static VoiceMemoViewModel newInstance(Preferences preferences,
      FirebaseEventTracker firebaseEventTracker) {
    return new VoiceMemoViewModel(preferences, firebaseEventTracker);
  }
}
