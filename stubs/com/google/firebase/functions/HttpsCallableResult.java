// Stand-in for Cloud Functions' HttpsCallableResult (library not served): the plain value a callable
// returned (maps, lists, strings, numbers, booleans).
package com.google.firebase.functions;

public class HttpsCallableResult {
    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
