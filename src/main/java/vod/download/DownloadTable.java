/*
 * Defines the download table's name, its 26 column names and the SQL that creates it. COLUMNS
 * lists the same names in the same order as the CREATE statement, starting with id. Code that
 * reads or writes rows can take names from these constants, so the schema and the queries share
 * one spelling.
 */
package vod.download;

public class DownloadTable {

    /**
     * 表名
     */
    public static final String TABLE_NAME = "VodDownloadBean";

    /**
     * 字段属性
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_VIDEO_ID = "videoId";
    public static final String COLUMN_FILE_NAME = "fileName";
    public static final String COLUMN_FORMAT = "format";
    public static final String COLUMN_VERI_CODE = "veriCode";
    public static final String COLUMN_DOWNLOAD_MODE = "downloadMode";
    public static final String COLUMN_VIDEO_COVER = "videoCover";
    public static final String COLUMN_START = "start";
    public static final String COLUMN_END = "end";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_DEFINITION = "definition";
    public static final String COLUMN_SUBTITLE_NUM = "subtitleNum";
    public static final String COLUMN_FIRST_SUBTITLE_STATUS = "firstSubtitleStatus";     // 第一份字幕状态
    public static final String COLUMN_SECOND_SUBTITLE_STATUS = "secondSubtitleStatus";   // 第二份字幕状态
    public static final String COLUMN_VIDEO_PATH = "videoPath";
    public static final String COLUMN_FIRST_SUBTITLE_PATH = "firstSubtitlePath";         // 第一份字幕文件路径
    public static final String COLUMN_FIRST_SUBTITLE_URL = "firstSubtitleUrl";           // 第一份字幕下载地址
    public static final String COLUMN_SECOND_SUBTITLE_PATH = "secondSubtitlePath";       // 第二份字幕文件路径
    public static final String COLUMN_SECOND_SUBTITLE_URL = "secondSubtitleUrl";         // 第二份字幕下载地址
    public static final String COLUMN_SAVE_SUBTITLE_SET_STATUS = "saveSubtitleSetStatus";// 字幕信息保存状态
    public static final String COLUMN_SAVE_SUBTITLE_SET_PATH = "saveSubtitleSetPath";    // 字幕设置信息文件路径
    public static final String COLUMN_SUBTITLE_SET_INFO = "subtitleSetInfo";             // 字幕设置信息
    public static final String COLUMN_SUBTITLE_MODEL = "subtitleModel";                  // 字幕模式
    /**
     * Spelled in snake case, unlike the other columns, so queries must use this constant rather
     * than a camel-case form.
     */
    public static final String COLUMN_MARQUEE_DATA = "marquee_data";
    public static final String COLUMN_ERROR_CODE = "errorCode";
    public static final String COLUMN_ERROR_MSG = "errorMsg";

    /**
     * The order matches the CREATE statement, so a query projecting COLUMNS returns status at
     * cursor index 9 and errorMsg at index 25. A new column must go in both places at the same
     * position.
     */
    public static final String[] COLUMNS = {
            COLUMN_ID, COLUMN_VIDEO_ID, COLUMN_FILE_NAME, COLUMN_FORMAT, COLUMN_VERI_CODE,
            COLUMN_DOWNLOAD_MODE, COLUMN_VIDEO_COVER, COLUMN_START, COLUMN_END, COLUMN_STATUS,
            COLUMN_DEFINITION, COLUMN_SUBTITLE_NUM, COLUMN_FIRST_SUBTITLE_STATUS,
            COLUMN_SECOND_SUBTITLE_STATUS, COLUMN_VIDEO_PATH, COLUMN_FIRST_SUBTITLE_PATH,
            COLUMN_FIRST_SUBTITLE_URL, COLUMN_SECOND_SUBTITLE_PATH,
            COLUMN_SECOND_SUBTITLE_URL, COLUMN_SAVE_SUBTITLE_SET_STATUS, COLUMN_SAVE_SUBTITLE_SET_PATH,
            COLUMN_SUBTITLE_SET_INFO, COLUMN_SUBTITLE_MODEL, COLUMN_MARQUEE_DATA,
            COLUMN_ERROR_CODE, COLUMN_ERROR_MSG
    };

    /**
     * Because of IF NOT EXISTS, the statement can run on every database open without error. It
     * leaves an existing table as it is, though, so a column added to this statement does not
     * appear in a table that already exists.
     */
    public static String createTableSql() {
        // StringBuffer is only a local builder here; the result is one string built from the
        // constants alone, with no bound parameters.
        StringBuffer sql = new StringBuffer();
        // id is an AUTOINCREMENT key, so SQLite does not reuse ids after rows are deleted.
        // downloadMode, start, end and subtitleNum default to 1, 0, 0 and 0 when an insert leaves
        // them out, and every other column is then null. The last clause has no trailing comma, so
        // a column appended after it needs one added.
        sql.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append("(")
                .append(COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(COLUMN_VIDEO_ID).append(" TEXT,")
                .append(COLUMN_FILE_NAME).append(" TEXT,")
                .append(COLUMN_FORMAT).append(" TEXT,")
                .append(COLUMN_VERI_CODE).append(" TEXT,")
                .append(COLUMN_DOWNLOAD_MODE).append(" INTEGER DEFAULT 1,")
                .append(COLUMN_VIDEO_COVER).append(" TEXT,")
                .append(COLUMN_START).append(" INTEGER DEFAULT 0,")
                .append(COLUMN_END).append(" INTEGER DEFAULT 0,")
                .append(COLUMN_STATUS).append(" INTEGER,")
                .append(COLUMN_DEFINITION).append(" INTEGER,")
                .append(COLUMN_SUBTITLE_NUM).append(" INTEGER DEFAULT 0,")
                .append(COLUMN_FIRST_SUBTITLE_STATUS).append(" INTEGER,")
                .append(COLUMN_SECOND_SUBTITLE_STATUS).append(" INTEGER,")
                .append(COLUMN_VIDEO_PATH).append(" TEXT,")
                .append(COLUMN_FIRST_SUBTITLE_PATH).append(" TEXT,")
                .append(COLUMN_FIRST_SUBTITLE_URL).append(" TEXT,")
                .append(COLUMN_SECOND_SUBTITLE_PATH).append(" TEXT,")
                .append(COLUMN_SECOND_SUBTITLE_URL).append(" TEXT,")
                .append(COLUMN_SAVE_SUBTITLE_SET_STATUS).append(" INTEGER,")
                .append(COLUMN_SAVE_SUBTITLE_SET_PATH).append(" TEXT,")
                .append(COLUMN_SUBTITLE_SET_INFO).append(" TEXT,")
                .append(COLUMN_SUBTITLE_MODEL).append(" INTEGER,")
                .append(COLUMN_MARQUEE_DATA).append(" TEXT,")
                .append(COLUMN_ERROR_CODE).append(" INTEGER,")
                .append(COLUMN_ERROR_MSG).append(" TEXT")
                .append(");");
        return sql.toString();
    }

}
