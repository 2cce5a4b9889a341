// Stand-in for Firebase Auth's GetTokenResult (library not served): an ID token issued by the backend
// replacement, whose payload names the sign-in provider.
package com.google.firebase.auth;

import java.util.Map;

public class GetTokenResult {
    private final String token;
    private final Map<String, Object> claims;

    GetTokenResult(String token, Map<String, Object> claims) {
        this.token = token;
        this.claims = claims;
    }

    public String getToken() {
        return token;
    }

    public String getSignInProvider() {
        Object provider = claims.get("provider");
        return provider == null ? null : provider.toString();
    }
}
