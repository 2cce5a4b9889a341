// Stand-in for Cloud Functions' FirebaseFunctions (library not served): callable functions served by the
// backend replacement (URL from the "voicemail.backend.url" property), called with the user's ID token.
package com.google.firebase.functions;

public class FirebaseFunctions {
    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
