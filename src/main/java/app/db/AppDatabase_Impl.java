/*
 * Sets up the SQLite file that Room opens for AppDatabase. The open helper creates the three
 * tables and Room's identity row on first use, checks on every open that each table still has the
 * expected columns, and hands the database to the invalidation tracker. clearAllTables empties all
 * three tables in one transaction and then compacts the file. Each DAO is built lazily, once, and
 * then shared.
 */
package app.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import app.db.dao.FileDownloadDao;
import app.db.dao.FileDownloadDaoImpl;
import app.db.dao.FileUploadDao;
import app.db.dao.FileUploadDaoImpl;
import app.db.dao.UserHomeWorkDao;
import app.db.dao.UserHomeWorkDaoImpl;

/**
 * Implementation of AppDatabase in the form Room's annotation processor gives it (no processor
 * runs in this build): the tables of the three entities, their check on opening, and the DAOs.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * These CREATE statements and the column lists in onValidateSchema describe the same tables;
     * changing one without the other makes every open fail validation.
     */
    public static final String CREATE_FILE_DOWNLOAD = "CREATE TABLE IF NOT EXISTS `fileDownload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `url` TEXT, `progress` INTEGER NOT NULL)";
    public static final String CREATE_FILE_UPLOAD = "CREATE TABLE IF NOT EXISTS `fileUpload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `pid` TEXT, `fileName` TEXT, `url` TEXT, `progress` INTEGER NOT NULL)";
    public static final String CREATE_USER_HOME_WORK = "CREATE TABLE IF NOT EXISTS `userHomeWork` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `levelId` TEXT, `workId` TEXT)";
    // Identifies this schema in room_master_table; it changes whenever a table above changes.
    public static final String IDENTITY_HASH = "6f1d2b0c8e4a4f0d9a7b3c5e2d1f0a91";

    /**
     * volatile lets the double-checked DAO getters below publish a fully built instance to other
     * threads.
     */
    private volatile FileDownloadDao downloadDao;
    private volatile FileUploadDao uploadDao;
    private volatile UserHomeWorkDao homeWorkDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) carries the schema version, which matches the version in AppDatabase's
        // @Database annotation.
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_FILE_DOWNLOAD);
                db.execSQL(CREATE_FILE_UPLOAD);
                db.execSQL(CREATE_USER_HOME_WORK);
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row, id 42, which Room reads back on open and
                // compares with IDENTITY_HASH to tell whether the file holds this schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Room calls this when it rebuilds the database without a migration; listeners
                // hear onDestructiveMigration only after the tables are gone.
                db.execSQL("DROP TABLE IF EXISTS `fileDownload`");
                db.execSQL("DROP TABLE IF EXISTS `fileUpload`");
                db.execSQL("DROP TABLE IF EXISTS `userHomeWork`");
                if (mCallbacks != null) {
                    for (int i = 0; i < mCallbacks.size(); i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Room runs this after createAllTables, so registered callbacks see the full
                // schema.
                if (mCallbacks != null) {
                    for (int i = 0; i < mCallbacks.size(); i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and the tracker set up before user callbacks run, so
                // those callbacks already find a ready database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0; i < mCallbacks.size(); i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // A table is checked only while the earlier ones passed, so the result names the
                // first mismatch in the order fileDownload, fileUpload, userHomeWork.
                RoomOpenHelper.ValidationResult result = validate(db, "fileDownload", table(new String[][]{
                        {"id", "INTEGER", "1"}, {"uid", "INTEGER", "0"}, {"url", "TEXT", "0"}, {"progress", "INTEGER", "0"}}));
                if (result.isValid) {
                    result = validate(db, "fileUpload", table(new String[][]{
                            {"id", "INTEGER", "1"}, {"uid", "INTEGER", "0"}, {"pid", "TEXT", "0"},
                            {"fileName", "TEXT", "0"}, {"url", "TEXT", "0"}, {"progress", "INTEGER", "0"}}));
                }
                if (result.isValid) {
                    result = validate(db, "userHomeWork", table(new String[][]{
                            {"id", "INTEGER", "1"}, {"uid", "INTEGER", "0"}, {"levelId", "TEXT", "0"}, {"workId", "TEXT", "0"}}));
                }
                return result;
            }
        }, IDENTITY_HASH, "");
        final SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    /**
     * The expected table from {name, type, primary key position}; INTEGER columns are NOT NULL.
     */
    private static TableInfo table(String[][] columns) {
        // {"uid", "INTEGER", "0"} gives a NOT NULL column outside the key, {"url", "TEXT", "0"} a
        // nullable one, and position 1 marks id as the only primary key column.
        HashMap<String, TableInfo.Column> map = new HashMap<>();
        for (String[] c : columns) {
            map.put(c[0], new TableInfo.Column(c[0], c[1], "INTEGER".equals(c[1]), Integer.parseInt(c[2]), null, TableInfo.CREATED_FROM_ENTITY));
        }
        // The name stays empty here; validate copies the columns into a TableInfo that has the
        // real name.
        return new TableInfo("", map, new HashSet<TableInfo.ForeignKey>(), new HashSet<TableInfo.Index>());
    }

    private static RoomOpenHelper.ValidationResult validate(SupportSQLiteDatabase db, String name, TableInfo expected) {
        // TableInfo equality includes the name, so the expected table takes the name before it is
        // compared with the one read from the file.
        TableInfo wanted = new TableInfo(name, expected.columns, expected.foreignKeys, expected.indices);
        TableInfo existing = TableInfo.read(db, name);
        if (!wanted.equals(existing)) {
            // The message shows both definitions, and Room puts it into the exception it throws
            // when a check fails.
            return new RoomOpenHelper.ValidationResult(false, name + "(" + AppDatabase_Impl.class.getName() + ").\n Expected:\n" + wanted + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no table is an FTS shadow table and there are no views, so
        // only the three table names are watched.
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        final HashMap<String, java.util.Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "fileDownload", "fileUpload", "userHomeWork");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `fileDownload`");
            db.execSQL("DELETE FROM `fileUpload`");
            db.execSQL("DELETE FROM `userHomeWork`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint moves the write-ahead log into the main file so that VACUUM can
            // shrink it. VACUUM cannot run inside a transaction, so it is skipped while an outer
            // one is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public FileDownloadDao downloadDao() {
        // The unlocked read is the fast path once the DAO is set, and the second check inside the
        // lock stops two threads from each building one.
        if (downloadDao == null) {
            synchronized (this) {
                if (downloadDao == null) {
                    downloadDao = new FileDownloadDaoImpl(this);
                }
            }
        }
        return downloadDao;
    }

    @Override
    public FileUploadDao uploadDao() {
        if (uploadDao == null) {
            synchronized (this) {
                if (uploadDao == null) {
                    uploadDao = new FileUploadDaoImpl(this);
                }
            }
        }
        return uploadDao;
    }

    @Override
    public UserHomeWorkDao homeWorkDao() {
        if (homeWorkDao == null) {
            synchronized (this) {
                if (homeWorkDao == null) {
                    homeWorkDao = new UserHomeWorkDaoImpl(this);
                }
            }
        }
        return homeWorkDao;
    }
}
