// Stand-in for RxFirebase2's RxFirebaseFunctions (library not served): a callable function as a Single.
package durdinapps.rxfirebase2;

import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;

import io.reactivex.Single;

public class RxFirebaseFunctions {

    private RxFirebaseFunctions() {
    }

    public static Single<HttpsCallableResult> getHttpsCallable(FirebaseFunctions functions, String name) {
        return Single.defer(() -> fromTask(functions.getHttpsCallable(name).call()));
    }

    public static Single<HttpsCallableResult> getHttpsCallable(FirebaseFunctions functions, String name, Object data) {
        return Single.defer(() -> fromTask(functions.getHttpsCallable(name).call(data)));
    }

    private static Single<HttpsCallableResult> fromTask(Task<HttpsCallableResult> task) {
        return Single.create(emitter -> task
                .addOnSuccessListener(emitter::onSuccess)
                .addOnFailureListener(emitter::onError));
    }
}
