/*
 * Builds LoggedInHomeViewModel instances for the Dagger dependency graph by taking one value from
 * each of five providers and passing them, in a fixed order, to the view model's constructor. The
 * factory holds providers rather than values, so each get() call asks every provider again.
 * Whether that yields shared or fresh dependencies depends on how each provider is scoped. create
 * is the static entry used to wire the factory. newInstance lets a caller that already holds the
 * five dependencies build the view model directly.
 */
package nl.zalnefen.voicemail.ui.home.loggedin;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.MemoManager;
import nl.zalnefen.voicemail.data.manager.PreferenceManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.repositories.EmailUpdateRepository;
import nl.zalnefen.voicemail.repositories.NotificationRepository;

public final class LoggedInHomeViewModel_Factory implements Factory<LoggedInHomeViewModel> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<MemoManager> memoManagerProvider;

  private final Provider<EmailUpdateRepository> emailUpdateRepoProvider;

  private final Provider<NotificationRepository> notificationRepoProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  public LoggedInHomeViewModel_Factory(Provider<Preferences> preferencesProvider,
      Provider<MemoManager> memoManagerProvider,
      Provider<EmailUpdateRepository> emailUpdateRepoProvider,
      Provider<NotificationRepository> notificationRepoProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.memoManagerProvider = memoManagerProvider;
    this.emailUpdateRepoProvider = emailUpdateRepoProvider;
    this.notificationRepoProvider = notificationRepoProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public LoggedInHomeViewModel get() {
    // Each call resolves all five providers in argument order and returns a new view model. If any
    // provider throws, construction stops before the constructor runs.
    return newInstance(preferencesProvider.get(), memoManagerProvider.get(), emailUpdateRepoProvider.get(), notificationRepoProvider.get(), preferenceManagerProvider.get());
  }

  public static LoggedInHomeViewModel_Factory create(Provider<Preferences> preferencesProvider,
      Provider<MemoManager> memoManagerProvider,
      Provider<EmailUpdateRepository> emailUpdateRepoProvider,
      Provider<NotificationRepository> notificationRepoProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    return new LoggedInHomeViewModel_Factory(preferencesProvider, memoManagerProvider, emailUpdateRepoProvider, notificationRepoProvider, preferenceManagerProvider);
  }

  public static LoggedInHomeViewModel newInstance(Preferences preferences,
      MemoManager memoManager, EmailUpdateRepository emailUpdateRepository,
      NotificationRepository notificationRepository, PreferenceManager preferenceManager) {
    // The argument order must match the LoggedInHomeViewModel constructor, so any change to that
    // constructor's parameters must be repeated in both newInstance and get().
    return new LoggedInHomeViewModel(preferences, memoManager, emailUpdateRepository, notificationRepository, preferenceManager);
  }
}
