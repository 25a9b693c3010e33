/*
 * Shows a placeholder panel with an image, a title, a content text and an action button.
 * setErrorType switches it among the empty, no-data, load-error, network-error and hidden types.
 * The is* methods report the current type. setImNoDate changes the title and button visibility
 * without changing the type. The overridden setVisibility records TYPE_HIDDEN whenever the view
 * goes GONE, and the button forwards clicks to the layout listener in every type except empty.
 */
package com.taldador.common.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.common.ImageLoader;

public class EmptyView extends LinearLayout {
    public ImageView imageView;
    public TextView titleView;
    public TextView contentView;
    public Context context;
    public Button actionButton;
    public View.OnClickListener layoutClickListener;
    public final static int TYPE_EMPTY = 1;//空
    public final static int TYPE_NO_DATE = 2;//无数据
    public final static int TYPE_LOAD_ERROR = 3;//加载失败
    public final static int TYPE_NETWORK_ERROR = 4;//网络
    public final static int TYPE_HIDDEN = 5;//隐藏
    /**
     * Starts at TYPE_HIDDEN, but initView sets it again during construction.
     */
    public int errorType = 5;


    /**
     * Delegates to the two-argument constructor, which already sets context and runs initView.
     */
    public EmptyView(Context context) {
        this(context, null);
        this.context = context;

    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_state, null);
        imageView = root.findViewById((R.id.img_state));
        titleView = root.findViewById(R.id.tv_state_title);
        contentView = root.findViewById(R.id.tv_state_content);
        actionButton = root.findViewById(R.id.btn_state);
        // A view declared GONE in XML stays hidden; any other view starts in TYPE_EMPTY.
        if (getVisibility() == GONE) {//默认是显示
            setErrorType(TYPE_HIDDEN);
        } else {
            setErrorType(TYPE_EMPTY);
        }

        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks in TYPE_EMPTY are ignored. In every other type, including no-data, the
                // click is forwarded when a listener is set.
                if (layoutClickListener != null && errorType != TYPE_EMPTY) {
                    layoutClickListener.onClick(view);
                }
            }
        });
        addView(root);

    }

    //网络异常
    public boolean isNetworkError() {
        return errorType == TYPE_NETWORK_ERROR;
    }

    //空
    public boolean isEmpty() {
        return errorType == TYPE_EMPTY;
    }

    //加载失败
    public boolean isLoadError() {
        return errorType == TYPE_LOAD_ERROR;
    }

    //无数据
    public boolean isNoDate() {
        return errorType == TYPE_NO_DATE;
    }

    /**
     * The view is made visible before the type is stored. For TYPE_HIDDEN it briefly goes VISIBLE
     * and then GONE, and setVisibility(GONE) rewrites TYPE_HIDDEN. An unknown value is stored with
     * the view left visible. The action button's visibility is never changed here, so it keeps
     * whatever setImNoDate or the layout gave it.
     */
    public void setErrorType(int errorType) {
        setVisibility(VISIBLE);
        this.errorType = errorType;
        switch (errorType) {
            case TYPE_EMPTY:
                ImageLoader.loadResourceImage(context, R.drawable.img_no_data, imageView);
                imageView.setVisibility(VISIBLE);
                titleView.setText(getResources().getString(R.string.empty_date));
                titleView.setVisibility(VISIBLE);
                contentView.setVisibility(GONE);
                setVisibility(VISIBLE);
                break;
            case TYPE_NO_DATE:
                ImageLoader.loadResourceImage(context, R.drawable.img_no_data, imageView);
                imageView.setVisibility(VISIBLE);
                titleView.setText(getResources().getString(R.string.no_date));
                titleView.setVisibility(VISIBLE);
                contentView.setVisibility(GONE);
                setVisibility(VISIBLE);
                break;
            case TYPE_LOAD_ERROR:
                ImageLoader.loadResourceImage(context, R.drawable.img_no_data, imageView);
                imageView.setVisibility(VISIBLE);
                titleView.setText(getResources().getString(R.string.loading_error));
                titleView.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                break;
            case TYPE_NETWORK_ERROR:
                ImageLoader.loadResourceImage(context, R.drawable.img_network_error, imageView);
                imageView.setVisibility(VISIBLE);
                titleView.setText(getResources().getString(R.string.network_error_title));
                titleView.setVisibility(VISIBLE);
                contentView.setText(getResources().getString(R.string.network_error));
                contentView.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                break;
            case TYPE_HIDDEN:
                setVisibility(GONE);
                break;
        }
    }


    /**
     * Uses the no_date_s string. errorType is left unchanged, so the is* methods still report the
     * last setErrorType.
     */
    public void setImNoDate(boolean showButton) {
        actionButton.setVisibility(showButton ? VISIBLE : GONE);
        titleView.setText(getResources().getString(R.string.no_date_s));
    }

    public void setImNoDate(boolean showButton, String tips) {
        actionButton.setVisibility(showButton ? VISIBLE : GONE);
        // A null tips value shows an empty title.
        titleView.setText(tips);
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.layoutClickListener = listener;
    }


    /**
     * Only GONE changes errorType; VISIBLE and INVISIBLE leave it as it was.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == GONE) {
            errorType = TYPE_HIDDEN;
        }
        super.setVisibility(visibility);
    }
}
