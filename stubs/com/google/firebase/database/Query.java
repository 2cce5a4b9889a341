// Stand-in for Realtime Database's Query (library not served): a path plus orderByChild / equalTo /
// limitToLast, answered by the backend replacement; value listeners see later changes (FirebaseDatabase polls).
package com.google.firebase.database;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import nl.zalnefen.voicemail.stubs.backend.BackendClient;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final Object equalTo;
    private final Integer limitToLast;

    Query(FirebaseDatabase database, String path, String orderBy, Object equalTo, Integer limitToLast) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
        this.limitToLast = limitToLast;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, equalTo, limitToLast);
    }

    public Query equalTo(boolean value) {
        return new Query(database, path, orderBy, value, limitToLast);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value, limitToLast);
    }

    public Query equalTo(double value) {
        return new Query(database, path, orderBy, value, limitToLast);
    }

    /**
     * The library rejects a limit that is not positive or a second limit, but here any int is kept
     * and a later call wins.
     */
    public Query limitToLast(int limit) {
        return new Query(database, path, orderBy, equalTo, limit);
    }

    /** Every read goes to the backend, so there is no local cache to keep synced. */
    public void keepSynced(boolean keepSynced) {
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // The database keys registrations by listener alone, so adding one listener to a second
        // query replaces its first registration, while the library keeps both.
        database.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }

    /** The backend URL path and query string of this query. */
    String location() {
        StringBuilder query = new StringBuilder();
        if (orderBy != null) query.append("&orderBy=").append(encode(orderBy));
        if (equalTo != null) query.append("&equalTo=").append(encode(BackendClient.toJson(equalTo)));
        if (limitToLast != null) query.append("&limitToLast=").append(limitToLast);
        return "/_firebase/db/" + path + (query.length() == 0 ? "" : "?" + query.substring(1));
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
