/*
 * Sets the preferences field of a queue memo tab fragment from a stored provider. The static
 * injectPreferences lets other code assign the field without holding an instance of this injector.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;

public final class BaseQueueMemoTabFragment_MembersInjector implements MembersInjector<BaseQueueMemoTabFragment> {
  private final Provider<Preferences> preferencesProvider;

  public BaseQueueMemoTabFragment_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<BaseQueueMemoTabFragment> create(
      Provider<Preferences> preferencesProvider) {
    return new BaseQueueMemoTabFragment_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(BaseQueueMemoTabFragment instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay visible from this package, and a null
   * instance throws NullPointerException.
   */
  public static void injectPreferences(BaseQueueMemoTabFragment instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }
}
