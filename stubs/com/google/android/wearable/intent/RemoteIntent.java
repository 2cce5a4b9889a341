// Stand-in for the Wear remote intent helper (com.google.android.wearable.intent), which no registry
// serves here: asks a connected stand-in watch node (see StandInWatch) to open an activity.
package com.google.android.wearable.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;
import com.google.android.gms.wearable.StandInWatch;

public final class RemoteIntent {
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;

    private RemoteIntent() {
    }

    /** Records the intent for the node and answers RESULT_OK, or RESULT_FAILED when the node is not connected. */
    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver resultReceiver, String nodeId) {
        boolean sent = StandInWatch.openOnNode(nodeId, intent);
        if (resultReceiver != null) resultReceiver.send(sent ? RESULT_OK : RESULT_FAILED, null);
    }
}
