/*
 * Implements UserHomeWorkDao against the userHomeWork table, keyed by the entity's recordId stored
 * in the id column. The constructor prepares insert, update and delete adapters, and each write
 * method runs its adapter inside its own transaction, committing only when the call returns
 * normally. The two queries bind their string arguments, read columns by name through the cursor,
 * and rebuild HomeWorkEntity objects. findByLevelAndWork returns the first row or null, and
 * findByLevelId collects every matching row into a list. Cursors and pooled statements are
 * released in finally blocks.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.db.entity.HomeWorkEntity;

public final class UserHomeWorkDaoImpl implements UserHomeWorkDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<HomeWorkEntity> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<HomeWorkEntity> deletionAdapter;

  public final EntityDeletionOrUpdateAdapter<HomeWorkEntity> updateAdapter;

  public UserHomeWorkDaoImpl(RoomDatabase database) {
    this.database = database;
    // recordId fills id through nullif, so 0 stores NULL and the database supplies the id. levelId
    // and workId bind NULL when those fields are null. OR ABORT turns a constraint clash into an
    // exception.
    this.insertionAdapter = new EntityInsertionAdapter<HomeWorkEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `userHomeWork` (`id`,`uid`,`levelId`,`workId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeWorkEntity value) {
        stmt.bindLong(1, value.recordId);
        stmt.bindLong(2, value.uid);
        if (value.levelId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.levelId);
        }
        if (value.workId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.workId);
        }
      }
    };
    // Rows are matched on recordId only.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<HomeWorkEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `userHomeWork` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeWorkEntity value) {
        stmt.bindLong(1, value.recordId);
      }
    };
    // recordId is bound at position 1 and again at 5 for the WHERE clause. The row keeps its id
    // while uid, levelId and workId are overwritten.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<HomeWorkEntity>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `userHomeWork` SET `id` = ?,`uid` = ?,`levelId` = ?,`workId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeWorkEntity value) {
        stmt.bindLong(1, value.recordId);
        stmt.bindLong(2, value.uid);
        if (value.levelId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.levelId);
        }
        if (value.workId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.workId);
        }
        stmt.bindLong(5, value.recordId);
      }
    };
  }

  @Override
  public void delete(HomeWorkEntity homeWorkEntity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deletionAdapter.handle(homeWorkEntity);
      // Skipped if handle throws, in which case endTransaction rolls the delete back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(HomeWorkEntity homeWorkEntity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(homeWorkEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public HomeWorkEntity findByLevelAndWork(String levelId, String workId) {
    final String _sql = "SELECT * FROM userHomeWork WHERE levelId IN (?) AND   workId IN (?)";
    // Two placeholders: levelId at index 1 and workId at index 2, matching their order in the SQL
    // text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null for either argument binds NULL, and IN (NULL) never matches, so any null argument
    // yields a null result.
    if (levelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, levelId);
    }
    _argIndex = 2;
    if (workId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "levelId");
      final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
      final HomeWorkEntity _result;
      // When several rows share the same levelId and workId pair, only the first one returned is
      // used, and the query sets no order.
      if (_cursor.moveToFirst()) {
        final String _tmpLevelId;
        if (_cursor.isNull(_cursorIndexOfLevelId)) {
          _tmpLevelId = null;
        } else {
          _tmpLevelId = _cursor.getString(_cursorIndexOfLevelId);
        }
        final String _tmpWorkId;
        if (_cursor.isNull(_cursorIndexOfWorkId)) {
          _tmpWorkId = null;
        } else {
          _tmpWorkId = _cursor.getString(_cursorIndexOfWorkId);
        }
        // The constructor receives only levelId and workId, so id and uid are set on the fields
        // right after.
        _result = new HomeWorkEntity(_tmpLevelId,_tmpWorkId);
        _result.recordId = _cursor.getLong(_cursorIndexOfId);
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

  @Override
  public List<HomeWorkEntity> findByLevelId(String levelId) {
    final String _sql = "SELECT * FROM userHomeWork WHERE levelId IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (levelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, levelId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "levelId");
      final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
      // getCount sizes the list up front. With no matching rows the loop never runs, and an empty
      // list, not null, is returned.
      final List<HomeWorkEntity> _result = new ArrayList<HomeWorkEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once. For example,
      // three matches give a list of three in cursor order.
      while(_cursor.moveToNext()) {
        final HomeWorkEntity _item;
        final String _tmpLevelId;
        if (_cursor.isNull(_cursorIndexOfLevelId)) {
          _tmpLevelId = null;
        } else {
          _tmpLevelId = _cursor.getString(_cursorIndexOfLevelId);
        }
        final String _tmpWorkId;
        if (_cursor.isNull(_cursorIndexOfWorkId)) {
          _tmpWorkId = null;
        } else {
          _tmpWorkId = _cursor.getString(_cursorIndexOfWorkId);
        }
        _item = new HomeWorkEntity(_tmpLevelId,_tmpWorkId);
        _item.recordId = _cursor.getLong(_cursorIndexOfId);
        _item.uid = _cursor.getLong(_cursorIndexOfUid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if reading a column throws, so the cursor is always closed and the statement
      // returned to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(HomeWorkEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The assigned id is not returned to the caller; reading it back needs a query such as
      // findByLevelAndWork.
      insertionAdapter.insert(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Empty because every mapped column is a long or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
