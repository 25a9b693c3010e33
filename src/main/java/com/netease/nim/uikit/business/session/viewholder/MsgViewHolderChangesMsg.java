/*
 * Shows a centered notice whose text comes from the attachment's content, which is a JSON string
 * with a "message" field. inflateContentView caches the TextView, and bindContentView casts the
 * attachment to ChangesMsgAttachment, parses it and sets the text.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import org.json.JSONObject;

public class MsgViewHolderChangesMsg extends MsgViewHolderBase {

    public MsgViewHolderChangesMsg(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    public TextView tvChangesMsg;

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_changes_msg;
    }

    private void layoutDirection() {
        ImageView iv_left=findViewById(R.id.iv_left);
        ImageView iv_right=findViewById(R.id.iv_right);

        iv_left.setVisibility(View.GONE);
        iv_right.setVisibility(View.GONE);

    }

    @Override
    public void inflateContentView() {
        tvChangesMsg = findViewById(R.id.tv_changes_msg);
    }

    @Override
    public void bindContentView() {
        ChangesMsgAttachment changesMsgAttachment = (ChangesMsgAttachment) message.getAttachment();
        String msg = changesMsgAttachment.getContent();
        // Empty content, or JSON that fails to parse, leaves the TextView untouched because the
        // exception is swallowed; a missing "message" field makes optString return an empty
        // string, so the text is cleared.
        if (!TextUtils.isEmpty(msg)){
            try {
                JSONObject msgObject=new JSONObject(msg);
                String content=msgObject.optString("message");
                tvChangesMsg.setText(content);
            }catch (Exception e){

            }
        }

    }

    @Override
    public boolean isMiddleItem() {
        return true;
    }


    public String getDisplayText() {
        return message.getContent();
    }
}
