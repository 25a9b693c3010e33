/*
 * Handler through which the scroll timer task reaches the wheel view: each message code maps to a
 * redraw, a selection callback or a settling smooth scroll.
 */
package app.wheel.scroll;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

public final class WheelHandler extends Handler {

    public static final int MSG_INVALIDATE = 1000;
    public static final int MSG_FLING = 2000;
    public static final int MSG_SCROLL_END = 3000;

    public final WheelView wheelView;

    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INVALIDATE:
                wheelView.invalidate();
                break;

            case MSG_SCROLL_END:
                wheelView.onItemSelected();
                break;

            case MSG_FLING:
                // SmoothScrollTask sends this once the fling has slowed to 20 or less.
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;
        }
    }
}
