// Stand-in for the Facebook SDK's LoginManager (the served SDK can't sign in here: it needs a Facebook
// app id and facebook.com). A login opens the stand-in Facebook login screen for a result; a test or run
// plays that screen and answers with standInResult (the Facebook account the user picks) or cancels.
// The result reaches the registered callback through CallbackManager.onActivityResult. The access token
// (JWT-shaped: subject, name, e-mail when the account shares one and "email" was asked for) is what
// GraphRequest reads and the backend replacement's Firebase Auth accepts as a facebook.com credential.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.stand_in.LOGIN";
    public static final int REQUEST_CODE = 0xface;
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_ERROR = "error";
    private static final String EXTRA_PERMISSIONS = "permissions";

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).callback = callback;
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        ((CallbackManager.Impl) callbackManager).callback = null;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(loginIntent(permissions), REQUEST_CODE);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        fragment.startActivityForResult(loginIntent(permissions), REQUEST_CODE);
    }

    private static Intent loginIntent(Collection<String> permissions) {
        return new Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
    }

    /**
     * Not part of the library's API: the stand-in login screen's answer to [loginIntent] when the user
     * logs in as the Facebook account [id] named [name] with address [email] (null: it shares none).
     */
    public static Intent standInResult(Intent loginIntent, String id, String name, String email) {
        ArrayList<String> granted = loginIntent.getStringArrayListExtra(EXTRA_PERMISSIONS);
        try {
            JSONObject profile = new JSONObject().put("iss", "facebook.stand-in").put("sub", id).put("name", name);
            if (granted != null && granted.contains("email")) profile.put("email", email);
            return new Intent().putExtra(EXTRA_ACCESS_TOKEN,
                    encode("{\"alg\":\"none\"}") + "." + encode(profile.toString()) + ".");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
