/*
 * Opens the SQLite database that holds offline download records and creates its one table from the
 * SQL that DownloadTable supplies. A synchronized lazy getter shares one helper across the
 * process.
 */
package vod.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import vod.download.DownloadTable;

/**
 * 离线下载记录的数据库（一张 VodDownloadBean 表，见 DownloadTable）。
 */
public class VodDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "vod_download.db";
    public static final int DB_VERSION = 1;

    private static VodDbHelper instance;

    public static synchronized VodDbHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the process-wide helper does not hold on to
            // whichever Activity asked first.
            instance = new VodDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    private VodDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DownloadTable.createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when DB_VERSION is raised above the version stored on the device, and it
        // issues the same create statement as onCreate.
        db.execSQL(DownloadTable.createTableSql());
    }

    public SQLiteDatabase getWriteDb() {
        return getWritableDatabase();
    }

    public SQLiteDatabase getReadDb() {
        return getReadableDatabase();
    }

    /** Closes the open database; the next getReadDb/getWriteDb opens it again. */
    public void closeDb() {
        close();
    }
}
