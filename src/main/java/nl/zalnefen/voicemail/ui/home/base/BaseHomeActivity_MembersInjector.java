/*
 * Fills the four injected fields of a BaseHomeActivity: the vibration helper, the wearable
 * manager, the invitation dialog factory and the Firebase event tracker. injectMembers takes one
 * value from each stored provider and writes it through a static setter, always in that order.
 * Each static setter can also be called alone to fill a single field. The setters assign the
 * fields directly, so those fields cannot be private, and they stay unset until injection runs.
 */
package nl.zalnefen.voicemail.ui.home.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.components.wearable.managers.WearableManager;
import nl.zalnefen.voicemail.ui.invitation.InvitationDialogFactory;
import nl.zalnefen.voicemail.utils.VibrateUtils;

public final class BaseHomeActivity_MembersInjector implements MembersInjector<BaseHomeActivity> {
  private final Provider<VibrateUtils> vibrateUtilsProvider;

  private final Provider<WearableManager> wearableManagerProvider;

  private final Provider<InvitationDialogFactory> invitationDialogFactoryProvider;

  private final Provider<FirebaseEventTracker> firebaseEventTrackerProvider;

  public BaseHomeActivity_MembersInjector(Provider<VibrateUtils> vibrateUtilsProvider,
      Provider<WearableManager> wearableManagerProvider,
      Provider<InvitationDialogFactory> invitationDialogFactoryProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    this.vibrateUtilsProvider = vibrateUtilsProvider;
    this.wearableManagerProvider = wearableManagerProvider;
    this.invitationDialogFactoryProvider = invitationDialogFactoryProvider;
    this.firebaseEventTrackerProvider = firebaseEventTrackerProvider;
  }

  /**
   * Returns the injector typed only as MembersInjector, so callers depend on nothing but
   * injectMembers.
   */
  public static MembersInjector<BaseHomeActivity> create(
      Provider<VibrateUtils> vibrateUtilsProvider,
      Provider<WearableManager> wearableManagerProvider,
      Provider<InvitationDialogFactory> invitationDialogFactoryProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    return new BaseHomeActivity_MembersInjector(vibrateUtilsProvider, wearableManagerProvider, invitationDialogFactoryProvider, firebaseEventTrackerProvider);
  }

  @Override
  public void injectMembers(BaseHomeActivity instance) {
    // Each provider is read again on every call, so two activities get the same or different
    // objects according to each provider's scope.
    injectVibrateUtils(instance, vibrateUtilsProvider.get());
    injectWearableManager(instance, wearableManagerProvider.get());
    injectInvitationDialogFactory(instance, invitationDialogFactoryProvider.get());
    injectFirebaseEventTracker(instance, firebaseEventTrackerProvider.get());
  }

  /**
   * Assigns the field with no check here, so a null argument is stored as is.
   */
  public static void injectVibrateUtils(BaseHomeActivity instance, VibrateUtils vibrateUtils) {
    instance.vibrateUtils = vibrateUtils;
  }

  public static void injectWearableManager(BaseHomeActivity instance,
      WearableManager wearableManager) {
    instance.wearableManager = wearableManager;
  }

  public static void injectInvitationDialogFactory(BaseHomeActivity instance,
      InvitationDialogFactory invitationDialogFactory) {
    instance.invitationDialogFactory = invitationDialogFactory;
  }

  public static void injectFirebaseEventTracker(BaseHomeActivity instance,
      FirebaseEventTracker firebaseEventTracker) {
    instance.firebaseEventTracker = firebaseEventTracker;
  }
}
