/*
 * Maps AnonymousHomeActivity.class to a subcomponent factory, so each injection of that activity
 * runs through a newly created subcomponent.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeActivity;

/**
 * Registers the activity's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeAnonymousHomeActivity.AnonymousHomeActivitySubcomponent.class
)
public abstract class UiModule_ContributeAnonymousHomeActivity {

    private UiModule_ContributeAnonymousHomeActivity() {
        // no instance.
    }

    @Binds
    @IntoMap
    @ClassKey(AnonymousHomeActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            AnonymousHomeActivitySubcomponent.Factory factory
    );

    /**
     * No modules or scope are declared, so the activity sees only the bindings of the parent
     * component.
     */
    @Subcomponent
    public interface AnonymousHomeActivitySubcomponent
            extends AndroidInjector<AnonymousHomeActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AnonymousHomeActivity> {
        }
    }
}
