/*
 * Base for photo memo content widgets. Subclasses supply bind, loadImages and the fileSizeText
 * view. setupFileSizeText fills that view with the combined size of the given files, in megabytes.
 */
package nl.zalnefen.voicemail.ui.queue.tabs.memo.adapter.widget.photo

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.io.File
import nl.zalnefen.voicemail.R
import nl.zalnefen.voicemail.data.model.FileMemo
import nl.zalnefen.voicemail.data.model.SyncPhotoModel

abstract class BaseQueuePhotoMemoContentViewWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * 1024 × 1024 bytes to a megabyte.
         */
        private const val BYTES_TO_MB = 1048576
        /**
         * In dp, and subclasses convert it to pixels.
         */
        const val PREVIEW_ITEMS_MARGIN = 6
    }

    abstract fun bind(memo: FileMemo, itemWidth: Int)
    abstract fun loadImages(models: List<SyncPhotoModel>)
    abstract val fileSizeText: TextView

    /**
     * Each file's byte length is divided by BYTES_TO_MB and the results are summed. For example,
     * 524288 and 1572864 bytes give 0.5 + 1.5 = 2.0. File.length() returns 0 for a missing file,
     * and an empty list sums to 0.
     */
    fun setupFileSizeText(filePath: List<String>) {
        val fileSizes = filePath.map {
            val fileSize: Long = File(it).length()
            fileSize.toFloat() / BYTES_TO_MB
        }
        fileSizeText.text = context.getString(R.string.voice_memo_file_size_format, fileSizes.sum())
    }
}
