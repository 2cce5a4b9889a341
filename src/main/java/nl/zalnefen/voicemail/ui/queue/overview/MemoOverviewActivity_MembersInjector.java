/*
 * Fills the two injected fields of a MemoOverviewActivity: its preferences and its
 * recipient-selection dialog factory. injectMembers asks each provider for a value once per call,
 * preferences first, and passes the values to the static inject methods. Those methods assign the
 * fields directly, so the fields must be reachable from this package. The static methods also let
 * a caller set one field without creating an injector.
 */
package nl.zalnefen.voicemail.ui.queue.overview;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.ui.dialog.factory.SelectRecipientDialogFactory;

public final class MemoOverviewActivity_MembersInjector implements MembersInjector<MemoOverviewActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<SelectRecipientDialogFactory> selectRecipientDialogFactoryProvider;

  public MemoOverviewActivity_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<SelectRecipientDialogFactory> selectRecipientDialogFactoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.selectRecipientDialogFactoryProvider = selectRecipientDialogFactoryProvider;
  }

  public static MembersInjector<MemoOverviewActivity> create(
      Provider<Preferences> preferencesProvider,
      Provider<SelectRecipientDialogFactory> selectRecipientDialogFactoryProvider) {
    return new MemoOverviewActivity_MembersInjector(preferencesProvider, selectRecipientDialogFactoryProvider);
  }

  @Override
  public void injectMembers(MemoOverviewActivity instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectSelectRecipientDialogFactory(instance, selectRecipientDialogFactoryProvider.get());
  }

  public static void injectPreferences(MemoOverviewActivity instance, Preferences preferences) {
    // Plain assignment that overwrites any earlier value, so calling injectMembers again replaces
    // both fields.
    instance.preferences = preferences;
  }

  public static void injectSelectRecipientDialogFactory(MemoOverviewActivity instance,
      SelectRecipientDialogFactory selectRecipientDialogFactory) {
    instance.selectRecipientDialogFactory = selectRecipientDialogFactory;
  }
}
