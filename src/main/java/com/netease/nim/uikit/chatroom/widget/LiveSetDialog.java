/*
 * Builds a playback settings panel, shown as a full-height panel on the right or as a bottom
 * sheet, with brightness and volume sliders, four toggles and three stream quality buttons.
 * onCreate reads the toggle defaults from SPUtils and the current brightness and music volume from
 * the window and AudioManager, then wires every control. Each tap is reported through
 * OnSetListener when one is set. Provider and current quality are fields set by setProvider and
 * setBit and read while the views are built, so setProvider has to be called before the dialog is
 * first shown.
 */
package com.netease.nim.uikit.chatroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.netease.nim.uikit.R;
import com.phone.solrelin.common.SolreLinBitType;

public class LiveSetDialog extends Dialog {

    public boolean isfull = false;
    /**
     * Starting state of the message toggle; a tap flips it and hands it back to the listener.
     */
    public boolean isShowMessage = false;
    public boolean mChecked;
    public boolean mConfigBoolean;
    public boolean mLiveGift;
    /**
     * True when setProvider got 2; it hides the HD and fluent buttons, and initBit reads it only
     * once, during onCreate.
     */
    public boolean mIsHuDong;
    public AudioManager audioManager;
    public int mMaxVolume;
    public AppCompatActivity activity;
    public int volume; //当前声音大小
    public TextView mTvAuto;
    public TextView mTv_hd;
    public TextView mTv_flu;

    /**
     * Quality currently in use; it stays null until setBit is called, and then no quality button
     * is selected.
     */
    public SolreLinBitType mCurrentBit;

    public SeekBar mSbLight, mSbVolume;


    public OnSetListener onSetListener;

    public LiveSetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public LiveSetDialog(AppCompatActivity context, boolean isFull, boolean isShowMessage) {
        super(context);
        this.isfull = isFull;
        activity = context;
        this.isShowMessage = isShowMessage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isfull) {
            setContentView(R.layout.item_live_set_dialog_full);
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            //获取当前activity所在的窗体
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.height = display.getHeight();
            getWindow().setAttributes(layoutParams);
        } else {
            setContentView(R.layout.item_live_set_dialog);
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            //获取当前activity所在的窗体
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            //设置宽度
            layoutParams.width = display.getWidth();
            getWindow().setAttributes(layoutParams);
        }
        getWindow().setDimAmount(0.00f);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setGravity(isfull ? Gravity.RIGHT : Gravity.BOTTOM);

        // The max music volume is read once here and later used to turn slider percentages back
        // into volume steps.
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        mSbLight = (SeekBar) findViewById(R.id.sb_light);
        mSbVolume = (SeekBar) findViewById(R.id.sb_volume);

        ImageView iv_audio = (ImageView) findViewById(R.id.sb_audio_play);
        ImageView iv_message = (ImageView) findViewById(R.id.sb_ht);
        ImageView iv_teacher = (ImageView) findViewById(R.id.sb_look_teacher);
        ImageView iv_live_gift = (ImageView) findViewById(R.id.sb_look_gift);


        LinearLayout ll_audio = (LinearLayout) findViewById(R.id.ll_sb_audio_play);
        LinearLayout ll_message = (LinearLayout) findViewById(R.id.ll_sb_ht);
        LinearLayout ll_teacher = (LinearLayout) findViewById(R.id.ll_sb_look_teacher);
        LinearLayout ll_live_gift = (LinearLayout) findViewById(R.id.ll_sb_look_gift);

        mTvAuto = (TextView) findViewById(R.id.tv_auto);
        mTv_hd = (TextView) findViewById(R.id.tv_hd);
        mTv_flu = (TextView) findViewById(R.id.tv_flu);

        initBit();

        // Defaults when unset are voice_play true, only_teacher false and gift_anim false; they
        // are read after initBit and before initSet, which paints them.
        mChecked = SPUtils.getInstance().getBoolean("voice_play", true);
        mConfigBoolean = SPUtils.getInstance().getBoolean("only_teacher", false);
        mLiveGift = SPUtils.getInstance().getBoolean("gift_anim", false);

        initSet(iv_audio, iv_message, iv_teacher, iv_live_gift, ll_audio, ll_message, ll_teacher, ll_live_gift);

