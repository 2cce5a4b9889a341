/*
 * Creates InvitationDialogFactory objects, which need no dependencies. create always returns the
 * same shared factory, while get and newInstance build a new InvitationDialogFactory on every
 * call.
 */
package nl.zalnefen.voicemail.ui.invitation;

import dagger.internal.Factory;

public final class InvitationDialogFactory_Factory implements Factory<InvitationDialogFactory> {
  @Override
  public InvitationDialogFactory get() {
    return newInstance();
  }

  public static InvitationDialogFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InvitationDialogFactory newInstance() {
    return new InvitationDialogFactory();
  }

  /**
   * The holder class delays building the shared factory until create is first called. JVM class
   * initialization builds it exactly once, even with concurrent callers.
   */
  private static final class InstanceHolder {
    private static final InvitationDialogFactory_Factory INSTANCE = new InvitationDialogFactory_Factory();
  }
}
