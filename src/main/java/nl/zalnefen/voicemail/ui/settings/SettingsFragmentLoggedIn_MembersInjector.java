/*
 * Injects the six fields a SettingsFragmentLoggedIn needs after it has been constructed. Five of
 * them are set through the static setters of SettingsFragment_MembersInjector, which take a
 * SettingsFragment and so also accept this subclass instance. Only the bottom-buttons view model
 * is assigned by this class. Providers are captured at construction and each is queried once, in
 * field order, every time injectMembers runs.
 */
package nl.zalnefen.voicemail.ui.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.ui.invitation.InvitationDialogFactory;
import nl.zalnefen.voicemail.ui.settings.bottombuttons.BottomButtonsSectionViewModel;
import nl.zalnefen.voicemail.ui.settings.email.EmailAddressesViewViewModel;
import nl.zalnefen.voicemail.ui.settings.language.EditLanguageViewModel;

public final class SettingsFragmentLoggedIn_MembersInjector implements MembersInjector<SettingsFragmentLoggedIn> {
  /**
   * Holds the same five provider types as SettingsFragment_MembersInjector, plus one for
   * BottomButtonsSectionViewModel. The constructor and create() take them in this exact order.
   */
  private final Provider<Preferences> preferencesProvider;

  private final Provider<InvitationDialogFactory> invitationDialogFactoryProvider;

  private final Provider<FirebaseEventTracker> firebaseEventTrackerProvider;

  private final Provider<EditLanguageViewModel> editLanguageViewModelProvider;

  private final Provider<EmailAddressesViewViewModel> emailAddressesViewModelProvider;

  private final Provider<BottomButtonsSectionViewModel> bottomButtonsSectionViewModelProvider;

  public SettingsFragmentLoggedIn_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<InvitationDialogFactory> invitationDialogFactoryProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider,
      Provider<EditLanguageViewModel> editLanguageViewModelProvider,
      Provider<EmailAddressesViewViewModel> emailAddressesViewModelProvider,
      Provider<BottomButtonsSectionViewModel> bottomButtonsSectionViewModelProvider) {
    this.preferencesProvider = preferencesProvider;
    this.invitationDialogFactoryProvider = invitationDialogFactoryProvider;
    this.firebaseEventTrackerProvider = firebaseEventTrackerProvider;
    this.editLanguageViewModelProvider = editLanguageViewModelProvider;
    this.emailAddressesViewModelProvider = emailAddressesViewModelProvider;
    this.bottomButtonsSectionViewModelProvider = bottomButtonsSectionViewModelProvider;
  }

  /**
   * Same as calling the constructor, but the result is typed as the MembersInjector interface.
   */
  public static MembersInjector<SettingsFragmentLoggedIn> create(
      Provider<Preferences> preferencesProvider,
      Provider<InvitationDialogFactory> invitationDialogFactoryProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider,
      Provider<EditLanguageViewModel> editLanguageViewModelProvider,
      Provider<EmailAddressesViewViewModel> emailAddressesViewModelProvider,
      Provider<BottomButtonsSectionViewModel> bottomButtonsSectionViewModelProvider) {
    return new SettingsFragmentLoggedIn_MembersInjector(preferencesProvider, invitationDialogFactoryProvider, firebaseEventTrackerProvider, editLanguageViewModelProvider, emailAddressesViewModelProvider, bottomButtonsSectionViewModelProvider);
  }

  @Override
  public void injectMembers(SettingsFragmentLoggedIn instance) {
    // Only the parent injector's static setters are used, never an instance of it or its
    // providers. A field added to SettingsFragment_MembersInjector.injectMembers therefore needs
    // its own provider and call here too, or logged-in fragments will leave it unset.
    SettingsFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    SettingsFragment_MembersInjector.injectInvitationDialogFactory(instance, invitationDialogFactoryProvider.get());
    SettingsFragment_MembersInjector.injectFirebaseEventTracker(instance, firebaseEventTrackerProvider.get());
    SettingsFragment_MembersInjector.injectEditLanguageViewModel(instance, editLanguageViewModelProvider.get());
    SettingsFragment_MembersInjector.injectEmailAddressesViewModel(instance, emailAddressesViewModelProvider.get());
    // This is the only field owned by SettingsFragmentLoggedIn itself, and it is set after the
    // inherited ones.
    injectBottomButtonsSectionViewModel(instance, bottomButtonsSectionViewModelProvider.get());
  }

  public static void injectBottomButtonsSectionViewModel(SettingsFragmentLoggedIn instance,
      BottomButtonsSectionViewModel bottomButtonsSectionViewModel) {
    // The field is written directly, so it must be visible from this package. Any value, null
    // included, is stored without a check.
    instance.bottomButtonsSectionViewModel = bottomButtonsSectionViewModel;
  }
}
