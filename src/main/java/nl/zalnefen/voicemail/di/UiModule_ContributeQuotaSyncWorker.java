/*
 * Makes QuotaSyncWorker injectable through dagger-android by binding its subcomponent factory into
 * the class-keyed map of injector factories.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.background.workers.synchronisation.QuotaSyncWorker;

/**
 * Registers the worker's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeQuotaSyncWorker.QuotaSyncWorkerSubcomponent.class
)
public abstract class UiModule_ContributeQuotaSyncWorker {

    /**
     * Abstract with a private constructor, so it is never instantiated and is read only for its
     * annotations.
     */
    private UiModule_ContributeQuotaSyncWorker() {
        // no instance.
    }

    /**
     * Only an instance whose runtime class is exactly QuotaSyncWorker matches this key.
     */
    @Binds
    @IntoMap
    @ClassKey(QuotaSyncWorker.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            QuotaSyncWorkerSubcomponent.Factory factory
    );

    @Subcomponent
    public interface QuotaSyncWorkerSubcomponent
            extends AndroidInjector<QuotaSyncWorker> {

        /**
         * Each create call yields a new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<QuotaSyncWorker> {
        }
    }
}
