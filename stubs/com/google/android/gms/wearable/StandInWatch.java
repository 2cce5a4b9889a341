// Stand-in for the Wearable Data Layer (com.google.android.gms.wearable), which no registry serves here:
// the watch. A run or test connects nodes (none by default), reads what the phone sent (messages,
// data items, remote intents) and plays the watch: sendMessage / putDataItem create each of the app's
// WearableListenerService subclasses whose manifest intent filter matches (action MESSAGE_RECEIVED or
// DATA_CHANGED, data wear://<node id><path>), as Android would start them, and hand them the event on a
// background thread. The returned Task completes when the services are done.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInWatch {
    public static final String ACTION_MESSAGE_RECEIVED = "com.google.android.gms.wearable.MESSAGE_RECEIVED";
    public static final String ACTION_DATA_CHANGED = "com.google.android.gms.wearable.DATA_CHANGED";
    /** Node id of this phone, the host of the data items it puts. */
    public static final String LOCAL_NODE_ID = "local";

    /** A message the phone sent to a node. */
    public static final class SentMessage {
        public final String nodeId;
        public final String path;
        public final byte[] data;

        SentMessage(String nodeId, String path, byte[] data) {
            this.nodeId = nodeId;
            this.path = path;
            this.data = data;
        }
    }

    /** An activity the phone asked a node to open. */
    public static final class RemoteActivity {
        public final String nodeId;
        public final Intent intent;

        RemoteActivity(String nodeId, Intent intent) {
            this.nodeId = nodeId;
            this.intent = intent;
        }
    }

    private static final class StandInNode implements Node {
        private final String id;
        private final String displayName;
        private final boolean nearby;
        private final Set<String> capabilities;

        StandInNode(String id, String displayName, boolean nearby, Set<String> capabilities) {
            this.id = id;
            this.displayName = displayName;
            this.nearby = nearby;
            this.capabilities = capabilities;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public boolean isNearby() {
            return nearby;
        }
    }

    private static final List<StandInNode> nodes = new CopyOnWriteArrayList<>();
    private static final List<SentMessage> messages = new CopyOnWriteArrayList<>();
    private static final Map<String, DataMap> dataItems = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final List<RemoteActivity> remoteActivities = new CopyOnWriteArrayList<>();
    private static final AtomicInteger requestIds = new AtomicInteger();
    private static final ExecutorService listenerThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "WearableListenerService");
        thread.setDaemon(true);
        return thread;
    });

    private StandInWatch() {
    }

    /** Connects a node; capabilities are those of the app installed on it (none: the app is missing). */
    public static Node connectNode(String id, String displayName, boolean nearby, String... capabilities) {
        StandInNode node = new StandInNode(id, displayName, nearby, new HashSet<>(Arrays.asList(capabilities)));
        nodes.add(node);
        return node;
    }

    /** Disconnects every node and forgets everything the phone sent. */
    public static void reset() {
        nodes.clear();
        messages.clear();
        dataItems.clear();
        remoteActivities.clear();
    }

    public static List<SentMessage> sentMessages() {
        return new ArrayList<>(messages);
    }

    /** The phone's data items by path, each as last put. */
    public static Map<String, DataMap> dataItems() {
        synchronized (dataItems) {
            return new LinkedHashMap<>(dataItems);
        }
    }

    public static List<RemoteActivity> remoteActivities() {
        return new ArrayList<>(remoteActivities);
    }

    /** The watch with node id sourceNodeId sends a message to the phone. */
    public static Task<Void> sendMessage(Context context, String sourceNodeId, String path, byte[] data) {
        int requestId = requestIds.incrementAndGet();
        MessageEvent event = new MessageEvent() {
            @Override
            public int getRequestId() {
                return requestId;
            }

            @Override
            public String getPath() {
                return path;
            }

            @Override
            public byte[] getData() {
                return data;
            }

            @Override
            public String getSourceNodeId() {
                return sourceNodeId;
            }
        };
        return deliver(context, ACTION_MESSAGE_RECEIVED, sourceNodeId, path, service -> service.onMessageReceived(event));
    }

    /** The watch with node id sourceNodeId puts a data item (assets via Asset.createFromBytes). */
    public static Task<Void> putDataItem(Context context, String sourceNodeId, String path, DataMap map) {
        DataMap copy = new DataMap();
        copy.putAll(map);
        DataItem item = new DataItem(wearUri(sourceNodeId, path), copy);
        return deliver(context, ACTION_DATA_CHANGED, sourceNodeId, path,
                service -> service.onDataChanged(new DataEventBuffer(Collections.singletonList(new DataEvent(DataEvent.TYPE_CHANGED, item)))));
    }

    private interface Delivery {
        void to(WearableListenerService service);
    }

    private static Task<Void> deliver(Context context, String action, String nodeId, String path, Delivery delivery) {
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        Context app = context.getApplicationContext();
        Intent intent = new Intent(action).setPackage(app.getPackageName()).setData(wearUri(nodeId, path));
        List<WearableListenerService> services = new ArrayList<>();
        try {
            for (ResolveInfo info : app.getPackageManager().queryIntentServices(intent, 0)) {
                WearableListenerService service =
                        (WearableListenerService) Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
                service.attachForDelivery(app);
                service.onCreate();
                services.add(service);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            done.setException(e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e));
            return done.getTask();
        }
        Handler main = new Handler(Looper.getMainLooper());
        listenerThread.execute(() -> {
            RuntimeException failure = null;
            for (WearableListenerService service : services) {
                try {
                    delivery.to(service);
                } catch (RuntimeException e) {
                    failure = e;
                }
                main.post(service::onDestroy);
            }
            if (failure != null) done.setException(failure);
            else done.setResult(null);
        });
        return done.getTask();
    }

    static Uri wearUri(String nodeId, String path) {
        return new Uri.Builder().scheme("wear").authority(nodeId).path(path).build();
    }

    static Node node(String id) {
        for (StandInNode node : nodes) if (node.id.equals(id)) return node;
        return null;
    }

    static List<Node> connectedNodes() {
        return new ArrayList<>(nodes);
    }

    static List<Node> nodesWithCapability(String capability) {
        List<Node> found = new ArrayList<>();
        for (StandInNode node : nodes) if (node.capabilities.contains(capability)) found.add(node);
        return found;
    }

    static int recordMessage(String nodeId, String path, byte[] data) {
        messages.add(new SentMessage(nodeId, path, data));
        return requestIds.incrementAndGet();
    }

    static DataItem recordDataItem(PutDataRequest request) {
        dataItems.put(request.path, request.dataMap);
        return new DataItem(wearUri(LOCAL_NODE_ID, request.path), request.dataMap);
    }

    /** Records an activity the phone opens on a node; false when the node is not connected. */
    public static boolean openOnNode(String nodeId, Intent intent) {
        if (node(nodeId) == null) return false;
        remoteActivities.add(new RemoteActivity(nodeId, intent));
        return true;
    }
}
