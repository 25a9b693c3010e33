/*
 * One row of userHomeWork, linking a level id to the id of a question.
 */
package app.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One homework question looked at, kept per level so that the paper opens again where it was left.
 */
@Entity(tableName = "userHomeWork")
public class HomeWorkEntity {

    /**
     * The constructor leaves recordId at 0, which autoGenerate replaces with the next id on
     * insert; uid stays 0 unless it is set.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long recordId;

    @ColumnInfo(name = "uid")
    public long uid;

    @ColumnInfo(name = "levelId")
    public String levelId;

    @ColumnInfo(name = "workId")
    public String workId;

    public HomeWorkEntity(String levelId, String workId) {
        this.levelId = levelId;
        this.workId = workId;
    }

    public String getWorkId() {
        return workId;
    }
}
