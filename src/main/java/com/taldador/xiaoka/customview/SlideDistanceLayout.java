/*
 * Reports leftward drags across its children to a listener without taking the touch stream from
 * them. onInterceptTouchEvent records the x position at touch-down. On each later move it passes
 * the leftward distance to the listener once that exceeds 3 dp, then defers to RelativeLayout's
 * normal interception.
 */
package com.taldador.xiaoka.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;

public class SlideDistanceLayout extends RelativeLayout {

    public OnScrollListener scrollListener;

    public float downX;

    public SlideDistanceLayout(Context context) {
        super(context);
    }

    public SlideDistanceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideDistanceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Stored truncated to whole pixels.
                downX= (int) ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive only when the finger moved left: down at 200 and a move at 150 give 50,
                // well above 3 dp (9 px at density 3). Rightward moves are negative and ignored.
                int dx = (int) (downX - ev.getX());
                if (dx > ConvertUtils.dp2px(3.0F)) {
                    if (scrollListener != null) {
                        // Fires on every qualifying move event, so the listener receives a fresh
                        // distance for each move rather than a single notice.
                        scrollListener.onScrolled(dx);
                    }
                }
                break;
        }
        // Returning super's result leaves touches with the children. Move events reach this method
        // only while a child handles the gesture, because a group with no touch target handles
        // later events itself without asking.
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener {
        void onScrolled(float distanceX);
    }
}
