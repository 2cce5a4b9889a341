/*
 * Delivers QuotaEventDao by forwarding to DatabaseModule.provideQuotaEventDao whenever get() is
 * called; this class holds the module and nothing else.
 */
package nl.zalnefen.voicemail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.zalnefen.voicemail.data.room.dao.QuotaEventDao;

public final class DatabaseModule_ProvideQuotaEventDaoFactory implements Factory<QuotaEventDao> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideQuotaEventDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public QuotaEventDao get() {
    return provideQuotaEventDao(module);
  }

  public static DatabaseModule_ProvideQuotaEventDaoFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvideQuotaEventDaoFactory(module);
  }

  /**
   * Returns the module's DAO, or throws NullPointerException when the module returns null instead.
   */
  public static QuotaEventDao provideQuotaEventDao(DatabaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideQuotaEventDao());
  }
}
