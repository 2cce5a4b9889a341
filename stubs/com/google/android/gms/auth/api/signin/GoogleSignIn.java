// Stand-in for Google Sign-In's GoogleSignIn (play-services-auth can't complete a sign-in here: it needs
// Google Play services). The sign-in screen is played by a test or run: it answers the client's sign-in
// intent with standInResult(intent, id, email), the Google account the user picks. The ID token it
// carries (JWT-shaped: subject, e-mail, audience = the requested client id) is what the backend
// replacement's Firebase Auth accepts as a google.com credential.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class GoogleSignIn {
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_EMAIL = "email";
    private static final String EXTRA_ID_TOKEN = "idToken";
    /** Google Sign-In's status code for a failed sign-in. */
    private static final int SIGN_IN_FAILED = 12500;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(android.content.Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_FAILED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_ID_TOKEN)));
    }

    /**
     * Not part of the library's API: the stand-in sign-in screen's answer to [signInIntent] when the
     * user picks the Google account [id] with address [email] (null: the account shares none).
     */
    public static Intent standInResult(Intent signInIntent, String id, String email) {
        Intent result = new Intent().putExtra(EXTRA_ID, id);
        if (signInIntent.getBooleanExtra(GoogleSignInClient.EXTRA_EMAIL, false)) result.putExtra(EXTRA_EMAIL, email);
        String clientId = signInIntent.getStringExtra(GoogleSignInClient.EXTRA_CLIENT_ID);
        if (clientId != null) {
            try {
                JSONObject claims = new JSONObject().put("iss", "accounts.google.stand-in")
                        .put("aud", clientId).put("sub", id).put("email", result.getStringExtra(EXTRA_EMAIL));
                result.putExtra(EXTRA_ID_TOKEN, encode("{\"alg\":\"none\"}") + "." + encode(claims.toString()) + ".");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return result;
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
