/*
 * Builds BaseViewModel instances for dependency injection. Each get() takes one
 * FirebaseEventTracker, one PurchaseManager and one AnalyticsPreferences from the stored providers
 * and passes them to the constructor. create and newInstance build the factory or the view model
 * directly.
 */
package nl.zalnefen.voicemail.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.billing.PurchaseManager;
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences;

public final class BaseViewModel_Factory implements Factory<BaseViewModel> {
  private final Provider<FirebaseEventTracker> firebaseEventTrackerProvider;

  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<AnalyticsPreferences> analyticsPreferencesProvider;

  public BaseViewModel_Factory(Provider<FirebaseEventTracker> firebaseEventTrackerProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    this.firebaseEventTrackerProvider = firebaseEventTrackerProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.analyticsPreferencesProvider = analyticsPreferencesProvider;
  }

  /**
   * Java evaluates these arguments left to right, so the tracker provider is asked first and the
   * analytics preferences provider last. If one throws, the later providers are not asked and no
   * view model is built. A null provider fails with NullPointerException here, not in the
   * constructor.
   */
  @Override
  public BaseViewModel get() {
    return newInstance(firebaseEventTrackerProvider.get(), purchaseManagerProvider.get(), analyticsPreferencesProvider.get());
  }

  public static BaseViewModel_Factory create(
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    return new BaseViewModel_Factory(firebaseEventTrackerProvider, purchaseManagerProvider, analyticsPreferencesProvider);
  }

  /**
   * This method always calls the constructor, so every get() returns a distinct BaseViewModel,
   * even when the providers hand back shared dependencies.
   */
  public static BaseViewModel newInstance(FirebaseEventTracker firebaseEventTracker,
      PurchaseManager purchaseManager, AnalyticsPreferences analyticsPreferences) {
    return new BaseViewModel(firebaseEventTracker, purchaseManager, analyticsPreferences);
  }
}
