/*
 * Timer task for a wheel fling. Each run moves the wheel by a hundredth of the current velocity
 * and then slows it by 20. Once the speed drops to 20 or less, the task cancels itself and asks
 * the handler to settle the wheel.
 */
package app.wheel.scroll;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class SmoothScrollTask extends TimerTask {

    public final WheelView wheelView;

    // Integer.MAX_VALUE marks the velocity as not yet initialised
    public float velocity = Integer.MAX_VALUE;

    public final float initialVelocity;

    public SmoothScrollTask(WheelView wheelView, float velocity) {
        this.wheelView = wheelView;
        this.initialVelocity = velocity;
    }

    @Override
    public void run() {
        // First run only: the starting speed is capped at 2000, so -3500 becomes -2000 while 1500
        // stays 1500.
        if (velocity == Integer.MAX_VALUE) {
            if (Math.abs(initialVelocity) > 2000F) {
                velocity = initialVelocity > 0 ? 2000F : -2000F;
            } else {
                velocity = initialVelocity;
            }
        }

        if (Math.abs(velocity) >= 0F && Math.abs(velocity) <= 20F) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(WheelHandler.MSG_FLING);
            return;
        }

        // With velocity -2000, velocityInt is -20 and the total scroll grows by 20.
        int velocityInt = (int) (velocity / 100F);

        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - velocityInt);
        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            float top = -wheelView.getInitPosition() * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
            // Non-looping wheel: within a quarter item of either end, that edge moves to the
            // position before this step, so the check below clamps there.
            if (wheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = wheelView.getTotalScrollY() + velocityInt;
            } else if (wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = wheelView.getTotalScrollY() + velocityInt;
            }

            if (wheelView.getTotalScrollY() <= top) {
                // At an edge the speed becomes 40 against the motion. 40/100 truncates to 0, and
                // after the decay below the speed is 20, so the next run stops.
                velocity = 40F;
                wheelView.setTotalScrollY((int) top);
            } else if (wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY((int) bottom);
                velocity = -40F;
            }
        }

        if (velocity < 0F) {
            velocity += 20F;
        } else {
            velocity -= 20F;
        }

        wheelView.getHandler().sendEmptyMessage(WheelHandler.MSG_INVALIDATE);
    }
}
