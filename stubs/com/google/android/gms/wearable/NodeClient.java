// Stand-in for the Wearable Data Layer (com.google.android.gms.wearable), which no registry serves here.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.List;

public class NodeClient {
    NodeClient() {
    }

    public Task<List<Node>> getConnectedNodes() {
        return Tasks.forResult(StandInWatch.connectedNodes());
    }
}
