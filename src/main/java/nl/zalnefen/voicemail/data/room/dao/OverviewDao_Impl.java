/*
 * Serves the app's combined list of memos and reminders from a Room database, as a pageable source
 * and as live counts. The two filtered methods build the same SQL text: a UNION ALL of two
 * MemoEntity selects and one ReminderEntity select, so every row has one shared column set, then
 * an outer WHERE that filters on origin, sync status and search text. Each method appends one
 * placeholder per list element, binds values in placeholder order and hands the statement to a
 * Room paging source or an RxJava observable. Both re-query when MemoEntity or ReminderEntity
 * change, with the unfiltered count watching MemoEntity only.
 */
package nl.zalnefen.voicemail.data.room.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import nl.zalnefen.voicemail.data.model.overview.QueueStatus;
import nl.zalnefen.voicemail.data.room.converter.OffsetDateTimeTypeConverter;
import nl.zalnefen.voicemail.data.room.converter.SeparatedPathListTypeConverter;
import nl.zalnefen.voicemail.data.room.converter.SyncStatusTypeConverter;
import nl.zalnefen.voicemail.data.room.entity.OverviewEntity;

import org.threeten.bp.OffsetDateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OverviewDao_Impl implements OverviewDao {
  // Database handle shared by every query below; it builds cursors and is the table-change tracker
  // that paging sources and observables register with.
  private final RoomDatabase __db;

  // Holds the database without opening it; every query runs later, when a page is loaded or an
  // observable is subscribed.
  public OverviewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Builds and binds the paged overview query once, then returns a factory whose data sources all
  // reuse that one bound statement. No list argument may be null, since each one's size() is read
  // right away; an empty list just adds zero placeholders.
  @Override
  public DataSource.Factory<Integer, OverviewEntity> fetchOverviewPagesFiltered(
      List<Integer> origins, List<String> syncStatuses, List<String> targetEmails,
      String filterText, List<Integer> memoCategories, int neededSyncStatus,
      String titleSearchText, int failedSyncCount, String currentSync,
      List<String> sendErrorSyncStatuses) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // First memo branch keeps memos whose status is in sendErrorSyncStatuses only if their
    // recipientEmail is in targetEmails. The three NULL columns pad memo rows to the reminder
    // branch's column set so UNION ALL lines up.
    _stringBuilder.append("SELECT * FROM (SELECT *, NULL AS calendarEventId, NULL AS alertTime, NULL AS receivingCalendarAccount FROM MemoEntity WHERE syncStatus IN (");
    final int _inputSize = sendErrorSyncStatuses.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND recipientEmail IN (");
    final int _inputSize_1 = targetEmails.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    // Second memo branch keeps every memo whose status is outside sendErrorSyncStatuses, whatever
    // its recipient. Together the two branches drop only memos that are in those statuses and
    // addressed to someone not in targetEmails.
    _stringBuilder.append(") UNION ALL SELECT *, NULL AS calendarEventId, NULL AS alertTime, NULL AS receivingCalendarAccount FROM MemoEntity WHERE NOT syncStatus IN (");
    final int _inputSize_2 = sendErrorSyncStatuses.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_2);
    // Reminder rows get no stored origin or syncStatus; both come from the next two bound
    // parameters, so every reminder in one query shares the same values and passes or fails the
    // outer origin and status filters as a group.
    _stringBuilder.append(") UNION ALL SELECT id, text, NULL AS file, ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AS origin, createdAt, '' AS recipientEmail, 0 AS duration, ");
    _stringBuilder.append("?");
    // Outer filter applies to memos and reminders alike, since it runs over the unioned subquery.
    _stringBuilder.append(" AS syncStatus, 0 AS failedSyncCount, NULL AS startedSyncTimeStamp, 0 AS quickSend, 0 as autoSent, NULL AS mainRecipient, NULL AS wearMemo, NULL AS firebaseId, entityTitle, calendarEventId, alertTime, receivingCalendarAccount FROM ReminderEntity )WHERE origin IN (");
    final int _inputSize_3 = origins.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_3);
    _stringBuilder.append(") AND syncStatus IN (");
    final int _inputSize_4 = syncStatuses.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_4);
    // COALESCE turns a NULL text or title into '' so the LIKE can still match. With filterText ""
    // the pattern becomes '%%', which matches every row; with filterText NULL the pattern is NULL
    // and neither LIKE is true.
    _stringBuilder.append(") AND (COALESCE(text, '') LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' OR COALESCE(entityTitle, '') LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' OR origin IN (");
    final int _inputSize_5 = memoCategories.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_5);
    // AND binds tighter than OR, so this reads as text match OR title match OR (origin in
    // memoCategories AND no title). Rows of those categories without a title pass whatever the
    // search text is.
    _stringBuilder.append(") AND entityTitle IS NULL)");
    // Rows whose status equals currentSync and whose failedSyncCount is at least the
    // failedSyncCount argument sort first with key 0. Within each group the newest createdAt comes
    // first.
    _stringBuilder.append("ORDER BY CASE WHEN syncStatus = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND failedSyncCount >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" THEN 0 ELSE 1 END, DATETIME(createdAt) DESC");
    final String _sql = _stringBuilder.toString();
    // Six single placeholders plus one per list element, counting sendErrorSyncStatuses twice.
    // Example: list sizes 2, 1, 2, 3, 2 and 1 give 6+2+1+2+3+2+1 = 17 arguments.
    final int _argCount = 6 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3 + _inputSize_4 + _inputSize_5;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Arguments are bound in the order their placeholders appear in the query.
    int _argIndex = 1;
    for (String _item : sendErrorSyncStatuses) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Each block resets the index from the sizes of earlier lists rather than trusting the loop's
    // running value, so every block starts at the right slot even if a list is empty.
    _argIndex = 1 + _inputSize;
    for (String _item_1 : targetEmails) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize + _inputSize_1;
    for (String _item_2 : sendErrorSyncStatuses) {
      if (_item_2 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_2);
      }
      _argIndex++;
    }
    // With sendErrorSyncStatuses 2 long and targetEmails 1 long, neededSyncStatus lands at 1+2+1+2
    // = 6, the reminder origin placeholder, and titleSearchText at 7, the reminder syncStatus
    // placeholder.
    _argIndex = 1 + _inputSize + _inputSize_1 + _inputSize_2;
    _statement.bindLong(_argIndex, neededSyncStatus);
    _argIndex = 2 + _inputSize + _inputSize_1 + _inputSize_2;
    if (titleSearchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, titleSearchText);
    }
    _argIndex = 3 + _inputSize + _inputSize_1 + _inputSize_2;
    for (Integer _item_3 : origins) {
      if (_item_3 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_3);
      }
      _argIndex++;
    }
    _argIndex = 3 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3;
    for (String _item_4 : syncStatuses) {
      if (_item_4 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_4);
      }
      _argIndex++;
    }
    _argIndex = 3 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3 + _inputSize_4;
    // filterText fills both LIKE placeholders. In the 17-argument example these are slots 13 and
    // 14, after origins at 8–10 and syncStatuses at 11–12.
    if (filterText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterText);
    }
    _argIndex = 4 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3 + _inputSize_4;
    if (filterText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterText);
    }
    _argIndex = 5 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3 + _inputSize_4;
    for (Integer _item_5 : memoCategories) {
      if (_item_5 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_5);
      }
      _argIndex++;
    }
    // The two ORDER BY placeholders come last. In the example currentSync is slot 16 and
    // failedSyncCount is slot 17, which equals _argCount.
    _argIndex = 5 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3 + _inputSize_4 + _inputSize_5;
    if (currentSync == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentSync);
    }
    _argIndex = 6 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3 + _inputSize_4 + _inputSize_5;
    _statement.bindLong(_argIndex, failedSyncCount);
    // Each create() call wraps the same statement, so a page reload after invalidation runs the
    // same bound query again.
    return new DataSource.Factory<Integer, OverviewEntity>() {
      @Override
      public LimitOffsetDataSource<OverviewEntity> create() {
        // The paging source counts rows and reads pages by LIMIT/OFFSET over this query. It
        // registers for changes to both unioned tables so that a write to either invalidates the
        // loaded pages.
        return new LimitOffsetDataSource<OverviewEntity>(__db, _statement, false, true, "MemoEntity","ReminderEntity") {
          @Override
          protected List<OverviewEntity> convertRows(Cursor cursor) {
            // Column positions are looked up once per page, not once per row; a missing column
            // name throws here before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(cursor, "file");
            final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(cursor, "origin");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            final int _cursorIndexOfRecipientEmail = CursorUtil.getColumnIndexOrThrow(cursor, "recipientEmail");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(cursor, "syncStatus");
            final int _cursorIndexOfFailedSyncCount = CursorUtil.getColumnIndexOrThrow(cursor, "failedSyncCount");
            final int _cursorIndexOfStartedSyncTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "startedSyncTimeStamp");
            final int _cursorIndexOfQuickSend = CursorUtil.getColumnIndexOrThrow(cursor, "quickSend");
            final int _cursorIndexOfAutoSend = CursorUtil.getColumnIndexOrThrow(cursor, "autoSend");
            final int _cursorIndexOfMainRecipient = CursorUtil.getColumnIndexOrThrow(cursor, "mainRecipient");
            final int _cursorIndexOfWearMemo = CursorUtil.getColumnIndexOrThrow(cursor, "wearMemo");
            final int _cursorIndexOfEntityTitle = CursorUtil.getColumnIndexOrThrow(cursor, "entityTitle");
            final int _cursorIndexOfFirebaseId = CursorUtil.getColumnIndexOrThrow(cursor, "firebaseId");
            final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(cursor, "calendarEventId");
            final int _cursorIndexOfAlertTime = CursorUtil.getColumnIndexOrThrow(cursor, "alertTime");
            final int _cursorIndexOfReceivingCalendarAccount = CursorUtil.getColumnIndexOrThrow(cursor, "receivingCalendarAccount");
            final List<OverviewEntity> _result = new ArrayList<OverviewEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpText;
              if (cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = cursor.getString(_cursorIndexOfText);
              }
              final String _tmpFile;
              if (cursor.isNull(_cursorIndexOfFile)) {
                _tmpFile = null;
              } else {
                _tmpFile = cursor.getString(_cursorIndexOfFile);
              }
              final List<String> _tmpFile_1;
              // The converter turns the stored file string into a list. Reminder rows arrive with
              // file NULL, so it receives null for them.
              _tmpFile_1 = SeparatedPathListTypeConverter.fromSeparatedList(_tmpFile);
              final Integer _tmpOrigin;
              if (cursor.isNull(_cursorIndexOfOrigin)) {
                _tmpOrigin = null;
              } else {
                _tmpOrigin = cursor.getInt(_cursorIndexOfOrigin);
              }
              final String _tmpCreatedAt;
              if (cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = null;
              } else {
                _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt);
              }
              final OffsetDateTime _tmpCreatedAt_1;
              _tmpCreatedAt_1 = OffsetDateTimeTypeConverter.toOffsetDateTime(_tmpCreatedAt);
              final String _tmpRecipientEmail;
              if (cursor.isNull(_cursorIndexOfRecipientEmail)) {
                _tmpRecipientEmail = null;
              } else {
                _tmpRecipientEmail = cursor.getString(_cursorIndexOfRecipientEmail);
              }
              final Integer _tmpDuration;
              if (cursor.isNull(_cursorIndexOfDuration)) {
                _tmpDuration = null;
              } else {
                _tmpDuration = cursor.getInt(_cursorIndexOfDuration);
              }
              final String _tmp;
              if (cursor.isNull(_cursorIndexOfSyncStatus)) {
                _tmp = null;
              } else {
                _tmp = cursor.getString(_cursorIndexOfSyncStatus);
              }
              final QueueStatus _tmpSyncStatus;
              _tmpSyncStatus = SyncStatusTypeConverter.fromSyncStatus(_tmp);
              final int _tmpFailedSyncCount;
              // Read without a null check; reminder rows supply the literal 0, so the value is
              // defined for both row kinds.
              _tmpFailedSyncCount = cursor.getInt(_cursorIndexOfFailedSyncCount);
              final Long _tmpStartedSyncTimeStamp;
              if (cursor.isNull(_cursorIndexOfStartedSyncTimeStamp)) {
                _tmpStartedSyncTimeStamp = null;
              } else {
                _tmpStartedSyncTimeStamp = cursor.getLong(_cursorIndexOfStartedSyncTimeStamp);
              }
              final boolean _tmpQuickSend;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfQuickSend);
              // Booleans are stored as integers and any non-zero value means true.
              _tmpQuickSend = _tmp_1 != 0;
              final boolean _tmpAutoSend;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfAutoSend);
              _tmpAutoSend = _tmp_2 != 0;
              final boolean _tmpMainRecipient;
              final int _tmp_3;
              // Reminder rows give NULL here; Android cursors return 0 from getInt on NULL, so
              // such rows read as false.
              _tmp_3 = cursor.getInt(_cursorIndexOfMainRecipient);
              _tmpMainRecipient = _tmp_3 != 0;
              final boolean _tmpWearMemo;
              final int _tmp_4;
              _tmp_4 = cursor.getInt(_cursorIndexOfWearMemo);
              _tmpWearMemo = _tmp_4 != 0;
              final String _tmpEntityTitle;
              if (cursor.isNull(_cursorIndexOfEntityTitle)) {
                _tmpEntityTitle = null;
              } else {
                _tmpEntityTitle = cursor.getString(_cursorIndexOfEntityTitle);
              }
              final String _tmpFirebaseId;
              if (cursor.isNull(_cursorIndexOfFirebaseId)) {
                _tmpFirebaseId = null;
              } else {
                _tmpFirebaseId = cursor.getString(_cursorIndexOfFirebaseId);
              }
              final Long _tmpCalendarEventId;
              if (cursor.isNull(_cursorIndexOfCalendarEventId)) {
                _tmpCalendarEventId = null;
              } else {
                _tmpCalendarEventId = cursor.getLong(_cursorIndexOfCalendarEventId);
              }
              final OffsetDateTime _tmpAlertTime;
              final String _tmp_5;
              if (cursor.isNull(_cursorIndexOfAlertTime)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getString(_cursorIndexOfAlertTime);
              }
              _tmpAlertTime = OffsetDateTimeTypeConverter.toOffsetDateTime(_tmp_5);
              final String _tmpReceivingCalendarAccount;
              if (cursor.isNull(_cursorIndexOfReceivingCalendarAccount)) {
                _tmpReceivingCalendarAccount = null;
              } else {
                _tmpReceivingCalendarAccount = cursor.getString(_cursorIndexOfReceivingCalendarAccount);
              }
              // The constructor takes the calendar fields before entityTitle and firebaseId, an
              // order that differs from the column reads above. Arguments must follow the
              // constructor's parameter order.
              _result.add(new OverviewEntity(_tmpId,_tmpText,_tmpFile_1,_tmpOrigin,_tmpCreatedAt_1,_tmpRecipientEmail,_tmpDuration,_tmpSyncStatus,_tmpFailedSyncCount,_tmpStartedSyncTimeStamp,_tmpQuickSend,_tmpAutoSend,_tmpMainRecipient,_tmpWearMemo,_tmpCalendarEventId,_tmpAlertTime,_tmpReceivingCalendarAccount,_tmpEntityTitle,_tmpFirebaseId));
            }
            return _result;
          }
        };
      }
    };
  }

  // Counts the same filtered rows as the paged query, using the same UNION ALL and WHERE text but
  // no ORDER BY. The observable emits a new count whenever either table changes.
  @Override
  public Observable<Integer> observeOverviewCountFiltered(List<Integer> memoOrigins,
      List<String> statuses, List<String> targetEmails, String filterText,
      List<Integer> memoCategories, int neededSyncStatus, String titleSearchText,
      List<String> sendErrorSyncStatuses) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The whole filtered union is wrapped in COUNT(*). Placeholders and their binding order match
    // the paged query up to the memoCategories list.
    _stringBuilder.append("SELECT COUNT(*) FROM (SELECT * FROM (SELECT *, NULL AS calendarEventId, NULL AS alertTime, NULL AS receivingCalendarAccount FROM MemoEntity WHERE syncStatus IN (");
    final int _inputSize = sendErrorSyncStatuses.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND recipientEmail IN (");
    final int _inputSize_1 = targetEmails.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") UNION ALL SELECT *, NULL AS calendarEventId, NULL AS alertTime, NULL AS receivingCalendarAccount FROM MemoEntity WHERE NOT syncStatus IN (");
    final int _inputSize_2 = sendErrorSyncStatuses.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_2);
    _stringBuilder.append(") UNION ALL SELECT id, text, NULL AS file, ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AS origin, createdAt, '' AS recipientEmail, 0 AS duration, ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AS syncStatus, 0 AS failedSyncCount, NULL AS startedSyncTimeStamp, 0 AS quickSend, 0 as autoSent, NULL AS mainRecipient, NULL AS wearMemo, NULL AS firebaseId, entityTitle, calendarEventId, alertTime, receivingCalendarAccount FROM ReminderEntity )WHERE origin IN (");
    final int _inputSize_3 = memoOrigins.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_3);
    _stringBuilder.append(") AND syncStatus IN (");
    final int _inputSize_4 = statuses.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_4);
    _stringBuilder.append(") AND (COALESCE(text, '') LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' OR COALESCE(entityTitle, '') LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' OR origin IN (");
    final int _inputSize_5 = memoCategories.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_5);
    _stringBuilder.append(") AND entityTitle IS NULL)) ");
    final String _sql = _stringBuilder.toString();
    // Only four single placeholders here (two reminder columns, two LIKE patterns), since the two
    // ORDER BY parameters are absent.
    final int _argCount = 4 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3 + _inputSize_4 + _inputSize_5;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : sendErrorSyncStatuses) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize;
    for (String _item_1 : targetEmails) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize + _inputSize_1;
    for (String _item_2 : sendErrorSyncStatuses) {
      if (_item_2 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_2);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize + _inputSize_1 + _inputSize_2;
    _statement.bindLong(_argIndex, neededSyncStatus);
    _argIndex = 2 + _inputSize + _inputSize_1 + _inputSize_2;
    if (titleSearchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, titleSearchText);
    }
    _argIndex = 3 + _inputSize + _inputSize_1 + _inputSize_2;
    for (Integer _item_3 : memoOrigins) {
      if (_item_3 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_3);
      }
      _argIndex++;
    }
    _argIndex = 3 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3;
    for (String _item_4 : statuses) {
      if (_item_4 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_4);
      }
      _argIndex++;
    }
    _argIndex = 3 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3 + _inputSize_4;
    if (filterText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterText);
    }
    _argIndex = 4 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3 + _inputSize_4;
    if (filterText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filterText);
    }
    _argIndex = 5 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3 + _inputSize_4;
    for (Integer _item_5 : memoCategories) {
      if (_item_5 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_5);
      }
      _argIndex++;
    }
    // RxRoom runs the callable on subscribe and again after any change to the listed tables,
    // emitting each result.
    return RxRoom.createObservable(__db, false, new String[]{"MemoEntity","ReminderEntity"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields one row, so the null branches are defensive. A null result would fail
          // to emit, because RxJava does not allow null items.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the statement to Room's pool only when the callable is garbage-collected, since
      // every re-query reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Unlike the filtered count, this reads MemoEntity alone, so reminders are neither counted nor
  // watched.
  @Override
  public Observable<Integer> observeTotalOverviewItemsCount() {
    // The inner select adds NULL columns that COUNT(*) ignores; the result is simply the number of
    // memo rows.
    final String _sql = "SELECT COUNT(*) FROM (SELECT *, NULL AS calendarEventId, NULL AS alertTime, NULL AS receivingCalendarAccount FROM MemoEntity)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createObservable(__db, false, new String[]{"MemoEntity"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Converters are called as static methods above, so no converter instances need to be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
