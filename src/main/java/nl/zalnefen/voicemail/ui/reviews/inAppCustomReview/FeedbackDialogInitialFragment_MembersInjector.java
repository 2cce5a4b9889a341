/*
 * Fills the analyticsPreferences field of an already constructed FeedbackDialogInitialFragment,
 * following Dagger's MembersInjector contract. The provider is stored at construction and only
 * queried when injectMembers runs. The static setter lets a caller assign a value it already has
 * without any provider.
 */
package nl.zalnefen.voicemail.ui.reviews.inAppCustomReview;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences;

public final class FeedbackDialogInitialFragment_MembersInjector implements MembersInjector<FeedbackDialogInitialFragment> {
  private final Provider<AnalyticsPreferences> analyticsPreferencesProvider;

  public FeedbackDialogInitialFragment_MembersInjector(
      Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    this.analyticsPreferencesProvider = analyticsPreferencesProvider;
  }

  public static MembersInjector<FeedbackDialogInitialFragment> create(
      Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    return new FeedbackDialogInitialFragment_MembersInjector(analyticsPreferencesProvider);
  }

  @Override
  public void injectMembers(FeedbackDialogInitialFragment instance) {
    // The provider is asked once per call, so injecting the same fragment twice replaces the field
    // with whatever the provider returns then.
    injectAnalyticsPreferences(instance, analyticsPreferencesProvider.get());
  }

  public static void injectAnalyticsPreferences(FeedbackDialogInitialFragment instance,
      AnalyticsPreferences analyticsPreferences) {
    // The field is assigned directly, so it must be visible from this package.
    instance.analyticsPreferences = analyticsPreferences;
  }
}
