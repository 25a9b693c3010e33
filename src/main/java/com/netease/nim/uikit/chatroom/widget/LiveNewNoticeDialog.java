/*
 * Shows a notice as either a full-height side panel or a full-width bottom sheet, chosen by the
 * constructor flag that onCreate reads. When an image path is given, it is made into an absolute
 * URL, loaded with Glide, opened in an image viewer on tap and offered for download through the
 * content text. Without a path, both of those views are hidden. Notice text that is not empty goes
 * into the title view.
 */
package com.netease.nim.uikit.chatroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.activity.ShowImageActivity;
import com.netease.nim.uikit.chatroom.fragment.ChatRoomFixedFragment;

public class LiveNewNoticeDialog extends Dialog {
    /**
     * Picks the layout, window size, background and gravity in onCreate, so it has to be set,
     * through the four-argument constructor, before the dialog is first shown.
     */
    public boolean isfull = false;
    /**
     * Image path or URL; onCreate rewrites it to an absolute URL when it does not start with http.
     */
    public String url;
    public String noticeStr;
    public Context activity;

    public OnSaveListener onSaveListener;

    public LiveNewNoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public LiveNewNoticeDialog(Context context, boolean isFull, String station, String noticeStr) {
        super(context);
        this.isfull = isFull;
        activity = context;
        url = station;
        this.noticeStr=noticeStr;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full mode stretches the window to the display height and pins it to the right; otherwise
        // it spans the display width at the bottom.
        if (isfull) {
            setContentView(R.layout.item_full_new_notice_dialog);
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            //获取当前activity所在的窗体
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.height = display.getHeight();
            getWindow().setAttributes(layoutParams);
        } else {
            setContentView(R.layout.live_new_notice_dialog);
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            //获取当前activity所在的窗体
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            //设置宽度
            layoutParams.width = display.getWidth();
            getWindow().setAttributes(layoutParams);
        }
        // A zero dim amount leaves the content behind the dialog undarkened.
        getWindow().setDimAmount(0.00f);
        getWindow().setBackgroundDrawableResource(isfull ? R.color.live_set : R.drawable.white_15dp_bg_border_top);
        getWindow().setGravity(isfull ? Gravity.RIGHT : Gravity.BOTTOM);

        ImageView imageView = (ImageView) findViewById(R.id.iv_img);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);

        if (TextUtils.isEmpty(url)) {
            // INVISIBLE keeps the image's space in the full layout, while GONE collapses it in the
            // bottom sheet.
            if (isfull) {
                imageView.setVisibility(View.INVISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }

            tv_content.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.VISIBLE);
            // Paths that do not begin with http are treated as relative and prefixed with the
            // fixed asset host.
            if (!url.startsWith("http")) {
                url = "https://res.assets.example/" + url;
            }
            if (!TextUtils.isEmpty(url)) {
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.icon_image_default);
                // Loading through the application context ties the Glide request to the
                // application lifecycle rather than the dialog's.
                Glide.with(getContext().getApplicationContext())
                        .asDrawable()
                        .apply(options)
                        .load(url)
                        .into(imageView);

            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(url)) {
                        ShowImageActivity.start(activity, url);
                    }
                }
            });

        }

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(noticeStr)){
            tv_title.setText(noticeStr);
        }

        // The listener hears of the save tap before the download of the current url starts.
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSaveListener != null) {
                    onSaveListener.onImgSaveClick();
                }
                ChatRoomFixedFragment.downloadImage(url, activity);

            }
        });


    }

    public void setOnSaveListener(OnSaveListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    public interface OnSaveListener {
        void onImgSaveClick();
    }
}
