/*
 * Full-screen image viewer. start() passes a path or URL as the "url" extra. onCreate binds the
 * PhotoView and back button, then init hands the string to initShow, which adds a long-press
 * download. loadlingImage then chooses between a local file and a remote address and loads it
 * through Glide with a placeholder and full disk caching.
 */
package com.netease.nim.uikit.chatroom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.fragment.ChatRoomFixedFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class ShowImageActivity extends Activity {

    public Context mContext;
    public PhotoView acImagecontent;

    private void initShow(String url) {

        // Long press hands the download to ChatRoomFixedFragment.downloadImage; returning false
        // marks the event as not consumed.
        acImagecontent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ChatRoomFixedFragment.downloadImage(url, ShowImageActivity.this);
                return false;
            }
        });

        loadlingImage(url, acImagecontent);
    }

    private void loadlingImage(String url, ImageView ivImage) {
        // Paths containing homework or evaluation are treated as remote even without http; e.g.
        // "homework/a.png" gets the fixed resource host put in front of it.
        if (url.contains("homework") || url.contains("evaluation")) {
            if (!url.startsWith("http")) {
                url = "https://res.cdn.example/" + url;
            }
            Glide.with(mContext)
                    .load(url)
                    .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.load_img).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(ivImage);
        } else if (url.startsWith("http")) {
            Glide.with(mContext)
                    .load(url)
                    .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.load_img).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(ivImage);
        } else {
            // Other non-http strings are tried as a local file first; if no file exists at that
            // path, the string is prefixed with the resource host and loaded remotely instead.
            File file = new File(url);
            if (!file.exists()) {
                if (!url.startsWith("http")) {
                    url = "https://res.cdn.example/" + url;
                }
            }
            Glide.with(mContext)
                    .load(file.exists() ? Uri.fromFile(file) : url)
                    .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.load_img).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(ivImage);
        }

    }
    
    public static void start(Context context, String filePath) {
        Intent intent = new Intent();
        intent.putExtra("url", filePath);
        intent.putExtra("isList", false);
        intent.setClass(context, ShowImageActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void init() {
        // The url extra must be present, because loadlingImage calls contains on it without a null
        // check.
        String url = getIntent().getStringExtra("url");

        initShow(url);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        acImagecontent = (PhotoView) findViewById(R.id.photo_view);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        // Must be set before init, since loadlingImage passes it to Glide.with.
        mContext = this;
        init();
    }
}
