package app.log

import app.context.AppContextHost

class LogLevelFilter : g.b0.a.a() {
    /**
     * Level and tag are ignored; logging is allowed only once AppContextHost.instance exists and
     * is ready, and false while it is null.
     */
    override fun b(level: Int, tag: String?): Boolean {
        return AppContextHost.instance?.isReady ?: false
    }
}
