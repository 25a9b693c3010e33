/*
 * Builds a view from a layout and fills its ImageViews and TextViews by id. show adds the view
 * centred over the activity's android.R.id.content and removes it after the delay. The self type X
 * lets a subclass keep its own type through the chained setters. setContentView must come first:
 * the fill setters look views up in contentView, and they do nothing before it exists or when the
 * id names a view of another type.
 */
package toast.floating;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 悬浮在 Activity 内容之上的提示框：居中显示 contentView，duration 毫秒后移除
 */
public class FloatToast<X extends FloatToast<?>> {

    private final Activity activity;
    private View contentView;
    private int duration = 2000;

    public FloatToast(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public X setContentView(int layoutId) {
        contentView = LayoutInflater.from(activity).inflate(layoutId, new FrameLayout(activity), false);
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X setDuration(int millis) {
        duration = millis;
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X setImageDrawable(int viewId, int drawableId) {
        View view = contentView == null ? null : contentView.findViewById(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(drawableId);
        }
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X setText(int viewId, CharSequence text) {
        View view = contentView == null ? null : contentView.findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return (X) this;
    }

    public void show() {
        if (contentView == null || activity.isFinishing()) {
            return;
        }
        final ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        final View view = contentView;
        // A second show of the same instance detaches the view first, because adding a view that
        // still has a parent throws.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(view, params);
        // Removal is posted on the view itself, duration ms later (2000 by default).
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                root.removeView(view);
            }
        }, duration);
    }
}
