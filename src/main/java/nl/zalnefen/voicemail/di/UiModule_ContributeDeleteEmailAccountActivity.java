/*
 * Provides the injector for DeleteEmailAccountActivity by binding a subcomponent factory under its
 * class in the injector map.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.deletion.email.delete.DeleteEmailAccountActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeDeleteEmailAccountActivity.DeleteEmailAccountActivitySubcomponent.class
)
public abstract class UiModule_ContributeDeleteEmailAccountActivity {

    private UiModule_ContributeDeleteEmailAccountActivity() {
        // no instance.
    }

    /**
     * A matching lookup needs the exact runtime class DeleteEmailAccountActivity; a subclass would
     * need its own binding.
     */
    @Binds
    @IntoMap
    @ClassKey(DeleteEmailAccountActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            DeleteEmailAccountActivitySubcomponent.Factory factory
    );

    @Subcomponent
    public interface DeleteEmailAccountActivitySubcomponent
            extends AndroidInjector<DeleteEmailAccountActivity> {

        /**
         * The factory's create takes the activity and exposes it as a binding inside the
         * subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeleteEmailAccountActivity> {
        }
    }
}
