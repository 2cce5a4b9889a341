/*
 * Lets InactivePushWorker be injected through the class-keyed factory map, with a fresh
 * subcomponent for each worker instance.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.background.workers.InactivePushWorker;

/**
 * Registers the worker's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeInactivePushWorker.InactivePushWorkerSubcomponent.class
)
public abstract class UiModule_ContributeInactivePushWorker {

    private UiModule_ContributeInactivePushWorker() {
        // no instance.
    }

    /**
     * Exposes the subcomponent factory under the worker's class so the dispatching injector can
     * locate it.
     */
    @Binds
    @IntoMap
    @ClassKey(InactivePushWorker.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            InactivePushWorkerSubcomponent.Factory factory
    );

    /**
     * No modules are listed, so bindings come from the parent component, plus the worker instance
     * given to create.
     */
    @Subcomponent
    public interface InactivePushWorkerSubcomponent
            extends AndroidInjector<InactivePushWorker> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<InactivePushWorker> {
        }
    }
}
