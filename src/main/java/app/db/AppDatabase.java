/*
 * Room database of three tables, one per entity, each reached through its own DAO; version 1 here
 * is the schema version the implementing class checks against.
 */
package app.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.db.dao.FileDownloadDao;
import app.db.dao.FileUploadDao;
import app.db.dao.UserHomeWorkDao;
import app.db.entity.DownloadEntity2;
import app.db.entity.HomeWorkEntity;
import app.db.entity.UploadEntity;

/**
 * The app's database: download and upload progress and the homework questions looked at. Room
 * finds its implementation, AppDatabase_Impl, by name.
 */
@Database(entities = {DownloadEntity2.class, UploadEntity.class, HomeWorkEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // AppDatabase_Impl builds each DAO on the first call and returns that same instance
    // afterwards.
    public abstract FileDownloadDao downloadDao();

    public abstract FileUploadDao uploadDao();

    public abstract UserHomeWorkDao homeWorkDao();
}
