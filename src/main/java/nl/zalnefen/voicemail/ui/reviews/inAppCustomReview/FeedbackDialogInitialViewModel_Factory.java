/*
 * Builds FeedbackDialogInitialViewModel instances for Dagger. The factory keeps a provider of
 * FirebaseEventTracker and resolves it only inside get(), then hands the tracker to newInstance,
 * which calls the constructor. create() does the same as the public constructor, and newInstance
 * can be called on its own with a tracker already at hand.
 */
package nl.zalnefen.voicemail.ui.reviews.inAppCustomReview;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;

public final class FeedbackDialogInitialViewModel_Factory implements Factory<FeedbackDialogInitialViewModel> {
  private final Provider<FirebaseEventTracker> firebaseEventTrackerProvider;

  public FeedbackDialogInitialViewModel_Factory(
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    this.firebaseEventTrackerProvider = firebaseEventTrackerProvider;
  }

  @Override
  public FeedbackDialogInitialViewModel get() {
    return newInstance(firebaseEventTrackerProvider.get());
  }

  public static FeedbackDialogInitialViewModel_Factory create(
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    return new FeedbackDialogInitialViewModel_Factory(firebaseEventTrackerProvider);
  }

  public static FeedbackDialogInitialViewModel newInstance(
      FirebaseEventTracker firebaseEventTracker) {
    return new FeedbackDialogInitialViewModel(firebaseEventTracker);
  }
}
