/*
 * Adds a factory for an EditMemoActivity subcomponent to the class-keyed injector map, so
 * dispatching injection can find it by the activity's class.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.queue.overview.editmemo.EditMemoActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeEditMemoActivity.EditMemoActivitySubcomponent.class
)
public abstract class UiModule_ContributeEditMemoActivity {

    private UiModule_ContributeEditMemoActivity() {
        // no instance.
    }

    /**
     * Lookup uses the instance's exact runtime class, and a second entry with this key in one map
     * fails the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(EditMemoActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            EditMemoActivitySubcomponent.Factory factory
    );

    @Subcomponent
    public interface EditMemoActivitySubcomponent
            extends AndroidInjector<EditMemoActivity> {

        /**
         * create(activity) returns a new subcomponent whose inject fills that activity's members.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<EditMemoActivity> {
        }
    }
}
