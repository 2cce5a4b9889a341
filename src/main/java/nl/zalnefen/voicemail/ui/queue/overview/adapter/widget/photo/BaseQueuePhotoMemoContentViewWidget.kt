/*
 * Abstract base for photo memo content views: subclasses supply the size label, binding and image
 * loading, and the shared helper here turns a list of file paths into a total size in megabytes
 * shown in that label.
 */
package nl.zalnefen.voicemail.ui.queue.overview.adapter.widget.photo

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.io.File
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.SyncPhotoModel

abstract class BaseQueuePhotoMemoContentViewWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    abstract val fileSizeText: TextView
    abstract fun bind(memo: FileMemo, itemWidth: Int)
    abstract fun loadImages(models: List<SyncPhotoModel>)

    fun setupFileSizeText(filePath: List<String>) {
        // Each path's byte length is divided by 1024*1024 and summed, so two files of 524288 bytes
        // give 0.5 + 0.5 = 1.0, and an empty list gives 0.
        val fileSize: Float = filePath.map { path: String ->
            File(path).length().toFloat() / BYTES_TO_MB
        }.sum()
        fileSizeText.text = context.getString(R.string.voice_memo_file_size_format, fileSize)
    }

    companion object {
        const val AMOUNT_IMAGES_HORIZONTAL = 5
        const val PREVIEW_ITEMS_MARGIN = 6
        const val BYTES_TO_MB = 1024 * 1024
    }
}
