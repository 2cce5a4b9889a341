/*
 * Dagger module for Firebase and Google sign-in objects. The Firebase providers return the
 * libraries' shared default instances, while the sign-in options and client are built on each
 * request. The sign-in providers need a Context binding, which AppModule supplies, and the client
 * depends on the options provider.
 */
package nl.zalnefen.voicemail.di

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.functions.FirebaseFunctions
import dagger.Module
import dagger.Provides
import nl.zalnefen.voicemail.R

@Module
class FirebaseModule {

    @Provides
    fun provideFirebaseAuth(): FirebaseAuth = FirebaseAuth.getInstance()

    @Provides
    fun provideFirebaseDatabase(): FirebaseDatabase = FirebaseDatabase.getInstance()

    @Provides
    fun provideFirebaseFunctions(): FirebaseFunctions = FirebaseFunctions.getInstance()

    /**
     * Asks for an ID token for the web client id kept in resources, plus the user's email, on top
     * of the default sign-in scopes.
     */
    @Provides
    fun provideGoogleSignInOptions(context: Context): GoogleSignInOptions =
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

    /**
     * Unscoped, so each injection gets a new client built from the options above.
     */
    @Provides
    fun provideGoogleSignInClient(
        context: Context,
        options: GoogleSignInOptions
    ): GoogleSignInClient =
        GoogleSignIn.getClient(context, options)
}
