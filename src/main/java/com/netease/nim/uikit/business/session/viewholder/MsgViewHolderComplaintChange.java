/*
 * Renders a centered complaint-change notice from a JSON string in the ComplaintChangeAttachment
 * content: a complaint number, a labelled reason and a grid of image entries. bindContentView
 * parses the JSON and fills the two TextViews. It then collects the image strings into a list and,
 * on every bind, attaches a fresh five-column GridLayoutManager and ImagesAdapter to the
 * RecyclerView. Any failure during parsing is swallowed, and the views keep whatever they already
 * showed.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.adapter.ImagesAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgViewHolderComplaintChange extends MsgViewHolderBase {

    public MsgViewHolderComplaintChange(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    public TextView tvCode;
    public TextView tvReason;
    public RecyclerView rvIconRecyclerView;

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_complaint_change;
    }

    private void layoutDirection() {
        ImageView iv_left=findViewById(R.id.iv_left);
        ImageView iv_right=findViewById(R.id.iv_right);

        iv_left.setVisibility(View.GONE);
        iv_right.setVisibility(View.GONE);

    }

    @Override
    public void inflateContentView() {
        tvCode = findViewById(R.id.tv_code);
        tvReason = findViewById(R.id.tv_reason);
        rvIconRecyclerView =  findViewById(R.id.rv_icon_list);
    }

    @Override
    public void bindContentView() {
        ComplaintChangeAttachment complaintChangeAttachment = (ComplaintChangeAttachment) message.getAttachment();
        String msg = complaintChangeAttachment.getContent();
        if (!TextUtils.isEmpty(msg)){
            try {
                JSONObject msgObject=new JSONObject(msg);
                // optString yields "" for absent keys, and optJSONArray yields null for a missing
                // or non-array complaintImages; the loop below checks for that null.
                String complaintNO=msgObject.optString("complaintNO");
                String complaintReason=msgObject.optString("complaintReason");
                JSONArray complaintImages=msgObject.optJSONArray("complaintImages");
                tvCode.setText(TextUtils.isEmpty(complaintNO) ? "" : complaintNO);
                // The label and the reason sit in separate font tags, so Html.fromHtml colors the
                // label #A1A1A3 and the reason #303943.
                String reason="<font color=\"#A1A1A3\">"+"申请原因：" +"</font>"+"<font color=\"#303943\">" + (TextUtils.isEmpty(complaintReason) ? "" : complaintReason) + "</font>";
                tvReason.setText(Html.fromHtml(reason));
                List<String> dataList=new ArrayList<>();
                try {
                    // Each entry is cast to String. A non-string entry throws ClassCastException,
                    // which the inner catch for JSONException does not stop, so the outer catch
                    // ends the bind before the grid is set up.
                    if (complaintImages!=null && complaintImages.length()>0){
                        for (int i = 0; i <complaintImages.length(); i++) {
                            dataList.add((String) complaintImages.get(i));
                        }
                    }
                } catch (JSONException e) {

                }

                // A new layout manager and adapter are made on every bind, so the grid shows only
                // the current message's list, and an empty list shows no cells.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
                rvIconRecyclerView.setLayoutManager(layoutManager);
                ImagesAdapter imgAdapter = new ImagesAdapter(rvIconRecyclerView, dataList);
                rvIconRecyclerView.setAdapter(imgAdapter);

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
