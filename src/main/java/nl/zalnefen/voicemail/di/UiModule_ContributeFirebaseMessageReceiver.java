/*
 * Puts a class-keyed factory for FirebaseMessageReceiver into the parent's injector map, letting a
 * dispatching injector supply the receiver's injected members.
 */
package nl.zalnefen.voicemail.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import nl.zalnefen.voicemail.fcm.FirebaseMessageReceiver;

/**
 * Registers the receiver's subcomponent with whatever component includes this module.
 */
@Module(
        subcomponents = UiModule_ContributeFirebaseMessageReceiver.FirebaseMessageReceiverSubcomponent.class
)
public abstract class UiModule_ContributeFirebaseMessageReceiver {

    private UiModule_ContributeFirebaseMessageReceiver() {
        // no instance.
    }

    /**
     * Keep the key and the factory's type argument on the same class, because lookup goes by the
     * key alone.
     */
    @Binds
    @IntoMap
    @ClassKey(FirebaseMessageReceiver.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            FirebaseMessageReceiverSubcomponent.Factory factory
    );

    /**
     * Extends AndroidInjector, so its inject method takes exactly one receiver.
     */
    @Subcomponent
    public interface FirebaseMessageReceiverSubcomponent
            extends AndroidInjector<FirebaseMessageReceiver> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FirebaseMessageReceiver> {
        }
    }
}
