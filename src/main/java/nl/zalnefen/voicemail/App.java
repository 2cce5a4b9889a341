/*
 * Sets up the application process: it builds the shared preferences wrappers, starts the purchase
 * manager and assembles the Dagger component, including a Room database with its chain of schema
 * migrations. onCreate then runs the library setup steps in a fixed order, publishes the static
 * instance, migrates the stored authentication state once and registers lifecycle callbacks.
 * mPreferences is assigned only in createApplicationInjector, so migrateAuthenticationState relies
 * on that method having run before it is called.
 */
package nl.zalnefen.voicemail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.room.Room;
import androidx.work.Configuration;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jakewharton.threetenabp.AndroidThreeTen;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import es.dmoral.toasty.Toasty;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;

import javax.inject.Inject;

import nl.zalnefen.android.base.BaseApp;
import nl.zalnefen.android.base.DaggerBaseAppComponent;
import nl.zalnefen.voicemail.analytics.FirebaseEventTracker;
import nl.zalnefen.voicemail.billing.PurchaseManager;
import nl.zalnefen.voicemail.data.preferences.AnalyticsPreferences;
import nl.zalnefen.voicemail.data.preferences.Preferences;
import nl.zalnefen.voicemail.data.room.AppDatabase;
import nl.zalnefen.voicemail.data.room.migration.RoomMigration;
import nl.zalnefen.voicemail.di.AppComponent;
import nl.zalnefen.voicemail.di.AppModule;
import nl.zalnefen.voicemail.di.DaggerAppComponent;
import nl.zalnefen.voicemail.di.DatabaseModule;
import nl.zalnefen.voicemail.di.FirebaseModule;
import nl.zalnefen.voicemail.ui.KnownViewModels;
import nl.zalnefen.voicemail.ui.authentication.AuthenticationState;
import nl.zalnefen.voicemail.ui.authentication.OldAuthenticationState;
import nl.zalnefen.voicemail.utils.appcalback.ApplicationLifeCycleHandler;

import timber.log.Timber;

public class App extends BaseApp implements Configuration.Provider {
	@SuppressWarnings("CanBeFinal")
    @Deprecated
	protected static App sInstance;

    @Inject public FirebaseEventTracker firebaseEventTracker;
    @Inject public KnownViewModels mKnownViewModels;

	private AppComponent mAppComponent;

	private PurchaseManager mPurchaseManager;
	private Preferences mPreferences;
	private AnalyticsPreferences mAnalyticsPreferences;

	@NonNull
	@Override
	public File getFilesDir() {
		// If the platform returns null, a path is built from the package name, so a usable
		// directory is still returned.
		File filesDir = super.getFilesDir();
		if (filesDir == null) {
			filesDir = new File("/data/user/0/" + getPackageName() + "/files");
		}
		if (!filesDir.exists()) {
			// A failed mkdirs is only logged; the directory is returned anyway and later file
			// writes may fail.
			if (!filesDir.mkdirs()) {
				Timber.d("Could not create dirs in getFilesDir");
			}
		}
		return filesDir;
	}

	@Override
	protected AndroidInjector<? extends DaggerApplication> createApplicationInjector() {
		// Both wrappers share the same "nl.zalnefen.voicemail" preferences file, so their keys must not
		// collide.
		mPreferences = new Preferences(getSharedPreferences("nl.zalnefen.voicemail", Context.MODE_PRIVATE));
		// Both wrappers read the same preferences file, so a key written through one is visible
		// through the other.
		mAnalyticsPreferences = new AnalyticsPreferences(getSharedPreferences("nl.zalnefen.voicemail", Context.MODE_PRIVATE));

		// Init purchase manager
		mPurchaseManager = new PurchaseManager(this, null, mAnalyticsPreferences);
		// Started before the component is built, so the AppModule receives an already started
		// manager.
		mPurchaseManager.start();

		// The preferences and purchase manager instances built above are handed to AppModule, so
		// injected code shares these same objects.
		mAppComponent = DaggerAppComponent
			.builder()
			.baseAppComponent(DaggerBaseAppComponent.create())
			.appModule(new AppModule(getApplicationContext(), mPurchaseManager, mPreferences, mAnalyticsPreferences))
            .firebaseModule(new FirebaseModule())
            .appDatabase(new DatabaseModule(
            		Room
							.databaseBuilder(this, AppDatabase.class, "memos")
							.addMigrations(RoomMigration.INSTANCE.getMIGRATION_1_2())
							.addMigrations(RoomMigration.INSTANCE.getMIGRATION_2_3())
							.addMigrations(RoomMigration.INSTANCE.getMIGRATION_3_4())
							.addMigrations(RoomMigration.INSTANCE.getMIGRATION_4_5())
							.addMigrations(RoomMigration.INSTANCE.getMIGRATION_5_6())
							.addMigrations(RoomMigration.INSTANCE.getMIGRATION_6_7())
							.addMigrations(RoomMigration.INSTANCE.getMIGRATION_7_8())
							.addMigrations(RoomMigration.INSTANCE.getMIGRATION_8_9())
							.addMigrations(RoomMigration.INSTANCE.getMIGRATION_9_10())
							.addMigrations(RoomMigration.INSTANCE.getMIGRATION_10_11())
					.build()))
			.build();

		return mAppComponent;
	}

