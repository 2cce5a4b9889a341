package nl.zalnefen.voicemail.ui.home.tabs.text;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.EventTracker;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.memos.MemoQuotaManager;
import nl.zalnefen.voicemail.ui.home.tabs.BaseTabFragment_MembersInjector;
import nl.zalnefen.voicemail.utils.VibrateUtils;

/**
 * Fills the injectable fields of a TextMemoTabFragment: three fields that are set through the base
 * tab fragment's injector, then its own event tracker.
 */
public final class TextMemoTabFragment_MembersInjector implements MembersInjector<TextMemoTabFragment> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<MemoQuotaManager> memoQuotaManagerProvider;

  private final Provider<VibrateUtils> vibrateUtilsProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  public TextMemoTabFragment_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<MemoQuotaManager> memoQuotaManagerProvider,
      Provider<VibrateUtils> vibrateUtilsProvider, Provider<EventTracker> eventTrackerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.memoQuotaManagerProvider = memoQuotaManagerProvider;
    this.vibrateUtilsProvider = vibrateUtilsProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static MembersInjector<TextMemoTabFragment> create(
      Provider<Preferences> preferencesProvider,
      Provider<MemoQuotaManager> memoQuotaManagerProvider,
      Provider<VibrateUtils> vibrateUtilsProvider, Provider<EventTracker> eventTrackerProvider) {
    return new TextMemoTabFragment_MembersInjector(preferencesProvider, memoQuotaManagerProvider, vibrateUtilsProvider, eventTrackerProvider);
  }

  @Override
  public void injectMembers(TextMemoTabFragment instance) {
    // Base-class fields go through BaseTabFragment_MembersInjector so they are written the same
    // way for every tab. Each provider is asked once per call, so the providers' scopes decide
    // whether instances are shared.
    BaseTabFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseTabFragment_MembersInjector.injectMemoQuotaManager(instance, memoQuotaManagerProvider.get());
    BaseTabFragment_MembersInjector.injectVibrateUtils(instance, vibrateUtilsProvider.get());
    injectEventTracker(instance, eventTrackerProvider.get());
  }

  /**
   * Plain field assignment, so a null tracker is stored as given.
   */
  public static void injectEventTracker(TextMemoTabFragment instance, EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }
}
