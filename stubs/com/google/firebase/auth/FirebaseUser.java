// Stand-in for Firebase Auth's FirebaseUser (library not served): the signed-in account as the backend
// replacement issued it, with its ID token (payload: uid, email, sign-in provider, expiry) and refresh token.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import nl.zalnefen.voicemail.stubs.backend.BackendClient;

/**
 * Keeps the account fields that the backend replacement returned, and update overwrites them
 * together; getIdToken runs idTokenBlocking on the backend executor, which reuses the cached token
 * until near expiry and otherwise trades the refresh token for new fields.
 */
public class FirebaseUser {
    private final FirebaseAuth auth;
    private volatile String uid;
    private volatile String email;
    private volatile boolean anonymous;
    private volatile String idToken;
    private volatile String refreshToken;
    private volatile FirebaseUserMetadata metadata;

    FirebaseUser(FirebaseAuth auth, Object answer) {
        this.auth = auth;
        update(answer);
    }

    synchronized void update(Object answer) {
        Map<?, ?> map = (Map<?, ?>) answer;
        uid = (String) map.get("uid");
        email = (String) map.get("email");
        anonymous = Boolean.TRUE.equals(map.get("anonymous"));
        idToken = (String) map.get("idToken");
        refreshToken = (String) map.get("refreshToken");
        Object createdAt = map.get("createdAt");
        metadata = createdAt instanceof Number ? new FirebaseUserMetadata(((Number) createdAt).longValue()) : null;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public FirebaseUserMetadata getMetadata() {
        return metadata;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        TaskCompletionSource<GetTokenResult> source = new TaskCompletionSource<>();
        BackendClient.EXECUTOR.execute(() -> {
            try {
                String token = idTokenBlocking(forceRefresh);
                source.setResult(new GetTokenResult(token, claims(token)));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return auth.signIn("link", credential.toRequest(), this);
    }

    /**
     * Not part of the library's API: the ID token for calls to the backend, refreshed when forced or
     * within a minute of expiry. Blocks; call it off the main thread.
     */
    public String idTokenBlocking(boolean forceRefresh) throws Exception {
        String token = idToken;
        Object exp = claims(token).get("exp");
        long expiresAt = exp instanceof Number ? ((Number) exp).longValue() * 1000L : 0L;
        if (!forceRefresh && expiresAt - 60_000L > System.currentTimeMillis()) return token;
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("refreshToken", refreshToken);
        try {
            update(BackendClient.request("POST", "/_firebase/auth/token", null, body));
        } catch (BackendClient.HttpError e) {
            if (e.status == 401) auth.forget(this);
            throw FirebaseAuth.toAuthException(e);
        }
        return idToken;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> claims(String token) {
        try {
            // Claims come from the first dot-separated segment; a token with no dot or bad data
            // gives an empty map, which forces a refresh.
            String payload = token.substring(0, token.indexOf('.'));
            byte[] json = java.util.Base64.getUrlDecoder().decode(payload);
            return (Map<String, Object>) BackendClient.parse(new String(json, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return new LinkedHashMap<>();
        }
    }
}
