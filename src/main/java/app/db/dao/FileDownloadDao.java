/*
 * Declares the Room contract for the fileDownload table: fetch one DownloadEntity2 whose url
 * matches, and update, delete or insert a single entity.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.db.entity.DownloadEntity2;

@Dao
public interface FileDownloadDao {

    @Query("SELECT * FROM fileDownload WHERE url IN (:url)")
    DownloadEntity2 findByUrl(String url);

    @Update
    void update(DownloadEntity2 downloadEntity2);

    @Delete
    void delete(DownloadEntity2 downloadEntity2);

    @Insert
    void insert(DownloadEntity2 entity2);
}
