/*
 * Lets dagger.android inject WelcomeActivity. Its subcomponent factory is bound into the
 * class-keyed map of AndroidInjector factories, and an injector uses it to create a subcomponent
 * for each activity instance it injects.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.authentication.registration.WelcomeActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeWelcomeActivity.WelcomeActivitySubcomponent.class
)
public abstract class UiModule_ContributeWelcomeActivity {

    private UiModule_ContributeWelcomeActivity() {
        // no instance.
    }

    @Binds
    @IntoMap
    @ClassKey(WelcomeActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            WelcomeActivitySubcomponent.Factory factory
    );

    /**
     * Has no modules, so the activity's dependencies, such as its preferences, must come from the
     * parent component.
     */
    @Subcomponent
    public interface WelcomeActivitySubcomponent
            extends AndroidInjector<WelcomeActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WelcomeActivity> {
        }
    }
}
