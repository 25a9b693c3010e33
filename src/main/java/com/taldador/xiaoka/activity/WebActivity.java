/*
 * Hosts one web page whose address comes from the intent extras. readIntentExtras runs before
 * initView and initData, so url is already set when initData loads it. The WebViewClient toggles
 * the progress bar and copies the title once the page has finished loading, while the
 * WebChromeClient updates progress and title as they arrive. The toolbar back button and the
 * hardware back key both go through goBack.
 */
package com.taldador.xiaoka.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.base.XBaseActivity;
import com.taldador.xiaoka.customview.LollipopFixedWebView;

import app.mvp.BasePresenter2;

/**
 * H5 页面：加载 intent 里 "url" 给的地址，标题栏显示网页的标题；返回时先退回网页的上一页，
 * 没有上一页才关闭。
 */
public class WebActivity extends XBaseActivity {

    public LollipopFixedWebView webView;
    public TextView tvTitle;
    public ProgressBar progressBar;
    /**
     * Null when the intent has no extras or no "url" entry; initData passes it to loadUrl as it
     * is.
     */
    public String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public void readIntentExtras(Bundle extras) {
        if (extras != null) {
            url = extras.getString("url");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(Bundle savedInstanceState) {
        webView = findViewById(R.id.webView);
        tvTitle = findViewById(R.id.tvTitle);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Wide viewport together with overview mode zooms the page out to the screen width, and
        // the mixed-content mode lets an https page load http resources.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                progressBar.setVisibility(View.GONE);
                // The title may still be empty when the page finishes, and an empty one leaves
                // whatever onReceivedTitle or the layout already put there.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    tvTitle.setText(view.getTitle());
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Writes any title WebView reports, even an empty one, whereas onPageFinished only
                // writes a non-empty title.
                tvTitle.setText(title);
            }
        });
    }

    @Override
    public void initData() {
        webView.loadUrl(url);
    }

    /**
     * 网页有上一页时退回上一页，否则关闭页面
     */
    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every back press, so the activity's default back handling never runs and goBack
        // chooses between page history and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Loading is stopped before destroy so that no request keeps running into a destroyed
            // view.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
