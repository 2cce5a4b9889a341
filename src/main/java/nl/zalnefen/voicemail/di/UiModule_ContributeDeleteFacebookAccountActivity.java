/*
 * Gives DeleteFacebookAccountActivity an injector by mapping its class to the nested subcomponent
 * factory.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.deletion.social.activities.delete.DeleteFacebookAccountActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeDeleteFacebookAccountActivity.DeleteFacebookAccountActivitySubcomponent.class
)
public abstract class UiModule_ContributeDeleteFacebookAccountActivity {

    /**
     * Prevents instances; Dagger only reads the abstract declaration at compile time.
     */
    private UiModule_ContributeDeleteFacebookAccountActivity() {
        // no instance.
    }

    /**
     * Keyed by DeleteFacebookAccountActivity.class; the confirm activity of the same provider has
     * a separate key and module.
     */
    @Binds
    @IntoMap
    @ClassKey(DeleteFacebookAccountActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            DeleteFacebookAccountActivitySubcomponent.Factory factory
    );

    @Subcomponent
    public interface DeleteFacebookAccountActivitySubcomponent
            extends AndroidInjector<DeleteFacebookAccountActivity> {

        /**
         * create binds the activity into the new subcomponent, one per injection call.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeleteFacebookAccountActivity> {
        }
    }
}
