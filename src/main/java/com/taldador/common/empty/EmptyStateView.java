/*
 * Shows a placeholder panel inside a LinearLayout for the loading, empty, error and hidden states,
 * using an inflated layout with an image, a title text, a description and a retry view.
 * setEmptyState decides what appears for each state constant. The overridden setVisibility forces
 * emptyState to STATE_HIDDEN whenever the view goes GONE. Retry clicks reach the listener from
 * setOnLayoutClickListener only when the state is not loading. Both setEmptyData variants jump
 * straight to the no-data look with custom text or a custom icon.
 */
package com.taldador.common.empty;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.common.ImageLoader;
import app.common.LogUtil;

public class EmptyStateView extends LinearLayout {
    public ImageView imageView;
    public TextView contentView;
    public TextView descView;
    public TextView retryView;
    public final static int STATE_LOADING = 1; //正在加载状态
    public final static int STATE_NO_DATA = 2; //无数据状态
    public final static int STATE_LOAD_ERROR = 3; //加载异常状态
    public final static int STATE_NETWORK_ERROR = 4; //网络异常状态
    public final static int STATE_HIDDEN = 5; //隐藏状态
    public String content;
    public String desc;
    /**
     * Starts as STATE_LOADING, but initView overwrites it during construction.
     */
    public int emptyState = 1;
    public int imgId;
    public String imgUrl;
    /**
     * Kept for the ImageLoader calls.
     */
    public Context context;
    public View.OnClickListener layoutClickListener;

    /**
     * initView runs after super, so getVisibility already reflects any visibility attribute given
     * in XML.
     */
    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is inflated with a null parent and then attached by addView at the end of
        // initView.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.empty_state_view, null);
        imageView = root.findViewById(R.id.img_state);
        contentView = root.findViewById(R.id.tv_content);
        descView = root.findViewById(R.id.tv_desc);
        retryView = root.findViewById(R.id.tv_retry);
        // A view declared GONE stays hidden; any other view starts in the loading state.
        if (getVisibility() == GONE) {
            setEmptyState(STATE_HIDDEN);
        } else {
            setEmptyState(STATE_LOADING);
        }


        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are dropped while loading, so retry cannot fire during a load in
                // progress. Clicks are also dropped when no listener is set.
                if (layoutClickListener != null && emptyState != STATE_LOADING) {
                    layoutClickListener.onClick(view);
                }
            }
        });
        addView(root);

    }

    public void showContent(String content) {
        if (null != contentView) {
            contentView.setVisibility(VISIBLE);
            contentView.setText(content);
        }

    }

    public void showDesc(String desc) {
        if (null != contentView) {
            descView.setVisibility(VISIBLE);
            descView.setText(desc);
        }
    }

    public void showRetry(boolean visibility) {
        if (null != retryView) {
            retryView.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getDescView() {
        return descView;
    }

    /**
     * Only the STATE_NO_DATA branch of setEmptyState reads this value, and it replaces the default
     * text only when non-empty.
     */
    public void setContent(String content) {
        this.content = content;
    }

    //设置默认的/空状态数据
    public void setEmptyData(String content) {
        if (null != contentView) {
            emptyState = STATE_NO_DATA;
            setVisibility(VISIBLE);
            ImageLoader.loadResourceImage(context, R.drawable.img_no_data, imageView);
            // A null or "" argument falls back to the empty_date string. The description view is
            // not hidden here.
            contentView.setText(TextUtils.isEmpty(content) ? getResources().getString(R.string.empty_date) : content);
            retryView.setVisibility(GONE);
        }
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Every visible state first hides the description and retry views, then shows only what it
     * needs. For example, going from network error to loading hides both extras, swaps back to the
     * no-data image and shows the loading text.
     */
    public void setEmptyState(int state) {
        this.emptyState = state;
        // Returns before touching any child view, so the last texts remain for the next visible
        // state.
        if (state == STATE_HIDDEN) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        descView.setVisibility(GONE);
        retryView.setVisibility(GONE);
        switch (state) {
            case STATE_LOADING:
                ImageLoader.loadResourceImage(context, R.drawable.img_no_data, imageView);
                contentView.setText(getResources().getString(R.string.loading));
                break;
            case STATE_LOAD_ERROR:
                ImageLoader.loadResourceImage(context, R.drawable.img_no_data, imageView);
                contentView.setText(getResources().getString(R.string.loading_error));
                retryView.setVisibility(VISIBLE);
                break;
            case STATE_NETWORK_ERROR:
                ImageLoader.loadResourceImage(context, R.drawable.img_network_error, imageView);
                contentView.setText(getResources().getString(R.string.network_error_title));
                descView.setText(getResources().getString(R.string.network_error));
                descView.setVisibility(VISIBLE);
                retryView.setVisibility(VISIBLE);
                break;
            case STATE_NO_DATA:
                ImageLoader.loadResourceImage(context, R.drawable.img_no_data, imageView);
                contentView.setText(TextUtils.isEmpty(content) ? getResources().getString(R.string.empty_date) : content);
                break;
            case STATE_HIDDEN:
                setVisibility(GONE);
                break;
        }
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    public void setOnLayoutClickListener(OnClickListener listener) {
        this.layoutClickListener = listener;
    }


    /**
     * Any GONE call, including one from outside this class, records STATE_HIDDEN. VISIBLE leaves
     * emptyState unchanged.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == GONE) {
            emptyState = STATE_HIDDEN;
        }
        super.setVisibility(visibility);
    }

    /**
     * Unlike the one-argument version, this one does not touch the description view.
     */
    public void setEmptyData(String emptyTips, Object icon) {
        try {
            emptyState = STATE_NO_DATA;
            setVisibility(VISIBLE);
            retryView.setVisibility(GONE);
            contentView.setText(emptyTips);
            // An Integer is loaded as a resource id, and anything else is cast to String for
            // loadPlain. A failed cast or any other exception is only logged, after the state,
            // visibility and text have already changed.
            if (icon instanceof Integer) {
                ImageLoader.loadResourceImage(context, (int) icon, imageView);
            } else {
                ImageLoader.loadPlain(context, (String) icon, imageView);
            }
        } catch (Exception e) {
            LogUtil.error("空状态据设置异常");
        }
    }
}
