/*
 * Maps MemoSyncWorker's class to its subcomponent factory, so a dispatching injector can inject a
 * worker of exactly that class.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.background.workers.synchronisation.MemoSyncWorker;

/**
 * Registers the worker's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeMemoSyncWorker.MemoSyncWorkerSubcomponent.class
)
public abstract class UiModule_ContributeMemoSyncWorker {

    private UiModule_ContributeMemoSyncWorker() {
        // no instance.
    }

    /**
     * A second binding under MemoSyncWorker.class in the same map would fail the build.
     */
    @Binds
    @IntoMap
    @ClassKey(MemoSyncWorker.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MemoSyncWorkerSubcomponent.Factory factory
    );

    /**
     * inject(worker) fills the worker's members from the parent's bindings.
     */
    @Subcomponent
    public interface MemoSyncWorkerSubcomponent
            extends AndroidInjector<MemoSyncWorker> {

        /**
         * Makes one new subcomponent per create call.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MemoSyncWorker> {
        }
    }
}
