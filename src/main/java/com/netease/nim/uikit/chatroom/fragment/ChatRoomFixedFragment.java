/*
 * Notice tab that shows a room's text notice and an optional image, both taken from the
 * LiveRoomInfo in the arguments. sendLocalNotice picks one of three layouts: an empty state, text
 * only, or text plus an image loaded with Glide. When an image is present its address is kept in
 * mUrl. Tapping the image opens a preview, and tapping the content label downloads the image to
 * external storage through OkHttpUtils, then asks the media scanner to index it.
 */
package com.netease.nim.uikit.chatroom.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.activity.ShowImageActivity;
import com.netease.nim.uikit.chatroom.module.LiveRoomInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import okhttp3.Call;

public class ChatRoomFixedFragment extends BaseFragment {
    public static final String LIVE_INFO = "LIVE_INFO";

    public LinearLayout llNoInfo;

    public TextView tvNotification;
    public TextView tvContent;
    public TextView tvNoticeTitle;
    public ImageView ivImg;


    private void initView() {
        tvNotification = view.findViewById(R.id.tv_notification);
        llNoInfo = view.findViewById(R.id.ll_no_info);
        tvNoticeTitle = view.findViewById(R.id.tv_notice_title);
        ivImg = view.findViewById(R.id.iv_img);
        tvContent = view.findViewById(R.id.tv_content);

        tvContent.setOnClickListener(this::onViewClicked);
        ivImg.setOnClickListener(this::onViewClicked);
    }


    public static ChatRoomFixedFragment newInstance(LiveRoomInfo liveRoomInfo) {
        Bundle args = new Bundle();
        args.putSerializable(LIVE_INFO, liveRoomInfo);

        ChatRoomFixedFragment fragment = new ChatRoomFixedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_room_fixed_tab;
    }

    /**
     * Both actions depend on mUrl, which is set only when a notice image was shown, so the clicks
     * do nothing for text-only notices.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_content) {
            // 保存公告图片
            if (!TextUtils.isEmpty(mUrl))
                downloadImage(mUrl, getActivity());
        } else if (id == R.id.iv_img) {
            // 预览图片
            if (!TextUtils.isEmpty(mUrl))
                ShowImageActivity.start(getActivity(), mUrl);
        }

    }


    public String mUrl;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        LiveRoomInfo info = (LiveRoomInfo) getArguments().getSerializable(LIVE_INFO);
        // The notice and url come from the Bundle that newInstance wrote; onViewCreated calls
        // initView first so the views exist.
        sendLocalNotice(info.getNotice(), info.getUrl());
    }

    /**
     * The empty state appears only when both notice and url are empty. A url alone still shows the
     * notice title and text views, with empty text.
     */
    public void sendLocalNotice(String notice, String url) {
        if (TextUtils.isEmpty(notice) && TextUtils.isEmpty(url)) {
            tvNoticeTitle.setVisibility(View.GONE);
            tvNotification.setVisibility(View.GONE);
            ivImg.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            llNoInfo.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE keeps the empty-state layout's space, while the image views use GONE and
            // collapse.
            llNoInfo.setVisibility(View.INVISIBLE);
            tvNoticeTitle.setVisibility(View.VISIBLE);
            tvNotification.setVisibility(View.VISIBLE);
            tvNotification.setText(notice);

            if (TextUtils.isEmpty(url)) {
                ivImg.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);
            } else {
                ivImg.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);

                mUrl = url;

                RequestOptions options = new RequestOptions()
                        .fitCenter()
                        .error(R.drawable.icon_image_default);
                // Uses the application context rather than the fragment's. fitCenter scales the
                // bitmap to fit the view, and a failed load shows the default icon.
                Glide.with(getContext().getApplicationContext())
                        .asBitmap()
                        .apply(options)
                        .load(url).into(ivImg);
            }
        }
    }


    // 保存公告图片
    public static void downloadImage(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Addresses that do not start with "http" are treated as relative and are prefixed with a
        // fixed base address.
        if (!url.startsWith("http")) {
            url = "https://res.example/" + url;
        }

        // The extension runs from the last '.' to the end, so "a/b.jpg" gives ".jpg". The ".png"
        // fallback applies only when that substring is empty.
        int i = url.lastIndexOf(".");
        int length = url.length();
        String houZhui = url.substring(i, length);
        if (TextUtils.isEmpty(houZhui)) {
            houZhui = ".png";
        }

        // Effectively final copies, because the anonymous callback captures them.
        String finalHouZhui = houZhui;
        String finalUrl = url;
        // Saves into a TZKT_class folder under external storage. The file is named with the
        // current millisecond time plus the extension, for example "1234.jpg", so repeated saves
        // do not overwrite each other.
        OkHttpUtils.get().url(finalUrl).build().execute(new FileCallBack(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/TZKT_class", System.currentTimeMillis() + finalHouZhui) {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void inProgress(float progress, long total, int id) {

            }

            @Override
            public void onResponse(File response, int id) {
                // The scan broadcast makes the saved file visible to gallery apps. Only a
                // successful download shows a toast.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(response.getAbsoluteFile()));
                context.sendBroadcast(intent);
                ToastUtils.showShort("保存成功");
            }
        });

    }


}
