// Stand-in for RxFirebase2's RxFirebaseAuth (library not served): Firebase Auth sign-ins as Maybe
// (empty when no user came back).
package durdinapps.rxfirebase2;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import io.reactivex.Maybe;

public class RxFirebaseAuth {

    private RxFirebaseAuth() {
    }

    public static Maybe<AuthResult> signInAnonymously(FirebaseAuth auth) {
        return Maybe.defer(() -> fromTask(auth.signInAnonymously()));
    }

    public static Maybe<AuthResult> signInWithCredential(FirebaseAuth auth, AuthCredential credential) {
        return Maybe.defer(() -> fromTask(auth.signInWithCredential(credential)));
    }

    public static Maybe<AuthResult> signInWithCustomToken(FirebaseAuth auth, String token) {
        return Maybe.defer(() -> fromTask(auth.signInWithCustomToken(token)));
    }

    static Maybe<AuthResult> fromTask(Task<AuthResult> task) {
        return Maybe.create(emitter -> task
                .addOnSuccessListener(result -> {
                    if (result != null && result.getUser() != null) emitter.onSuccess(result);
                    else emitter.onComplete();
                })
                .addOnFailureListener(emitter::onError));
    }
}
