// Stand-in for Realtime Database's DatabaseReference (library not served): reads and writes one path of
// the backend replacement's database.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;
import java.util.Map;

public class DatabaseReference extends Query {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null, null);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference child(String pathString) {
        // The library rejects child paths containing '.', '#', '$', '[' or ']', but this stub
        // passes any path through and only collapses empty segments.
        return new DatabaseReference(database, FirebaseDatabase.normalize(path + "/" + pathString));
    }

    /** A child under a new key that sorts after the keys pushed before it (time, then a counter). */
    public DatabaseReference push() {
        return child(nextPushKey());
    }

    public Task<Void> setValue(Object value) {
        return database.write("PUT", this, ValueMapping.toPlain(value));
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        return database.write("PATCH", this, ValueMapping.toPlain(update));
    }

    public Task<Void> removeValue() {
        return database.write("DELETE", this, null);
    }

    private static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] time = new char[8];
        for (int i = 7; i >= 0; i--) {
            time[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (sameTime) {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
            if (i >= 0) lastRandom[i]++;
        } else {
            for (int i = 0; i < 12; i++) lastRandom[i] = RANDOM.nextInt(64);
        }
        StringBuilder key = new StringBuilder(new String(time));
        for (int r : lastRandom) key.append(PUSH_CHARS.charAt(r));
        return key.toString();
    }
}
