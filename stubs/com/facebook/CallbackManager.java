// Stand-in for the Facebook SDK's CallbackManager (the served SDK can't sign in here): hands the result
// of the stand-in login screen (see LoginManager) to the callback registered with LoginManager.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** Not part of the library's API: the manager LoginManager registers its callback with. */
    final class Impl implements CallbackManager {
        public FacebookCallback<LoginResult> callback;

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != LoginManager.REQUEST_CODE || callback == null) return false;
            String token = data == null ? null : data.getStringExtra(LoginManager.EXTRA_ACCESS_TOKEN);
            if (resultCode == Activity.RESULT_OK && token != null) {
                callback.onSuccess(new LoginResult(new AccessToken(token)));
            } else if (resultCode == Activity.RESULT_CANCELED && (data == null || !data.hasExtra(LoginManager.EXTRA_ERROR))) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException(data == null ? "Login failed" : data.getStringExtra(LoginManager.EXTRA_ERROR)));
            }
            return true;
        }
    }
}
