/*
 * Provides the injection entry for RegistrationConfirmEmailActivity: its class keys a factory in
 * the parent's injector map, and that factory creates a subcomponent bound to the one activity
 * being injected.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.authentication.login.email.RegistrationConfirmEmailActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeRegistrationConfirmEmailActivity.RegistrationConfirmEmailActivitySubcomponent.class
)
public abstract class UiModule_ContributeRegistrationConfirmEmailActivity {

    private UiModule_ContributeRegistrationConfirmEmailActivity() {
        // no instance.
    }

    /**
     * The dispatching injector matches by exact runtime class, and a second binding with this key
     * in the same map is rejected at build time.
     */
    @Binds
    @IntoMap
    @ClassKey(RegistrationConfirmEmailActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            RegistrationConfirmEmailActivitySubcomponent.Factory factory
    );

    @Subcomponent
    public interface RegistrationConfirmEmailActivitySubcomponent
            extends AndroidInjector<RegistrationConfirmEmailActivity> {

        /**
         * create(activity) returns a fresh subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RegistrationConfirmEmailActivity> {
        }
    }
}
