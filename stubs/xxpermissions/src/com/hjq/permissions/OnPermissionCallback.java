/*
 * Stand-in for XXPermissions (com.github.getActivity:XXPermissions), which no Maven registry serves.
 * Result of a request: onGranted with the granted permissions (all = nothing was refused);
 * onDenied with the refused ones (never = at least one can only be granted from the settings now).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    /** A caller that doesn't override this ignores refusals. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
