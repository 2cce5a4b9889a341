/*
 * Supplies OverviewManager instances: every get() resolves a MemoDao, an OverviewDao and a
 * GoogleCalendarManager provider, in that order, and passes them to the manager's constructor
 * through newInstance(), where the calendar manager is itself a composed object whose factory
 * needs a ReminderDao and AnalyticsPreferences.
 */
package nl.zalnefen.voicemail.data.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.room.dao.MemoDao;
import nl.zalnefen.voicemail.data.room.dao.OverviewDao;

public final class OverviewManager_Factory implements Factory<OverviewManager> {
  private final Provider<MemoDao> memoDaoProvider;

  private final Provider<OverviewDao> overviewDaoProvider;

  private final Provider<GoogleCalendarManager> googleCalendarManagerProvider;

  public OverviewManager_Factory(Provider<MemoDao> memoDaoProvider,
      Provider<OverviewDao> overviewDaoProvider,
      Provider<GoogleCalendarManager> googleCalendarManagerProvider) {
    this.memoDaoProvider = memoDaoProvider;
    this.overviewDaoProvider = overviewDaoProvider;
    this.googleCalendarManagerProvider = googleCalendarManagerProvider;
  }

  @Override
  public OverviewManager get() {
    // A new OverviewManager on each call; no dependency is resolved before this point.
    return newInstance(memoDaoProvider.get(), overviewDaoProvider.get(), googleCalendarManagerProvider.get());
  }

  public static OverviewManager_Factory create(Provider<MemoDao> memoDaoProvider,
      Provider<OverviewDao> overviewDaoProvider,
      Provider<GoogleCalendarManager> googleCalendarManagerProvider) {
    return new OverviewManager_Factory(memoDaoProvider, overviewDaoProvider, googleCalendarManagerProvider);
  }

  /**
   * Constructor call with ready-made DAOs and calendar manager.
   */
  public static OverviewManager newInstance(MemoDao memoDao, OverviewDao overviewDao,
      GoogleCalendarManager googleCalendarManager) {
    return new OverviewManager(memoDao, overviewDao, googleCalendarManager);
  }
}
