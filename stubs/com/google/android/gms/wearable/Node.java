// Stand-in for the Wearable Data Layer (com.google.android.gms.wearable), which no registry serves here:
// a connected device (see StandInWatch).
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    String getDisplayName();

    boolean isNearby();
}
