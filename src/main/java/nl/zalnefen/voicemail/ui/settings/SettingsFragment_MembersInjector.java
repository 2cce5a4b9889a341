/*
 * Injects five fields into an already constructed SettingsFragment: preferences, an invitation
 * dialog factory, an event tracker and two view models. injectMembers asks each stored provider
 * once and assigns the result through a matching static setter. Those setters are public and
 * static, and SettingsFragmentLoggedIn_MembersInjector calls them to fill the same fields on its
 * own instances.
 */
package nl.zalnefen.voicemail.ui.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.ui.invitation.InvitationDialogFactory;
import nl.zalnefen.voicemail.ui.settings.email.EmailAddressesViewViewModel;
import nl.zalnefen.voicemail.ui.settings.language.EditLanguageViewModel;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * There is one provider per injected field, and none is queried until injectMembers runs.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<InvitationDialogFactory> invitationDialogFactoryProvider;

  private final Provider<FirebaseEventTracker> firebaseEventTrackerProvider;

  private final Provider<EditLanguageViewModel> editLanguageViewModelProvider;

  private final Provider<EmailAddressesViewViewModel> emailAddressesViewModelProvider;

  public SettingsFragment_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<InvitationDialogFactory> invitationDialogFactoryProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider,
      Provider<EditLanguageViewModel> editLanguageViewModelProvider,
      Provider<EmailAddressesViewViewModel> emailAddressesViewModelProvider) {
    this.preferencesProvider = preferencesProvider;
    this.invitationDialogFactoryProvider = invitationDialogFactoryProvider;
    this.firebaseEventTrackerProvider = firebaseEventTrackerProvider;
    this.editLanguageViewModelProvider = editLanguageViewModelProvider;
    this.emailAddressesViewModelProvider = emailAddressesViewModelProvider;
  }

  /**
   * Equivalent to the constructor, returned as the MembersInjector interface type.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<Preferences> preferencesProvider,
      Provider<InvitationDialogFactory> invitationDialogFactoryProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider,
      Provider<EditLanguageViewModel> editLanguageViewModelProvider,
      Provider<EmailAddressesViewViewModel> emailAddressesViewModelProvider) {
    return new SettingsFragment_MembersInjector(preferencesProvider, invitationDialogFactoryProvider, firebaseEventTrackerProvider, editLanguageViewModelProvider, emailAddressesViewModelProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Calling injectMembers again on the same fragment overwrites every field with fresh provider
    // results. The five assignments run in this order, but none reads another, so the order only
    // affects when each provider is asked.
    injectPreferences(instance, preferencesProvider.get());
    injectInvitationDialogFactory(instance, invitationDialogFactoryProvider.get());
    injectFirebaseEventTracker(instance, firebaseEventTrackerProvider.get());
    injectEditLanguageViewModel(instance, editLanguageViewModelProvider.get());
    injectEmailAddressesViewModel(instance, emailAddressesViewModelProvider.get());
  }

  public static void injectPreferences(SettingsFragment instance, Preferences preferences) {
    // Each setter assigns straight to the fragment's field, so those fields must be reachable from
    // this package. Values, including null, are stored without checks.
    instance.preferences = preferences;
  }

  public static void injectInvitationDialogFactory(SettingsFragment instance,
      InvitationDialogFactory invitationDialogFactory) {
    instance.invitationDialogFactory = invitationDialogFactory;
  }

  public static void injectFirebaseEventTracker(SettingsFragment instance,
      FirebaseEventTracker firebaseEventTracker) {
    instance.firebaseEventTracker = firebaseEventTracker;
  }

  public static void injectEditLanguageViewModel(SettingsFragment instance,
      EditLanguageViewModel editLanguageViewModel) {
    instance.editLanguageViewModel = editLanguageViewModel;
  }

  public static void injectEmailAddressesViewModel(SettingsFragment instance,
      EmailAddressesViewViewModel emailAddressesViewModel) {
    // This setter is also called for SettingsFragmentLoggedIn instances, so any change to its
    // signature affects that injector as well.
    instance.emailAddressesViewModel = emailAddressesViewModel;
  }
}
