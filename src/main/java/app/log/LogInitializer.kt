/*
 * Registers two Logger adapters in order: a readiness-gated console adapter, then a disk adapter.
 */
package app.log

import com.orhanobut.logger.DiskLogAdapter
import com.orhanobut.logger.Logger

object LogInitializer {
    @JvmStatic
    fun init(listener: LogFlushListener) {
        Logger.addLogAdapter(LogLevelFilter())
        Logger.addLogAdapter(DiskLogAdapter())
    }
}
