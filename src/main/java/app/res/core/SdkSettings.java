/*
 * Global settings kept in public mutable static fields, which are read and written directly.
 */
package app.res.core;

import java.io.File;

/**
 * SDK 的全局设置：各业务的根目录（相对外部存储根目录）、当前根目录、是否输出日志、使用哪一版 session。
 * SdkConfig 初始化时按业务类型选定根目录。
 */
public class SdkSettings {

    public static String liveRootDir = "/examplesdk/live";
    public static String vodRootDir = "/examplesdk/vod";
    public static String classRootDir = "/examplesdk/class";

    /** 当前业务的根目录 */
    public static String rootDir = "/examplesdk";
    /**
     * Built once from rootDir's initial value, so a later assignment to rootDir does not update
     * it.
     */
    public static File rootFile = new File(rootDir);

    public static boolean debug = false;
    public static boolean useNewSession = true;
}
