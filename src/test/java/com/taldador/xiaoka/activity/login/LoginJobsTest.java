package com.taldador.xiaoka.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.HomeActivity;
import com.taldador.xiaoka.customview.VerificationCodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.AppSettings;

/** Jobs 1 and 3: the start, and the phone + SMS code login, from the launcher against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
    }

    private LoginActivity launchAgreed() throws Exception {
        LoginActivity login = (LoginActivity) AppHost.launch().get();
        AppHost.click(login.findViewById(R.id.linerChoosen));
        return login;
    }

    private LoginPhoneActivity phoneScreen(String phone) throws Exception {
        LoginActivity login = launchAgreed();
        AppHost.click(login.findViewById(R.id.btn_login_phone));
        LoginPhoneActivity phoneScreen = AppHost.next(login, LoginPhoneActivity.class);
        ((EditText) phoneScreen.findViewById(R.id.edtPhone)).setText(phone);
        AppHost.click(phoneScreen.findViewById(R.id.btn_login_phone));
        return phoneScreen;
    }

    private InputCodeActivity codeScreen(String phone) throws Exception {
        LoginPhoneActivity phoneScreen = phoneScreen(phone);
        AppHost.waitFor("the code screen", () -> shadowOf(phoneScreen).peekNextStartedActivity() != null);
        return AppHost.next(phoneScreen, InputCodeActivity.class);
    }

    private static void type(Activity screen, String code) {
        VerificationCodeView boxes = screen.findViewById(R.id.verificationcodeview);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void startShowsTheLoginChoices() throws Exception {
        Activity login = AppHost.launch().get();
        assertTrue(login instanceof LoginActivity);
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login_wx).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login_phone).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_signup_choosen).getVisibility());
        // without the tick the phone login is refused
        AppHost.click(login.findViewById(R.id.btn_login_phone));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(login.getString(R.string.read_agreement), AppHost.lastToast());
    }

    @Test
    public void phoneAndSmsCodeLogInAndOpenHome() throws Exception {
        String phone = "13800000001";
        InputCodeActivity code = codeScreen(phone);
        type(code, AppHost.server.state().captchaSentTo(phone));
        AppHost.waitFor("home", () -> shadowOf(code).peekNextStartedActivity() != null);
        HomeActivity home = AppHost.next(code, HomeActivity.class);
        assertEquals("101", AppSettings.getInstance().getUserId());
        assertTrue(home.findViewById(android.R.id.content).isShown());
    }

    @Test
    public void aWrongCodeShowsTheServersVerdict() throws Exception {
        String phone = "13800000001";
        InputCodeActivity code = codeScreen(phone);
        String sent = AppHost.server.state().captchaSentTo(phone);
        type(code, sent.equals("0000") ? "1111" : "0000");
        AppHost.waitFor("the verdict", () -> code.getString(R.string.code_error).equals(AppHost.lastToast()));
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void aMalformedPhoneIsRefusedBeforeAnyRequest() throws Exception {
        LoginPhoneActivity phoneScreen = phoneScreen("12800000001");
        assertEquals(phoneScreen.getString(R.string.mobile_format_error), AppHost.lastToast());
        assertNull(AppHost.server.state().captchaSentTo("12800000001"));
    }
}
