/*
 * Adds LoggedInHomeActivity to dagger-android's class-to-factory map, so injecting the activity
 * builds a subcomponent around it and fills its members.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeLoggedInHomeActivity.LoggedInHomeActivitySubcomponent.class
)
public abstract class UiModule_ContributeLoggedInHomeActivity {

    private UiModule_ContributeLoggedInHomeActivity() {
        // no instance.
    }

    /**
     * A duplicate ClassKey for the same activity in another included module would be a build-time
     * error.
     */
    @Binds
    @IntoMap
    @ClassKey(LoggedInHomeActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            LoggedInHomeActivitySubcomponent.Factory factory
    );

    /**
     * Has no modules of its own, so every dependency it injects must be resolvable from the parent
     * component.
     */
    @Subcomponent
    public interface LoggedInHomeActivitySubcomponent
            extends AndroidInjector<LoggedInHomeActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LoggedInHomeActivity> {
        }
    }
}
