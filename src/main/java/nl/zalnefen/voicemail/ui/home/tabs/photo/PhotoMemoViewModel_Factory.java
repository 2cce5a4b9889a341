/*
 * Provides PhotoMemoViewModel instances to Dagger. get() takes a FirebaseEventTracker from the
 * provider each time and passes it to newInstance, so every get() builds a new view model.
 */
package nl.zalnefen.voicemail.ui.home.tabs.photo;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;

public final class PhotoMemoViewModel_Factory implements Factory<PhotoMemoViewModel> {
  private final Provider<FirebaseEventTracker> firebaseTrackerProvider;

  public PhotoMemoViewModel_Factory(Provider<FirebaseEventTracker> firebaseTrackerProvider) {
    this.firebaseTrackerProvider = firebaseTrackerProvider;
  }

  @Override
  public PhotoMemoViewModel get() {
    // Whether each view model receives the same tracker depends on the scope of the provider.
    return newInstance(firebaseTrackerProvider.get());
  }

  public static PhotoMemoViewModel_Factory create(
      Provider<FirebaseEventTracker> firebaseTrackerProvider) {
    return new PhotoMemoViewModel_Factory(firebaseTrackerProvider);
  }

  public static PhotoMemoViewModel newInstance(FirebaseEventTracker firebaseTracker) {
    return new PhotoMemoViewModel(firebaseTracker);
  }
}
