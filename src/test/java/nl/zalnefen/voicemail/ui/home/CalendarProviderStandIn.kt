/*
 * Provides an in-memory SQLite ContentProvider with calendars, events and reminders tables whose
 * columns carry CalendarContract's names. The first path segment of a URI picks the table, so
 * query, insert and delete go straight to the table of that name. update changes nothing and
 * returns 0, and getType returns null.
 */
package nl.zalnefen.voicemail.ui.home

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders

/** Stand-in for the device's calendar provider (a device service Robolectric lacks): calendars, events and reminders in SQLite. */
class CalendarProviderStandIn : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database that lives only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, ${Calendars.ACCOUNT_NAME}, ${Calendars.CALENDAR_DISPLAY_NAME}, " +
            "${Calendars.OWNER_ACCOUNT}, ${Calendars.IS_PRIMARY}, ${Calendars.CALENDAR_ACCESS_LEVEL})")
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, ${Events.DTSTART}, ${Events.DTEND}, ${Events.TITLE}, " +
            "${Events.CALENDAR_ID}, ${Events.EVENT_TIMEZONE}, ${Events.HAS_ALARM})")
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, ${Reminders.EVENT_ID}, ${Reminders.MINUTES}, ${Reminders.METHOD})")
        return true
    }

    private fun table(uri: Uri) = uri.pathSegments[0]

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
        db.query(table(uri), projection, selection, args, null, null, order)

    /**
     * The id returned by db.insert is appended to the given URI; a failed insert returns -1, which
     * is appended as well.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert(table(uri), null, values))

    /**
     * A URI with more than one segment, such as events/5, deletes that row by _id from its last
     * segment; a bare table URI applies the caller's selection.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int =
        if (uri.pathSegments.size > 1) db.delete(table(uri), "_id = ?", arrayOf(uri.lastPathSegment)) else db.delete(table(uri), selection, args)

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    override fun getType(uri: Uri): String? = null
}
