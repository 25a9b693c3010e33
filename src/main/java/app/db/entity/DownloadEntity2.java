/*
 * One row of fileDownload: a url with the progress reached on it.
 */
package app.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Progress of one downloaded file, found again by its url.
 */
@Entity(tableName = "fileDownload")
public class DownloadEntity2 {

    /**
     * autoGenerate treats 0 as unset, so a row built by the constructor gets the next id on
     * insert; uid also stays 0 unless it is set.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long taskId;

    @ColumnInfo(name = "uid")
    public long uid;

    @ColumnInfo(name = "url")
    public String url;

    @ColumnInfo(name = "progress")
    public int progress;

    public DownloadEntity2(String url, int progress) {
        this.url = url;
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
