/*
 * One row of fileUpload. Its progress and url can change after creation through setters, while pid
 * and fileName have no setters.
 */
package app.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Progress of one upload, found again by pid (the upload's own id); url is where the file went.
 */
@Entity(tableName = "fileUpload")
public class UploadEntity {

    /**
     * Left at 0 by the constructor, so autoGenerate assigns the next id on insert; uid also stays
     * 0 unless it is set.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long taskId;

    @ColumnInfo(name = "uid")
    public long uid;

    @ColumnInfo(name = "pid")
    public String pid;

    @ColumnInfo(name = "fileName")
    public String fileName;

    @ColumnInfo(name = "url")
    public String url;

    @ColumnInfo(name = "progress")
    public int progress;

    public UploadEntity(String pid, String fileName, String url, int progress) {
        this.pid = pid;
        this.fileName = fileName;
        this.url = url;
        this.progress = progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
