/*
 * Resolves the WearableManager for injection by forwarding to AppModule.provideWearableManager;
 * the module reference is fixed at construction and get() delegates on each call.
 */
package nl.zalnefen.voicemail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.zalnefen.voicemail.components.wearable.managers.WearableManager;

public final class AppModule_ProvideWearableManagerFactory implements Factory<WearableManager> {
  private final AppModule module;

  public AppModule_ProvideWearableManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public WearableManager get() {
    return provideWearableManager(module);
  }

  public static AppModule_ProvideWearableManagerFactory create(AppModule module) {
    return new AppModule_ProvideWearableManagerFactory(module);
  }

  /**
   * Returns the module result unchanged unless it is null, in which case NullPointerException is
   * thrown.
   */
  public static WearableManager provideWearableManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideWearableManager());
  }
}
