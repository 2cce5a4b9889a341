/*
 * Sets four dependency fields on a BaseTabFragment that already exists, which is how a fragment
 * the platform creates without these constructor arguments receives its dependencies.
 * injectMembers resolves each provider once and passes the value to a static setter. Each setter
 * can also be called on its own with a value obtained elsewhere. The setters assign the fields
 * directly, so those fields must be reachable from this package. Until injection has run, the
 * fields hold whatever they held before.
 */
package nl.zalnefen.voicemail.ui.home.tabs;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.memos.MemoQuotaManager;
import nl.zalnefen.voicemail.utils.VibrateUtils;

public final class BaseTabFragment_MembersInjector implements MembersInjector<BaseTabFragment> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<AnalyticsPreferences> analyticsPreferencesProvider;

  private final Provider<MemoQuotaManager> memoQuotaManagerProvider;

  private final Provider<VibrateUtils> vibrateUtilsProvider;

  public BaseTabFragment_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider,
      Provider<MemoQuotaManager> memoQuotaManagerProvider,
      Provider<VibrateUtils> vibrateUtilsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.analyticsPreferencesProvider = analyticsPreferencesProvider;
    this.memoQuotaManagerProvider = memoQuotaManagerProvider;
    this.vibrateUtilsProvider = vibrateUtilsProvider;
  }

  public static MembersInjector<BaseTabFragment> create(
      Provider<Preferences> preferencesProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider,
      Provider<MemoQuotaManager> memoQuotaManagerProvider,
      Provider<VibrateUtils> vibrateUtilsProvider) {
    return new BaseTabFragment_MembersInjector(preferencesProvider, analyticsPreferencesProvider, memoQuotaManagerProvider, vibrateUtilsProvider);
  }

  @Override
  public void injectMembers(BaseTabFragment instance) {
    // Fields are set in this fixed order, each from a fresh get() on its provider. Fragment code
    // that reads these fields must run after this method returns, or it sees their earlier values.
    injectPreferences(instance, preferencesProvider.get());
    injectAnalyticsPreferences(instance, analyticsPreferencesProvider.get());
    injectMemoQuotaManager(instance, memoQuotaManagerProvider.get());
    injectVibrateUtils(instance, vibrateUtilsProvider.get());
  }

  public static void injectPreferences(BaseTabFragment instance, Preferences preferences) {
    // This is a plain assignment with no null check, so passing null leaves the fragment without
    // preferences until the field is set again.
    instance.preferences = preferences;
  }

  public static void injectAnalyticsPreferences(BaseTabFragment instance,
      AnalyticsPreferences analyticsPreferences) {
    instance.analyticsPreferences = analyticsPreferences;
  }

  public static void injectMemoQuotaManager(BaseTabFragment instance,
      MemoQuotaManager memoQuotaManager) {
    instance.memoQuotaManager = memoQuotaManager;
  }

  public static void injectVibrateUtils(BaseTabFragment instance, VibrateUtils vibrateUtils) {
    instance.vibrateUtils = vibrateUtils;
  }
}
