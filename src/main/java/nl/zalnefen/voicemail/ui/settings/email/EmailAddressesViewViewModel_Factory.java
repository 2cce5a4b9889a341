/*
 * Builds EmailAddressesViewViewModel objects for Dagger from seven dependencies: a recipient
 * repository and manager, the recipient and memo DAOs, the email update repository, a factory for
 * recipient-selection dialogs, and Preferences. The constructor and create both store one Provider
 * per dependency. get() pulls a value from every provider at request time and forwards them to
 * newInstance, which calls the view model constructor. Nothing is cached here, so each get()
 * yields a new view model.
 */
package nl.zalnefen.voicemail.ui.settings.email;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.RecipientManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.data.room.dao.MemoDao;
import nl.zalnefen.voicemail.data.room.dao.RecipientDao;
import nl.zalnefen.voicemail.repositories.EmailUpdateRepository;
import nl.zalnefen.voicemail.repositories.RecipientRepository;
import nl.zalnefen.voicemail.ui.dialog.factory.SelectRecipientDialogFactory;

public final class EmailAddressesViewViewModel_Factory implements Factory<EmailAddressesViewViewModel> {
  private final Provider<RecipientRepository> recipientRepoProvider;

  private final Provider<RecipientManager> recipientManagerProvider;

  private final Provider<RecipientDao> recipientDaoProvider;

  private final Provider<EmailUpdateRepository> emailUpdateRepoProvider;

  private final Provider<MemoDao> memoDaoProvider;

  private final Provider<SelectRecipientDialogFactory> selectRecipientDialogFactoryProvider;

  private final Provider<Preferences> preferencesProvider;

  public EmailAddressesViewViewModel_Factory(
      Provider<RecipientRepository> recipientRepoProvider,
      Provider<RecipientManager> recipientManagerProvider,
      Provider<RecipientDao> recipientDaoProvider, Provider<EmailUpdateRepository> emailUpdateRepoProvider,
      Provider<MemoDao> memoDaoProvider,
      Provider<SelectRecipientDialogFactory> selectRecipientDialogFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    this.recipientRepoProvider = recipientRepoProvider;
    this.recipientManagerProvider = recipientManagerProvider;
    this.recipientDaoProvider = recipientDaoProvider;
    this.emailUpdateRepoProvider = emailUpdateRepoProvider;
    this.memoDaoProvider = memoDaoProvider;
    this.selectRecipientDialogFactoryProvider = selectRecipientDialogFactoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public EmailAddressesViewViewModel get() {
    // Java evaluates the arguments left to right, so the providers are queried in the
    // constructor's parameter order. If any get() throws, no view model is built and the exception
    // reaches the caller.
    return newInstance(recipientRepoProvider.get(), recipientManagerProvider.get(), recipientDaoProvider.get(), emailUpdateRepoProvider.get(), memoDaoProvider.get(), selectRecipientDialogFactoryProvider.get(), preferencesProvider.get());
  }

  /**
   * Static alternative to the constructor. It only stores the providers and resolves none of them
   * until get() is called.
   */
  public static EmailAddressesViewViewModel_Factory create(
      Provider<RecipientRepository> recipientRepoProvider,
      Provider<RecipientManager> recipientManagerProvider,
      Provider<RecipientDao> recipientDaoProvider, Provider<EmailUpdateRepository> emailUpdateRepoProvider,
      Provider<MemoDao> memoDaoProvider,
      Provider<SelectRecipientDialogFactory> selectRecipientDialogFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    return new EmailAddressesViewViewModel_Factory(recipientRepoProvider, recipientManagerProvider, recipientDaoProvider, emailUpdateRepoProvider, memoDaoProvider, selectRecipientDialogFactoryProvider, preferencesProvider);
  }

  /**
   * Arguments are matched to the view model constructor by position. Every parameter here has a
   * distinct type, so swapping two of them fails to compile rather than silently mixing them up.
   */
  public static EmailAddressesViewViewModel newInstance(RecipientRepository recipientRepo,
      RecipientManager recipientManager, RecipientDao recipientDao,
      EmailUpdateRepository emailUpdateRepo, MemoDao memoDao,
      SelectRecipientDialogFactory selectRecipientDialogFactory, Preferences preferences) {
    return new EmailAddressesViewViewModel(recipientRepo, recipientManager, recipientDao, emailUpdateRepo, memoDao, selectRecipientDialogFactory, preferences);
  }
}
