/*
 * Reads the target class and target name options from a TargetConfig given as the first argument,
 * each through retrieveOption, in one form with a fallback and one without.
 */
package camera.config.defaults;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.internal.TargetConfig;

public final class TargetConfigDefaultsKt {
    /**
     * The fallback forms return valueIfMissing, possibly null, when the option is unset.
     */
    @Nullable
    public static Class $default$getTargetClass(TargetConfig $this$targetClass, Class valueIfMissing) {
        return $this$targetClass.retrieveOption(TargetConfig.OPTION_TARGET_CLASS, valueIfMissing);
    }

    @Nullable
    public static String $default$getTargetName(TargetConfig $this$targetName, String valueIfMissing) {
        return $this$targetName.retrieveOption(TargetConfig.OPTION_TARGET_NAME, valueIfMissing);
    }

    @NonNull
    public static Class $default$getTargetClass(TargetConfig $this$targetClass) {
        return $this$targetClass.retrieveOption(TargetConfig.OPTION_TARGET_CLASS);
    }

    @NonNull
    public static String $default$getTargetName(TargetConfig $this$targetName) {
        return $this$targetName.retrieveOption(TargetConfig.OPTION_TARGET_NAME);
    }
}
