package app.log

import g.b0.a.i_2

object LogInitializer {
    /**
     * The listener parameter is not used; only the two registrations below run.
     */
    fun init(listener: LogFlushListener) {
        i_2.a(LogLevelFilter())
        i_2.a(g.b0.a.c_2())
    }
}
