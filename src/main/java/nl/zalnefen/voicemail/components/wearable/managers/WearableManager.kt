package nl.zalnefen.voicemail.components.wearable.managers

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import nl.zalnefen.voicemail.components.wearable.FailedToSentMessageException
import nl.zalnefen.voicemail.components.wearable.NodeNotFoundException
import timber.log.Timber

/**
 * A class for handling the work around communication between the wearable app and
 * mobile app.
 *
 * @param context the application context
 * @param capability the capability a connected node must provide.
 */
open class WearableManager(
    private val context: Context,
    private val capability: String
) {
    private val messageClient = Wearable.getMessageClient(context)
    private val dataClient = Wearable.getDataClient(context)
    /**
     * The lookup runs again on every send, so nodes that connect later are seen.
     * FILTER_REACHABLE keeps only nodes that are currently reachable.
     */
    private val capabilityInfoTask: Task<CapabilityInfo>
        get() = Wearable.getCapabilityClient(context)
            .getCapability(capability, CapabilityClient.FILTER_REACHABLE)
    private val _errors = MutableLiveData<Exception>()

    /**
     * Put any communication errors into an error observer.
     */
    val errors: LiveData<Exception> get() = _errors

    /**
     * Send a message to the wearable device.
     *
     * @param event the message event that is send.
     * @param byteArray the message data (optional).
     * @param successOrDisconnect get a success signal and when a disconnect occurs.
     */
    fun sendMessage(event: String, byteArray: ByteArray? = null, successOrDisconnect: Boolean = false) {
        // When the capability lookup fails, the callback receives null, so nothing is sent and
        // an error is posted.
        getActiveNode { nodeId ->
            if (nodeId == null) {
                // Reached when the lookup fails or no node has the capability, since
                // pickBestNodeId returns null for an empty set.
                _errors.postValue(
                    NodeNotFoundException()
                )
            } else {
                messageClient.sendMessage(nodeId, event, byteArray).addOnCompleteListener {
                    Timber.i("sendMessage() event: $event sent success=${it.isSuccessful}")
                    if (!it.isSuccessful) {
                        // With successOrDisconnect, a failed send is reported as a lost node
                        // rather than as a failed event.
                        val exception = if (successOrDisconnect) {
                            NodeNotFoundException()
                        } else {
                            FailedToSentMessageException(event)
                        }
                        // postValue because completion listeners may run off the main thread;
                        // errors posted in quick succession can collapse into the last one.
                        _errors.postValue(exception)
                    }
                }
            }
        }
    }

    /**
     * Send data to the wearable device.
     *
     * @param event the data event that is send.
     * @param map the DataMap data object to send.
     * @param successOrDisconnect get a success signal and when a disconnect occurs.
     */
    fun sendData(event: String, map: DataMap, successOrDisconnect: Boolean = false) {
        val data = PutDataMapRequest.create(event)
        data.dataMap.putAll(map)
        val request = data.asPutDataRequest()
        // Asks for immediate delivery instead of letting the item wait for a batched sync.
        request.setUrgent()
        // There is no node lookup here: the item is put into the data layer, so failure reflects
        // the put, not delivery to a device.
        dataClient.putDataItem(request).addOnCompleteListener {
            Timber.i("sendData() event: $event sent success=${it.isSuccessful}")
            if (!it.isSuccessful) {
                val exception = if (successOrDisconnect) {
                    NodeNotFoundException()
                } else {
                    FailedToSentMessageException(event)
                }
                _errors.postValue(exception)
            }
        }
    }

    /**
     * Lets the [CapabilityClient] determine the nodes with the capability
     * and picks the node to send a message to.
     *
     * @param completeSignal the completion signal to return a node.
     */
    private fun getActiveNode(completeSignal: (String?) -> Unit) {
        capabilityInfoTask.addOnCompleteListener { task: Task<CapabilityInfo> ->
            if (task.isSuccessful) {
                task.result?.nodes?.let {
                    val nodeId: String? = pickBestNodeId(it)
                    completeSignal(nodeId)
                }
            } else {
                completeSignal(null)
            }
        }
    }

    /**
     * Picks a nearby node that has the provided capability, or else the first one.
     *
     * @param nodes the nodes to filter.
     * @return the nodes' ID or null.
     */
    private fun pickBestNodeId(nodes: Set<Node>): String? {
        // A nearby node is directly connected. Otherwise the first node in set order is used, and
        // an empty set gives null.
        val nearbyNode: Node? = nodes.firstOrNull { it.isNearby }
        nearbyNode?.id?.let { return it }
        return nodes.firstOrNull()?.id
    }
}
