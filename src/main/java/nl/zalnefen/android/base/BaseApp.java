package nl.zalnefen.android.base;

import android.view.View;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Inject;

/**
 * Application base of the library. Subclasses build their own Dagger graph in
 * createApplicationInjector(); DaggerApplication injects the application with it in onCreate().
 */
public abstract class BaseApp extends DaggerApplication {

    /**
     * Injector for views, filled by the subclass's graph.
     */
    @Inject
    protected DispatchingAndroidInjector<View> mViewInjector;

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return createApplicationInjector();
    }

    protected abstract AndroidInjector<? extends DaggerApplication> createApplicationInjector();
}
