/*
 * A chat room top bar that inflates its own layout and forwards taps on its back, full-screen and
 * settings controls to a ChatRoomTopListener. It also holds state for two dialogs: initSetShow
 * builds and shows a LiveSetDialog seeded with currentBit, and setBitSuc updates currentBit and
 * any dialog still open. updateNotice stores notice text and a URL, which showNotice later opens
 * in a LiveNewNoticeDialog. onClickSwitchScreen flips the activity between portrait and landscape.
 */
package com.netease.nim.uikit.chatroom.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.module.LiveRoomInfo;
import com.phone.solrelin.common.SolreLinBitType;

public class ChatRoomTopSet extends FrameLayout implements View.OnClickListener {
    /**
     * Provider value that setBitSuc compares with mProvider, which is set through setProvider.
     */
    public static final int HuDong = 2;
    public Context mContext;
    public ImageView mIvLiveSet;
    public RelativeLayout mBackLayout;
    public RelativeLayout mRlFullScreenLayout;
    public TextView mTvOnlinePeople;
    public ChatRoomTopListener mChatRoomTopListener;
    public int mProvider;
    public ZiLiaoDialog mZiLiaoDialog;
    public boolean mHasZiliao;
    /**
     * Set true by updateNotice only when a notice that differs from the stored one arrives,
     * otherwise false.
     */
    public boolean mHasNotice;
    public String mNoticeString = "";
    public String mNoticeUrlString = "";
    public boolean mIsHand;

    /**
     * Starts at SolreLinHD and is the rate initSetShow hands to each new settings dialog.
     */
    public SolreLinBitType currentBit = SolreLinBitType.SolreLinHD;
    /**
     * Null until initSetShow runs, which is why setBitSuc checks it before use.
     */
    public LiveSetDialog mLiveSetDialog;

    public ChatRoomTopSet(@NonNull Context context) {
        this(context, null);
    }

    /**
     * SolreLinHD and SolreLinFlu have their own labels; every other type, including SolreLinAuto, shows
     * the third label.
     */
    public static String getBitText(SolreLinBitType bitType){
        switch (bitType){
            case SolreLinHD:
                return "高清";
            case SolreLinFlu:
                return "流畅";
            default:
                return "原画";
        }
    }

    public ChatRoomTopSet(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the layout, so the findViewById calls below
        // search the inflated children.
        inflate(mContext, R.layout.item_chat_top, this);
        mBackLayout = findViewById(R.id.back_layout);
        mTvOnlinePeople = findViewById(R.id.tv_online_people);
        mIvLiveSet = findViewById(R.id.iv_live_set);
        mRlFullScreenLayout = findViewById(R.id.full_screen_layout);
        mRlFullScreenLayout.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        mIvLiveSet.setOnClickListener(this);
    }

    /**
     * A new dialog is built on every call and only the latest is kept in mLiveSetDialog; the first
     * flag is the negation of canFullScreen, and roomInfo must not be null because its provider is
     * read.
     */
    public void initSetShow(AppCompatActivity activity, LiveRoomInfo roomInfo, boolean canFullScreen, LiveSetDialog.OnSetListener listener, boolean canOpenZiliao) {
        mLiveSetDialog = new LiveSetDialog(activity, !canFullScreen, canOpenZiliao);
        mLiveSetDialog.setBit(currentBit);
        mLiveSetDialog.setProvider(roomInfo.getProvider());
        mLiveSetDialog.setOnSetListener(listener);
        mLiveSetDialog.show();
    }

    @Override
    public void onClick(View view) {
        // A tap is dropped when no listener is set; only onFullScreen, onBack and onSet are fired
        // from this class, and the listener's other methods are not called here.
        int id = view.getId();
        if (id == R.id.full_screen_layout) {
            if (mChatRoomTopListener != null) {
                mChatRoomTopListener.onFullScreen();
            }
        } else if (id == R.id.back_layout) {
            if (mChatRoomTopListener != null) {
                mChatRoomTopListener.onBack();
            }
        } else if (id == R.id.iv_live_set) {
            if (mChatRoomTopListener != null) {
                mChatRoomTopListener.onSet();
            }
        }
    }

    public void onClickSwitchScreen(FragmentActivity activity, LiveRoomInfo liveRoomInfo) {
        // Decides from the current configuration: portrait requests landscape, and any other
        // orientation requests portrait.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏切换到横屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //横屏切换到竖屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * For provider HuDong the stored rate is forced to SolreLinAuto, yet an open dialog still
     * receives the requested bitType.
     */
    public void setBitSuc(SolreLinBitType bitType) {
        currentBit = bitType;
        if (HuDong == mProvider) {
            currentBit = SolreLinBitType.SolreLinAuto;
        }
        // Only an open dialog is updated; a dialog built later by initSetShow gets currentBit
        // instead, which for HuDong is SolreLinAuto.
        if(mLiveSetDialog != null && mLiveSetDialog.isShowing()){
            mLiveSetDialog.setBit(bitType);
        }
    }

    public void setChatRoomTopListener(ChatRoomTopListener chatRoomTopListener) {
        mChatRoomTopListener = chatRoomTopListener;
    }

    public void setFullScreenLayout(boolean fullScreenLayout) {
        // INVISIBLE keeps the button's space in the layout while it is hidden.
        mRlFullScreenLayout.setVisibility(fullScreenLayout ? View.VISIBLE : View.INVISIBLE);
    }

    public void setHandState(boolean isHand) {
        mIsHand = isHand;
    }

    public void setProvider(int provider) {
        mProvider = provider;
    }

    public void setTvOnlinePeople(String num) {
        mTvOnlinePeople.setText(num);
    }

    public interface ChatRoomTopListener {
        void onFullScreen();

        void onBack();

        void onShowBit(boolean visible);

        void onSet();

        void onSetBit(SolreLinBitType bitType);

        void onNotice();

        void onShare();

        void onGetZiLiao();
    }

    public void showNotice(boolean canFullScreen) {
        // Opens only when the text or the URL is non-empty, and each call builds a new dialog.
        if (!TextUtils.isEmpty(mNoticeString) || !TextUtils.isEmpty(mNoticeUrlString)) {
            LiveNewNoticeDialog noticeDialog = new LiveNewNoticeDialog(mContext, !canFullScreen, mNoticeUrlString, mNoticeString);
            noticeDialog.show();
        }
    }

    /**
     * Three cases: when both inputs are empty the stored pair is cleared; when a non-empty stored
     * pair arrives again the method returns early; anything else stores the new pair and sets
     * mHasNotice. For example, stored ("a", "") followed by incoming ("a", "") leaves mHasNotice
     * false.
     */
    public synchronized void updateNotice(String notice, String urlNotice, boolean canFullScreen) {
        // Cleared first, so the early return for a repeated notice also leaves it false.
        mHasNotice = false;
        //如果没有公告了，就不弹出
        if (TextUtils.isEmpty(notice) && TextUtils.isEmpty(urlNotice)) {
            mNoticeString = notice;
            mNoticeUrlString = urlNotice;
            mHasNotice = false;
        } else if ((!TextUtils.isEmpty(mNoticeString) || !TextUtils.isEmpty(mNoticeUrlString)) &&
                TextUtils.equals(notice, mNoticeString) && TextUtils.equals(urlNotice, mNoticeUrlString)) {
            // A repeated notice counts as nothing new, so neither the stored pair nor the flag
            // changes again.
            return;
        } else {
            mHasNotice = true;
            mNoticeString = notice;
            mNoticeUrlString = urlNotice;
        }
    }

}
