/*
 * Implements FileUploadDao by binding UploadEntity fields to prepared statements on the fileUpload
 * table through three Room adapters built in the constructor. Every write method, single or batch,
 * runs its adapter call inside a transaction that is marked successful only after the call
 * returns, so a failing statement rolls the whole call back. findByPid reads at most one row by
 * pid and rebuilds an UploadEntity from it. It closes the cursor and returns the pooled statement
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

import app.db.entity.UploadEntity;

public final class FileUploadDaoImpl implements FileUploadDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<UploadEntity> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<UploadEntity> deletionAdapter;

  public final EntityDeletionOrUpdateAdapter<UploadEntity> updateAdapter;

  public FileUploadDaoImpl(RoomDatabase database) {
    this.database = database;
    // Column order is id, uid, pid, fileName, url, progress. nullif makes a taskId of 0 insert as
    // NULL so a new id is assigned. Each nullable string binds NULL rather than passing null to
    // bindString.
    this.insertionAdapter = new EntityInsertionAdapter<UploadEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `fileUpload` (`id`,`uid`,`pid`,`fileName`,`url`,`progress`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadEntity value) {
        stmt.bindLong(1, value.taskId);
        stmt.bindLong(2, value.uid);
        if (value.pid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pid);
        }
        if (value.fileName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fileName);
        }
        if (value.url == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.url);
        }
        stmt.bindLong(6, value.progress);
      }
    };
    // Only taskId is bound, so deletion removes the row with that id regardless of the entity's
    // other values.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<UploadEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `fileUpload` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadEntity value) {
        stmt.bindLong(1, value.taskId);
      }
    };
    // There are seven placeholders: six SET values, then taskId again for WHERE. For example,
    // taskId 5 with progress 80 rewrites row 5's fields and keeps its id as 5.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<UploadEntity>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `fileUpload` SET `id` = ?,`uid` = ?,`pid` = ?,`fileName` = ?,`url` = ?,`progress` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadEntity value) {
        stmt.bindLong(1, value.taskId);
        stmt.bindLong(2, value.uid);
        if (value.pid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pid);
        }
        if (value.fileName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fileName);
        }
        if (value.url == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.url);
        }
        stmt.bindLong(6, value.progress);
        stmt.bindLong(7, value.taskId);
      }
    };
  }

  @Override
  public void update(UploadEntity uploadEntity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(uploadEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(UploadEntity... entities) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All entities go through one transaction, so if any insert aborts on a constraint, none of
      // the batch is kept. An empty array inserts nothing and still commits.
      insertionAdapter.insert(entities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(UploadEntity uploadEntity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deletionAdapter.handle(uploadEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(UploadEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public UploadEntity findByPid(String pid) {
    // The IN list holds one placeholder, so it behaves as an equality test on pid.
    final String _sql = "SELECT * FROM fileUpload WHERE pid  IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pid binds NULL, which no pid value matches under SQL IN, so the lookup then returns
    // null.
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pid);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final UploadEntity _result;
      // moveToFirst is false when nothing matched, giving a null result rather than an exception.
      if (_cursor.moveToFirst()) {
        final String _tmpPid;
        if (_cursor.isNull(_cursorIndexOfPid)) {
          _tmpPid = null;
        } else {
          _tmpPid = _cursor.getString(_cursorIndexOfPid);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        // The constructor covers pid, fileName, url and progress. id and uid have no constructor
        // slot, so they are copied into taskId and uid after creation.
        _result = new UploadEntity(_tmpPid,_tmpFileName,_tmpUrl,_tmpProgress);
        _result.taskId = _cursor.getLong(_cursorIndexOfId);
        _result.uid = _cursor.getLong(_cursorIndexOfUid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both calls run even when mapping throws, so the cursor is not leaked and the pooled
      // statement is handed back.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because these columns need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
