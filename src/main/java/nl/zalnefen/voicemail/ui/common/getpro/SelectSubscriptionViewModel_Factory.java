/*
 * Supplies SelectSubscriptionViewModel instances built from a PurchaseManager, a
 * FirebaseEventTracker and AnalyticsPreferences. The three providers are stored by the constructor
 * or by create, and get reads each of them once per call before handing the values to newInstance.
 * newInstance constructs the view model directly and can also be called with ready objects when no
 * providers are involved.
 */
package nl.zalnefen.voicemail.ui.common.getpro;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.billing.PurchaseManager;
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences;

public final class SelectSubscriptionViewModel_Factory implements Factory<SelectSubscriptionViewModel> {
  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<FirebaseEventTracker> firebaseEventTrackerProvider;

  private final Provider<AnalyticsPreferences> analyticsPreferencesProvider;

  public SelectSubscriptionViewModel_Factory(Provider<PurchaseManager> purchaseManagerProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.firebaseEventTrackerProvider = firebaseEventTrackerProvider;
    this.analyticsPreferencesProvider = analyticsPreferencesProvider;
  }

  @Override
  public SelectSubscriptionViewModel get() {
    // Providers are read in constructor-argument order, purchase manager first. A new view model
    // results on every call, so two get calls yield two separate objects.
    return newInstance(purchaseManagerProvider.get(), firebaseEventTrackerProvider.get(), analyticsPreferencesProvider.get());
  }

  public static SelectSubscriptionViewModel_Factory create(
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    return new SelectSubscriptionViewModel_Factory(purchaseManagerProvider, firebaseEventTrackerProvider, analyticsPreferencesProvider);
  }

  public static SelectSubscriptionViewModel newInstance(PurchaseManager purchaseManager,
      FirebaseEventTracker firebaseEventTracker, AnalyticsPreferences analyticsPreferences) {
    return new SelectSubscriptionViewModel(purchaseManager, firebaseEventTracker, analyticsPreferences);
  }
}
