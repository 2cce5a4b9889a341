// Stand-in for RxFirebase2's RxFirebaseDatabase (library not served): Realtime Database reads as Maybe
// (empty when nothing is stored), value listeners as Flowable, writes as Completable.
package durdinapps.rxfirebase2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;

public class RxFirebaseDatabase {

    private RxFirebaseDatabase() {
    }

    public static Completable setValue(DatabaseReference ref, Object value) {
        return Completable.create(emitter -> ref.setValue(value)
                .addOnSuccessListener(ignored -> emitter.onComplete())
                .addOnFailureListener(emitter::onError));
    }

    public static Maybe<DataSnapshot> observeSingleValueEvent(Query query) {
        return Maybe.create(emitter -> query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) emitter.onSuccess(snapshot);
                else emitter.onComplete();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                emitter.onError(error.toException());
            }
        }));
    }

    public static <T> Maybe<T> observeSingleValueEvent(Query query, Function<? super DataSnapshot, ? extends T> mapper) {
        return observeSingleValueEvent(query).map(mapper);
    }

    public static <T> Maybe<T> observeSingleValueEvent(Query query, Class<T> valueType) {
        return observeSingleValueEvent(query).map(snapshot -> snapshot.getValue(valueType));
    }

    public static Flowable<DataSnapshot> observeValueEvent(Query query) {
        return Flowable.create(emitter -> {
            ValueEventListener listener = query.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    emitter.onNext(snapshot);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    emitter.onError(error.toException());
                }
            });
            emitter.setCancellable(() -> query.removeEventListener(listener));
        }, BackpressureStrategy.BUFFER);
    }

    public static <T> Flowable<T> observeValueEvent(Query query, Function<? super DataSnapshot, ? extends T> mapper) {
        return observeValueEvent(query).map(mapper);
    }
}
