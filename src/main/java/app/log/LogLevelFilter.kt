/*
 * Console log adapter that ignores level and tag and prints only while the app context reports
 * ready.
 */
package app.log

import app.context.AppContextHost

class LogLevelFilter : com.orhanobut.logger.AndroidLogAdapter() {
    override fun isLoggable(level: Int, tag: String?): Boolean {
        // With no AppContextHost instance yet, the elvis makes this false, so early logs are
        // dropped from the console.
        return AppContextHost.instance?.isReady ?: false
    }
}
