/*
 * Declares the Room contract for userHomeWork rows: a lookup by levelId and workId that yields one
 * HomeWorkEntity or null, a lookup by levelId that yields a list, and single-row delete, update
 * and insert.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import app.db.entity.HomeWorkEntity;

@Dao
public interface UserHomeWorkDao {

    @Query("SELECT * FROM userHomeWork WHERE levelId IN (:levelId) AND   workId IN (:workId)")
    HomeWorkEntity findByLevelAndWork(String levelId, String workId);

    @Query("SELECT * FROM userHomeWork WHERE levelId IN (:levelId)")
    List<HomeWorkEntity> findByLevelId(String levelId);

    @Delete
    void delete(HomeWorkEntity homeWorkEntity);

    @Update
    void update(HomeWorkEntity homeWorkEntity);

    @Insert
    void insert(HomeWorkEntity homeWorkEntity);

}
