/*
 * Drives the login screens end to end under Robolectric, with a fresh backend per test. Each test
 * starts on the launcher's first screen or on a login screen reached through AppHost's helpers. It
 * then acts by clicks and typed text and checks the outcome in two places. On the app's side it
 * reads the next started activity, the last toast and the user id saved in AppSettings. On the
 * server's side it reads AppHost.server.state(), such as which SMS code went to a number. Reading
 * both sides lets a test tell a refusal made on the device from one the server gave.
 */
package com.taldador.xiaoka.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;

import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.TimeUnit;

import app.common.AppSettings;
import app.navigation.Navigator;

/**
 * Jobs 1, 3, 5 and 6: the start, the phone + SMS code login, the test account and the switch of the
 * server environment, from the launcher against the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Every test needs its own running backend before any screen loads, because launching and
     * logging in both call it.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @After
    public void tearDown() {
        // Paired with the start in setUp, so each test in the class starts and stops its own
        // backend.
        AppHost.stopBackend();
    }

    @Test
    public void startShowsTheLoginChoices() throws Exception {
        // With nobody logged in, the launcher's first screen is expected to be LoginActivity
        // itself.
        Activity login = AppHost.launch().get();
        assertTrue(login instanceof LoginActivity);
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login_wx).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login_phone).getVisibility());
        // The agreement tick, which the phone login below is refused without.
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_signup_choosen).getVisibility());
        // without the tick the phone login is refused
        AppHost.click(login.findViewById(R.id.btn_login_phone));
        // getNextStartedActivity returns null when nothing was started, so the click opened no
        // screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(login.getString(R.string.read_agreement), AppHost.lastToast());
    }

    @Test
    public void phoneAndSmsCodeLogInAndOpenHome() throws Exception {
        // loginHome runs the whole phone-and-code flow and returns the home screen; the account
        // for this number carries user id 101, which the login stores in AppSettings.
        HomeActivity home = AppHost.loginHome("13800000001");
        assertEquals("101", AppSettings.getInstance().getUserId());
        assertTrue(home.findViewById(android.R.id.content).isShown());
    }

    @Test
    public void aWrongCodeShowsTheServersVerdict() throws Exception {
        String phone = "13800000001";
        InputCodeActivity code = AppHost.codeScreen(phone);
        String sent = AppHost.server.state().captchaSentTo(phone);
        // Types a code sure to differ from the one sent: if the server sent 0000 the test types
        // 1111, otherwise it types 0000.
        AppHost.typeCode(code, sent.equals("0000") ? "1111" : "0000");
        // The verdict comes back asynchronously, so waitFor polls until the toast matches instead
        // of asserting at once.
        AppHost.waitFor("the verdict", () -> code.getString(R.string.code_error).equals(AppHost.lastToast()));
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void aMalformedPhoneIsRefusedBeforeAnyRequest() throws Exception {
        // This number is expected to fail the app's own format check: the toast shows the local
        // refusal, and a null captcha proves no code request reached the server.
        LoginPhoneActivity phoneScreen = AppHost.phoneScreen("12800000001");
        assertEquals(phoneScreen.getString(R.string.mobile_format_error), AppHost.lastToast());
        assertNull(AppHost.server.state().captchaSentTo("12800000001"));
    }

    @Test
    public void theTestAccountLogsInWithItsPassword() throws Exception {
        Activity login = AppHost.launch().get();
        // The account screen is opened through Navigator directly, not by a tap on the login
        // screen.
        Navigator.openAccountLogin(login);
        AccountLoginActivity account = AppHost.next(login, AccountLoginActivity.class);
        ((EditText) account.findViewById(R.id.edtPhone)).setText("13900000000");
        ((EditText) account.findViewById(R.id.edtPass)).setText("wrong");
        AppHost.click(account.findViewById(R.id.btn_test_login));
        // Any toast counts as the refusal; the check that follows is that no screen was started.
        AppHost.waitFor("the refusal", () -> AppHost.lastToast() != null);
        assertNull(shadowOf(account).getNextStartedActivity());
        ((EditText) account.findViewById(R.id.edtPass)).setText("test1234");
        AppHost.click(account.findViewById(R.id.btn_test_login));
        // peek leaves the intent in place so that AppHost.next can still take it and build
        // HomeActivity.
        AppHost.waitFor("home", () -> shadowOf(account).peekNextStartedActivity() != null);
        AppHost.next(account, HomeActivity.class);
        // The test account's user id, 900, replaces whatever was saved before.
        assertEquals("900", AppSettings.getInstance().getUserId());
    }

    @Test
    public void switchingTheEnvironmentSetsItsServersAndRestarts() throws Exception {
        Activity login = AppHost.launch().get();
        AppHost.click(login.findViewById(R.id.tv_version_switch));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHost.click(dialog.findViewById(R.id.tvTest));
        // Choosing the test environment writes both base URLs, the API one and the H5 one, before
        // any restart happens.
        assertEquals("https://scrm-test.school.example", AppSettings.getInstance().getCurrentBaseUrl());
        assertEquals("https://h5-test.school.example", AppSettings.getInstance().getCurrentBaseUrlH5());
        // Advancing the main looper by a second lets the delayed restart run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The restart is looked for on the application, not on the login activity.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set in the flags, so the old task is dropped.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // ShadowProcess records killProcess calls, so this proves the app also killed its own
        // process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
