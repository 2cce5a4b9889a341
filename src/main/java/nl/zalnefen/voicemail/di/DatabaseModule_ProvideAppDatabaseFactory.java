/*
 * Produces the AppDatabase through DatabaseModule.provideAppDatabase; this factory adds no
 * caching, so each get() call asks the module again.
 */
package nl.zalnefen.voicemail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.zalnefen.voicemail.data.room.AppDatabase;

public final class DatabaseModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideAppDatabaseFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(module);
  }

  public static DatabaseModule_ProvideAppDatabaseFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvideAppDatabaseFactory(module);
  }

  /**
   * A null database from the module is rejected with NullPointerException rather than injected.
   */
  public static AppDatabase provideAppDatabase(DatabaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase());
  }
}
