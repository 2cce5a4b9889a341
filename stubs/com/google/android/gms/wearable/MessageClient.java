// Stand-in for the Wearable Data Layer (com.google.android.gms.wearable), which no registry serves here:
// a message to a connected node is recorded in StandInWatch; to any other node it fails.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class MessageClient {
    MessageClient() {
    }

    /** Succeeds with a request id when nodeId is a connected node. */
    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        if (StandInWatch.node(nodeId) == null) {
            return Tasks.forException(new IllegalStateException("Node not connected: " + nodeId));
        }
        return Tasks.forResult(StandInWatch.recordMessage(nodeId, path, data));
    }
}
