// Stand-in for Cloud Functions' HttpsCallableReference (library not served): POSTs {"data": ...} to
// /_firebase/functions/<name> on the backend replacement and yields its "result".
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.LinkedHashMap;
import java.util.Map;

import nl.zalnefen.voicemail.stubs.backend.BackendClient;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call() {
        return call(null);
    }

    public Task<HttpsCallableResult> call(Object data) {
        TaskCompletionSource<HttpsCallableResult> source = new TaskCompletionSource<>();
        BackendClient.EXECUTOR.execute(() -> {
            try {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                String bearer = user == null ? null : user.idTokenBlocking(false);
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("data", data);
                Object answer = BackendClient.request("POST", "/_firebase/functions/" + name, bearer, body);
                source.setResult(new HttpsCallableResult(answer instanceof Map ? ((Map<?, ?>) answer).get("result") : null));
            } catch (BackendClient.HttpError e) {
                // An HTTP error fails the task with a plain FirebaseException that holds the
                // function name and message, unlike the Cloud Functions library, which fails it
                // with a FirebaseFunctionsException carrying an error code.
                source.setException(new FirebaseException(name + ": " + e.getMessage()));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
