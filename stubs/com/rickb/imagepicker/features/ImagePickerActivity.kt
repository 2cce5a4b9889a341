// Stand-in for the image picker library's screen (com.rickb.imagepicker), which no registry serves
// here: a plain checkable list of the device's MediaStore images, newest first, within the count and
// size limits; the done button returns the checked images.
package com.rickb.imagepicker.features

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import com.rickb.imagepicker.model.Image

class ImagePickerActivity : Activity() {
    private val images = mutableListOf<Image>()
    private val sizes = mutableListOf<Long>()
    private lateinit var list: ListView
    private lateinit var limitView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.getIntExtra(EXTRA_THEME, 0).takeIf { it != 0 }?.let(::setTheme)
        super.onCreate(savedInstanceState)
        loadImages()
        list = ListView(this).apply {
            choiceMode = ListView.CHOICE_MODE_MULTIPLE
            adapter = ArrayAdapter(this@ImagePickerActivity, android.R.layout.simple_list_item_multiple_choice, images.map { it.name })
            setOnItemClickListener { _, _, position, _ -> onToggled(position) }
        }
        @Suppress("UNCHECKED_CAST")
        val origin = intent.getSerializableExtra(EXTRA_ORIGIN) as? ArrayList<Image> ?: arrayListOf()
        images.forEachIndexed { index, image -> if (origin.any { it.id == image.id }) list.setItemChecked(index, true) }
        limitView = TextView(this)
        val done = Button(this).apply {
            text = intent.getStringExtra(EXTRA_DONE_TEXT) ?: getString(android.R.string.ok)
            setOnClickListener { finishWithPicked() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            if (intent.getBooleanExtra(EXTRA_SHOW_LIMIT, false)) addView(limitView)
            addView(done)
        })
        showCount()
    }

    private fun loadImages() {
        val projection = arrayOf(
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.SIZE
        )
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val path = cursor.getString(2) ?: continue
                images.add(Image(cursor.getLong(0), cursor.getString(1) ?: path.substringAfterLast('/'), path, dateAdded = cursor.getLong(3)))
                sizes.add(cursor.getLong(4))
            }
        }
    }

    private fun checkedPositions() = images.indices.filter { list.isItemChecked(it) }

    /** Unchecks the image again when it would pass the count or the size limit. */
    private fun onToggled(position: Int) {
        if (list.isItemChecked(position)) {
            val checked = checkedPositions()
            val megabytes = checked.sumOf { sizes[it] } / BYTES_PER_MB + intent.getDoubleExtra(EXTRA_MBS_IN_USE, 0.0)
            if (checked.size > intent.getIntExtra(EXTRA_LIMIT, Int.MAX_VALUE) ||
                megabytes > intent.getDoubleExtra(EXTRA_TOTAL_SIZE_LIMIT_MB, Double.MAX_VALUE)
            ) {
                list.setItemChecked(position, false)
                Toast.makeText(this, "Limit reached", Toast.LENGTH_SHORT).show()
            }
        }
        showCount()
    }

    private fun showCount() {
        limitView.text = "${checkedPositions().size} / ${intent.getIntExtra(EXTRA_LIMIT, Int.MAX_VALUE)}"
    }

    private fun finishWithPicked() {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_IMAGES, ArrayList(checkedPositions().map { images[it] })))
        finish()
    }

    companion object {
        private const val BYTES_PER_MB = 1024.0 * 1024.0
        internal const val EXTRA_IMAGES = "imagepicker.images"
        internal const val EXTRA_LIMIT = "imagepicker.limit"
        internal const val EXTRA_TOTAL_SIZE_LIMIT_MB = "imagepicker.totalSizeLimitMb"
        internal const val EXTRA_MBS_IN_USE = "imagepicker.mbsInUse"
        internal const val EXTRA_SHOW_LIMIT = "imagepicker.showLimit"
        internal const val EXTRA_THEME = "imagepicker.theme"
        internal const val EXTRA_DONE_TEXT = "imagepicker.doneText"
        internal const val EXTRA_ORIGIN = "imagepicker.origin"
    }
}
