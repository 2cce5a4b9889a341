// Stand-in for Realtime Database's FirebaseDatabase (library not served). Reads, writes and listens to
// the database kept by the backend replacement (URL from the "voicemail.backend.url" property), signed
// with the current user's ID token. Value listeners get the current value, then each change: the client
// re-reads their queries after its own writes and whenever the backend's change counter moves (polled).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import nl.zalnefen.voicemail.stubs.backend.BackendClient;

public class FirebaseDatabase {

    private static final long POLL_MILLIS = 250;
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** One thread: writes and reads reach the backend in the order they were made. */
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "database-client");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<ValueEventListener, Registration> registrations = new ConcurrentHashMap<>();
    private Object lastVersion;
    private boolean polling;

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean single;
        String lastJson;

        Registration(Query query, ValueEventListener listener, boolean single) {
            this.query = query;
            this.listener = listener;
            this.single = single;
        }
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * The real client keeps a disk cache when this is on. The stand-in reads and writes the backend
     * directly, so there is nothing to keep.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, normalize(path));
    }

    static String normalize(String path) {
        StringBuilder result = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            if (result.length() > 0) result.append('/');
            result.append(segment);
        }
        return result.toString();
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean single) {
        Registration registration = new Registration(query, listener, single);
        if (!single) {
            registrations.put(listener, registration);
            if (!polling) {
                polling = true;
                worker.scheduleWithFixedDelay(this::poll, POLL_MILLIS, POLL_MILLIS, TimeUnit.MILLISECONDS);
            }
        }
        worker.execute(() -> refresh(registration));
    }

    void unlisten(ValueEventListener listener) {
        registrations.remove(listener);
    }

    Task<Void> write(String method, DatabaseReference ref, Object value) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        worker.execute(() -> {
            try {
                BackendClient.request(method, ref.location(), bearer(), value);
                source.setResult(null);
            } catch (BackendClient.HttpError e) {
                source.setException(new DatabaseError(e.getMessage()).toException());
            } catch (Exception e) {
                source.setException(e);
            }
            poll();
        });
        return source.getTask();
    }

    private String bearer() throws Exception {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null ? null : user.idTokenBlocking(false);
    }

    private boolean active(Registration registration) {
        return registration.single || registrations.get(registration.listener) == registration;
    }

    private void refresh(Registration registration) {
        if (!active(registration)) return;
        try {
            Object value = BackendClient.request("GET", registration.query.location(), bearer(), null);
            String json = BackendClient.toJson(value);
            if (json.equals(registration.lastJson)) return;
            registration.lastJson = json;
            DataSnapshot snapshot = new DataSnapshot(registration.query.getRef(), value);
            BackendClient.onMain(() -> {
                if (active(registration)) registration.listener.onDataChange(snapshot);
            });
        } catch (Exception e) {
            // A refused read ends the listener; an unreachable backend only ends a single read.
            if (!(e instanceof BackendClient.HttpError) && !registration.single) return;
            registrations.remove(registration.listener, registration);
            DatabaseError error = new DatabaseError(e.getMessage());
            BackendClient.onMain(() -> registration.listener.onCancelled(error));
        }
    }

    private void poll() {
        if (registrations.isEmpty()) return;
        try {
            Object version = BackendClient.request("GET", "/_firebase/version", null, null);
            if (version != null && version.equals(lastVersion)) return;
            lastVersion = version;
        } catch (Exception e) {
            return;
        }
        for (Registration registration : registrations.values()) refresh(registration);
    }
}
