/*
 * Builds VoiceToTextMemoViewModel objects from three providers: a FirebaseFunctions client,
 * Preferences and a FirebaseEventTracker. Each get call asks every provider for a value and passes
 * all three to newInstance, so every call returns a new view model. Its dependencies are whatever
 * the providers return at that time. The static create and newInstance methods let callers make
 * the factory, or the view model itself, without an existing factory instance.
 */
package nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext;

import com.google.firebase.functions.FirebaseFunctions;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class VoiceToTextMemoViewModel_Factory implements Factory<VoiceToTextMemoViewModel> {
  private final Provider<FirebaseFunctions> firebaseFunctionsProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<FirebaseEventTracker> firebaseEventTrackerProvider;

  public VoiceToTextMemoViewModel_Factory(
      Provider<FirebaseFunctions> firebaseFunctionsProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    this.firebaseFunctionsProvider = firebaseFunctionsProvider;
    this.preferencesProvider = preferencesProvider;
    this.firebaseEventTrackerProvider = firebaseEventTrackerProvider;
  }

  @Override
  public VoiceToTextMemoViewModel get() {
    // The providers are asked in the same order as the constructor's parameters: functions, then
    // preferences, then tracker. A change to the constructor's parameter order must be matched
    // here and in newInstance.
    return newInstance(firebaseFunctionsProvider.get(), preferencesProvider.get(), firebaseEventTrackerProvider.get());
  }

  public static VoiceToTextMemoViewModel_Factory create(
      Provider<FirebaseFunctions> firebaseFunctionsProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    return new VoiceToTextMemoViewModel_Factory(firebaseFunctionsProvider, preferencesProvider, firebaseEventTrackerProvider);
  }

  public static VoiceToTextMemoViewModel newInstance(FirebaseFunctions firebaseFunctions,
      Preferences preferences, FirebaseEventTracker firebaseEventTracker) {
    return new VoiceToTextMemoViewModel(firebaseFunctions, preferences, firebaseEventTracker);
  }
}
