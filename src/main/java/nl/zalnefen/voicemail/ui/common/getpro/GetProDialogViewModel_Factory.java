/*
 * Builds a GetProDialogViewModel from a provided FirebaseEventTracker. get pulls the tracker from
 * the provider at call time and passes it to newInstance, which constructs a new view model;
 * create wraps a provider in a factory.
 */
package nl.zalnefen.voicemail.ui.common.getpro;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;

public final class GetProDialogViewModel_Factory implements Factory<GetProDialogViewModel> {
  private final Provider<FirebaseEventTracker> firebaseEventTrackerProvider;

  public GetProDialogViewModel_Factory(
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    this.firebaseEventTrackerProvider = firebaseEventTrackerProvider;
  }

  @Override
  public GetProDialogViewModel get() {
    // Each call constructs a fresh view model; nothing is cached here.
    return newInstance(firebaseEventTrackerProvider.get());
  }

  public static GetProDialogViewModel_Factory create(
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    return new GetProDialogViewModel_Factory(firebaseEventTrackerProvider);
  }

  public static GetProDialogViewModel newInstance(FirebaseEventTracker firebaseEventTracker) {
    return new GetProDialogViewModel(firebaseEventTracker);
  }
}
