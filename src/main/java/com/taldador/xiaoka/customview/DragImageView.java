/*
 * An ImageView the user can drag inside its parent. Touch events move it by raw-screen deltas,
 * clamped to the parent's bounds, which are captured on DOWN. Whether the view consumes an event
 * depends on isAtEdge, which combines the dragging flag with the view's x position. Private
 * helpers can animate the view to a left/right or top/bottom edge over 500 ms with deceleration.
 */
package com.taldador.xiaoka.customview;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class DragImageView extends ImageView {

    public int parentWidth,parentHeight;
    public int lastRawX,lastRawY;
    public boolean dragging;

    public DragImageView(Context context) {
        super(context);
    }


    /**
     * Parent captured on the most recent DOWN; it is stored in the field but only its size is read
     * here.
     */
    public ViewGroup parent;

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragImageView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
    }

    /**
     * True only when no drag is in progress and x sits exactly at 0 or exactly at the right limit
     * (parentWidth - width).
     */
    private boolean isAtEdge() {
        return !dragging && (getX() == 0 || getX() == parentWidth - getWidth());
    }


    /**
     * Triggers a horizontal snap only when x is at most 40, or when x plus width is at least
     * parentHeight minus 40; otherwise it does nothing.
     */
    private void snapToEdge(int rawX,int rawY) {
        if (getX() <= 40){
            animateToHorizontalEdge(rawX);
        } else if (getX() + getWidth() >= parentHeight - 40){
            animateToHorizontalEdge(rawX);
        }
    }

    /**
     * The side is chosen by the finger's raw x, not the view's position: for example, with
     * parentWidth 1080, width 200, x 700 and rawX 900 (at least 540), xBy(180) ends at x 880.
     */
    private void animateToHorizontalEdge(int rawX) {
        if (rawX >= parentWidth / 2) {//靠近屏幕右边
            animate()
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(500)
                    .xBy(parentWidth - getWidth() - getX())
                    .start();
        } else {//靠近屏幕左边
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500);
            animator.start();
        }
    }

    /**
     * Same rule as the horizontal case on the y axis: rawY in the lower half animates to
     * parentHeight - height, otherwise to 0.
     */
    private void animateToVerticalEdge(int rawY) {
        if (rawY >= parentHeight / 2) {//靠近屏幕下边
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "y", getY(), parentHeight - getHeight());
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500);
            animator.start();
        } else {//靠近屏幕上边
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "y", getY(), 0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500);
            animator.start();
        }
    }

    /**
     * 移动
     * @param event 事件对象
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int)event.getRawX();
        int rawY = (int)event.getRawY();

        // The action is not masked, so multi-pointer down/up codes fall to default.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                dragging = false;
                //禁止父布局拦截touch事件
                getParent().requestDisallowInterceptTouchEvent(true);
                //记录按下的点
                lastRawX = rawX;
                lastRawY = rawY;

                if (null != getParent()) {
                    parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }

                break;

            case MotionEvent.ACTION_MOVE:
                // These are int fields, so the comparison with 0.2 amounts to a check that both
                // are positive.
                if (parentHeight > 0.2 && parentWidth > 0.2) {
                    dragging = true;
                    int dx = rawX - lastRawX;
                    int dy = rawY - lastRawY;
                    int distance = (int) Math.sqrt(dx * dx + dy * dy);
                    //图片跟着手移动
                    if(distance == 0){
                        dragging = false;
                    }else {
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
                        } else if (y + getHeight() > parentHeight){
                            y = parentHeight - getHeight();
                        }

                        setX(x);
                        setY(y);
                        lastRawX = rawX;
                        lastRawY = rawY;
                    }


                }else{
                    dragging = false;
                }

            case MotionEvent.ACTION_UP:
                Log.e("aa","--rawX="+rawX +"="+parentWidth+"----rawY="+rawY +" ="+parentHeight);
                Log.e("aa","--x="+(getX() + getWidth())+"---y="+(getY() + getHeight()));
                if (!isAtEdge()){
                    setPressed(false);
                }
                break;

            default:
                break;
        }

        // Off an edge, or mid-drag, the event is consumed here; only at an edge with no drag does
        // ImageView's own handling run.
        return !isAtEdge() || super.onTouchEvent(event);
    }
}
