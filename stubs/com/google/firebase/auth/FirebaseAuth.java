// Stand-in for Firebase Auth's FirebaseAuth (library not served). Signs in against the backend replacement
// (stubs/nl/zalnefen/voicemail/stubs/backend, URL from the "voicemail.backend.url" property): anonymous,
// e-mail link, provider credential and custom-token sign-in; the current user lives in this process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.zalnefen.voicemail.stubs.backend.BackendClient;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        // The library hands back an anonymous user who is already signed in without a new sign-in,
        // but this stub always asks the backend for one.
        return signIn("signInAnonymously", new LinkedHashMap<String, Object>(), null);
    }

    /** A sign-in link is one the backend mailed: .../__/auth/action?mode=signIn&oobCode=... */
    public boolean isSignInWithEmailLink(String link) {
        if (link == null) return false;
        try {
            String query = URI.create(link).getRawQuery();
            if (query == null) return false;
            boolean signIn = false;
            boolean code = false;
            for (String pair : query.split("&")) {
                if (pair.equals("mode=signIn")) signIn = true;
                if (pair.startsWith("oobCode=") && pair.length() > "oobCode=".length()) code = true;
            }
            return signIn && code;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public Task<AuthResult> signInWithEmailLink(String email, String link) {
        return signInWithCredential(EmailAuthProvider.getCredentialWithLink(email, link));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return signIn("signInWithCredential", credential.toRequest(), null);
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("token", token);
        return signIn("signInWithCustomToken", body, null);
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    /** Like the real client, a new listener is told the current state once. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        BackendClient.onMain(() -> {
            if (listeners.contains(listener)) listener.onAuthStateChanged(this);
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            BackendClient.onMain(() -> {
                if (listeners.contains(listener)) listener.onAuthStateChanged(this);
            });
        }
    }

    /** Posts to /_firebase/auth/<operation>; a user in the answer becomes (or updates) the current user. */
    Task<AuthResult> signIn(String operation, Map<String, Object> body, FirebaseUser linking) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        BackendClient.EXECUTOR.execute(() -> {
            try {
                String bearer = linking == null ? null : linking.idTokenBlocking(false);
                Object answer = BackendClient.request("POST", "/_firebase/auth/" + operation, bearer, body);
                FirebaseUser user;
                if (linking != null) {
                    linking.update(answer);
                    user = linking;
                } else {
                    user = new FirebaseUser(this, answer);
                    FirebaseUser previous = currentUser;
                    currentUser = user;
                    if (previous == null || !previous.getUid().equals(user.getUid())) notifyListeners();
                }
                source.setResult(new AuthResult(user));
            } catch (BackendClient.HttpError e) {
                source.setException(toAuthException(e));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    static Exception toAuthException(BackendClient.HttpError e) {
        // Only a 409 maps to an auth-specific type here, while the library reports other auth
        // failures as FirebaseAuthException subclasses rather than a plain FirebaseException.
        if (e.status == 409) return new FirebaseAuthUserCollisionException(e.getMessage());
        return new FirebaseException(e.getMessage());
    }

    /** Drops the current user when the backend no longer knows it (e.g. after account deletion). */
    void forget(FirebaseUser user) {
        if (currentUser == user) {
            currentUser = null;
            notifyListeners();
        }
    }
}
