/*
 * Adds SplashActivity's subcomponent factory to the class-keyed map that the dispatching injector
 * searches by the activity's class.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.splash.SplashActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeSplashActivity.SplashActivitySubcomponent.class
)
public abstract class UiModule_ContributeSplashActivity {

    private UiModule_ContributeSplashActivity() {
        // no instance.
    }

    /**
     * A duplicate SplashActivity key in the same map would fail the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(SplashActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SplashActivitySubcomponent.Factory factory
    );

    /**
     * Members-injects one SplashActivity using parent bindings.
     */
    @Subcomponent
    public interface SplashActivitySubcomponent
            extends AndroidInjector<SplashActivity> {

        /**
         * Each create makes a fresh subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SplashActivity> {
        }
    }
}
