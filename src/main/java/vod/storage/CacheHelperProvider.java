/*
 * Hands every caller the same CacheHelper, created once when the class loads.
 */
package vod.storage;

/**
 * 进程内唯一的 CacheHelper。
 */
public class CacheHelperProvider {

    private static final CacheHelper INSTANCE = new CacheHelper();

    public static CacheHelper get() {
        return INSTANCE;
    }
}
