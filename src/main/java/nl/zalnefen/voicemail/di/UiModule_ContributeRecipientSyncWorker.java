/*
 * Adds RecipientSyncWorker to the parent component's map from class to injector factory, so the
 * worker can be injected by a dispatching injector.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.background.workers.RecipientSyncWorker;

/**
 * Registers the worker's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeRecipientSyncWorker.RecipientSyncWorkerSubcomponent.class
)
public abstract class UiModule_ContributeRecipientSyncWorker {

    private UiModule_ContributeRecipientSyncWorker() {
        // no instance.
    }

    @Binds
    @IntoMap
    @ClassKey(RecipientSyncWorker.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            RecipientSyncWorkerSubcomponent.Factory factory
    );

    /**
     * Has no modules of its own, so dependencies resolve in the parent component.
     */
    @Subcomponent
    public interface RecipientSyncWorkerSubcomponent
            extends AndroidInjector<RecipientSyncWorker> {

        /**
         * create takes the worker to inject.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RecipientSyncWorker> {
        }
    }
}
