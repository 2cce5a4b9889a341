/*
 * Assembles a DeleteAccountViewModel from four dependencies: AuthManager, ApiManager, Preferences
 * and AppDatabase. A provider for each is held in a final field. get resolves all four at call
 * time and passes them, in that order, to newInstance, which invokes the constructor. create is a
 * static shortcut to this factory's constructor.
 */
package nl.zalnefen.voicemail.ui.deletion;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.ApiManager;
import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.data.room.AppDatabase;

public final class DeleteAccountViewModel_Factory implements Factory<DeleteAccountViewModel> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DeleteAccountViewModel_Factory(Provider<AuthManager> authManagerProvider,
      Provider<ApiManager> apiManagerProvider, Provider<Preferences> preferencesProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    this.authManagerProvider = authManagerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public DeleteAccountViewModel get() {
    // The parameter order of newInstance mirrors the view model constructor. Adding a dependency
    // therefore means changing the fields, both constructors' parameters, create and newInstance
    // together.
    return newInstance(authManagerProvider.get(), apiManagerProvider.get(), preferencesProvider.get(), appDatabaseProvider.get());
  }

  public static DeleteAccountViewModel_Factory create(
      Provider<AuthManager> authManagerProvider, Provider<ApiManager> apiManagerProvider,
      Provider<Preferences> preferencesProvider, Provider<AppDatabase> appDatabaseProvider) {
    return new DeleteAccountViewModel_Factory(authManagerProvider, apiManagerProvider, preferencesProvider, appDatabaseProvider);
  }

  public static DeleteAccountViewModel newInstance(AuthManager authManager, ApiManager apiManager,
      Preferences preferences, AppDatabase appDatabase) {
    return new DeleteAccountViewModel(authManager, apiManager, preferences, appDatabase);
  }
}
