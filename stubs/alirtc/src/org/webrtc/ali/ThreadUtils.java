/*
 * Stand-in for the AliRTC SDK's bundled WebRTC (org.webrtc.ali.ThreadUtils): runs a task on the
 * Android main thread, at once when already there, else posted to it.
 */
package org.webrtc.ali;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
