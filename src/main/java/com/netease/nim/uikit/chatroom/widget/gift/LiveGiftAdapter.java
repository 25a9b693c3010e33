/*
 * Provides the gift-banner behaviour for RewardLayout by implementing its GiftAdapter for
 * SendGiftBean. checkUnique decides when two beans count as the same gift from the same sender.
 * generateBean copies a bean. onInit fills a fresh banner with the sender, the gift image and the
 * counts. onUpdate rewrites the counts on an existing banner and replays the number animation. The
 * static setItemAndAnim plays the entry animation on a banner and times it through
 * SendGiftDialog.setAnimTime. The class stays abstract, so subclasses supply the rest of the
 * contract.
 */
package com.netease.nim.uikit.chatroom.widget.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.widget.gift.anim.AnimUtils;
import com.netease.nim.uikit.chatroom.widget.gift.anim.NumAnim;
import com.netease.nim.uikit.chatroom.widget.gift.bean.SendGiftBean;
import com.netease.nim.uikit.util.Utils;

import app.common.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 自定义管理礼物显示信息
 */

public abstract class LiveGiftAdapter implements RewardLayout.GiftAdapter<SendGiftBean> {
    /**
     * Only used as the context for the Glide and ImageLoader image loads.
     */
    public final Context mContext;

    public LiveGiftAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * Returns false whenever either gift id is null or empty, even if both beans are otherwise
     * identical. Otherwise both gift id and user id must match: gift "g1" from users "u1" and "u2"
     * gives false, while "g1" from "u1" twice gives true.
     */
    @Override
    public boolean checkUnique(SendGiftBean oldBean, SendGiftBean newBean) {
        //  检测item为一条礼物 一般检测条件为用户id和礼物id都相同
        return !TextUtils.isEmpty(oldBean.getTheGiftId()) && !TextUtils.isEmpty(newBean.getTheGiftId()) && oldBean.getTheGiftId().equals(newBean.getTheGiftId()) && oldBean.getTheUserId().equals(newBean.getTheUserId());
    }

    /**
     * Relies on SendGiftBean.clone; if that throws CloneNotSupportedException, the trace is
     * printed and null is returned, so callers must handle a null bean.
     */
    @Override
    public SendGiftBean generateBean(SendGiftBean oldBean) {
        SendGiftBean bean = null;
        try {
            bean = (SendGiftBean) oldBean.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public View onInit(View view, SendGiftBean bean) {
        ImageView avatar = view.findViewById(R.id.riv_gift_my_avatar);
        ImageView ivGift = view.findViewById(R.id.iv_gift);
        GiftTextView giftTextView = view.findViewById(R.id.tv_gift_count);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvAction = view.findViewById(R.id.tv_action);
        TextView tvGiftAmount = view.findViewById(R.id.tv_gift_amount);
        giftTextView.setText(String.valueOf(bean.getTheSendGiftSize()));
        int doubleHitNum = bean.getDoubleHitNum();
        // A zero hit number is shown as one, so 0 gives "x1" and 5 gives "x5".
        tvGiftAmount.setText("x" + (doubleHitNum == 0 ? 1 : doubleHitNum));
        //礼物图片
        String imgUrl = Utils.getImgUrl(bean.getGiftImg());
        // Both image paths pass through Utils.getImgUrl before loading; the gift image uses Glide
        // with automatic disk caching, and the avatar uses a fading load.
        String avatarUrl = Utils.getImgUrl(bean.getHeadIcon());
        Glide.with(mContext).load(imgUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(ivGift);
        //头像
        ImageLoader.loadImageFade(mContext, avatarUrl, avatar);
        tvName.setText(bean.getUserName());
        tvAction.setText("送出 " + bean.getGiftName());
        return view;
    }

    /**
     * The count label and the gift image come from oldBean, while the amount label comes from
     * newBean's hit number without the zero-to-one rule, so a new value of 0 shows "x0".
     */
    @Override
    public View onUpdate(View view, SendGiftBean oldBean, SendGiftBean newBean) {
        ImageView ivGift = view.findViewById(R.id.iv_gift);
        GiftTextView tvCount = view.findViewById(R.id.tv_gift_count);
        TextView tvGiftAmount = view.findViewById(R.id.tv_gift_amount);
        int theSendGiftSize = oldBean.getTheSendGiftSize();
        int doubleHitNum = oldBean.getDoubleHitNum();
        // Derived from oldBean before anything is written, so an old hit number of 0 gives 1 and 4
        // gives 4.
        int num = doubleHitNum == 0 ? 1 : doubleHitNum;
        tvCount.setText(String.valueOf(theSendGiftSize));
        tvGiftAmount.setText(String.format("x%d", newBean.getDoubleHitNum()));
        //礼物图片
        String imgUrl = Utils.getImgUrl(oldBean.getGiftImg());
        Glide.with(mContext).load(imgUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(ivGift);
        // A new NumAnim is created on every update and runs on the amount label just after its
        // text changes.
        NumAnim animHelper = new NumAnim();
        animHelper.start(tvGiftAmount);
        // Writes the old hit number, or 1 for zero, into oldBean's gift count; newBean is never
        // modified.
        oldBean.setTheGiftCount(num);
        return view;
    }

    /**
     * Intentionally empty, so nothing happens here unless a subclass overrides it.
     */
    @Override
    public void onComboEnd(SendGiftBean bean) {
    }

    @Override
    public void onKickEnd(SendGiftBean bean) {
    }


    /**
     * Runs two in-animations from AnimUtils: one on the whole banner and one on the gift image.
     * The amount label is hidden while the image animation runs and pops in with NumAnim when it
     * ends. The banner's duration comes from SendGiftDialog.setAnimTime over the gift list and the
     * timing map.
     */
    public static void setItemAndAnim(View root, final Context context, List<SendGiftBean> mGiftList, Map<Integer, Long> animTimes) {
        final TextView textView = root.findViewById(R.id.tv_gift_amount);
        final ImageView img = root.findViewById(R.id.iv_gift);
        Animation anim = AnimUtils.getInAnimation(context);
        long time = SendGiftDialog.setAnimTime(mGiftList, animTimes, true);
        anim.setDuration(time);
        final Animation animImg = AnimUtils.getInAnimation(context);
        anim.setDuration(time);
        final NumAnim animHelper = new NumAnim();
        animImg.setStartTime(500);
        animImg.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Hides the amount until the image has finished entering.
                textView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Shows the amount again and only then starts its number animation, so the pop
                // follows the image.
                textView.setVisibility(View.VISIBLE);
                animHelper.start(textView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Both animations are started in the same call, one on the root and one on the image.
        root.startAnimation(anim);
        img.startAnimation(animImg);
    }

}
