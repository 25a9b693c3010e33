/*
 * Shows a small draggable overlay window for a minimized call, whose label reads a waiting text
 * until the call is connected and a running duration afterwards. onCreate adds the overlay and
 * finds its child views, then onBind reads the call state from the Intent extras, draws the label
 * and starts a one-second Timer whose ticks are posted to the main thread. Bound clients reach the
 * instance through LocalBinder and can call setConnected to restart counting. Tapping opens
 * VideoChatViewActivity.
 */
package com.tz.imkit.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.tz.imkit.VideoChatViewActivity;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ScreenUtils;
import app.common.LogUtil;
import com.tz.imkit.R;
import app.call.util.DurationFormatter;

import java.util.Timer;
import java.util.TimerTask;

public class FloatMinWinService extends Service {
  public View floatView;
  public WindowManager windowManager;
  public WindowManager.LayoutParams layoutParams;
  public LinearLayout parentLayout;
  public TextView descView;
  public LottieAnimationView lottieView;
  /**
   * Incremented inside the Runnable posted to descView, so ticks change it on the main thread.
   */
  public int callSecond;
  public int callMode;
  public boolean connected;
  public Timer timer;
  public TimerTask timerTask;

  /**
   * Android runs onCreate before onBind, so descView and lottieView already exist when
   * initFromIntent updates them.
   */
  @Nullable @Override public IBinder onBind(Intent intent) {
    LogUtil.debug("zz", "接听onBind");
    initFromIntent(intent);
    return new LocalBinder();
  }

  @Override public void onCreate() {
    super.onCreate();
    callSecond = 0;
    LogUtil.debug("zz", "接听onCreate");

    addFloatView();
    initViews();
  }

  @Override public void onDestroy() {
    cancelTimers();
    removeFloatView();
    super.onDestroy();
    LogUtil.debug("zz", "接听onDestroy");
  }

  /**
   * Teardown happens here and again in onDestroy; both helpers null their fields, so the second
   * pass does nothing.
   */
  @Override public boolean onUnbind(Intent intent) {
    LogUtil.debug("zz", "接听onUnbind");

    cancelTimers();
    removeFloatView();
    return super.onUnbind(intent);
  }

  /**
   * Timer.cancel stops future runs, but a tick already posted to descView can still run once after
   * this.
   */
  private void cancelTimers() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    if (timerTask != null) {
      timerTask.cancel();
      timerTask = null;
    }
  }

  private WindowManager.LayoutParams createLayoutParams() {
    layoutParams = new WindowManager.LayoutParams();
    // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays; either type needs the
    // overlay permission.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }

    // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL passes touches
    // outside the window to windows behind it.
    layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    return layoutParams;
  }

  /**
   * Missing extras keep callSecond 0 and connected false, so the waiting text shows and no timer
   * starts. Example: callSecond 65 with isConnect true shows the duration for 65000 ms.
   */
  private void initFromIntent(Intent intent) {
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      callSecond = bundle.getInt("callSecond", 0);
      callMode = bundle.getInt("callmode", 1);
      connected = bundle.getBoolean("isConnect", false);
    }
    LogUtil.debug("zz", "--最小化mCallSecond=" + callSecond + "--isConnect=" + connected);
    updateTimeText();
    startTimer();
  }

  private void initViews() {
    parentLayout = floatView.findViewById(R.id.liner_float_parent);
    descView = floatView.findViewById(R.id.tv_min_desc);
    lottieView = floatView.findViewById(R.id.lottie_call);
    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service context.
    parentLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(FloatMinWinService.this, VideoChatViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      }
    });

    //添加移动效果
    floatView.setOnTouchListener(new DragTouchListener());
  }

  public class LocalBinder extends Binder {
    public FloatMinWinService getService() {
      return FloatMinWinService.this;
    }
  }

  private void addFloatView() {
    windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);

    layoutParams = createLayoutParams();
    // With TOP|START gravity, x and y are offsets from the top-left corner, so drag deltas add to
    // them directly.
    layoutParams.gravity = Gravity.TOP | Gravity.START;

    //设置要显示的位置
    layoutParams.x = ScreenUtils.getScreenWidth();
    layoutParams.y = SizeUtils.dp2px(100.0F);

    layoutParams.windowAnimations = android.R.style.Animation_Translucent;
    layoutParams.format = PixelFormat.RGBA_8888;
    LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
    floatView = layoutInflater.inflate(R.layout.float_minimize_window_layout, null);
    windowManager.addView(floatView, layoutParams);
  }

  private void removeFloatView() {
    if (floatView != null) {
      windowManager.removeView(floatView);
      floatView = null;
    }
  }

  public class DragTouchListener implements View.OnTouchListener {
    public int lastX, lastY;

    @Override public boolean onTouch(View view, MotionEvent event) {

      switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:
          lastX = (int) event.getRawX();
          lastY = (int) event.getRawY();
          break;

        case MotionEvent.ACTION_MOVE:
          // Raw screen coordinates are used because the view itself moves. Example: down at (300,
          // 500), move to (310, 490) gives deltas 10 and -10, moving the window right 10 and up
          // 10, and lastX, lastY become 310, 490.
          int movedX = (int) event.getRawX();
          int movedY = (int) event.getRawY();

          movedX = movedX - lastX;
          movedY = movedY - lastY;
          LogUtil.info("z", "悬浮窗=" + "movedX = " + movedX + ", movedY =" + movedY);
          lastX = lastX + movedX;
          lastY = lastY + movedY;

          layoutParams.x += movedX;
          layoutParams.y += movedY;
          windowManager.updateViewLayout(floatView, layoutParams);

          break;

        case MotionEvent.ACTION_UP:
          break;
      }
      return false;
    }
  }

  private void updateTimeText() {
    if (connected) {
      // callSecond * 1000 is int arithmetic, which stays in range up to 2,147,483 seconds.
      descView.setText(DurationFormatter.formatDuration(callSecond * 1000));
      lottieView.pauseAnimation();
    } else {
      descView.setText("待接听");
      lottieView.playAnimation();
    }
  }

  /**
   * Cancelling first keeps repeated calls from running two timers; while not connected it only
   * cancels.
   */
  private void startTimer() {
    cancelTimers();
    if (!connected) {
      return;
    }
    timer = new Timer();
    timerTask = new TimerTask() {
      @Override public void run() {
        if(descView != null){
          descView.post(new Runnable() {
            @Override public void run() {
              callSecond++;
              updateTimeText();
            }
          });
        }
      }
    };

    // Delay 0 fires the first tick at once, so after setConnected resets to 0 the label shows 1
    // second almost immediately, then 2 about a second later.
    timer.schedule(timerTask, 0, 1000);
  }

  public void setConnected(boolean connected) {
    this.connected = connected;
    callSecond = 0;//重置计时
    startTimer();
  }
}
