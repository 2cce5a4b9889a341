// Stand-in for Firebase Auth's FacebookAuthProvider (library not served): wraps the Facebook access token.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(PROVIDER_ID, "accessToken", accessToken);
    }
}
