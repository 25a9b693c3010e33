/*
 * A draggable floating container base class. Its constructor inflates a subclass-supplied layout
 * into itself and hands the inflated root to the subclass to bind. The container lays out its
 * first child at its own top-left corner. Touch handling moves the whole container by the finger's
 * raw-screen deltas, clamped inside the parent's bounds. The dragging flag, captured parent size
 * and last raw position are shared across one gesture: they are set on DOWN, updated on each MOVE
 * and read on UP.
 */
package com.taldador.xiaoka.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class AbastractDragFloat extends RelativeLayout {

    public boolean dragging;

    public int parentWidth, parentHeight;
    public int lastRawX, lastRawY;

    public AbastractDragFloat(Context context) {
        this(context, null);
    }

    public AbastractDragFloat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbastractDragFloat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both abstract hooks run inside the superclass constructor, so subclass implementations
        // must not depend on their own field initializers, which have not run yet.
        final View view = LayoutInflater.from(context).inflate(getLayoutId(),this);
        bindView(view);
    }

    public abstract void bindView(View view);

    public abstract int getLayoutId();

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only child 0 is placed, at (0,0) with its measured size; any further children are not
        // laid out here.
        View childView = getChildAt(0);
        childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so that onLayout has valid measured sizes for child 0.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        // Masking drops the pointer index bits, so multi-touch action codes still match the plain
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                dragging = false;
                //禁止父布局拦截touch事件
                getParent().requestDisallowInterceptTouchEvent(true);
                //记录按下的点
                lastRawX = rawX;
                lastRawY = rawY;

                // The parent size is captured at DOWN; MOVE uses these cached values, not the
                // current parent size.
                if (null != getParent()) {
                    ViewGroup parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }

                break;

            case MotionEvent.ACTION_MOVE:
                // With no captured parent size (zero width or height), a MOVE neither moves the
                // view nor counts as a drag.
                dragging = parentHeight > 0 && parentWidth > 0;
                if (dragging) {
                    int dx = rawX - lastRawX;
                    int dy = rawY - lastRawY;
                    int distance = (int) Math.sqrt(dx * dx + dy * dy);
                    dragging = distance > 0;
                    if (dragging) {
                        //图片跟着手移动
                        float x = getX() + dx;
                        float y = getY() + dy;
                        //左边不会消失
                        if (x < 0) {
                            x = 0;
                        } else if (x > parentWidth - getWidth()) {
                            x = parentWidth -getWidth();
                        }
                        //上边距
                        if (y < 0) {
                            y = 0;
                        } else if (y > parentHeight - getHeight()){
                            y = parentHeight - getHeight();
                        }

                        setX(x);
                        setY(y);
                        // Last position advances only after an actual move, so zero-distance
                        // events leave the reference point unchanged.
                        lastRawX = rawX;
                        lastRawY = rawY;
                    }
                }
                break;
            // After a drag the pressed state is cleared; after a plain tap it stays pressed until
            // the superclass handles the release.
            case MotionEvent.ACTION_UP:
                //恢复按压效果
                setPressed(!dragging);

            default:
                break;
        }

        // A drag consumes the event itself, so click handling in the superclass only sees non-drag
        // events.
        return dragging || super.onTouchEvent(event);
    }
}
