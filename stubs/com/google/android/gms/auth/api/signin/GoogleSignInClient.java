// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth can't complete a sign-in here):
// its sign-in intent opens the stand-in Google sign-in screen, which a test or run answers with
// GoogleSignIn.standInResult (the account the user picks); signOut has nothing to end here.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_CLIENT_ID = "serverClientId";
    static final String EXTRA_EMAIL = "requestEmail";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putExtra(EXTRA_CLIENT_ID, options.serverClientId)
                .putExtra(EXTRA_EMAIL, options.email);
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