	/**
	 * WorkManager starts on demand with its default configuration (the library's own manifest
	 * initializer is not merged into this build's manifest).
	 */
	@NonNull
	@Override
	public Configuration getWorkManagerConfiguration() {
		return new Configuration.Builder().build();
	}

	@Deprecated
	public static synchronized App getInstance() {
		return sInstance;
	}

	protected void setupTimber() {

	}

	protected void setupThreeTenABP() {
		AndroidThreeTen.init(this);
	}

	protected void setupFirebase() {
		FirebaseApp.initializeApp(this);
		// Firebase only accepts this setting before any other use of the database instance, so
		// setupFirebase has to stay ahead of super.onCreate() and anything that runs from it.
		FirebaseDatabase.getInstance().setPersistenceEnabled(true);
		setupRemoteConfig();
	}

	private void setupRemoteConfig() {
		final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
		// Fetching starts only after the bundled defaults are set; a failure at either stage is
		// logged and not retried.
		firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
				.addOnCompleteListener(task -> {
					if (!task.isSuccessful()) {
						Timber.e(task.getException());
						return;
					}

					// successful
					firebaseRemoteConfig.fetchAndActivate()
							.addOnCompleteListener(fetch -> {
								if (!fetch.isSuccessful()) {
									Timber.e(fetch.getException());
								}
							});
				});
	}

	protected void setupToasty() {
        //noinspection ConstantConditions
        Toasty.Config toastyConfig = Toasty.Config.getInstance()
                .setSuccessColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null))
                .setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null))
                .setTextSize(16);

        // If the font lookup throws, the toast config is still applied, just without the custom
        // typeface.
        try {
            // It is called on startup, so it's ok to fetch the font here.
            Typeface productSans = ResourcesCompat.getFont(getApplicationContext(), R.font.product_sans_regular);

            if (productSans != null) {
                // Set font for toast
                toastyConfig = toastyConfig.setToastTypeface(productSans);
            }
        } catch (Resources.NotFoundException e) {
            Timber.e(e);
        }

        toastyConfig.apply();
	}

	protected void setupRx() {
		// Assembly tracking is limited to classes under "nl.zalnefen".
		RxJava2Debug.enableRxJava2AssemblyTracking(new String[]{"nl.zalnefen"});
		// Errors that RxJava cannot deliver go to Timber instead of the default handling, which
		// passes them to the thread's uncaught-exception handler.
		RxJavaPlugins.setErrorHandler(Timber::e);
	}

	@Override
	public void onCreate() {
		// Time zone data and Firebase are set up before super.onCreate(), which performs
		// injection, so injected objects can use them.
		setupThreeTenABP();
		setupFirebase();
		setupTimber();
		super.onCreate();

		sInstance = this;
		setupToasty();
		setupRx();

		migrateAuthenticationState();

		initLifeCycleCallbacks();
	}

	/**
	 * Migrate the AuthenticationState to the new enum, will be called during startup, once only
	 */
	@SuppressWarnings("deprecation")
	private void migrateAuthenticationState() {
		// A stored flag makes the migration run at most once per install.
		if (mPreferences.getMigratedAuthenticationState1().getValue()) {
			return;
		}
		int state = mPreferences.getOldAuthenticationStatePosition();
		// A value of -1 means no old state was stored, so the migration is marked done without
		// writing a new state.
		if (state == -1) {
			mPreferences.getMigratedAuthenticationState1().setValue(true);
			return;
		}
		// The stored int is used as an ordinal, so the constant order of OldAuthenticationState
		// must not change.
		OldAuthenticationState rotation = OldAuthenticationState.values()[state];

		switch (rotation) {
			case WELCOME:
				mPreferences.setCurrentAuthenticationState(AuthenticationState.WELCOME);
				break;
			case REGISTRATION:
				// REGISTRATION maps to LOGIN, and the four post-registration states below all
				// collapse into COMPLETE.
				mPreferences.setCurrentAuthenticationState(AuthenticationState.LOGIN);
				break;
			case CONFIRM_EMAIL:
				mPreferences.setCurrentAuthenticationState(AuthenticationState.CONFIRM_EMAIL);
				break;
			case DELETE_EMAIL:
				mPreferences.setCurrentAuthenticationState(AuthenticationState.DELETE_EMAIL);
				break;
			case COMPLETE:
			case DELETE_LINKED_IN:
			case ONBOARDING_PERMISSIONS:
			case ONBOARDING_LANGUAGE:
				mPreferences.setCurrentAuthenticationState(AuthenticationState.COMPLETE);
				break;
		}
        // The flag is set only after the new state is written, so a crash before this line repeats
        // the migration on the next start.
        mPreferences.getMigratedAuthenticationState1().setValue(true);
    }

	private void initLifeCycleCallbacks() {
		// The injected tracker is cast to the listener type, so it must implement
		// OnAppInForegroundChangedListener or a ClassCastException is thrown here.
		registerActivityLifecycleCallbacks(new ApplicationLifeCycleHandler(this,
				(ApplicationLifeCycleHandler.OnAppInForegroundChangedListener) firebaseEventTracker));
	}
}
