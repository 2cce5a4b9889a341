/*
 * Builds EditMemoViewModel instances for Dagger from a memo manager, preferences and the Firebase
 * event tracker. get() asks each of the three stored providers for a value on every call, in the
 * order memo manager, preferences, tracker. It passes them to newInstance, which runs the
 * constructor, so repeated calls return separate view models. create returns a new factory for the
 * given providers, and newInstance serves callers that already hold the three dependencies.
 */
package nl.zalnefen.voicemail.ui.queue.overview.editmemo;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.data.manager.MemoManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class EditMemoViewModel_Factory implements Factory<EditMemoViewModel> {
  private final Provider<MemoManager> memoManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<FirebaseEventTracker> firebaseEventTrackerProvider;

  public EditMemoViewModel_Factory(Provider<MemoManager> memoManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    this.memoManagerProvider = memoManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.firebaseEventTrackerProvider = firebaseEventTrackerProvider;
  }

  @Override
  public EditMemoViewModel get() {
    // No dependency is cached here; whether repeated calls share a memo manager or tracker depends
    // on the providers.
    return newInstance(memoManagerProvider.get(), preferencesProvider.get(), firebaseEventTrackerProvider.get());
  }

  public static EditMemoViewModel_Factory create(Provider<MemoManager> memoManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    return new EditMemoViewModel_Factory(memoManagerProvider, preferencesProvider, firebaseEventTrackerProvider);
  }

  public static EditMemoViewModel newInstance(MemoManager memoManager, Preferences preferences,
      FirebaseEventTracker firebaseEventTracker) {
    return new EditMemoViewModel(memoManager, preferences, firebaseEventTracker);
  }
}
