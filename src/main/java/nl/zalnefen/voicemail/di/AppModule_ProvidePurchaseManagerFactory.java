/*
 * Exposes the PurchaseManager created by AppModule.providePurchaseManager; because this factory
 * keeps no instance, every get() call reaches the module method.
 */
package nl.zalnefen.voicemail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.zalnefen.voicemail.billing.PurchaseManager;

public final class AppModule_ProvidePurchaseManagerFactory implements Factory<PurchaseManager> {
  private final AppModule module;

  public AppModule_ProvidePurchaseManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PurchaseManager get() {
    return providePurchaseManager(module);
  }

  public static AppModule_ProvidePurchaseManagerFactory create(AppModule module) {
    return new AppModule_ProvidePurchaseManagerFactory(module);
  }

  /**
   * The null check turns a null return from the module into an immediate NullPointerException.
   */
  public static PurchaseManager providePurchaseManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePurchaseManager());
  }
}
