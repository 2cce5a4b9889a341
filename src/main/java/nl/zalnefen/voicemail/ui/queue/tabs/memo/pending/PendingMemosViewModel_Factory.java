/*
 * Creates pending memo view models from five dependencies: memo manager, preferences, recipient
 * dialog factory, event tracker and recipient repository. The providers are captured by the
 * constructor or by create and are read only inside get. get forwards their values to newInstance
 * in the same order the view model constructor takes them.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.pending;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.analytics.EventTracker;
import nl.zalnefen.voicemail.data.manager.MemoManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.repositories.RecipientRepository;
import nl.zalnefen.voicemail.ui.dialog.factory.SelectRecipientDialogFactory;

public final class PendingMemosViewModel_Factory implements Factory<PendingMemosViewModel> {
  private final Provider<MemoManager> memoManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<SelectRecipientDialogFactory> selectRecipientDialogFactoryProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<RecipientRepository> recipientRepositoryProvider;

  /**
   * Keeps the providers unread, so any error a provider would raise surfaces on the first call to
   * get, not here.
   */
  public PendingMemosViewModel_Factory(Provider<MemoManager> memoManagerProvider,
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
   * Calls every provider once per call, in declaration order, and returns a fresh view model each
   * time. If any provider throws, no view model is built.
   */
  @Override
  public PendingMemosViewModel get() {
    return newInstance(memoManagerProvider.get(), preferencesProvider.get(), selectRecipientDialogFactoryProvider.get(), eventTrackerProvider.get(), recipientRepositoryProvider.get());
  }

  public static PendingMemosViewModel_Factory create(Provider<MemoManager> memoManagerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<SelectRecipientDialogFactory> selectRecipientDialogFactoryProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<RecipientRepository> recipientRepositoryProvider) {
    return new PendingMemosViewModel_Factory(memoManagerProvider, preferencesProvider, selectRecipientDialogFactoryProvider, eventTrackerProvider, recipientRepositoryProvider);
  }

  /**
   * Lets callers that already hold the five values build the view model without providers. The
   * argument order matches the view model constructor.
   */
  public static PendingMemosViewModel newInstance(MemoManager memoManager,
      Preferences preferences, SelectRecipientDialogFactory selectRecipientDialogFactory,
      EventTracker eventTracker, RecipientRepository recipientRepository) {
    return new PendingMemosViewModel(memoManager, preferences, selectRecipientDialogFactory, eventTracker, recipientRepository);
  }
}
