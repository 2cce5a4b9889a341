/*
 * Supplies EmailUpdateRepository objects through Dagger's Factory interface. Six providers are
 * stored at construction: the recipient DAO, ApiManager, Api, Firebase Realtime Database, Firebase
 * Auth and preferences. get() resolves all six on every call and passes them by position to
 * newInstance, which invokes the repository constructor. Nothing is cached in this class, so each
 * get() call builds a new repository.
 */
package nl.zalnefen.voicemail.repositories;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.data.manager.ApiManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.data.room.dao.RecipientDao;
import nl.zalnefen.voicemail.network.Api;

public final class EmailUpdateRepository_Factory implements Factory<EmailUpdateRepository> {
  private final Provider<RecipientDao> recipientDaoProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<Api> apiProvider;

  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<Preferences> preferencesProvider;

  public EmailUpdateRepository_Factory(Provider<RecipientDao> recipientDaoProvider,
      Provider<ApiManager> apiManagerProvider, Provider<Api> apiProvider,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<Preferences> preferencesProvider) {
    this.recipientDaoProvider = recipientDaoProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.apiProvider = apiProvider;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public EmailUpdateRepository get() {
    // Each provider is asked once per call. A provider that throws stops construction before the
    // repository is created.
    return newInstance(recipientDaoProvider.get(), apiManagerProvider.get(), apiProvider.get(), firebaseDatabaseProvider.get(), firebaseAuthProvider.get(), preferencesProvider.get());
  }

  /**
   * Static factory method, equivalent to calling the public constructor.
   */
  public static EmailUpdateRepository_Factory create(Provider<RecipientDao> recipientDaoProvider,
      Provider<ApiManager> apiManagerProvider, Provider<Api> apiProvider,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FirebaseAuth> firebaseAuthProvider, Provider<Preferences> preferencesProvider) {
    return new EmailUpdateRepository_Factory(recipientDaoProvider, apiManagerProvider, apiProvider, firebaseDatabaseProvider, firebaseAuthProvider, preferencesProvider);
  }

  /**
   * Argument order matches the EmailUpdateRepository constructor. All six parameter types differ,
   * so a mix-up in order fails to compile rather than passing the wrong object.
   */
  public static EmailUpdateRepository newInstance(RecipientDao recipientDao,
      ApiManager apiManager, Api api, FirebaseDatabase firebaseDatabase, FirebaseAuth firebaseAuth,
      Preferences preferences) {
    return new EmailUpdateRepository(recipientDao, apiManager, api, firebaseDatabase, firebaseAuth, preferences);
  }
}
