/*
 * Lets a DeleteAccountActivity be injected: its class maps to a factory that builds a new
 * subcomponent per injection call.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.deletion.base.DeleteAccountActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeDeleteAccountActivity.DeleteAccountActivitySubcomponent.class
)
public abstract class UiModule_ContributeDeleteAccountActivity {

    /**
     * No instances are made; only the bindings matter.
     */
    private UiModule_ContributeDeleteAccountActivity() {
        // no instance.
    }

    /**
     * The entry key is DeleteAccountActivity.class; instances of other classes in the deletion
     * packages need their own entries.
     */
    @Binds
    @IntoMap
    @ClassKey(DeleteAccountActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            DeleteAccountActivitySubcomponent.Factory factory
    );

    @Subcomponent
    public interface DeleteAccountActivitySubcomponent
            extends AndroidInjector<DeleteAccountActivity> {

        /**
         * create binds the activity instance into the subcomponent before its members are
         * injected.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeleteAccountActivity> {
        }
    }
}
