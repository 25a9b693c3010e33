/*
 * The static debug and info calls go to orhanobut Logger's shared printer. tag wraps the Printer
 * returned by Logger.t in a Tagged, so a chained call such as tag("x").info(msg) logs through that
 * printer.
 */
package logging;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

/**
 * 保存日志：交给 orhanobut Logger，由 app.log.LogInitializer 注册的 DiskLogAdapter 写入文件
 */
public class LogRecorder {

    public static void debug(String msg) {
        Logger.d(msg);
    }

    public static void info(String msg) {
        Logger.i(msg);
    }

    /**
     * 带标签输出，只对下一条日志生效
     */
    public static Tagged tag(String tag) {
        return new Tagged(Logger.t(tag));
    }

    public static class Tagged {
        private final Printer printer;

        Tagged(Printer printer) {
            this.printer = printer;
        }

        public void debug(String msg) {
            printer.d(msg);
        }

        public void info(String msg) {
            printer.i(msg);
        }
    }
}
