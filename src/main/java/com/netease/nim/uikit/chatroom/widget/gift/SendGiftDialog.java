/*
 * Bottom-anchored gift picker dialog: it shows a full or compact layout, lets the user pick a gift
 * and a send count, and reports the choice through OnItemDialogClickListener. Callers must show
 * the dialog first, because onCreate binds every view, and only then pass the gift categories and
 * points through setListBeanXList, which hides the spinner and builds the GiftActionView pager.
 * The static helpers are shared by all instances. One picks a display time from a list length. The
 * other drives a single shared countdown animator on a progress bar.
 */
package com.netease.nim.uikit.chatroom.widget.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.widget.gift.bean.LiveGiftList;

import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 功能：礼物发送弹窗
 */
public class SendGiftDialog extends Dialog implements GiftPageChanged {
  //是否全屏
  public boolean isFull = false;
  //更改进度条的Animator
  public static ObjectAnimator sAnimation;
  /**
   * Set by the animator's cancel callback so that the end callback which follows a cancel skips
   * hiding the bar; it is static because it belongs to the static sAnimation.
   */
  public static boolean sIsCancel;
  public MagicIndicator tlCate;
  public TextView tvScore;
  public ViewPager vpGift;
  public LinearLayout layoutScrBottom;
  public TextView tvSelectCount;
  public TextView tvFirstTip;
  public TextView tvGiftSend;
  public LinearLayout llSelectCount;
  public RecyclerView rlCountList;
  public ImageView ivSelectTip;
  public View rlContainer, pbLoading;
  public GiftActionView mGifView;
  /**
   * Number of gifts to send: it starts at 1, is set from the count list, and is forced back to 1
   * whenever a big gift is selected.
   */
  public int mCurrentCount = 1;

  public long integral;
  public boolean mIsBigGift;
  public LiveGiftList.ListBeanX.ListBean mSticker;
  public OnItemDialogClickListener mOnItemDialogClickListener;
  public GiftCountAdapter mGiftCountAdapter;
  public List<LiveGiftList.ListBeanX> mListBeanXList;
  /**
   * Layout params of tvFirstTip, captured once in onCreate; gift selection edits its LEFT_OF rule
   * in place rather than building new params.
   */
  public RelativeLayout.LayoutParams mLayoutParams;
  public ProgressBar flashSaleProgressBar;

  public SendGiftDialog(Context context, boolean isFull) {
    super(context);
    this.isFull = isFull;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (isFull) {
      setContentView(R.layout.send_gift_dialog_full);
    } else {
      setContentView(R.layout.send_gift_dialog);
    }
    // Stretch the window to the full display width; combined with bottom gravity, the dialog spans
    // the bottom edge of the screen.
    Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    attributes.width = defaultDisplay.getWidth();
    getWindow().setAttributes(attributes);
    //背景不变暗
    getWindow().setDimAmount(0);
    getWindow().setBackgroundDrawableResource(R.color.transparent);
    getWindow().setGravity(Gravity.BOTTOM);
    initView();
    // Must run after initView, since tvFirstTip is only bound there.
    mLayoutParams = (RelativeLayout.LayoutParams) tvFirstTip.getLayoutParams();
    initGiftCount();
  }

  private void initView() {
    tlCate = findViewById(R.id.tl_cate);
    tvScore = findViewById(R.id.tv_score);
    vpGift = findViewById(R.id.vp_gift);
    layoutScrBottom = findViewById(R.id.layout_scr_bottom);
    tvSelectCount = findViewById(R.id.tv_select_count);
    tvFirstTip = findViewById(R.id.tv_first_tip);
    ivSelectTip = findViewById(R.id.iv_select_tip);
    tvGiftSend = findViewById(R.id.tv_gift_send);
    llSelectCount = findViewById(R.id.ll_select_count);
    rlCountList = findViewById(R.id.rl_count_list);
    rlContainer = findViewById(R.id.rl_container);
    flashSaleProgressBar = findViewById(R.id.flash_sale_progress_bar);
    pbLoading = findViewById(R.id.fl_pb_loading);

    tvGiftSend.setOnClickListener(this::onViewClicked);
    llSelectCount.setOnClickListener(this::onViewClicked);
    rlContainer.setOnClickListener(this::onViewClicked);
  }

