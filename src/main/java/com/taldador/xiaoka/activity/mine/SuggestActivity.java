/*
 * Feedback screen whose title is set in initData. Submit accepts the text only if it holds
 * something besides whitespace, then shows a loading indicator; 1.5 seconds later it hides the
 * indicator, shows a success toast and clears the field. The back image closes the screen.
 */
package com.taldador.xiaoka.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldador.common.mvp.BaseMvpPresenter;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.base.XBaseActivity;

public class SuggestActivity extends XBaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.edt_text)
    EditText edtText;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        tvTitle.setText("意见反馈");
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.btn_submit, R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The text is trimmed, so input made only of spaces or newlines is rejected with a
                // toast.
                if(TextUtils.isEmpty(edtText.getText().toString().trim())){
                    showToast("请输入反馈内容");
                    return;
                }

                submitSuggest();
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * The Runnable posted on the submit button runs on the main thread after 1500 ms, so the
     * loading indicator stays up that long before the toast appears and the field is cleared.
     */
    private void submitSuggest() {
        onShowLoading("加载中");
        btnSubmit.postDelayed(new Runnable() {
            @Override
            public void run() {
                onHideLoading();
                showToast("提交成功");
                edtText.setText("");
            }
        },1500);
    }
}
