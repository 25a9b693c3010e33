/*
 * Plays WeChat's side of the OpenSDK auth flow so that WeChat login and WeChat binding can run
 * under Robolectric. setUp installs a package named com.tencent.mm whose signature is the one the
 * SDK compares against, so the SDK treats WeChat as installed. weChatAnswers builds a successful
 * SendAuth.Resp with a code the backend issues for a given openId. It sends that response as
 * WeChat would and runs the WXEntryActivity the send starts until that activity finishes. Each
 * test taps a WeChat button, takes the intent aimed at WeChat off the shadow, calls weChatAnswers,
 * and then checks which screen the app opened next.
 */
package com.taldador.xiaoka.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.TextView;

import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.HomeActivity;
import com.taldador.xiaoka.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.common.AppSettings;

/**
 * Jobs 2 and 4, WeChat login and binding WeChat to a phone account: the test plays WeChat, which
 * answers the auth request to the app's WXEntryActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        // WeChat installed, signed as the SDK checks it
        Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sign.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        // The fake package is signed with exactly that constant, so the SDK's signature check on
        // com.tencent.mm passes.
        weChat.signatures = new Signature[]{new Signature((String) sign.get(null))};
        // Installing into Robolectric's package manager makes the package resolve as installed
        // when the SDK looks it up.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
    }

    /** WeChat's answer to the auth request: the code that the account openId grants the app. */
    static void weChatAnswers(String openId) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // The backend hands out a code tied to this openId; the app later exchanges the code with
        // the same backend and gets this account.
        resp.code = AppHost.server.state().wxAuthorize(openId);
        resp.state = "xiaoka_Android";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        // The wrapper reports com.tencent.mm as its package, so the message that send builds from
        // this context looks as if WeChat sent it.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // send starts an activity aimed at the app, which Robolectric records on the application's
        // shadow instead of running it.
        MMessageActV2.send(weChat, args);
        // Building WXEntryActivity with that recorded intent and calling setup runs its create,
        // start and resume, which deliver the response to the app.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Waits until the entry screen finishes, so the app has handled the answer before the
        // caller checks anything.
        AppHost.waitFor("WeChat's answer handled", entry::isFinishing);
    }

    @Test
    public void aBoundWeChatAccountLogsIn() throws Exception {
        // Unlike launch(), this returns the LoginActivity itself, on which the WeChat button acts.
        LoginActivity login = AppHost.launchAgreed();
        AppHost.click(login.findViewById(R.id.btn_login_wx));
        // The auth request must go to WeChat's package; getNextStartedActivity also removes it, so
        // the later peek sees only the app's next screen.
        assertEquals("com.tencent.mm", shadowOf(login).getNextStartedActivity().getComponent().getPackageName());
        // This openId belongs to the account with user id 101, which the assert below expects.
        weChatAnswers("wx-openid-xiaoming");
        AppHost.waitFor("home", () -> shadowOf(login).peekNextStartedActivity() != null);
        AppHost.next(login, HomeActivity.class);
        assertEquals("101", AppSettings.getInstance().getUserId());
    }

    @Test
    public void anUnboundWeChatAccountIsAskedForItsPhone() throws Exception {
        LoginActivity login = AppHost.launchAgreed();
        AppHost.click(login.findViewById(R.id.btn_login_wx));
        // The intent to WeChat is taken off and dropped, so the peek below waits for the app's own
        // next screen.
        shadowOf(login).getNextStartedActivity();
        weChatAnswers("wx-openid-new");
        AppHost.waitFor("phone binding", () -> shadowOf(login).peekNextStartedActivity() != null);
        LoginPhoneActivity phone = AppHost.next(login, LoginPhoneActivity.class);
        // The phone screen is reused for binding and is told apart only by its title.
        assertEquals(phone.getString(R.string.str_bind_phone),
                ((TextView) phone.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void aPhoneAccountBindsWeChatThenLogsIn() throws Exception {
        InputCodeActivity code = AppHost.codeScreen("13800000002");
        // Types the code actually sent, so this login succeeds; this account is expected to be
        // sent on to WeChat binding.
        AppHost.typeCode(code, AppHost.server.state().captchaSentTo("13800000002"));
        AppHost.waitFor("WeChat binding", () -> shadowOf(code).peekNextStartedActivity() != null);
        BindWxActivity bind = AppHost.next(code, BindWxActivity.class);
        AppHost.click(bind.findViewById(R.id.btn_bind));
        // Drops the intent aimed at WeChat, as in the other tests.
        shadowOf(bind).getNextStartedActivity();
        weChatAnswers("wx-openid-xiaohong");
        AppHost.waitFor("home", () -> shadowOf(bind).peekNextStartedActivity() != null);
        AppHost.next(bind, HomeActivity.class);
        // The binding is checked on the server: the phone's user now carries the openId WeChat
        // answered with.
        assertEquals("wx-openid-xiaohong", AppHost.server.state().userByPhone("13800000002").openId);
    }
}
