/*
 * Supplies saved memo view models built from a memo manager, preferences, a recipient selection
 * dialog factory, an event tracker and a recipient repository. The five providers are held from
 * construction and consulted only when get runs, which hands their values to newInstance.
 * newInstance can also be called directly with ready values.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.saved;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.EventTracker;
import nl.zalnefen.voicemail.data.manager.MemoManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.repositories.RecipientRepository;
import nl.zalnefen.voicemail.ui.dialog.factory.SelectRecipientDialogFactory;

public final class SavedMemosViewModel_Factory implements Factory<SavedMemosViewModel> {
  private final Provider<MemoManager> memoManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<SelectRecipientDialogFactory> selectRecipientDialogFactoryProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<RecipientRepository> recipientRepositoryProvider;

  /**
   * No provider is called here, so a broken binding is not detected until the first get.
   */
  public SavedMemosViewModel_Factory(Provider<MemoManager> memoManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<SelectRecipientDialogFactory> selectRecipientDialogFactoryProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<RecipientRepository> recipientRepositoryProvider) {
    this.memoManagerProvider = memoManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.selectRecipientDialogFactoryProvider = selectRecipientDialogFactoryProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.recipientRepositoryProvider = recipientRepositoryProvider;
  }

  /**
   * Pulls one value from each provider, memo manager first and recipient repository last, and
   * builds a new view model per call. An exception from any provider stops construction.
   */
  @Override
  public SavedMemosViewModel get() {
    return newInstance(memoManagerProvider.get(), preferencesProvider.get(), selectRecipientDialogFactoryProvider.get(), eventTrackerProvider.get(), recipientRepositoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning the concrete factory type so
   * callers can keep it as a Factory of saved memo view models.
   */
  public static SavedMemosViewModel_Factory create(Provider<MemoManager> memoManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<SelectRecipientDialogFactory> selectRecipientDialogFactoryProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<RecipientRepository> recipientRepositoryProvider) {
    return new SavedMemosViewModel_Factory(memoManagerProvider, preferencesProvider, selectRecipientDialogFactoryProvider, eventTrackerProvider, recipientRepositoryProvider);
  }

  public static SavedMemosViewModel newInstance(MemoManager memoManager, Preferences preferences,
      SelectRecipientDialogFactory selectRecipientDialogFactory, EventTracker eventTracker,
      RecipientRepository recipientRepository) {
    return new SavedMemosViewModel(memoManager, preferences, selectRecipientDialogFactory, eventTracker, recipientRepository);
  }
}
