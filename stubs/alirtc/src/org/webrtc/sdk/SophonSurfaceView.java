/*
 * Stand-in for the AliRTC SDK (org.webrtc.sdk.SophonSurfaceView): the surface a remote or local
 * picture is rendered into. A plain SurfaceView; the stand-in engine draws nothing into it.
 */
package org.webrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SophonSurfaceView extends SurfaceView {

    public SophonSurfaceView(Context context) {
        super(context);
    }

    public SophonSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
