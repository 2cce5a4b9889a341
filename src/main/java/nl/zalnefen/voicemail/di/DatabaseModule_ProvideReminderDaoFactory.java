/*
 * Supplies ReminderDao through DatabaseModule.provideReminderDao; get() delegates every time and
 * keeps no copy of the returned DAO.
 */
package nl.zalnefen.voicemail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.zalnefen.voicemail.data.room.dao.ReminderDao;

public final class DatabaseModule_ProvideReminderDaoFactory implements Factory<ReminderDao> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideReminderDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public ReminderDao get() {
    return provideReminderDao(module);
  }

  public static DatabaseModule_ProvideReminderDaoFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvideReminderDaoFactory(module);
  }

  /**
   * Static so the module method can be reached directly; a null return fails fast with
   * NullPointerException.
   */
  public static ReminderDao provideReminderDao(DatabaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideReminderDao());
  }
}
