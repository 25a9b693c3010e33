/*
 * Declares the Room contract for the fileUpload table: find one UploadEntity by pid, update,
 * delete, and insert either a single entity or a varargs batch.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.db.entity.UploadEntity;

@Dao
public interface FileUploadDao {
    @Query("SELECT * FROM fileUpload WHERE pid  IN (:pid)")
    UploadEntity findByPid(String pid);

    @Update
    void update(UploadEntity uploadEntity);

    @Insert
    void insertAll(UploadEntity... entities);

    @Delete
    void delete(UploadEntity uploadEntity);

    @Insert
    void insert(UploadEntity entity);
}
