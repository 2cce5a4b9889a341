/*
 * Sets the dependencies of an already built text memo tab fragment by pulling one value from each
 * of four providers and handing it to the base tab fragment's static setters. The providers are
 * captured once at construction and are read only when injectMembers runs, so no provider is asked
 * for its value until a fragment is actually injected.
 */
package nl.zalnefen.voicemail.ui.home.tabs.text;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.memos.MemoQuotaManager;
import nl.zalnefen.voicemail.ui.home.tabs.BaseTabFragment_MembersInjector;
import nl.zalnefen.voicemail.utils.VibrateUtils;

/**
 * Fills the injectable fields of a TextMemoTabFragment, all declared by the base tab fragment and
 * set through its injector.
 */
public final class TextMemoTabFragment_MembersInjector implements MembersInjector<TextMemoTabFragment> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<MemoQuotaManager> memoQuotaManagerProvider;

  private final Provider<VibrateUtils> vibrateUtilsProvider;

  private final Provider<AnalyticsPreferences> analyticsPreferencesProvider;

  /**
   * Stores the providers without calling them, so a provider that cannot yet supply its value only
   * fails later, inside injectMembers.
   */
  public TextMemoTabFragment_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<MemoQuotaManager> memoQuotaManagerProvider,
      Provider<VibrateUtils> vibrateUtilsProvider, Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.memoQuotaManagerProvider = memoQuotaManagerProvider;
    this.vibrateUtilsProvider = vibrateUtilsProvider;
    this.analyticsPreferencesProvider = analyticsPreferencesProvider;
  }

  public static MembersInjector<TextMemoTabFragment> create(
      Provider<Preferences> preferencesProvider,
      Provider<MemoQuotaManager> memoQuotaManagerProvider,
      Provider<VibrateUtils> vibrateUtilsProvider, Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    return new TextMemoTabFragment_MembersInjector(preferencesProvider, memoQuotaManagerProvider, vibrateUtilsProvider, analyticsPreferencesProvider);
  }

  /**
   * Values are fetched in a fixed order: preferences, quota manager, vibration helper, then
   * analytics preferences. If one provider throws, the fields after it stay unset on the fragment.
   */
  @Override
  public void injectMembers(TextMemoTabFragment instance) {
    BaseTabFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseTabFragment_MembersInjector.injectMemoQuotaManager(instance, memoQuotaManagerProvider.get());
    BaseTabFragment_MembersInjector.injectVibrateUtils(instance, vibrateUtilsProvider.get());
    BaseTabFragment_MembersInjector.injectAnalyticsPreferences(instance, analyticsPreferencesProvider.get());
  }
}
