/*
 * Initialises SpUtils first, then calls start() only when the Application implements Startable, so
 * start() runs after local storage is set up.
 */
package app.startup;

import android.app.Application;

import app.base.Startable;
import app.util.SpUtils;

/**
 * 应用启动时的初始化：本地存储，以及应用自身的启动操作（Startable）
 */
public class StartupInitializer {

    public static void init(Application app) {
        SpUtils.init(app);
        if (app instanceof Startable) {
            ((Startable) app).start();
        }
    }
}
