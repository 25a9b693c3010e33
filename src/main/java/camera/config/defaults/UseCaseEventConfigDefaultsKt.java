/*
 * Fetches the use case event callback option from a UseCaseEventConfig given as the first
 * argument, delegating to retrieveOption with OPTION_USE_CASE_EVENT_CALLBACK.
 */
package camera.config.defaults;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.UseCase;
import androidx.camera.core.internal.UseCaseEventConfig;

public final class UseCaseEventConfigDefaultsKt {
    /**
     * Falls back to valueIfMissing, possibly null, when no callback is set.
     */
    @Nullable
    public static UseCase.EventCallback $default$getUseCaseEventCallback(UseCaseEventConfig $this$useCaseEventCallback, UseCase.EventCallback valueIfMissing) {
        return $this$useCaseEventCallback.retrieveOption(UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK, valueIfMissing);
    }

    /**
     * Has no fallback, so the option must already be set.
     */
    @NonNull
    public static UseCase.EventCallback $default$getUseCaseEventCallback(UseCaseEventConfig $this$useCaseEventCallback) {
        return $this$useCaseEventCallback.retrieveOption(UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK);
    }
}
