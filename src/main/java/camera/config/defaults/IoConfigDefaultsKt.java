/*
 * Supplies two static lookups of the IO executor option on an IoConfig given as the first
 * argument, each forwarding to retrieveOption with OPTION_IO_EXECUTOR.
 */
package camera.config.defaults;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.internal.IoConfig;

import java.util.concurrent.Executor;

public final class IoConfigDefaultsKt {
    /**
     * Returns valueIfMissing, which may be null, when the option is absent.
     */
    @Nullable
    public static Executor $default$getIoExecutor(IoConfig $this$ioExecutor, Executor valueIfMissing) {
        return $this$ioExecutor.retrieveOption(IoConfig.OPTION_IO_EXECUTOR, valueIfMissing);
    }

    @NonNull
    public static Executor $default$getIoExecutor(IoConfig $this$ioExecutor) {
        return $this$ioExecutor.retrieveOption(IoConfig.OPTION_IO_EXECUTOR);
    }
}
