package nl.zalnefen.voicemail.di;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.ui.authentication.login.LoginActivity;
import nl.zalnefen.voicemail.ui.authentication.login.LoginActivity_MembersInjector;
import nl.zalnefen.voicemail.ui.authentication.registration.WelcomeActivity;
import nl.zalnefen.voicemail.ui.authentication.registration.WelcomeActivity_MembersInjector;
import nl.zalnefen.voicemail.ui.deletion.base.DeleteAccountActivity;
import nl.zalnefen.voicemail.ui.deletion.base.DeleteAccountConfirmActivity_MembersInjector;
import nl.zalnefen.voicemail.ui.deletion.deleted.AccountDeletedActivity;
import nl.zalnefen.voicemail.ui.deletion.email.confirm.DeleteConfirmEmailActivity;
import nl.zalnefen.voicemail.ui.deletion.email.confirm.DeleteEmailAccountConfirmActivity;
import nl.zalnefen.voicemail.ui.deletion.email.delete.DeleteEmailAccountActivity;
import nl.zalnefen.voicemail.ui.deletion.social.activities.confirm.DeleteFacebookAccountConfirmActivity;
import nl.zalnefen.voicemail.ui.deletion.social.activities.confirm.DeleteGoogleAccountConfirmActivity;
import nl.zalnefen.voicemail.ui.deletion.social.activities.confirm.DeleteLinkedInAccountConfirmActivity;
import nl.zalnefen.voicemail.ui.deletion.social.activities.delete.DeleteFacebookAccountActivity;
import nl.zalnefen.voicemail.ui.deletion.social.activities.delete.DeleteGoogleAccountActivity;
import nl.zalnefen.voicemail.ui.deletion.social.activities.delete.DeleteLinkedInAccountActivity;
import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeActivity;
import nl.zalnefen.voicemail.ui.home.base.BaseHomeActivity_MembersInjector;
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity;
import nl.zalnefen.voicemail.ui.home.tabs.quota.QuotaReachedDialog;
import nl.zalnefen.voicemail.ui.home.tabs.quota.QuotaReachedDialog_MembersInjector;
import nl.zalnefen.voicemail.ui.invitation.InvitationDialogFactory;
import nl.zalnefen.voicemail.ui.splash.SplashActivity;
import nl.zalnefen.voicemail.utils.VibrateUtils;

