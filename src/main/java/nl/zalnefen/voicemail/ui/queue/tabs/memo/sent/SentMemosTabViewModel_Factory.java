/*
 * Produces sent memo tab view models, wiring in a memo manager, preferences, a recipient selection
 * dialog factory, an event tracker and a recipient repository. Construction only stores the five
 * providers; their values are pulled when get runs and passed through newInstance. newInstance can
 * also be used on its own by code that has the values in hand.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.sent;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.EventTracker;
import nl.zalnefen.voicemail.data.manager.MemoManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.repositories.RecipientRepository;
import nl.zalnefen.voicemail.ui.dialog.factory.SelectRecipientDialogFactory;

public final class SentMemosTabViewModel_Factory implements Factory<SentMemosTabViewModel> {
  private final Provider<MemoManager> memoManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<SelectRecipientDialogFactory> selectRecipientDialogFactoryProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<RecipientRepository> recipientRepositoryProvider;

  /**
   * Stores the providers as given, without reading them, so a missing or failing binding shows up
   * only when get is first called.
   */
  public SentMemosTabViewModel_Factory(Provider<MemoManager> memoManagerProvider,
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
   * Each call asks every provider for a value, left to right, and builds a separate view model.
   * Whether those values are shared objects is up to the providers.
   */
  @Override
  public SentMemosTabViewModel get() {
    return newInstance(memoManagerProvider.get(), preferencesProvider.get(), selectRecipientDialogFactoryProvider.get(), eventTrackerProvider.get(), recipientRepositoryProvider.get());
  }

  public static SentMemosTabViewModel_Factory create(Provider<MemoManager> memoManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<SelectRecipientDialogFactory> selectRecipientDialogFactoryProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<RecipientRepository> recipientRepositoryProvider) {
    return new SentMemosTabViewModel_Factory(memoManagerProvider, preferencesProvider, selectRecipientDialogFactoryProvider, eventTrackerProvider, recipientRepositoryProvider);
  }

  /**
   * Takes the values in the order the view model constructor expects, so swapping two arguments of
   * different types would not compile.
   */
  public static SentMemosTabViewModel newInstance(MemoManager memoManager, Preferences preferences,
      SelectRecipientDialogFactory selectRecipientDialogFactory, EventTracker eventTracker,
      RecipientRepository recipientRepository) {
    return new SentMemosTabViewModel(memoManager, preferences, selectRecipientDialogFactory, eventTracker, recipientRepository);
  }
}
