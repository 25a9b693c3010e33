/*
 * Clickable span for agreement text. It draws without an underline. When tapped, it opens either
 * the privacy page or the user-agreement web page, with the saved login token appended, depending
 * on which of two string resources the span's text equals.
 */
package com.taldador.xiaoka.listener;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.taldador.common.utils.SpUtil;
import com.taldador.xiaoka.IntentManager;
import com.taldador.xiaoka.R;

public class TextClickSpan extends ClickableSpan {
    private String string;
    private Context context;

    public TextClickSpan(String string, Context context) {
        this.string = string;
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);// 去掉下划线
    }

    @Override
    public void onClick(View widget) {
        // 隐私条款
        if (string.equals(context.getResources().getString(R.string.str_privacy_bk))) {
            String strUrl = "https://h5.learning.example/user-tips/privacy?token=" + SpUtil.getInstance().getToken();
            IntentManager.toWebActivity(context, strUrl);
        } else if (string.equals(context.getResources().getString(R.string.str_agreement_u))) {
            String strUrl = "https://h5.learning.example/user-tips/treaty?token=" + SpUtil.getInstance().getToken();
            IntentManager.toWebActivity(context, strUrl);
        }
    }

}
