/*
 * Lets MemoOverviewActivity obtain its dependencies via dagger-android: the parent component maps
 * the activity's class to a factory for a subcomponent dedicated to one instance.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.queue.overview.MemoOverviewActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeMemoOverviewActivity.MemoOverviewActivitySubcomponent.class
)
public abstract class UiModule_ContributeMemoOverviewActivity {

    /**
     * Prevents instances; Dagger only reads the annotations.
     */
    private UiModule_ContributeMemoOverviewActivity() {
        // no instance.
    }

    /**
     * Stores the subcomponent factory as the map value for this exact class.
     */
    @Binds
    @IntoMap
    @ClassKey(MemoOverviewActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MemoOverviewActivitySubcomponent.Factory factory
    );

    @Subcomponent
    public interface MemoOverviewActivitySubcomponent
            extends AndroidInjector<MemoOverviewActivity> {

        /**
         * create(activity) is inherited and returns a fresh subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MemoOverviewActivity> {
        }
    }
}
