/*
 * Provides the injector for DeleteLinkedInAccountActivity: a map entry under its class whose value
 * builds a fresh subcomponent per injection.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.deletion.social.activities.delete.DeleteLinkedInAccountActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeDeleteLinkedInAccountActivity.DeleteLinkedInAccountActivitySubcomponent.class
)
public abstract class UiModule_ContributeDeleteLinkedInAccountActivity {

    /**
     * Private because the class is never instantiated.
     */
    private UiModule_ContributeDeleteLinkedInAccountActivity() {
        // no instance.
    }

    /**
     * This key is separate from the confirm activity's key; each LinkedIn deletion screen is
     * injected through its own entry.
     */
    @Binds
    @IntoMap
    @ClassKey(DeleteLinkedInAccountActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            DeleteLinkedInAccountActivitySubcomponent.Factory factory
    );

    @Subcomponent
    public interface DeleteLinkedInAccountActivitySubcomponent
            extends AndroidInjector<DeleteLinkedInAccountActivity> {

        /**
         * create binds the given activity, so bindings inside the subcomponent may depend on it.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeleteLinkedInAccountActivity> {
        }
    }
}
