/*
 * Supplies SelectRecipientDialogFactory objects that need no dependencies. create hands out one
 * shared factory instance, while get builds a new object on each call.
 */
package nl.zalnefen.voicemail.ui.dialog.factory;

import dagger.internal.Factory;

public final class SelectRecipientDialogFactory_Factory implements Factory<SelectRecipientDialogFactory> {
  @Override
  public SelectRecipientDialogFactory get() {
    return newInstance();
  }

  public static SelectRecipientDialogFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectRecipientDialogFactory newInstance() {
    return new SelectRecipientDialogFactory();
  }

  /**
   * The holder class defers building INSTANCE until create first touches it.
   */
  private static final class InstanceHolder {
    private static final SelectRecipientDialogFactory_Factory INSTANCE = new SelectRecipientDialogFactory_Factory();
  }
}
