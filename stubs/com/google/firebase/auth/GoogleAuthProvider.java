// Stand-in for Firebase Auth's GoogleAuthProvider (library not served): wraps the Google sign-in ID token.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, "idToken", idToken, "accessToken", accessToken);
    }
}
