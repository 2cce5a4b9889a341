/*
 * Builds reminder view models around a calendar manager, either from a stored provider via get or
 * directly via newInstance.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.reminder;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.GoogleCalendarManager;

public final class RemindersViewModel_Factory implements Factory<RemindersViewModel> {
  private final Provider<GoogleCalendarManager> googleCalendarManagerProvider;

  public RemindersViewModel_Factory(
      Provider<GoogleCalendarManager> googleCalendarManagerProvider) {
    this.googleCalendarManagerProvider = googleCalendarManagerProvider;
  }

  /**
   * Reads the provider anew on every call and returns a separate view model each time; if the
   * provider fails, no view model is returned.
   */
  @Override
  public RemindersViewModel get() {
    return newInstance(googleCalendarManagerProvider.get());
  }

  public static RemindersViewModel_Factory create(
      Provider<GoogleCalendarManager> googleCalendarManagerProvider) {
    return new RemindersViewModel_Factory(googleCalendarManagerProvider);
  }

  public static RemindersViewModel newInstance(GoogleCalendarManager googleCalendarManager) {
    return new RemindersViewModel(googleCalendarManager);
  }
}
