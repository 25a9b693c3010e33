/*
 * Shows an account's avatar: loadBuddyAvatar looks the account up in the user info cache and loads
 * its avatar address, falling back to the default drawable when nothing is known.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nim.uikit.util.PicassoUtil;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * A round avatar of an account.
 */
public class HeadImageView extends AppCompatImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Back to the default avatar (a recycled row shows no one else's while the new one loads).
     */
    public void resetImageView() {
        // Cancelling first keeps an earlier load that finishes late from replacing the default.
        PicassoUtil.get(getContext()).cancelRequest(this);
        setImageResource(R.drawable.nim_avatar_default);
    }

    public void loadBuddyAvatar(String account) {
        NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
        // An account missing from the cache and one without an avatar both end at resetImageView.
        String avatar = user == null ? null : user.getAvatar();
        if (TextUtils.isEmpty(avatar)) {
            resetImageView();
        } else {
            PicassoUtil.initIconImageNew(getContext(), avatar, this);
        }
    }
}
