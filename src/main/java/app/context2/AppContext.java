/*
 * Holds one process-wide Android Context in a static field: initialize stores it and rejects null,
 * and getContext returns it, which is null until initialize runs.
 */
package app.context2;

import android.content.Context;

import org.webrtc.ali.Logging;

public class AppContext {

    public static final String TAG = "ContextUtils";

    public static Context context;

    public static Context getContext() {
        return context;
    }

    public static void initialize(Context appContext) {
        // A second call only logs an error and still replaces the stored context.
        if (context != null) {
            Logging.e(TAG, "Calling ContextUtils.initialize multiple times, this will crash in the future!");
        }
        if (appContext == null) {
            throw new RuntimeException("Application context cannot be null for ContextUtils.initialize.");
        }
        context = appContext;
    }
}
