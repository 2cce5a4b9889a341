/*
 * Provides QuotaReachedViewModel instances to Dagger. Each get() pulls a PurchaseManager and a
 * FirebaseEventTracker from their providers and passes both to newInstance, which calls the
 * constructor, so every call yields a new view model. create() is the static way to build the
 * factory from the two providers.
 */
package nl.zalnefen.voicemail.ui.home.tabs.quota;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.billing.PurchaseManager;

public final class QuotaReachedViewModel_Factory
    implements Factory<QuotaReachedViewModel> {
  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<FirebaseEventTracker> firebaseEventTrackerProvider;

  public QuotaReachedViewModel_Factory(
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.firebaseEventTrackerProvider = firebaseEventTrackerProvider;
  }

  @Override
  public QuotaReachedViewModel get() {
    // Arguments follow the constructor's order: purchase manager first, then event tracker.
    return newInstance(purchaseManagerProvider.get(), firebaseEventTrackerProvider.get());
  }

  public static QuotaReachedViewModel_Factory create(
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    return new QuotaReachedViewModel_Factory(purchaseManagerProvider, firebaseEventTrackerProvider);
  }

  public static QuotaReachedViewModel newInstance(PurchaseManager purchaseManager,
      FirebaseEventTracker firebaseEventTracker) {
    return new QuotaReachedViewModel(purchaseManager, firebaseEventTracker);
  }
}
