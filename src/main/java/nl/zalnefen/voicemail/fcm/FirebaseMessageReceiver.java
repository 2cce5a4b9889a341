/*
 * Handles incoming Firebase Cloud Messaging data messages. Dagger fills the preferences and
 * auth-manager fields in onCreate. onMessageReceived then inspects the payload map and passes the
 * token on to verifyMainEmail only when the "type" value is "mainEmailVerified" and a "token" key
 * is present. verifyMainEmail returns early when no registration email is stored in preferences.
 */
package nl.zalnefen.voicemail.fcm;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import dagger.android.AndroidInjection;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

import javax.inject.Inject;

import nl.zalnefen.voicemail.data.manager.AuthManager;
import nl.zalnefen.voicemail.data.preferences.Preferences;

import timber.log.Timber;

public class FirebaseMessageReceiver extends FirebaseMessagingService {
    private CompositeDisposable mDisposables = new CompositeDisposable();
    @Inject
    Preferences mPreferences;
    @Inject
    AuthManager mAuthManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs after super.onCreate() and before any message is delivered, so
        // mPreferences is already set when verifyMainEmail reads it.
        AndroidInjection.inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        final Map<String, String> data = remoteMessage.getData();
        Timber.d("onMessageReceived() called with: remoteMessage = [" + remoteMessage +
                "], data = %s", data.keySet());
        Timber.d("data.containsKey(\"type\")=%b", data.containsKey("type"));
        Timber.d("data.containsKey(\"token\")=%b", data.containsKey("token"));
        Timber.d("\"mainEmailVerified\".equals(data.get(\"type\"))=%b", "mainEmailVerified".equals( data.get("type")));
        // All three conditions must hold. A message missing either key, or carrying any other type
        // value, is ignored, and putting the literal first keeps a null type value from throwing.
        if (data.containsKey("type") && data.containsKey("token") && "mainEmailVerified".equals(
                data.get("type"))) {
            verifyMainEmail(data.get("token"));
        }
    }

    private void verifyMainEmail(String email) {
        // If field empty abort
        if (TextUtils.isEmpty(mPreferences.getRegistrationEmail())) return;
        Timber.d("verifyMainEmail() called");
    }
}
