/*
 * Fills the injected fields of App from four providers. injectMembers first sets the Android
 * injector on DaggerApplication and the view injector on BaseApp, then App's own tracker and
 * view-model fields. Each provider is asked for one value per injectMembers call.
 */
package nl.zalnefen.voicemail;

import android.view.View;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import nl.zalnefen.android.base.BaseApp_MembersInjector;
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.ui.KnownViewModels;

@SuppressWarnings("WeakerAccess")
public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<DispatchingAndroidInjector<View>> mViewInjectorProvider;

  private final Provider<KnownViewModels> mKnownViewModelsProvider;

  private final Provider<FirebaseEventTracker> firebaseEventTrackerProvider;

  public App_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DispatchingAndroidInjector<View>> mViewInjectorProvider,
      Provider<KnownViewModels> mKnownViewModelsProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mViewInjectorProvider = mViewInjectorProvider;
    this.mKnownViewModelsProvider = mKnownViewModelsProvider;
    this.firebaseEventTrackerProvider = firebaseEventTrackerProvider;
  }

  /**
   * Wraps the four providers. The argument order must match the constructor, because all four are
   * typed parameters that the compiler checks only by type.
   */
  public static MembersInjector<App> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DispatchingAndroidInjector<View>> mViewInjectorProvider,
      Provider<KnownViewModels> mKnownViewModelsProvider,
      Provider<FirebaseEventTracker> firebaseEventTrackerProvider) {
    return new App_MembersInjector(
        androidInjectorProvider,
        mViewInjectorProvider,
        mKnownViewModelsProvider,
        firebaseEventTrackerProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // Superclass fields are set before App's own fields, which follows the class hierarchy from
    // top to bottom.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseApp_MembersInjector.injectMViewInjector(instance, mViewInjectorProvider.get());
    injectMKnownViewModels(instance, mKnownViewModelsProvider.get());
    injectFirebaseEventTracker(instance, firebaseEventTrackerProvider.get());
  }

  /**
   * These static helpers assign the fields directly, so the App fields they write must stay
   * non-private.
   */
  public static void injectMKnownViewModels(App instance, KnownViewModels mKnownViewModels) {
    instance.mKnownViewModels = mKnownViewModels;
  }

  public static void injectFirebaseEventTracker(
      App instance, FirebaseEventTracker firebaseEventTracker) {
    instance.firebaseEventTracker = firebaseEventTracker;
  }
}
