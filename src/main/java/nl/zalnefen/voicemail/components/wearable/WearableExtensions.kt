/*
 * Reads a wearable Asset's whole contents into memory through the Data Layer.
 */
package nl.zalnefen.voicemail.components.wearable

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.Wearable

fun Asset.toByteArray(context: Context): ByteArray? {
    val task = Wearable.getDataClient(context).getFdForAsset(this)
    // Blocks until the task completes; Tasks.await throws if called on the main thread.
    val await = Tasks.await<DataClient.GetFdForAssetResponse>(task)
    return await?.inputStream?.use { it.readBytes() }
}
