/*
 * Supplies GoogleCalendarManager instances: get() resolves a ReminderDao and an
 * AnalyticsPreferences provider and passes both to the manager's constructor through
 * newInstance().
 */
package nl.zalnefen.voicemail.data.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences;
import nl.zalnefen.voicemail.data.room.dao.ReminderDao;

public final class GoogleCalendarManager_Factory implements Factory<GoogleCalendarManager> {
  private final Provider<ReminderDao> reminderDaoProvider;

  private final Provider<AnalyticsPreferences> analyticsPreferencesProvider;

  public GoogleCalendarManager_Factory(Provider<ReminderDao> reminderDaoProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    this.reminderDaoProvider = reminderDaoProvider;
    this.analyticsPreferencesProvider = analyticsPreferencesProvider;
  }

  @Override
  public GoogleCalendarManager get() {
    // A new manager on each call; the DAO is resolved before the analytics preferences.
    return newInstance(reminderDaoProvider.get(), analyticsPreferencesProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same two providers.
   */
  public static GoogleCalendarManager_Factory create(Provider<ReminderDao> reminderDaoProvider,
      Provider<AnalyticsPreferences> analyticsPreferencesProvider) {
    return new GoogleCalendarManager_Factory(reminderDaoProvider, analyticsPreferencesProvider);
  }

  /**
   * Plain constructor call for callers that already hold both dependencies.
   */
  public static GoogleCalendarManager newInstance(ReminderDao reminderDao,
      AnalyticsPreferences analyticsPreferences) {
    return new GoogleCalendarManager(reminderDao, analyticsPreferences);
  }
}
