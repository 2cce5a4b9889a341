// Stand-in for the Wearable Data Layer (com.google.android.gms.wearable), which no registry serves here.
package com.google.android.gms.wearable;

import java.util.Set;

public interface CapabilityInfo {
    String getName();

    Set<Node> getNodes();
}