/**
 * Root component for the app. Each screen or dialog gets a factory and a subcomponent pair below,
 * and every subcomponent reads `appModule` and the tracker provider from this outer instance.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Every module-backed dependency in the subcomponents is made by passing this module to a static
   * provide method. Nothing is cached here, so any sharing of instances is up to the module
   * itself.
   */
  private final AppModule appModule;

  /**
   * This field is not final and is read with `get()` on every home-activity injection. It must be
   * assigned before any home subcomponent injects, or that injection throws a
   * NullPointerException. Each injection calls `get()` once, so whether two home activities share
   * one tracker depends on the provider.
   */
  private Provider<FirebaseEventTracker> provideFirebaseEventTrackerProvider;

  /**
   * Each factory builds a new subcomponent per call, which means one subcomponent per activity
   * instance. The factories below all follow the same null-check-then-construct shape.
   */
  private final class LoggedInHomeActivitySubcomponentFactory
      implements UiModule_ContributeLoggedInHomeActivity.LoggedInHomeActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeLoggedInHomeActivity.LoggedInHomeActivitySubcomponent create(
        LoggedInHomeActivity loggedInHomeActivity) {
      // A null activity fails here with a NullPointerException. No subcomponent is ever built for
      // null, and `inject` is never reached with it through this path.
      Preconditions.checkNotNull(loggedInHomeActivity);
      return new LoggedInHomeActivitySubcomponentImpl(loggedInHomeActivity);
    }
  }

  private final class AnonymousHomeActivitySubcomponentFactory
      implements UiModule_ContributeAnonymousHomeActivity.AnonymousHomeActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeAnonymousHomeActivity.AnonymousHomeActivitySubcomponent create(
        AnonymousHomeActivity anonymousHomeActivity) {
      Preconditions.checkNotNull(anonymousHomeActivity);
      return new AnonymousHomeActivitySubcomponentImpl(anonymousHomeActivity);
    }
  }

  private final class WelcomeActivitySubcomponentFactory
      implements UiModule_ContributeWelcomeActivity.WelcomeActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeWelcomeActivity.WelcomeActivitySubcomponent create(
        WelcomeActivity welcomeActivity) {
      Preconditions.checkNotNull(welcomeActivity);
      return new WelcomeActivitySubcomponentImpl(welcomeActivity);
    }
  }

  private final class LoginActivitySubcomponentFactory
      implements UiModule_ContributeLoginActivity.LoginActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeLoginActivity.LoginActivitySubcomponent create(
        LoginActivity loginActivity) {
      Preconditions.checkNotNull(loginActivity);
      return new LoginActivitySubcomponentImpl(loginActivity);
    }
  }

  private final class SplashActivitySubcomponentFactory
      implements UiModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeSplashActivity.SplashActivitySubcomponent create(
        SplashActivity splashActivity) {
      Preconditions.checkNotNull(splashActivity);
      return new SplashActivitySubcomponentImpl(splashActivity);
    }
  }

  private final class QuotaReachedDialogSubcomponentFactory
      implements UiModule_ContributeQuotaReachedDialog.QuotaReachedDialogSubcomponent.Factory {
    @Override
    public UiModule_ContributeQuotaReachedDialog.QuotaReachedDialogSubcomponent create(
        QuotaReachedDialog quotaReachedDialog) {
      Preconditions.checkNotNull(quotaReachedDialog);
      return new QuotaReachedDialogSubcomponentImpl(quotaReachedDialog);
    }
  }

  private final class AccountDeletedActivitySubcomponentFactory
      implements
          UiModule_ContributeAccountDeletedActivity.AccountDeletedActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeAccountDeletedActivity.AccountDeletedActivitySubcomponent create(
        AccountDeletedActivity accountDeletedActivity) {
      Preconditions.checkNotNull(accountDeletedActivity);
      return new AccountDeletedActivitySubcomponentImpl(accountDeletedActivity);
    }
  }

  private final class DeleteLinkedInAccountActivitySubcomponentFactory
      implements
          UiModule_ContributeDeleteLinkedInAccountActivity
              .DeleteLinkedInAccountActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeDeleteLinkedInAccountActivity
        .DeleteLinkedInAccountActivitySubcomponent create(
            DeleteLinkedInAccountActivity deleteLinkedInAccountActivity) {
      Preconditions.checkNotNull(deleteLinkedInAccountActivity);
      return new DeleteLinkedInAccountActivitySubcomponentImpl(deleteLinkedInAccountActivity);
    }
  }

  private final class DeleteGoogleAccountActivitySubcomponentFactory
      implements
          UiModule_ContributeDeleteGoogleAccountActivity
              .DeleteGoogleAccountActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeDeleteGoogleAccountActivity
        .DeleteGoogleAccountActivitySubcomponent create(
            DeleteGoogleAccountActivity deleteGoogleAccountActivity) {
      Preconditions.checkNotNull(deleteGoogleAccountActivity);
      return new DeleteGoogleAccountActivitySubcomponentImpl(deleteGoogleAccountActivity);
    }
  }

  private final class DeleteFacebookAccountActivitySubcomponentFactory
      implements
          UiModule_ContributeDeleteFacebookAccountActivity
              .DeleteFacebookAccountActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeDeleteFacebookAccountActivity
        .DeleteFacebookAccountActivitySubcomponent create(
            DeleteFacebookAccountActivity deleteFacebookAccountActivity) {
      Preconditions.checkNotNull(deleteFacebookAccountActivity);
      return new DeleteFacebookAccountActivitySubcomponentImpl(deleteFacebookAccountActivity);
    }
  }

  private final class DeleteLinkedInAccountConfirmActivitySubcomponentFactory
      implements
          UiModule_ContributeDeleteLinkedInAccountConfirmActivity
              .DeleteLinkedInAccountConfirmActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeDeleteLinkedInAccountConfirmActivity
        .DeleteLinkedInAccountConfirmActivitySubcomponent create(
            DeleteLinkedInAccountConfirmActivity deleteLinkedInAccountConfirmActivity) {
      Preconditions.checkNotNull(deleteLinkedInAccountConfirmActivity);
      return new DeleteLinkedInAccountConfirmActivitySubcomponentImpl(
          deleteLinkedInAccountConfirmActivity);
    }
  }

  private final class DeleteGoogleAccountConfirmActivitySubcomponentFactory
      implements
          UiModule_ContributeDeleteGoogleAccountConfirmActivity
              .DeleteGoogleAccountConfirmActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeDeleteGoogleAccountConfirmActivity
        .DeleteGoogleAccountConfirmActivitySubcomponent create(
            DeleteGoogleAccountConfirmActivity deleteGoogleAccountConfirmActivity) {
      Preconditions.checkNotNull(deleteGoogleAccountConfirmActivity);
      return new DeleteGoogleAccountConfirmActivitySubcomponentImpl(
          deleteGoogleAccountConfirmActivity);
    }
  }

  private final class DeleteFacebookAccountConfirmActivitySubcomponentFactory
      implements
          UiModule_ContributeDeleteFacebookAccountConfirmActivity
              .DeleteFacebookAccountConfirmActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeDeleteFacebookAccountConfirmActivity
        .DeleteFacebookAccountConfirmActivitySubcomponent create(
            DeleteFacebookAccountConfirmActivity deleteFacebookAccountConfirmActivity) {
      Preconditions.checkNotNull(deleteFacebookAccountConfirmActivity);
      return new DeleteFacebookAccountConfirmActivitySubcomponentImpl(
          deleteFacebookAccountConfirmActivity);
    }
  }

  private final class DeleteEmailAccountActivitySubcomponentFactory
      implements
          UiModule_ContributeDeleteEmailAccountActivity.DeleteEmailAccountActivitySubcomponent
              .Factory {
    @Override
    public UiModule_ContributeDeleteEmailAccountActivity.DeleteEmailAccountActivitySubcomponent
        create(DeleteEmailAccountActivity deleteEmailAccountActivity) {
      Preconditions.checkNotNull(deleteEmailAccountActivity);
      return new DeleteEmailAccountActivitySubcomponentImpl(deleteEmailAccountActivity);
    }
  }

  private final class DeleteEmailAccountConfirmActivitySubcomponentFactory
      implements
          UiModule_ContributeDeleteEmailAccountConfirmActivity
              .DeleteEmailAccountConfirmActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeDeleteEmailAccountConfirmActivity
        .DeleteEmailAccountConfirmActivitySubcomponent create(
            DeleteEmailAccountConfirmActivity deleteEmailAccountConfirmActivity) {
      Preconditions.checkNotNull(deleteEmailAccountConfirmActivity);
      return new DeleteEmailAccountConfirmActivitySubcomponentImpl(
          deleteEmailAccountConfirmActivity);
    }
  }

  private final class DeleteConfirmEmailActivitySubcomponentFactory
      implements
          UiModule_ContributeDeleteConfirmEmailActivity.DeleteConfirmEmailActivitySubcomponent
              .Factory {
    @Override
    public UiModule_ContributeDeleteConfirmEmailActivity.DeleteConfirmEmailActivitySubcomponent
        create(DeleteConfirmEmailActivity deleteConfirmEmailActivity) {
      Preconditions.checkNotNull(deleteConfirmEmailActivity);
      return new DeleteConfirmEmailActivitySubcomponentImpl(deleteConfirmEmailActivity);
    }
  }

  private final class DeleteAccountActivitySubcomponentFactory
      implements UiModule_ContributeDeleteAccountActivity.DeleteAccountActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeDeleteAccountActivity.DeleteAccountActivitySubcomponent create(
        DeleteAccountActivity deleteAccountActivity) {
      Preconditions.checkNotNull(deleteAccountActivity);
      return new DeleteAccountActivitySubcomponentImpl(deleteAccountActivity);
    }
  }

  private final class LoggedInHomeActivitySubcomponentImpl
      implements UiModule_ContributeLoggedInHomeActivity.LoggedInHomeActivitySubcomponent {
    /**
     * The activity argument is not stored. This subcomponent keeps no reference to its activity
     * after construction, so it does not hold the activity alive.
     */
    private LoggedInHomeActivitySubcomponentImpl(LoggedInHomeActivity loggedInHomeActivity) {}

    /**
     * A new `VibrateUtils` is built on every call, so each injected home activity gets its own
     * instance. Those instances wrap whatever preferences `AppModule` hands out.
     */
    private VibrateUtils vibrateUtils() {
      return new VibrateUtils(AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }

    @Override
    public void inject(LoggedInHomeActivity loggedInHomeActivity) {
      injectLoggedInHomeActivity(loggedInHomeActivity);
    }

    /**
     * The logged-in and anonymous home screens both go through `BaseHomeActivity_MembersInjector`
     * with the same four members. Adding a member to the base home activity needs a matching call
     * in both subcomponents.
     */
    private LoggedInHomeActivity injectLoggedInHomeActivity(LoggedInHomeActivity instance) {
      BaseHomeActivity_MembersInjector.injectVibrateUtils(instance, vibrateUtils());
      // The wearable manager is requested from the module on each injection rather than held in a
      // field. If the module returns a new object per call, each home activity gets its own.
      BaseHomeActivity_MembersInjector.injectWearableManager(
          instance, AppModule_ProvideWearableManagerFactory.provideWearableManager(appModule));
      // `InvitationDialogFactory` is constructed directly with no arguments and no scope, so every
      // injection gets a fresh one.
      BaseHomeActivity_MembersInjector.injectInvitationDialogFactory(
          instance, new InvitationDialogFactory());
      // This is the only place in the home injection that depends on the outer provider field
      // being set. The other three members come from the module or a plain constructor.
      BaseHomeActivity_MembersInjector.injectFirebaseEventTracker(
          instance, provideFirebaseEventTrackerProvider.get());
      // The instance is returned for chaining, but `inject` ignores the result. Callers only see
      // the side effect on the activity's fields.
      return instance;
    }
  }

  /**
   * This mirrors the logged-in home subcomponent line for line. The two differ only in the
   * activity type they accept.
   */
  private final class AnonymousHomeActivitySubcomponentImpl
      implements UiModule_ContributeAnonymousHomeActivity.AnonymousHomeActivitySubcomponent {
    private AnonymousHomeActivitySubcomponentImpl(AnonymousHomeActivity anonymousHomeActivity) {}

    private VibrateUtils vibrateUtils() {
      return new VibrateUtils(AppModule_ProvidePreferencesFactory.providePreferences(appModule));
    }

    @Override
    public void inject(AnonymousHomeActivity anonymousHomeActivity) {
      injectAnonymousHomeActivity(anonymousHomeActivity);
    }

    private AnonymousHomeActivity injectAnonymousHomeActivity(AnonymousHomeActivity instance) {
      BaseHomeActivity_MembersInjector.injectVibrateUtils(instance, vibrateUtils());
      BaseHomeActivity_MembersInjector.injectWearableManager(
          instance, AppModule_ProvideWearableManagerFactory.provideWearableManager(appModule));
      BaseHomeActivity_MembersInjector.injectInvitationDialogFactory(
          instance, new InvitationDialogFactory());
      BaseHomeActivity_MembersInjector.injectFirebaseEventTracker(
          instance, provideFirebaseEventTrackerProvider.get());
      return instance;
    }
  }

  /**
   * Welcome and login each get only preferences, through their own members injectors rather than a
   * shared base injector.
   */
  private final class WelcomeActivitySubcomponentImpl
      implements UiModule_ContributeWelcomeActivity.WelcomeActivitySubcomponent {
    private WelcomeActivitySubcomponentImpl(WelcomeActivity welcomeActivity) {}

    @Override
    public void inject(WelcomeActivity welcomeActivity) {
      injectWelcomeActivity(welcomeActivity);
    }

    /**
     * Preferences are fetched from the module at injection time. A welcome activity injected twice
     * receives whatever the module returns on the second call.
     */
    private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
      WelcomeActivity_MembersInjector.injectPreferences(
          instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      return instance;
    }
  }

  private final class LoginActivitySubcomponentImpl
      implements UiModule_ContributeLoginActivity.LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivity loginActivity) {}

    @Override
    public void inject(LoginActivity loginActivity) {
      injectLoginActivity(loginActivity);
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectPreferences(
          instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      return instance;
    }
  }

  private final class SplashActivitySubcomponentImpl
      implements UiModule_ContributeSplashActivity.SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivity splashActivity) {}

    /**
     * There is nothing to inject for `SplashActivity`, so this is a no-op. Calling it still counts
     * as injecting, and any members added to that activity later will stay unset until a call is
     * added here.
     */
    @Override
    public void inject(SplashActivity splashActivity) {}
  }

  /**
   * This is the only non-activity target in the component. The dialog receives preferences the
   * same way the activities do.
   */
  private final class QuotaReachedDialogSubcomponentImpl
      implements UiModule_ContributeQuotaReachedDialog.QuotaReachedDialogSubcomponent {
    private QuotaReachedDialogSubcomponentImpl(QuotaReachedDialog quotaReachedDialog) {}

    @Override
    public void inject(QuotaReachedDialog quotaReachedDialog) {
      injectQuotaReachedDialog(quotaReachedDialog);
    }

    private QuotaReachedDialog injectQuotaReachedDialog(QuotaReachedDialog instance) {
      QuotaReachedDialog_MembersInjector.injectPreferences(
          instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      return instance;
    }
  }

  private final class AccountDeletedActivitySubcomponentImpl
      implements UiModule_ContributeAccountDeletedActivity.AccountDeletedActivitySubcomponent {
    private AccountDeletedActivitySubcomponentImpl(AccountDeletedActivity accountDeletedActivity) {}

    /**
     * This is a no-op like the splash subcomponent. The account-deleted screen gets no members
     * from this component.
     */
    @Override
    public void inject(AccountDeletedActivity accountDeletedActivity) {}
  }

  /**
   * The LinkedIn, Google and Facebook delete screens, and the email delete and confirm-email
   * screens, all inject nothing. Only the "AccountConfirm" variants receive preferences.
   */
  private final class DeleteLinkedInAccountActivitySubcomponentImpl
      implements
          UiModule_ContributeDeleteLinkedInAccountActivity
              .DeleteLinkedInAccountActivitySubcomponent {
    private DeleteLinkedInAccountActivitySubcomponentImpl(
        DeleteLinkedInAccountActivity deleteLinkedInAccountActivity) {}

    @Override
    public void inject(DeleteLinkedInAccountActivity deleteLinkedInAccountActivity) {}
  }

  private final class DeleteGoogleAccountActivitySubcomponentImpl
      implements
          UiModule_ContributeDeleteGoogleAccountActivity.DeleteGoogleAccountActivitySubcomponent {
    private DeleteGoogleAccountActivitySubcomponentImpl(
        DeleteGoogleAccountActivity deleteGoogleAccountActivity) {}

    @Override
    public void inject(DeleteGoogleAccountActivity deleteGoogleAccountActivity) {}
  }

  private final class DeleteFacebookAccountActivitySubcomponentImpl
      implements
          UiModule_ContributeDeleteFacebookAccountActivity.DeleteFacebookAccountActivitySubcomponent {
    private DeleteFacebookAccountActivitySubcomponentImpl(
        DeleteFacebookAccountActivity deleteFacebookAccountActivity) {}

    @Override
    public void inject(DeleteFacebookAccountActivity deleteFacebookAccountActivity) {}
  }

  /**
   * The four confirm subcomponents (LinkedIn, Google, Facebook, email) share
   * `DeleteAccountConfirmActivity_MembersInjector`. A member added to that common injector must be
   * set in all four.
   */
  private final class DeleteLinkedInAccountConfirmActivitySubcomponentImpl
      implements
          UiModule_ContributeDeleteLinkedInAccountConfirmActivity
              .DeleteLinkedInAccountConfirmActivitySubcomponent {
    private DeleteLinkedInAccountConfirmActivitySubcomponentImpl(
        DeleteLinkedInAccountConfirmActivity deleteLinkedInAccountConfirmActivity) {}

    @Override
    public void inject(DeleteLinkedInAccountConfirmActivity deleteLinkedInAccountConfirmActivity) {
      injectDeleteLinkedInAccountConfirmActivity(deleteLinkedInAccountConfirmActivity);
    }

    /**
     * The delete-account confirm screens all receive exactly one dependency, the module's
     * preferences.
     */
    private DeleteLinkedInAccountConfirmActivity injectDeleteLinkedInAccountConfirmActivity(
        DeleteLinkedInAccountConfirmActivity instance) {
      // The static injector is used for every confirm type, so it only sets members that the
      // shared confirm base declares.
      DeleteAccountConfirmActivity_MembersInjector.injectPreferences(
          instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      return instance;
    }
  }

  private final class DeleteGoogleAccountConfirmActivitySubcomponentImpl
      implements
          UiModule_ContributeDeleteGoogleAccountConfirmActivity
              .DeleteGoogleAccountConfirmActivitySubcomponent {
    private DeleteGoogleAccountConfirmActivitySubcomponentImpl(
        DeleteGoogleAccountConfirmActivity deleteGoogleAccountConfirmActivity) {}

    @Override
    public void inject(DeleteGoogleAccountConfirmActivity deleteGoogleAccountConfirmActivity) {
      injectDeleteGoogleAccountConfirmActivity(deleteGoogleAccountConfirmActivity);
    }

    private DeleteGoogleAccountConfirmActivity injectDeleteGoogleAccountConfirmActivity(
        DeleteGoogleAccountConfirmActivity instance) {
      DeleteAccountConfirmActivity_MembersInjector.injectPreferences(
          instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      return instance;
    }
  }

  private final class DeleteFacebookAccountConfirmActivitySubcomponentImpl
      implements
          UiModule_ContributeDeleteFacebookAccountConfirmActivity
              .DeleteFacebookAccountConfirmActivitySubcomponent {
    private DeleteFacebookAccountConfirmActivitySubcomponentImpl(
        DeleteFacebookAccountConfirmActivity deleteFacebookAccountConfirmActivity) {}

    @Override
    public void inject(DeleteFacebookAccountConfirmActivity deleteFacebookAccountConfirmActivity) {
      injectDeleteFacebookAccountConfirmActivity(deleteFacebookAccountConfirmActivity);
    }

    private DeleteFacebookAccountConfirmActivity injectDeleteFacebookAccountConfirmActivity(
        DeleteFacebookAccountConfirmActivity instance) {
      DeleteAccountConfirmActivity_MembersInjector.injectPreferences(
          instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      return instance;
    }
  }

  /**
   * The email delete screen injects nothing, while its confirm counterpart below receives
   * preferences. The two are kept as separate subcomponents.
   */
  private final class DeleteEmailAccountActivitySubcomponentImpl
      implements
          UiModule_ContributeDeleteEmailAccountActivity.DeleteEmailAccountActivitySubcomponent {
    private DeleteEmailAccountActivitySubcomponentImpl(
        DeleteEmailAccountActivity deleteEmailAccountActivity) {}

    @Override
    public void inject(DeleteEmailAccountActivity deleteEmailAccountActivity) {}
  }

  private final class DeleteEmailAccountConfirmActivitySubcomponentImpl
      implements
          UiModule_ContributeDeleteEmailAccountConfirmActivity
              .DeleteEmailAccountConfirmActivitySubcomponent {
    private DeleteEmailAccountConfirmActivitySubcomponentImpl(
        DeleteEmailAccountConfirmActivity deleteEmailAccountConfirmActivity) {}

    @Override
    public void inject(DeleteEmailAccountConfirmActivity deleteEmailAccountConfirmActivity) {
      injectDeleteEmailAccountConfirmActivity(deleteEmailAccountConfirmActivity);
    }

    private DeleteEmailAccountConfirmActivity injectDeleteEmailAccountConfirmActivity(
        DeleteEmailAccountConfirmActivity instance) {
      DeleteAccountConfirmActivity_MembersInjector.injectPreferences(
          instance, AppModule_ProvidePreferencesFactory.providePreferences(appModule));
      return instance;
    }
  }

  /**
   * `DeleteConfirmEmailActivity` is a different screen from `DeleteEmailAccountConfirmActivity`
   * despite the similar name, and unlike it, this one gets no members.
   */
  private final class DeleteConfirmEmailActivitySubcomponentImpl
      implements
          UiModule_ContributeDeleteConfirmEmailActivity.DeleteConfirmEmailActivitySubcomponent {
    private DeleteConfirmEmailActivitySubcomponentImpl(
        DeleteConfirmEmailActivity deleteConfirmEmailActivity) {}

    @Override
    public void inject(DeleteConfirmEmailActivity deleteConfirmEmailActivity) {}
  }

  private final class DeleteAccountActivitySubcomponentImpl
      implements UiModule_ContributeDeleteAccountActivity.DeleteAccountActivitySubcomponent {
    private DeleteAccountActivitySubcomponentImpl(DeleteAccountActivity deleteAccountActivity) {}

    @Override
    public void inject(DeleteAccountActivity deleteAccountActivity) {}
  }
}
