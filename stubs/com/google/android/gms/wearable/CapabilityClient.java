// Stand-in for the Wearable Data Layer (com.google.android.gms.wearable), which no registry serves here:
// the connected nodes of StandInWatch that declare a capability.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.LinkedHashSet;
import java.util.Set;

public class CapabilityClient {
    public static final int FILTER_ALL = 0;
    public static final int FILTER_REACHABLE = 1;

    CapabilityClient() {
    }

    /** Every stand-in node is connected and reachable, so both filters give the same nodes. */
    public Task<CapabilityInfo> getCapability(String capability, int nodeFilter) {
        Set<Node> nodes = new LinkedHashSet<>(StandInWatch.nodesWithCapability(capability));
        return Tasks.forResult(new CapabilityInfo() {
            @Override
            public String getName() {
                return capability;
            }

            @Override
            public Set<Node> getNodes() {
                return nodes;
            }
        });
    }
}
