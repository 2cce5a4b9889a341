/*
 * Wraps the Firebase instance-ID lookup in an RxJava Single, so callers subscribe instead of
 * adding task listeners.
 */
package nl.zalnefen.voicemail.fcm

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult

import io.reactivex.Single

object RxFirebaseInstanceId {

    fun getInstanceId(): Single<InstanceIdResult> {
        return Single.create { e ->
            FirebaseInstanceId.getInstance()
                .instanceId
                .addOnCompleteListener { task ->
                    when {
                        // A failed task is passed on as an error, and a successful one emits its
                        // result.
                        task.isSuccessful -> e.onSuccess(task.result!!)
                        else -> e.onError(task.exception!!)
                    }
                }
        }
    }
}
