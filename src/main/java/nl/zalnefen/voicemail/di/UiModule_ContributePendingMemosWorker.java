/*
 * Contributes PendingMemosWorker's injector factory to the class-keyed map, giving each worker
 * instance its own subcomponent when injected.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.background.workers.PendingMemosWorker;

/**
 * Registers the worker's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributePendingMemosWorker.PendingMemosWorkerSubcomponent.class
)
public abstract class UiModule_ContributePendingMemosWorker {

    /**
     * Keeps the module from being instantiated or subclassed.
     */
    private UiModule_ContributePendingMemosWorker() {
        // no instance.
    }

    /**
     * Lookup is by exact runtime class, so only PendingMemosWorker instances reach this factory.
     */
    @Binds
    @IntoMap
    @ClassKey(PendingMemosWorker.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            PendingMemosWorkerSubcomponent.Factory factory
    );

    /**
     * Lists no modules, so all injected types come from the parent component.
     */
    @Subcomponent
    public interface PendingMemosWorkerSubcomponent
            extends AndroidInjector<PendingMemosWorker> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PendingMemosWorker> {
        }
    }
}
