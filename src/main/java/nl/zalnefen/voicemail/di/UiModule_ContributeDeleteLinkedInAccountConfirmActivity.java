/*
 * Registers DeleteLinkedInAccountConfirmActivity in the class-keyed injector map, pointing its
 * class at the nested subcomponent factory.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.deletion.social.activities.confirm.DeleteLinkedInAccountConfirmActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeDeleteLinkedInAccountConfirmActivity.DeleteLinkedInAccountConfirmActivitySubcomponent.class
)
public abstract class UiModule_ContributeDeleteLinkedInAccountConfirmActivity {

    private UiModule_ContributeDeleteLinkedInAccountConfirmActivity() {
        // no instance.
    }

    /**
     * Lookup uses the exact runtime class, so a subclass of DeleteLinkedInAccountConfirmActivity
     * finds no entry here; a duplicate key in one component fails to compile.
     */
    @Binds
    @IntoMap
    @ClassKey(DeleteLinkedInAccountConfirmActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            DeleteLinkedInAccountConfirmActivitySubcomponent.Factory factory
    );

    /**
     * With no modules or scope, each injection builds a new subcomponent that draws on parent
     * bindings and the activity.
     */
    @Subcomponent
    public interface DeleteLinkedInAccountConfirmActivitySubcomponent
            extends AndroidInjector<DeleteLinkedInAccountConfirmActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeleteLinkedInAccountConfirmActivity> {
        }
    }
}
