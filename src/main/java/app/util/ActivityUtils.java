/*
 * Adds a global-layout listener to the activity's content child. The listener shrinks the child to
 * the visible window area when the keyboard appears and restores MATCH_PARENT when the keyboard
 * hides.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 沉浸式状态栏下 adjustResize 不生效：软键盘弹出时内容区不缩小，输入框被键盘挡住。
 * setup 监听布局变化，按可见区域的高度调整内容区的高度。
 */
public class ActivityUtils {

    public static void setup(Activity activity) {
        if (activity == null) {
            return;
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The content view has no child before setContentView, so setup must come after that call.
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        final View child = content.getChildAt(0);
        final ViewGroup.LayoutParams params = child.getLayoutParams();
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int usableHeightPrevious;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                child.getWindowVisibleDisplayFrame(r);
                int usableHeightNow = r.bottom;
                // The requestLayout() below fires this listener again, and the unchanged height
                // returns early here, which ends the loop. The first call always proceeds because
                // the previous height starts at 0.
                if (usableHeightNow == usableHeightPrevious) {
                    return;
                }
                int usableHeightSansKeyboard = child.getRootView().getHeight();
                int heightDifference = usableHeightSansKeyboard - usableHeightNow;
                // Example: root height 2000 with visible bottom 1200 gives a difference of 800,
                // above the 500 threshold, so the child gets height 1200. A bottom of 1950 gives a
                // difference of 50 and restores MATCH_PARENT.
                if (heightDifference > usableHeightSansKeyboard / 4) {
                    // 键盘弹出
                    params.height = usableHeightSansKeyboard - heightDifference;
                } else {
                    // 键盘收起
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                child.requestLayout();
                usableHeightPrevious = usableHeightNow;
            }
        });
    }
}
