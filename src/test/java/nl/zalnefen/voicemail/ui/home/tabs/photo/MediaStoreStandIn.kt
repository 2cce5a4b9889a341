/*
 * Serves image rows from an in-memory SQLite table and opens the files that their data column
 * points to, so code using MediaStore image URIs works under Robolectric once the provider is
 * registered under MediaStore's authority. A URI whose last segment is a number addresses one row.
 * Any other URI addresses the whole table for query and nothing for delete and update. insert
 * gives a row without a path a new file path in the cache folder.
 */
package nl.zalnefen.voicemail.ui.home.tabs.photo

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.Images.Media
import java.io.File
import java.io.FileNotFoundException

/** Stand-in for the device's media store (a device service Robolectric lacks): its images, each a file on disk. */
class MediaStoreStandIn : ContentProvider() {
    private lateinit var db: SQLiteDatabase
    private val folder by lazy { File(context!!.cacheDir, "media").apply { mkdirs() } }

    override fun onCreate(): Boolean {
        // create(null) makes an in-memory database, so the rows last only as long as this
        // provider.
        db = SQLiteDatabase.create(null)
        // The columns carry no types, so SQLite keeps values as given.
        db.execSQL("CREATE TABLE images (${Media._ID} INTEGER PRIMARY KEY, ${Media.DISPLAY_NAME}, ${Media.DATA}, " +
            "${Media.DATE_ADDED}, ${Media.SIZE}, ${Media.MIME_TYPE}, ${Media.RELATIVE_PATH}, ${Media.IS_PENDING})")
        return true
    }

    /**
     * Null for collection URIs such as EXTERNAL_CONTENT_URI, whose last segment is not a number.
     */
    private fun id(uri: Uri) = uri.lastPathSegment?.toLongOrNull()

    /**
     * When an id is present, the caller's selection and arguments are ignored.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
        id(uri)?.let { db.query("images", projection, "${Media._ID} = ?", arrayOf(it.toString()), null, null, order) }
            ?: db.query("images", projection, selection, args, null, null, order)

    /** A new image without a file gets one in the store's folder, named after it. */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        // The nanoTime prefix keeps two images with the same display name from sharing a file.
        if (!row.containsKey(Media.DATA)) row.put(Media.DATA, File(folder, "${System.nanoTime()}-${row.getAsString(Media.DISPLAY_NAME)}").path)
        // The new row id is appended to EXTERNAL_CONTENT_URI, whatever URI was given.
        return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, db.insert("images", null, row))
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // A missing row or a null path ends in FileNotFoundException.
        val path = query(uri, arrayOf(Media.DATA), null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }
            ?: throw FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int =
        id(uri)?.let { db.delete("images", "${Media._ID} = ?", arrayOf(it.toString())) } ?: 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
        id(uri)?.let { db.update("images", values, "${Media._ID} = ?", arrayOf(it.toString())) } ?: 0

    /**
     * Every URI reports JPEG, whatever MIME type its row holds.
     */
    override fun getType(uri: Uri): String = "image/jpeg"
}
