/*
 * Registers an injector factory for LoginActivity under its class in the parent component's
 * factory map.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.authentication.login.LoginActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeLoginActivity.LoginActivitySubcomponent.class
)
public abstract class UiModule_ContributeLoginActivity {

    private UiModule_ContributeLoginActivity() {
        // no instance.
    }

    /**
     * The dispatching injector finds this entry by the activity's exact runtime class.
     */
    @Binds
    @IntoMap
    @ClassKey(LoginActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            LoginActivitySubcomponent.Factory factory
    );

    /**
     * Its only added binding is the LoginActivity passed to create.
     */
    @Subcomponent
    public interface LoginActivitySubcomponent
            extends AndroidInjector<LoginActivity> {

        /**
         * Builds one subcomponent per call.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LoginActivity> {
        }
    }
}
