/*
 * Looks for a connected wearable that lacks this app and can open this app's store listing on it.
 * A check starts two asynchronous queries, one for nodes that report the capability and one for
 * connected nodes. Each completion stores its result and calls verifyWearables, which acts only
 * once both results are present. A node found this way is kept and the signal fires;
 * openWearableIntent does nothing before that.
 */
package nl.zalnefen.voicemail.wearable.managers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.google.android.wearable.intent.RemoteIntent
import nl.zalnefen.voicemail.data.preferences.Preferences
import nl.zalnefen.voicemail.ui.base.LiveSignal

class WearableConnectionManager(
    private val context: Context,
    private val preferences: Preferences
) {

    private val nodeClient = Wearable.getNodeClient(context)
    /**
     * Fetched anew on each access, so every check gets the current capability answer.
     */
    private val capabilityInfoTask
        get() = Wearable.getCapabilityClient(context)
            .getCapability("verify_wear_remote_app", CapabilityClient.FILTER_ALL)

    private var installedWearables: Set<Node>? = null
    private var connectedWearables: List<Node>? = null

    private var nodeWithoutApp: Node? = null
    private val _connectionWithoutInstallFoundSignal = LiveSignal()
    val connectionWithoutInstallFoundSignal: LiveSignal
        get() = _connectionWithoutInstallFoundSignal

    /**
     * Checks if there are any connected wearable devices without the VoNo app installed.
     */
    @AnyThread
    fun checkForWearablesWithoutVoNo() {
        // Clearing both results stops verifyWearables from pairing a new answer with one left over
        // from an earlier check.
        reset()
        findWearableDevicesWithAppInstalled()
        findAllWearableDevices()
    }

    @MainThread
    fun openWearableIntent() {
        // No node is kept until verifyWearables has found one.
        val node = nodeWithoutApp ?: return
        val intent = Intent(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.parse("market://details?id=${context.applicationContext.packageName}"))

        RemoteIntent.startRemoteActivity(context, intent, resultReceiver, node.id)
    }

    private fun reset() {
        connectedWearables = null
        installedWearables = null
    }

    private fun findWearableDevicesWithAppInstalled() {
        capabilityInfoTask.addOnCompleteListener {
            val result = if (it.isSuccessful) {
                it.result
            } else null
            // A failed capability query counts as no installed nodes, so every connected node is
            // treated as lacking the app.
            installedWearables = result?.nodes ?: setOf()
            verifyWearables()
        }
    }

    private fun findAllWearableDevices() {
        (nodeClient.connectedNodes.addOnCompleteListener {
            // On failure connectedWearables stays null, so verifyWearables never gets past its
            // guard for this check.
            if (it.isSuccessful) {
                connectedWearables = it.result ?: emptyList()
                verifyWearables()
            }
        })
    }

    private fun verifyWearables() {
        val connectedWearables = connectedWearables
        val installedWearables = installedWearables
        // This runs only after both queries have completed; with no connected nodes nothing
        // changes.
        if (!connectedWearables.isNullOrEmpty() && installedWearables != null) {

            // With connected [A, B] and installed {A}, this leaves [B]; with installed {A, B} it
            // leaves an empty list.
            val nodesWithoutApp = connectedWearables
                .filter {
                    !installedWearables.contains(it)
                }

            if (nodesWithoutApp.isEmpty()) {
                preferences.displayInstallWearableAppDialog.value = false
            } else {
                // Only the first node lacking the app is kept for openWearableIntent.
                nodeWithoutApp = nodesWithoutApp[0]
                connectionWithoutInstallFoundSignal.fire()
            }
        }
    }

    private val resultReceiver = object: ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            // Only a failed remote launch sets the preference to show the install dialog again.
            if (RemoteIntent.RESULT_FAILED == resultCode) {
                preferences.displayInstallWearableAppDialog.value = true
            }
        }
    }
}
