/*
 * Floating call reminder panel that inflates a layout with an avatar, a name line, a tip line and
 * two bottom tap areas, and registers itself as the click handler for those two areas. Callers
 * fill the header through updateContact, which sets the name text and has Picasso load the avatar
 * URL into the rounded image view.
 */
package com.tz.imkit.widget.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import com.tz.imkit.R;

public class FloatTipView extends RelativeLayout implements View.OnClickListener {
    public Context context;
    public LinearLayout disconnectLayout, connectLayout;
    public TextView nameView, tipsView;
    public RoundedImageView avatarView;

    public FloatTipView(Context context) {
        this(context, null);
    }

    public FloatTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating without a parent means the layout's own root layout attributes are not
        // applied, and addView then wraps the root in this container's default layout parameters.
        View root = LayoutInflater.from(context).inflate(R.layout.float_video_reminder_window_layout, null);
        addView(root);
        //顶部头像、名称、提示视图
        avatarView = findViewById(R.id.img_header);
        // These lookups search this view's children, so they only find the widgets because the
        // inflated root was added just before.
        nameView = findViewById(R.id.tv_name);
        tipsView = findViewById(R.id.tv_tips);

        //底部 状态切换图标
        disconnectLayout = findViewById(R.id.liner_disconnect);
        connectLayout = findViewById(R.id.liner_connect);
        disconnectLayout.setOnClickListener(this);
        connectLayout.setOnClickListener(this);
    }

    public void updateContact(String avatarUrl, String nameValue) {
        if (nameView != null) nameView.setText(nameValue);
        if (avatarView != null) {
            // Picasso fetches the image asynchronously and sets it on the view when it arrives, so
            // the avatar may appear after this method returns.
            Picasso.with(context).load(avatarUrl).into(avatarView);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.liner_disconnect) {

        }
    }

}
