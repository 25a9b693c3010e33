/*
 * Runs a small queue of gift banners on the main thread. put either merges a gift into a shown
 * banner whose bean checkUnique accepts, opens a new banner while fewer than maxGift are shown, or
 * queues it in waiting. Each banner owns an end Runnable on the shared handler; every merge pushes
 * it back. When it fires, remove drops the banner and feeds one waiting gift back through put. The
 * adapter builds and updates the row views and supplies the copy of each bean the banner keeps,
 * via generateBean.
 */
package com.netease.nim.uikit.chatroom.widget.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.nim.uikit.chatroom.widget.gift.anim.AnimUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The room's gift banners: up to maxGift at once, each showing one sender's gift (its adapter
 * fills the row layout). A gift that adds to a shown one (checkUnique) updates that banner and
 * keeps it up; a banner leaves GIFT_SHOW_TIME ms after its last gift, and the gifts waiting take
 * the free places.
 */
public class RewardLayout extends LinearLayout {

    public interface GiftAdapter<T> {
        View onInit(View view, T bean);

        View onUpdate(View view, T oldBean, T newBean);

        /**
         * The banner left after its time.
         */
        void onComboEnd(T bean);

        /**
         * The banner was taken down before its time (the layout was cleared).
         */
        void onKickEnd(T bean);

        /**
         * Whether newBean adds to the gift oldBean shows.
         */
        boolean checkUnique(T oldBean, T newBean);

        T generateBean(T bean);
    }

    /**
     * How long a banner stays after its last gift, in ms.
     */
    public static int GIFT_SHOW_TIME = 3000;

    public int maxGift = 3;
    public int itemLayoutId;
    public GiftAdapter adapter;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shown banners, oldest first; show runs only from put when fewer than maxGift are shown.
     */
    public final List<Banner> banners = new ArrayList<>();
    public final LinkedList<Object> waiting = new LinkedList<>();

    public class Banner {
        public final View view;
        public Object bean;
        public final Runnable end = new Runnable() {
            @Override
            public void run() {
                remove(Banner.this, false);
            }
        };

        Banner(View view, Object bean) {
            this.view = view;
            this.bean = bean;
        }
    }

    public RewardLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setGiftItemRes(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public <T> void setGiftAdapter(GiftAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <T> void put(T bean) {
        // A merge is tried before the limit, so a combo of a shown gift always updates its banner
        // even when all places are full.
        for (Banner banner : banners) {
            if (adapter.checkUnique(banner.bean, bean)) {
                adapter.onUpdate(banner.view, banner.bean, bean);
                banner.bean = adapter.generateBean(bean);
                // Removing then re-posting restarts the countdown from this merge.
                handler.removeCallbacks(banner.end);
                handler.postDelayed(banner.end, GIFT_SHOW_TIME);
                return;
            }
        }
        if (banners.size() < maxGift) {
            show(bean);
        } else {
            waiting.add(bean);
        }
    }

    @SuppressWarnings("unchecked")
    private void show(Object bean) {
        View view = LayoutInflater.from(getContext()).inflate(itemLayoutId, this, false);
        adapter.onInit(view, bean);
        // The banner keeps the adapter's copy, which later checkUnique and onUpdate calls receive
        // as the old bean.
        Banner banner = new Banner(view, adapter.generateBean(bean));
        banners.add(banner);
        addView(view);
        view.startAnimation(AnimUtils.getInAnimation(getContext()));
        handler.postDelayed(banner.end, GIFT_SHOW_TIME);
    }

    @SuppressWarnings("unchecked")
    private void remove(Banner banner, boolean kicked) {
        // Cancels the pending end first, so a banner taken down by clear does not fire its end
        // again later.
        handler.removeCallbacks(banner.end);
        banners.remove(banner);
        removeView(banner.view);
        if (kicked) {
            adapter.onKickEnd(banner.bean);
        } else {
            adapter.onComboEnd(banner.bean);
            if (!waiting.isEmpty()) {
                // Only one waiting gift is taken per departure; if it merges into a shown banner,
                // the freed place stays empty until the next banner leaves.
                put(waiting.poll());
            }
        }
    }

    /**
     * Takes every banner down and drops the gifts waiting.
     */
    public void clear() {
        waiting.clear();
        // Iterates a copy because remove deletes from banners during the loop.
        for (Banner banner : new ArrayList<>(banners)) {
            remove(banner, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every pending end, so banners still shown at detach get neither onComboEnd nor
        // onKickEnd.
        handler.removeCallbacksAndMessages(null);
    }
}
