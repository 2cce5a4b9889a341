/*
 * Fills a ChangeMainRecipientDialog's eventTracker field through Dagger's MembersInjector
 * contract: create wraps a Provider, and each injectMembers call takes one EventTracker from it
 * and hands it to injectEventTracker.
 */
package nl.zalnefen.voicemail.widget.changemainrecipient;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.EventTracker;

public final class ChangeMainRecipientDialog_MembersInjector
    implements MembersInjector<ChangeMainRecipientDialog> {
  private final Provider<EventTracker> eventTrackerProvider;

  public ChangeMainRecipientDialog_MembersInjector(Provider<EventTracker> eventTrackerProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static MembersInjector<ChangeMainRecipientDialog> create(
      Provider<EventTracker> eventTrackerProvider) {
    return new ChangeMainRecipientDialog_MembersInjector(eventTrackerProvider);
  }

  @Override
  public void injectMembers(ChangeMainRecipientDialog instance) {
    injectEventTracker(instance, eventTrackerProvider.get());
  }

  /**
   * Writes the field directly, so eventTracker must stay non-private and reachable from this
   * package; being static, it needs no injector instance.
   */
  public static void injectEventTracker(
      ChangeMainRecipientDialog instance, EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }
}
