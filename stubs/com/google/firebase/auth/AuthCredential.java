// Stand-in for Firebase Auth's AuthCredential (library not served): a sign-in credential that the
// backend replacement (stubs/nl/zalnefen/voicemail/stubs/backend) checks.
package com.google.firebase.auth;

import java.util.LinkedHashMap;
import java.util.Map;

public class AuthCredential {
    private final String provider;
    private final Map<String, Object> fields = new LinkedHashMap<>();

    AuthCredential(String provider, String... keysAndValues) {
        this.provider = provider;
        fields.put("provider", provider);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) fields.put(keysAndValues[i], keysAndValues[i + 1]);
        }
    }

    public String getProvider() {
        return provider;
    }

    Map<String, Object> toRequest() {
        return new LinkedHashMap<>(fields);
    }
}
