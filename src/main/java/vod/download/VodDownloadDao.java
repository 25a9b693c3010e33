/*
 * Stores DownloadInfo records as rows of the VodDownloadBean table through a shared VodDbHelper.
 * toContentValues and cursorToBean translate between record fields and columns whose names do not
 * match, e.g. the record's videoId lives in the fileName column and its fileName in the format
 * column, so the two methods must change together. update2 and delete2 find rows by the fileName
 * column, matched against the record's getVideoId. The read methods close the database and their
 * cursor when done, and answer an empty list or 0 when anything fails.
 */
package vod.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

import vod.storage.VodDbHelper;

public class VodDownloadDao {
    /**
     * Created on the first getInstance call; later calls return it and ignore their context.
     */
    public static VodDownloadDao instance;
    public VodDbHelper dbHelper;

    public VodDownloadDao(Context context) {
        dbHelper = VodDbHelper.getInstance(context);
    }
    public static synchronized VodDownloadDao getInstance(Context context) {
        if (instance == null) {
            instance = new VodDownloadDao(context);
        }
        return instance;
    }
    /**
     * Any exception while reading a column makes this return null instead of a partly filled
     * record.
     */
    private DownloadInfo cursorToBean(Cursor cursor) {
        try {
            DownloadInfo bean = new DownloadInfo();
            // createTime comes from the id column, which toContentValues never writes.
            bean.setCreateTime(cursor
                    .getLong(cursor
                            .getColumnIndex("id")));
            bean.setVodId(cursor.getString(cursor.getColumnIndex("videoId")));
            bean.setVideoId(cursor.getString(cursor.getColumnIndex("fileName")));
            bean.setFileName(cursor
                    .getString(cursor.getColumnIndex("format")));
            bean.setFormat(cursor.getString(cursor.getColumnIndex("veriCode")));
            bean.setDownloadMode(cursor.getInt(cursor.getColumnIndex("downloadMode")));
            bean.setVideoCover(cursor
                    .getString(cursor.getColumnIndex("videoCover")));
            bean.setStartTime(cursor
                    .getLong(cursor.getColumnIndex("start")));
            bean.setEndTime(cursor
                    .getLong(cursor.getColumnIndex("end")));
            bean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            bean.setDefinition(cursor.getInt(cursor.getColumnIndex("definition")));
            bean.setSubtitleNum(cursor.getInt(cursor.getColumnIndex("subtitleNum")));
            bean.setFirstSubtitleStatus(cursor.getInt(cursor.getColumnIndex("firstSubtitleStatus")));
            bean.setSecondSubtitleStatus(cursor.getInt(cursor.getColumnIndex("secondSubtitleStatus")));
            bean.setVeriCode(cursor.getString(cursor.getColumnIndex("videoPath")));
            bean.setVideoPath(cursor.getString(cursor.getColumnIndex("firstSubtitlePath")));
            bean.setFirstSubtitlePath(cursor.getString(cursor.getColumnIndex("firstSubtitleUrl")));
            bean.setFirstSubtitleUrl(cursor.getString(cursor.getColumnIndex("secondSubtitlePath")));
            bean.setSecondSubtitlePath(cursor.getString(cursor.getColumnIndex("secondSubtitleUrl")));
            bean.setSaveSubtitleSetStatus(cursor.getInt(cursor.getColumnIndex("saveSubtitleSetStatus")));
            bean.setSecondSubtitleUrl(cursor.getString(cursor.getColumnIndex("saveSubtitleSetPath")));
            bean.setSaveSubtitleSetPath(cursor.getString(cursor.getColumnIndex("subtitleSetInfo")));
            bean.setSubtitleModel(cursor.getInt(cursor.getColumnIndex("subtitleModel")));
            bean.setSubtitleSetInfo(cursor.getString(cursor.getColumnIndex("marquee_data")));
            bean.setErrorCode(cursor.getInt(cursor.getColumnIndex("errorCode")));
            bean.setErrorMsg(cursor.getString(cursor.getColumnIndex("errorMsg")));
            return bean;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * True when SQLite returned a row id, which it gives as -1 on failure; nothing here checks for
     * an existing row with the same fileName.
     */
    public boolean insert2(DownloadInfo info) {
        ContentValues values = toContentValues(info);
        long rowId = dbHelper.getWriteDb().insert(
                "VodDownloadBean", null, values);
        return rowId >= 0;
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
    /**
     * Deletes every row whose fileName column equals the record's getVideoId and reports whether
     * at least one was removed.
     */
    public boolean delete2(DownloadInfo info) {
        String selection = "fileName=?";
        String videoId = info.getVideoId();
        String[] selectionArgs = {videoId};
        int rowId = dbHelper.getWriteDb().delete(
                "VodDownloadBean", selection, selectionArgs);
        return rowId > 0;
    }

    /**
     * The list may hold null entries for rows cursorToBean could not read; any failure gives an
     * empty list.
     */
    public ArrayList<DownloadInfo> queryAll() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadDb();
            cursor = db.query("VodDownloadBean",
                    DownloadTable.COLUMNS, null, null, null, null,
                    null);
            int cursorCount = cursor.getCount();
            if (cursorCount == 0) {
                return new ArrayList<DownloadInfo>(0);
            }
            ArrayList<DownloadInfo> beans = new ArrayList<DownloadInfo>();
            while (cursor.moveToNext()) {
                DownloadInfo info = cursorToBean(cursor);
                beans.add(info);
            }
            return beans;
        } catch (Exception e) {
            return new ArrayList<DownloadInfo>(0);
        } finally {
            dbHelper.closeDb();
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The fileName column holds records' getVideoId values; a failed query reports 0, the same as
     * no match.
     */
    public int countByFileName(String fileName) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadDb();
            String selection = "fileName=?";
            String[] selectionArgs = {fileName};
            cursor = db.query("VodDownloadBean", DownloadTable.COLUMNS, selection, selectionArgs, null, null, null);
            int cursorCount = cursor.getCount();
            return cursorCount;
        } catch (Exception e) {
            return 0;
        } finally {
            dbHelper.closeDb();
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Updates every matching row; columns toContentValues leaves out keep their stored values, so
     * an empty string or zero in the record never clears a column. Returns false for a null record
     * or when no row matched.
     */
    public boolean update2( DownloadInfo info) {
        if (info == null) {
            return false;
        }
        ContentValues values = toContentValues(info);
        String selection = "fileName=?";
        String filename = info.getVideoId();
        String[] selectionArgs = {filename};
        int rowId = dbHelper.getWriteDb().update(
                "VodDownloadBean", values, selection, selectionArgs);
        return rowId > 0;
    }
    /**
     * Empty strings and numbers of zero or less are left out, so an update never overwrites a
     * stored column with them; start, end, downloadMode, subtitleNum and subtitleModel are always
     * written, zero included.
     */
    private ContentValues toContentValues(DownloadInfo bean) {
        String str;
        int v;
        ContentValues values = new ContentValues();

        str = bean.getVodId();
        if (!TextUtils.isEmpty(str)) {
            values.put("videoId", str);
        }
        str = bean.getVideoId();
        if (!TextUtils.isEmpty(str)) {
            values.put("fileName", str);
        }
        str = bean.getFileName();
        if (!TextUtils.isEmpty(str)) {
            values.put("format", str);
        }
        str = bean.getFormat();
        if (!TextUtils.isEmpty(str)) {
            values.put("veriCode", str);
        }
        str = bean.getVideoCover();

        values.put("downloadMode", bean.getDownloadMode());

        if (!TextUtils.isEmpty(str)) {
            values.put("videoCover", str);
        }
        values.put("start", bean.getStartTime());
        values.put("end", bean.getEndTime());
        v = bean.getStatus();
        if (v > 0) {
            values.put("status", v);
        }
        v = bean.getDefinition();
        if (v > 0) {
            values.put("definition", v);
        }
        values.put("subtitleNum", bean.getSubtitleNum());
        v = bean.getFirstSubtitleStatus();
        if (v > 0) {
            values.put("firstSubtitleStatus", v);
        }
        v = bean.getSecondSubtitleStatus();
        if (v > 0) {
            values.put("secondSubtitleStatus", v);
        }
        str = bean.getVeriCode();
        if (!TextUtils.isEmpty(str)) {
            values.put("videoPath", str);
        }
        str = bean.getVideoPath();
        if (!TextUtils.isEmpty(str)) {
            values.put("firstSubtitlePath", str);
        }
        str = bean.getFirstSubtitlePath();
        if (!TextUtils.isEmpty(str)) {
            values.put("firstSubtitleUrl", str);
        }
        str = bean.getFirstSubtitleUrl();
        if (!TextUtils.isEmpty(str)) {
            values.put("secondSubtitlePath", str);
        }
        str = bean.getSecondSubtitlePath();
        if (!TextUtils.isEmpty(str)) {
            values.put("secondSubtitleUrl", str);
        }
        v = bean.getSaveSubtitleSetStatus();
        if (v > 0) {
            values.put("saveSubtitleSetStatus", v);
        }
        str = bean.getSecondSubtitleUrl();
        if (!TextUtils.isEmpty(str)) {
            values.put("saveSubtitleSetPath", str);
        }
        str = bean.getSaveSubtitleSetPath();
        if (!TextUtils.isEmpty(str)) {
            values.put("subtitleSetInfo", str);
        }
        values.put("subtitleModel", bean.getSubtitleModel());
        str = bean.getSubtitleSetInfo();
        if (!TextUtils.isEmpty(str)) {
            values.put("marquee_data", str);
        }
        // An error code of 0 is left out, so once stored an error code stays until a positive one
        // replaces it.
        int errorCode = bean.getErrorCode();
        if (errorCode > 0) {
            values.put("errorCode", errorCode);
        }
        str = bean.getErrorMsg();
        if (!TextUtils.isEmpty(str)) {
            values.put("errorMsg", str);
        }
        return values;
    }
}
