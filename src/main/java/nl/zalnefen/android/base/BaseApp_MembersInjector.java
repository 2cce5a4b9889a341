/*
 * Fills the two injector fields of an injected BaseApp. The constructor or create keeps one
 * provider for each field, and every injectMembers call asks both providers again. The
 * androidInjector field inherited from DaggerApplication is set through that class's own members
 * injector, and mViewInjector through the static method below.
 */
package nl.zalnefen.android.base;

import android.view.View;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Fills BaseApp's injected fields from the providers.
 */
@SuppressWarnings("WeakerAccess")
public final class BaseApp_MembersInjector implements MembersInjector<BaseApp> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<DispatchingAndroidInjector<View>> mViewInjectorProvider;

  public BaseApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DispatchingAndroidInjector<View>> mViewInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mViewInjectorProvider = mViewInjectorProvider;
  }

  /**
   * Does the same as the constructor and keeps nothing else, so callers can hold a MembersInjector
   * without naming this class.
   */
  public static MembersInjector<BaseApp> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DispatchingAndroidInjector<View>> mViewInjectorProvider) {
    return new BaseApp_MembersInjector(androidInjectorProvider, mViewInjectorProvider);
  }

  @Override
  public void injectMembers(BaseApp instance) {
    // The inherited field is set first, then BaseApp's own. Whether repeated calls share an
    // instance is up to the providers' scoping, not this class.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectMViewInjector(instance, mViewInjectorProvider.get());
  }

  /**
   * Assigns the field directly, so it must stay non-private in BaseApp.
   */
  public static void injectMViewInjector(
      BaseApp instance, DispatchingAndroidInjector<View> mViewInjector) {
    instance.mViewInjector = mViewInjector;
  }
}
