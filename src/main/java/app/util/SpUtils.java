/*
 * Static wrapper around one SharedPreferences file, "user_config", and a single shared Editor,
 * both created by init. init has to run before any other call, since until then prefs, prefsEditor
 * and instance are null. Each write stages a change on the shared editor and commits at once.
 * Reads go straight to prefs.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldador.xiaoka.entity.user.UserInfoBean;

import java.util.Map;

public class SpUtils {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static final String userNameKey = "user_name";
    public static final String userAvatarKey = "user_avt";

    public static String rankingKey = "RANKING_NEW";
    public static String activityChallengeKey = "ACTIVITY_CHALLENGE_NEW";
    public static SpUtils instance; // single instance

    /**
     * Returns whatever init last created. The object holds no state, and all work goes through the
     * static fields.
     */
    public static SpUtils getInstance() {
        return instance;
    }

    /**
     * SharedPreferences初始化，建议在Application中执行
     *
     * @param context：Context
     */
    public static void init(Context context) {
        instance = new SpUtils();
        // Re-running init replaces both prefs and the shared editor. Edits staged but not yet
        // committed on the old editor are not carried over.
        prefs = context.getSharedPreferences("user_config", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    public static void saveUserInfo(Context context,UserInfoBean userInfo) {
    }




    /**
     * 保存Object对象到sp通过key
     */
    public static void put(String key, Object value) {
        // Other types, such as Double or null, are not written. commit still runs, flushing
        // anything else staged on the shared editor.
        if (value instanceof Integer) {
            prefsEditor.putInt(key, (int) value);
        } else if (value instanceof String) {
            prefsEditor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            prefsEditor.putBoolean(key, (boolean) value);
        } else if (value instanceof Long) {
            prefsEditor.putLong(key, (long) value);
        } else if (value instanceof Float) {
            prefsEditor.putFloat(key, (float) value);
        }
        // commit writes synchronously on the calling thread and returns a success flag, which is
        // ignored here.
        prefsEditor.commit();
    }

    /**
     * 保存boolean对象
     */
    public static void putBoolean(String key, boolean value) {
        prefsEditor.putBoolean(key, value);
        prefsEditor.commit();
    }

    /**
     * 保存int对象
     */
    public static void putInt(String key, int value) {
        prefsEditor.putInt(key, value);
        prefsEditor.commit();
    }

    /**
     * 获取String对象
     */
    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * 获取float对象
     */
    public static float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    /**
     * 获取int对象
     */
    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /**
     * 获取long对象
     */
    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * 获取boolean对象
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * sp中是否存在key
     */
    public static boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * 删除对应key的对象
     */
    public static void remove(String key) {
        prefsEditor.remove(key);
        prefsEditor.commit();
    }

    /**
     * 清空文件
     */
    public static void clearAll() {
        // On commit this removes every key in user_config, including any value stored under
        // rankingKey or activityChallengeKey.
        prefsEditor.clear();
        prefsEditor.commit();
    }

    /**
     * @return 全部key
     */
    public static Map<String, ?> getAll() {
        return prefs.getAll();
    }

}
