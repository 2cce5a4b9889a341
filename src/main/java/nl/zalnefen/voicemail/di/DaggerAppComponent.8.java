package nl.zalnefen.voicemail.di;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.zalnefen.android.base.BaseAppComponent;
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.ui.invitation.InvitationDialogFactory;
import nl.zalnefen.voicemail.ui.settings.SettingsActivity;
import nl.zalnefen.voicemail.ui.settings.SettingsFragmentAnonymous;
import nl.zalnefen.voicemail.ui.settings.SettingsFragmentLoggedIn;
import nl.zalnefen.voicemail.ui.settings.SettingsFragmentLoggedIn_MembersInjector;
import nl.zalnefen.voicemail.ui.settings.SettingsFragment_MembersInjector;
import nl.zalnefen.voicemail.ui.settings.bottombuttons.BottomButtonsSectionViewModel;
import nl.zalnefen.voicemail.ui.settings.language.EditLanguageViewModel;

/**
 * Each subcomponent reads appModule and the event tracker provider from this enclosing instance.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<FirebaseEventTracker> provideFirebaseEventTrackerProvider;

  private final AppModule appModule;

  private final class SettingsFragmentAnonymousSubcomponentImpl
      implements UiModule_ContributeSettingsFragmentAnonymous.SettingsFragmentAnonymousSubcomponent {
    /**
     * The fragment is checked non-null by the factory but is not stored.
     */
    private SettingsFragmentAnonymousSubcomponentImpl(SettingsFragmentAnonymous fragment) {}

    private EditLanguageViewModel editLanguageViewModel() {
      return new EditLanguageViewModel(AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
    }

    @Override
    public void inject(SettingsFragmentAnonymous fragment) {
      injectSettingsFragmentAnonymous(fragment);
    }

    private SettingsFragmentAnonymous injectSettingsFragmentAnonymous(
        SettingsFragmentAnonymous instance) {
      // Each injection calls providePreferences on the shared appModule again and builds a new
      // InvitationDialogFactory and EditLanguageViewModel, so two fragments never share these view
      // models.
      SettingsFragment_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
      SettingsFragment_MembersInjector.injectInvitationDialogFactory(instance, new InvitationDialogFactory());
      SettingsFragment_MembersInjector.injectFirebaseEventTracker(instance, provideFirebaseEventTrackerProvider.get());
      SettingsFragment_MembersInjector.injectEditLanguageViewModel(instance, editLanguageViewModel());
      SettingsFragment_MembersInjector.injectEmailAddressesViewModel(instance, DaggerAppComponent.this.emailAddressesViewViewModel());
      return instance;
    }
  }

  private final class SettingsFragmentAnonymousSubcomponentFactory implements UiModule_ContributeSettingsFragmentAnonymous.SettingsFragmentAnonymousSubcomponent.Factory {
    @Override
    public UiModule_ContributeSettingsFragmentAnonymous.SettingsFragmentAnonymousSubcomponent create(
        SettingsFragmentAnonymous fragment) {
      // A null fragment throws NullPointerException before any subcomponent is created.
      Preconditions.checkNotNull(fragment);
      return new SettingsFragmentAnonymousSubcomponentImpl(fragment);
    }
  }

  private final class SettingsFragmentLoggedInSubcomponentImpl
      implements UiModule_ContributeSettingsFragmentLoggedIn.SettingsFragmentLoggedInSubcomponent {
    private SettingsFragmentLoggedInSubcomponentImpl(SettingsFragmentLoggedIn fragment) {}

    private EditLanguageViewModel editLanguageViewModel() {
      return new EditLanguageViewModel(AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
    }

    private BottomButtonsSectionViewModel bottomButtonsSectionViewModel() {
      // Unlike the other view models, this one also depends on authManager from the enclosing
      // component.
      return new BottomButtonsSectionViewModel(AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule), DaggerAppComponent.this.authManager());
    }

    @Override
    public void inject(SettingsFragmentLoggedIn fragment) {
      injectSettingsFragmentLoggedIn(fragment);
    }

    /**
     * The members common to both settings fragments are injected first, in the same order as the
     * anonymous variant, then the bottom-buttons view model that only the logged-in fragment has.
     */
    private SettingsFragmentLoggedIn injectSettingsFragmentLoggedIn(
        SettingsFragmentLoggedIn instance) {
      SettingsFragment_MembersInjector.injectPreferences(instance, AppModule_ProvidePreferencesFactory.providePreferences(DaggerAppComponent.this.appModule));
      SettingsFragment_MembersInjector.injectInvitationDialogFactory(instance, new InvitationDialogFactory());
      SettingsFragment_MembersInjector.injectFirebaseEventTracker(instance, provideFirebaseEventTrackerProvider.get());
      SettingsFragment_MembersInjector.injectEditLanguageViewModel(instance, editLanguageViewModel());
      SettingsFragment_MembersInjector.injectEmailAddressesViewModel(instance, DaggerAppComponent.this.emailAddressesViewViewModel());
      SettingsFragmentLoggedIn_MembersInjector.injectBottomButtonsSectionViewModel(instance, bottomButtonsSectionViewModel());
      return instance;
    }
  }

  private final class SettingsFragmentLoggedInSubcomponentFactory implements UiModule_ContributeSettingsFragmentLoggedIn.SettingsFragmentLoggedInSubcomponent.Factory {
    @Override
    public UiModule_ContributeSettingsFragmentLoggedIn.SettingsFragmentLoggedInSubcomponent create(
        SettingsFragmentLoggedIn fragment) {
      Preconditions.checkNotNull(fragment);
      return new SettingsFragmentLoggedInSubcomponentImpl(fragment);
    }
  }

  private final class SettingsActivitySubcomponentImpl implements UiModule_ContributeSettingsActivity.SettingsActivitySubcomponent {
    private SettingsActivitySubcomponentImpl(SettingsActivity activity) {}

    @Override
    public void inject(SettingsActivity settingsActivity) {
      // The activity has no members to inject.
    }
  }

  private final class SettingsActivitySubcomponentFactory implements UiModule_ContributeSettingsActivity.SettingsActivitySubcomponent.Factory {
    @Override
    public UiModule_ContributeSettingsActivity.SettingsActivitySubcomponent create(
        SettingsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SettingsActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Setters may be called in any order and more than once; the last value passed is the one used.
   */
  private static final class Builder implements AppComponent.Builder {
    private BaseAppComponent baseAppComponent;

    private AppModule appModule;

    private FirebaseModule firebaseModule;

    private DatabaseModule databaseModule;

    @Override
    public Builder baseAppComponent(BaseAppComponent baseApp) {
      // A null argument fails here with NullPointerException rather than later in build.
      this.baseAppComponent = Preconditions.checkNotNull(baseApp);
      return this;
    }

    @Override
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    @Override
    public Builder firebaseModule(FirebaseModule firebaseModule) {
      this.firebaseModule = Preconditions.checkNotNull(firebaseModule);
      return this;
    }

    @Override
    public Builder appDatabase(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    @Override
    public AppComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the class when its setter was
      // never called.
      Preconditions.checkBuilderRequirement(baseAppComponent, BaseAppComponent.class);
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // FirebaseModule is the only optional module here: if none was supplied, a fresh default
      // instance is used, while the other three must have been set or build throws.
      if (firebaseModule == null) {
        this.firebaseModule = new FirebaseModule();
      }
      Preconditions.checkBuilderRequirement(databaseModule, DatabaseModule.class);
      // NetworkModule has no builder setter, so every component built gets its own new instance.
      return new DaggerAppComponent(appModule, new NetworkModule(), firebaseModule, databaseModule, baseAppComponent);
    }
  }
}
