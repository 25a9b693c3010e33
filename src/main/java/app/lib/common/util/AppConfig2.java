/*
 * Restarts the app by relaunching its launch activity in a new, cleared task and then killing the
 * current process. When there is no app context or no launch intent, it does nothing.
 */
package app.lib.common.util;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;

/**
 * 应用级操作
 */
public class AppConfig2 {

    /**
     * 清空任务栈并重新打开启动页（LoginActivity），然后结束本进程，用于切换环境后重启应用
     */
    public static void restartApp() {
        Context context = Utils.getApp();
        if (context == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        // CLEAR_TASK only takes effect together with NEW_TASK, and NEW_TASK also lets a
        // non-activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
