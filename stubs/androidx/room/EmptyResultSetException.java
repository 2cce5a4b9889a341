// Stand-in for Room's RxJava2 bridge (androidx.room:room-rxjava2), not served at Room's version 2.3.0:
// thrown by Room's generated code when a query for a Single finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
