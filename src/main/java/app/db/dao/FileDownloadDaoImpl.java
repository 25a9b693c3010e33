/*
 * Implements FileDownloadDao by wiring Room adapters to the fileDownload table, all sharing the
 * one RoomDatabase passed in. The constructor builds one prepared-statement adapter each for
 * insert, update and delete. Each write method wraps its adapter call in a transaction that
 * commits only if the call returns without throwing. findByUrl runs a pooled query, maps at most
 * the first matching row into a DownloadEntity2, and closes the cursor and releases the statement
 * in every case.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import app.db.entity.DownloadEntity2;

public final class FileDownloadDaoImpl implements FileDownloadDao {

  public final RoomDatabase database;

  public final EntityInsertionAdapter<DownloadEntity2> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<DownloadEntity2> deletionAdapter;

  public final EntityDeletionOrUpdateAdapter<DownloadEntity2> updateAdapter;

  public FileDownloadDaoImpl(RoomDatabase database) {
    this.database = database;
    // Placeholders bind in column order id, uid, url, progress. nullif turns a taskId of 0 into
    // NULL so the database assigns a new id. For example, taskId 0 inserts with a fresh id, while
    // taskId 7 inserts as id 7. OR ABORT makes a clashing id throw.
    this.insertionAdapter = new EntityInsertionAdapter<DownloadEntity2>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `fileDownload` (`id`,`uid`,`url`,`progress`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadEntity2 value) {
        stmt.bindLong(1, value.taskId);
        stmt.bindLong(2, value.uid);
        if (value.url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.url);
        }
        stmt.bindLong(4, value.progress);
      }
    };
    // Deletes by taskId alone, so the entity's other fields are ignored, and an id with no stored
    // row deletes nothing.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DownloadEntity2>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `fileDownload` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadEntity2 value) {
        stmt.bindLong(1, value.taskId);
      }
    };
    // taskId is bound twice, as the new id and as the WHERE key, so the row is found by its
    // current id and that id stays unchanged. A taskId with no stored row updates nothing.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DownloadEntity2>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `fileDownload` SET `id` = ?,`uid` = ?,`url` = ?,`progress` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadEntity2 value) {
        stmt.bindLong(1, value.taskId);
        stmt.bindLong(2, value.uid);
        if (value.url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.url);
        }
        stmt.bindLong(4, value.progress);
        stmt.bindLong(5, value.taskId);
      }
    };
  }

  @Override
  public void update(DownloadEntity2 downloadEntity2) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(downloadEntity2);
      // Reached only when handle did not throw; without it endTransaction rolls back, so an
      // aborted update leaves the table untouched.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(DownloadEntity2 downloadEntity2) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deletionAdapter.handle(downloadEntity2);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(DownloadEntity2 entity2) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(entity2);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public DownloadEntity2 findByUrl(String url) {
    final String _sql = "SELECT * FROM fileDownload WHERE url IN (?)";
    // acquire takes the statement from Room's pool, which is why the finally block must release
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url binds NULL, and url IN (NULL) matches no row in SQL, so the method then returns
    // null.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final DownloadEntity2 _result;
      // Only the first row is read; if several rows share the url, the query does not fix which
      // one comes first.
      if (_cursor.moveToFirst()) {
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        // The constructor takes only url and progress, so id and uid are assigned to the fields
        // afterwards.
        _result = new DownloadEntity2(_tmpUrl,_tmpProgress);
        _result.taskId = _cursor.getLong(_cursorIndexOfId);
        _result.uid = _cursor.getLong(_cursorIndexOfUid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every mapped column is a plain long, int or string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