  private void initGiftCount() {
    rlCountList.setLayoutManager(new LinearLayoutManager(getContext()));
    // Count choices come from GiftCountAdapter.tempList(); a tap reads the Integer at that
    // position, shows it on the selector and closes the popup.
    mGiftCountAdapter = new GiftCountAdapter(getContext(), GiftCountAdapter.tempList());
    mGiftCountAdapter.setFull(isFull);
    mGiftCountAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> {
      mCurrentCount = (Integer) adapter.getData().get(position);
      tvSelectCount.setText(String.valueOf(mCurrentCount));
      hideOrShowCountPop(View.GONE);
    });
    rlCountList.setAdapter(mGiftCountAdapter);
  }

  /**
   * Requires onCreate to have run (the dialog shown), since pbLoading, tvScore and the pager views
   * are bound there; each call builds a new GiftActionView over the given list.
   */
  public void setListBeanXList(List<LiveGiftList.ListBeanX> listBeans, long integral) {
    this.mListBeanXList = listBeans;
    this.integral = integral;
    pbLoading.setVisibility(View.GONE);
    tvScore.setText(String.valueOf(integral));
    initGiftView();
  }

  private void initGiftView() {
    GiftSelectedListener giftSelectedListener = new GiftSelectedListener() {
      @Override
      public void onGiftSelected(LiveGiftList.ListBeanX.ListBean sticker) {
        mSticker = sticker;
        // A sign of 1 marks a big gift, which is always sent one at a time.
        mIsBigGift = (1 == mSticker.getSign());
        if (mIsBigGift) {
          mCurrentCount = 1;
          tvSelectCount.setText(String.valueOf(mCurrentCount));
        }
        // INVISIBLE rather than GONE keeps the selector's space in the layout while hiding it.
        llSelectCount.setVisibility(mIsBigGift ? View.INVISIBLE : View.VISIBLE);
        // Re-anchors the tip text left of the send button when the count selector is hidden, and
        // left of the selector otherwise.
        mLayoutParams.addRule(RelativeLayout.LEFT_OF, mIsBigGift ? R.id.fl_send_bg : R.id.ll_select_count);
      }
    };
    mGifView = new GiftActionView(getContext(), giftSelectedListener, vpGift, layoutScrBottom, mListBeanXList, tlCate, isFull);
    mGifView.setChangCheckedCallback(this);
    // Opens on the first category, index 0.
    mGifView.showStickers(0);
  }

  /**
   * A points update also re-enables the send button that a previous send disabled.
   */
  public void setIntegral(long integral) {
    this.integral = integral;
    setSendEnabled();
    tvScore.setText(String.valueOf(integral));
  }

  public void onViewClicked(View view) {
    if (view.getId() == R.id.tv_gift_send) {
      if (mSticker == null) {
        ToastUtils.showShort("请选择礼物!");
        return;
      }
      // Dismiss before notifying; the send button stays disabled until setSendEnabled or
      // setIntegral re-enables it.
      this.dismiss();
      tvGiftSend.setEnabled(false);
      // A doubleHit value of 1 enables the double-hit flag passed to the listener, which
      // setAnimTime later uses to double the animation time.
      boolean isDoubleHit = 1 == mSticker.getDoubleHit();
      if (mOnItemDialogClickListener != null) {
        mOnItemDialogClickListener.onItemActionClick(
                mSticker.getId(), mCurrentCount, isDoubleHit);
      }
    } else if (view.getId() == R.id.ll_select_count) {
      hideOrShowCountPop(View.VISIBLE);
    } else if (view.getId() == R.id.rl_container) {
      hideOrShowCountPop(View.GONE);
    }
  }

  //是否显示礼物数量弹窗
  public void hideOrShowCountPop(int isShow) {
    // The argument is a View visibility constant; VISIBLE shows the list and the overlay with the
    // up arrow, while any other value applies that visibility to both and shows the down arrow.
    // The overlay rlContainer catches taps outside the list and closes it.
    ivSelectTip.setImageResource((isShow == View.VISIBLE) ? R.mipmap.icon_send_gift_up : R.mipmap.icon_gift_send_down);
    rlCountList.setVisibility(isShow);
    rlContainer.setVisibility(isShow);
  }

  //选择礼物赠送回调
  public void setOnItemDialogClickListener(OnItemDialogClickListener onItemDialogClickListener) {
    mOnItemDialogClickListener = onItemDialogClickListener;
  }

  @Override
  public void onScrollCategoryChanged(int index) {

  }

  @Override
  public void onCategoryChanged(int index) {
    // Moves the indicator directly to the category with a zero scroll offset, because category
    // changes come from the gift pager rather than from vpGift.
    tlCate.onPageSelected(index);
    tlCate.onPageScrolled(index, 0, 0);
  }

  public interface OnItemDialogClickListener {
    void onItemActionClick(String id, int num, boolean isDoubleHit);
  }

  //====================  进度条动画 ========================//

  public static long setAnimTime(List list, Map<Integer, Long> animTimeMap, boolean isDoubleHit) {
    // Picks the smallest bucket above the list size and sets RewardLayout.GIFT_SHOW_TIME to match;
    // e.g. 1200 items falls into the 1600 bucket, so the result is animTimeMap.get(1600), or twice
    // that for a double hit.
    long curAnimTime = 0;
    if (list.size() < 800) {
      curAnimTime = animTimeMap.get(800);
      RewardLayout.GIFT_SHOW_TIME = 800;
    } else if (list.size() < 1600) {
      curAnimTime = (animTimeMap.get(1600));
      RewardLayout.GIFT_SHOW_TIME = 1600;
    } else if (list.size() < 3200) {
      curAnimTime = (animTimeMap.get(3200));
      RewardLayout.GIFT_SHOW_TIME = 3200;
    } else if (list.size() < 10000) {
      curAnimTime = (animTimeMap.get(10000));
      RewardLayout.GIFT_SHOW_TIME = 10000;
    } else {
      // At 10000 or more items, uses the 10000 time, drops the first 1000 entries from the list
      // and leaves GIFT_SHOW_TIME unchanged.
      curAnimTime = (animTimeMap.get(10000));
      list.subList(0, 1000).clear();
    }
    // 判断是否是双击
    if (isDoubleHit) {
      curAnimTime = curAnimTime * 2;
    }
    return curAnimTime;
  }

  public static void setProgressSmooth(final ProgressBar progressBar) {
    // Resets the bar to full and visible, then animates progress from 100 to 0 over one second.
    progressBar.clearAnimation();
    progressBar.setProgress(100);
    progressBar.setVisibility(View.VISIBLE);
    if (sAnimation != null) {
      // Cancelling first restarts the countdown from 100; the cancel flag makes the resulting end
      // callback leave the bar visible. An existing animator keeps the bar it was built with as
      // its target.
      sAnimation.cancel();
      sAnimation.start();
    } else {
      sAnimation = ObjectAnimator.ofInt(progressBar, "progress", 100, 0);
      final Animator.AnimatorListener listener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
          if (sIsCancel) {
            sIsCancel = false;
            return;
          }
          // Only a countdown that runs to its natural end hides the bar.
          progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
          sIsCancel = true;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
      };
      sAnimation.setDuration(1000);
      sAnimation.addListener(listener);
      sAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
      sAnimation.start();
    }
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // The shared animator is cancelled and restarted, then the static reference is cleared, so the
    // next setProgressSmooth call builds a new animator for the bar it is given.
    if (sAnimation != null) {
      sAnimation.cancel();
      sAnimation.start();
      sAnimation = null;
    }
  }

  /**
   * 恢复发送按钮可点击
   */
  public void setSendEnabled() {
    tvGiftSend.setEnabled(true);
  }
}
