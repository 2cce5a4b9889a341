/*
 * Provides OverviewDao to the graph by delegating each get() to DatabaseModule.provideOverviewDao;
 * only the module reference is kept.
 */
package nl.zalnefen.voicemail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.zalnefen.voicemail.data.room.dao.OverviewDao;

public final class DatabaseModule_ProvideOverviewDaoFactory implements Factory<OverviewDao> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideOverviewDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public OverviewDao get() {
    return provideOverviewDao(module);
  }

  public static DatabaseModule_ProvideOverviewDaoFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvideOverviewDaoFactory(module);
  }

  /**
   * Usable without a factory instance; a null result from the module throws NullPointerException.
   */
  public static OverviewDao provideOverviewDao(DatabaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOverviewDao());
  }
}