        // Sliders are filled before their listeners are attached, so these setProgress calls
        // change neither brightness nor volume.
        setLightAndVolume();

    }

    private void setLightAndVolume() {
        mSbLight.setProgress(getBrightness(activity));
        int currentVolume = getVolume(getContext());
        mSbVolume.setProgress(currentVolume);
        mSbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Slider 0..100 maps to window brightness 0..1 with a floor of 0.01: progress 0
                // gives 0.01 and 60 gives 0.6. Only the activity window's brightness changes, not
                // the system setting.
                lp.screenBrightness = (float) (progress / 100.0);
                if (lp.screenBrightness > 1) {
                    lp.screenBrightness = 1;
                } else if (lp.screenBrightness < 0.01) {
                    lp.screenBrightness = (float) 0.01;
                }

                activity.getWindow().setAttributes(lp);

            }
        });
        mSbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 50 becomes 0.5, which setVolumeSlide scales to a volume step.
                float v = (float) (progress / 100.0);
                setVolumeSlide(v);
            }
        });
    }

    private void initSet(ImageView iv_audio, ImageView iv_message, ImageView iv_teacher, ImageView iv_live_gift, LinearLayout ll_audio, LinearLayout ll_message, LinearLayout ll_teacher, LinearLayout ll_live_gift) {
        iv_audio.setSelected(mChecked);
        iv_teacher.setSelected(mConfigBoolean);
        iv_live_gift.setSelected(mLiveGift);
        iv_message.setSelected(isShowMessage);
        // The audio, teacher-only and gift toggles flip their flag, update the icon's selected
        // state and report the new value, keeping the dialog open.
        ll_audio.setOnClickListener(v -> {
            mChecked = !mChecked;
            iv_audio.setSelected(mChecked);
            if (onSetListener != null) {
                onSetListener.onBackClick(mChecked);
            }
        });
        ll_message.setOnClickListener(v -> {
            //消息热度
            isShowMessage = !isShowMessage;
            // The message toggle closes the dialog first and reports afterwards, so its icon is
            // not repainted.
            dismiss();
            if (onSetListener != null) {
                onSetListener.onOpenMessageClick(isShowMessage);
            }
        });
        ll_teacher.setOnClickListener(v -> {
            mConfigBoolean = !mConfigBoolean;
            iv_teacher.setSelected(mConfigBoolean);
            if (onSetListener != null) {
                onSetListener.onOnlyTeacherClick(mConfigBoolean);
            }
        });

        ll_live_gift.setOnClickListener(v -> {
            mLiveGift = !mLiveGift;
            iv_live_gift.setSelected(mLiveGift);
            if (onSetListener != null) {
                onSetListener.onLiveGiftClick(mLiveGift);
            }
        });
    }

    private void initBit() {

        // Provider 2 leaves only the auto button.
        if (mIsHuDong) {
            mTv_hd.setVisibility(View.GONE);
            mTv_flu.setVisibility(View.GONE);
        }
        initBitButton();


        // The auto button requests SolreLinSuper, not SolreLinAuto.
        mTvAuto.setOnClickListener(v -> {
            if (onSetListener != null) {
                onSetListener.onSetBitClick(SolreLinBitType.SolreLinSuper);
            }
        });

        mTv_hd.setOnClickListener(v -> {
            if (onSetListener != null) {
                onSetListener.onSetBitClick(SolreLinBitType.SolreLinHD);
            }
        });
        mTv_flu.setOnClickListener(v -> {
            if (onSetListener != null) {
                onSetListener.onSetBitClick(SolreLinBitType.SolreLinFlu);
            }
        });
    }

    private void initBitButton() {
        // Auto is shown selected for either SolreLinSuper or SolreLinAuto, matching what the auto
        // button requests.
        mTvAuto.setSelected(mCurrentBit == SolreLinBitType.SolreLinSuper || mCurrentBit == SolreLinBitType.SolreLinAuto);
        mTv_hd.setSelected(mCurrentBit == SolreLinBitType.SolreLinHD);
        mTv_flu.setSelected(mCurrentBit == SolreLinBitType.SolreLinFlu);
    }

    /**
     * When not showing, the value is only stored, and onCreate applies it through initBit when the
     * dialog is first built; while showing, the buttons are repainted at once.
     */
    public void setBit(SolreLinBitType currentBit) {
        mCurrentBit = currentBit;
        if (isShowing()) {
            initBitButton();
        }
    }

    public void setOnSetListener(OnSetListener onSetListener) {
        this.onSetListener = onSetListener;
    }

    /**
     * Call this before the dialog is first shown, because initBit reads the result only during
     * onCreate.
     */
    public void setProvider(int provider) {
        mIsHuDong = provider == 2;
    }

    public interface OnSetListener {
        void onBackClick(boolean isClean);

        void onSetBitClick(SolreLinBitType bitType);

        void onOnlyTeacherClick(boolean check);

        void onMessageClearClick();

        void onOpenMessageClick(boolean check);

        void onLiveGiftClick(boolean isOpen);


    }


    //获取系统音量
    public static int getVolume(Context context) {
        // Returns music volume as a whole percentage of its maximum, e.g. 7 of 15 gives 46.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        final int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final double percentage = (double) streamVolume / streamMaxVolume;
        return (int) (percentage * 100);

    }

    /**
     * 获取系统屏幕亮度
     *
     * @param activity 上下文
     * @return 返回0~100
     */
    public static int getBrightness(Activity activity) {

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        float brightness = lp.screenBrightness;
        int currentBrightness;
        try {
            // BRIGHTNESS_OVERRIDE_NONE means the window follows the system setting, which is
            // scaled to a percentage, e.g. 128 gives 50. Otherwise the window's own override is
            // scaled. Any failure reading the setting yields 0.
            if (brightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                currentBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;// 系统亮度为0-255
            } else {
                currentBrightness = (int) (brightness * 100);// 当前亮度为0-1.0
            }
        } catch (Exception e) {
            currentBrightness = 0;
        }
        return currentBrightness;
    }


    public void setVolumeSlide(float percent) {
        if (volume == -1) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < 0) volume = 0;
        }
        // The percentage is truncated to a step and clamped to 0..max, e.g. 0.5 of 15 gives 7.
        // Flag 0 asks for no system volume UI.
        int index = (int) (percent * mMaxVolume);
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
    }
}
