/*
 * Receives WeChat SDK callbacks. The activity hands its launching intent, and any later one, to an
 * IWXAPI built with the app id, and the SDK then calls onReq or onResp. Only auth responses are
 * forwarded, as an EventBus event whose kind depends on the stored login type. Every callback then
 * finishes the activity.
 */
package com.taldador.xiaoka.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taldador.xiaoka.entity.event.BindWxEvent;
import com.taldador.xiaoka.entity.event.WXLoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import app.common.AppSettings;
import app.constants.AppConfig2;

/**
 * 微信回调页：WeChat hands the result of an auth request to this activity. The code goes to the
 * screen that asked for it: LoginActivity (wx login type 1) or BindWxActivity (type 2); a refused
 * or cancelled auth posts an empty code, which those screens show as a failure.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig2.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest WeChat delivery when the activity
        // instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // code is null whenever errCode is not ERR_OK, for example after a denied or cancelled
            // auth, so receivers get null rather than a code.
            String code = resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : null;
            // Any login type other than 2 goes to the login event.
            if (AppSettings.getInstance().getWxLoginType() == 2) {
                EventBus.getDefault().post(new BindWxEvent(code));
            } else {
                EventBus.getDefault().post(new WXLoginEvent(code));
            }
        }
        // The activity finishes for every response, auth or not, so it never stays on screen.
        finish();
    }
}
