/*
 * Contributes the injector factory for FailedMemoSyncWorker to the parent component's map of
 * factories keyed by class.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.background.workers.synchronisation.FailedMemoSyncWorker;

/**
 * Registers the worker's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeFailedMemoSyncWorker.FailedMemoSyncWorkerSubcomponent.class
)
public abstract class UiModule_ContributeFailedMemoSyncWorker {

    /**
     * Blocks instantiation and subclassing. Dagger needs no object here because the binding method
     * is abstract.
     */
    private UiModule_ContributeFailedMemoSyncWorker() {
        // no instance.
    }

    /**
     * Binds the subcomponent factory as a map value. Injecting a subclass instance would miss this
     * exact-class key.
     */
    @Binds
    @IntoMap
    @ClassKey(FailedMemoSyncWorker.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            FailedMemoSyncWorkerSubcomponent.Factory factory
    );

    /**
     * Declares no modules, so its dependencies come from the parent component.
     */
    @Subcomponent
    public interface FailedMemoSyncWorkerSubcomponent
            extends AndroidInjector<FailedMemoSyncWorker> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FailedMemoSyncWorker> {
        }
    }
}
