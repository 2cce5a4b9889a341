// Stand-in for Room's RxJava2 bridge (androidx.room:room-rxjava2), not served at Room's version 2.3.0:
// the factories that Room 2.3.0's generated DAO code calls. A Flowable/Observable runs its query once
// on subscription and again whenever the database's InvalidationTracker reports a change to one of its
// tables; a query giving null emits nothing.
package androidx.room;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;
import java.util.Set;
import java.util.concurrent.Callable;

public class RxRoom {
    /** The item emitted on each change of the observed tables. */
    public static final Object NOTHING = new Object();

    public static <T> Flowable<T> createFlowable(RoomDatabase database, boolean inTransaction, String[] tableNames,
                                                 Callable<T> callable) {
        Scheduler scheduler = schedulerOf(database, inTransaction);
        Maybe<T> query = Maybe.fromCallable(callable);
        return changes(database, tableNames).toFlowable(BackpressureStrategy.LATEST)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .concatMapMaybe(change -> query);
    }

    public static <T> Observable<T> createObservable(RoomDatabase database, boolean inTransaction, String[] tableNames,
                                                     Callable<T> callable) {
        Scheduler scheduler = schedulerOf(database, inTransaction);
        Maybe<T> query = Maybe.fromCallable(callable);
        return changes(database, tableNames)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .concatMapMaybe(change -> query);
    }

    /** A Single of the callable's result; EmptyResultSetException (no row) becomes its error. */
    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }

    /** NOTHING once at subscription, then once for each invalidation of one of the tables. */
    private static Observable<Object> changes(RoomDatabase database, String[] tableNames) {
        return Observable.create(source -> {
            // Invalidations arrive on the tracker's thread, possibly while the first item is emitted.
            ObservableEmitter<Object> emitter = source.serialize();
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emitter.onNext(NOTHING);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setDisposable(Disposables.fromAction(() -> database.getInvalidationTracker().removeObserver(observer)));
            emitter.onNext(NOTHING);
        });
    }

    private static Scheduler schedulerOf(RoomDatabase database, boolean inTransaction) {
        return Schedulers.from(inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor());
    }
}
