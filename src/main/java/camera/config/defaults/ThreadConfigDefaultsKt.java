/*
 * Looks up the background executor option of a ThreadConfig given as the first argument, through
 * retrieveOption with or without a fallback.
 */
package camera.config.defaults;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.internal.ThreadConfig;

import java.util.concurrent.Executor;

public final class ThreadConfigDefaultsKt {
    /**
     * Yields valueIfMissing, which may be null, when no executor is stored.
     */
    @Nullable
    public static Executor $default$getBackgroundExecutor(ThreadConfig $this$backgroundExecutor, Executor valueIfMissing) {
        return $this$backgroundExecutor.retrieveOption(ThreadConfig.OPTION_BACKGROUND_EXECUTOR, valueIfMissing);
    }

    @NonNull
    public static Executor $default$getBackgroundExecutor(ThreadConfig $this$backgroundExecutor) {
        return $this$backgroundExecutor.retrieveOption(ThreadConfig.OPTION_BACKGROUND_EXECUTOR);
    }
}
