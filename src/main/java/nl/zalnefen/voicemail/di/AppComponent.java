/*
 * Defines the application-wide, singleton-scoped object graph that injects App, drawing on
 * bindings exposed by BaseAppComponent plus the Android injection, app, network, Firebase,
 * database and UI modules.
 */
package nl.zalnefen.voicemail.di;

import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

import nl.zalnefen.android.base.BaseAppComponent;
import nl.zalnefen.voicemail.App;

@Singleton
@Component(
        dependencies = BaseAppComponent.class,
        modules = {
                AndroidInjectionModule.class,
                AndroidSupportInjectionModule.class,
                AppModule.class,
                NetworkModule.class,
                FirebaseModule.class,
                DatabaseModule.class,
                UiModule.class,
        }
)
public interface AppComponent extends AndroidInjector<App> {


    // Callers set the base component and module instances here and then call build(); the
    // BaseAppComponent dependency has no default, so build() fails if it was never set.
    @Component.Builder
    interface Builder {

        AppComponent.Builder baseAppComponent(BaseAppComponent baseAppComponent);

        AppComponent.Builder appModule(AppModule module);

        AppComponent.Builder firebaseModule(FirebaseModule module);

        AppComponent.Builder appDatabase(DatabaseModule module);

        AppComponent build();
    }

}
