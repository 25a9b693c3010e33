/*
 * Stand-in for the AliRTC SDK's bundled WebRTC (org.webrtc.ali.Logging): writes to the Android log.
 */
package org.webrtc.ali;

import android.util.Log;

public class Logging {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
