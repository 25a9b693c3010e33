/*
 * Shared harness for the job tests and AppStart. It runs the StubServer and boots the app the way
 * Android does under Robolectric. The static server field holds the backend from startBackend
 * until stopBackend, and loginHome reads the server's state. So startBackend must come first, and
 * stopBackend ends each test. The login helpers build on each other: launchAgreed, phoneScreen,
 * codeScreen, loginHome. Each one follows the Intent that the previous screen started, through
 * next. click and waitFor turn Robolectric's paused main looper, so posted work and callbacks from
 * network threads actually run.
 */
package com.taldador.xiaoka;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.common.AppSettings;
import stubserver.StubServer;

/**
 * The host's part for the start command and the job tests: the stub backend, and the app booted
 * as Android boots it (manifest Application, its content providers, then the LAUNCHER activity).
 * Screens after the first are reached the way the app reaches them: {@link #next} starts what the
 * previous screen asked Android to start.
 */
public final class AppHost {

    /**
     * null before startBackend and after stopBackend.
     */
    public static StubServer server;

    private AppHost() {
    }

    /**
     * Starts the stub backend and points the app's server settings at it, as BaseUrlDialog does;
     * the hosts that the code fixes reach it through the JVM's proxy settings.
     */
    public static StubServer startBackend() throws Exception {
        // Port 0 lets the system pick a free port, so the address is read back from the server
        // instead of being fixed.
        server = StubServer.start(0).withTls();
        // Only the https proxy properties are set, so HTTPS requests to hosts written into the
        // code go through the server's proxy port.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.proxyPort()));
        // Both the API base URL and the H5 base URL point at the same server.
        AppSettings.getInstance().setCurrentBaseUrl(server.baseUrl());
        AppSettings.getInstance().setCurrentBaseUrlH5(server.baseUrl());
        return server;
    }

    public static void stopBackend() {
        // what the app still has on its way ends with this test, as with its process (a late answer
        // would reach the next test's app)
        okhttp3.Dispatcher requests = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Calls are cancelled first, and then the wait for zero running calls makes sure none is
        // still delivering a response when the server stops.
        requests.cancelAll();
        waitFor("the requests on their way", () -> requests.runningCallsCount() == 0);
        // Idling after the calls end runs any callbacks they had already posted to the main
        // looper, in this test and not in the next one.
        shadowOf(Looper.getMainLooper()).idle();
        if (server != null) {
            server.stop();
            server = null;
        }
        // the process ends: the next test's app neither hears this one's pages nor reads its preferences
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // Setting EventBus's static defaultInstance to null makes the next getDefault build a
            // new bus with none of this test's subscribers.
            bus.set(null, null);
            Field prefs = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            prefs.setAccessible(true);
            ((Map<?, ?>) prefs.get(null)).clear();
            // the picture selector's double-tap guard (a static time) starts anew as well
            Field lastOpen = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
            lastOpen.setAccessible(true);
            lastOpen.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            // A field that cannot be found or set fails the test instead of leaving state behind
            // silently.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates the manifest's content providers, which Android starts with the process, with the
     * Application as their context as Android gives it.
     */
    public static void installProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_PROVIDERS fills the providers array from the manifest's provider entries.
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers) {
            // Each provider is built through its no-argument constructor. attachInfo then gives it
            // the Application and its ProviderInfo, and as a framework method it also calls the
            // provider's onCreate.
            ContentProvider provider = Class.forName(info.name).asSubclass(ContentProvider.class)
                    .getDeclaredConstructor().newInstance();
            provider.attachInfo(app, info);
        }
    }

    /** Starts the LAUNCHER activity of the manifest. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        // Providers are installed before the launcher activity, which is the order Android uses at
        // process start.
        installProviders();
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity, and setup then takes it
        // through create, start and resume until it is visible.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    /** Starts the activity that {@code from} asked Android to start; it must be a {@code type}. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the Intent it returns, so each started screen can be
        // followed only once. The activity's own list is checked first, then the Application's,
        // for screens started through the application context.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The check compares class names. For example, if LoginPhoneActivity was expected and
        // nothing was started, the error shows "got null".
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher (LoginActivity) with the agreement ticked. */
    public static com.taldador.xiaoka.activity.login.LoginActivity launchAgreed() throws Exception {
        com.taldador.xiaoka.activity.login.LoginActivity login =
                (com.taldador.xiaoka.activity.login.LoginActivity) launch().get();
        // The agreement box is ticked before any login button is used.
        click(login.findViewById(R.id.linerChoosen));
        return login;
    }

    /** From the launcher to the phone screen, where the number is entered and the code asked for. */
    public static com.taldador.xiaoka.activity.login.LoginPhoneActivity phoneScreen(String phone) throws Exception {
        Activity login = launchAgreed();
        click(login.findViewById(R.id.btn_login_phone));
        com.taldador.xiaoka.activity.login.LoginPhoneActivity screen =
                next(login, com.taldador.xiaoka.activity.login.LoginPhoneActivity.class);
        ((android.widget.EditText) screen.findViewById(R.id.edtPhone)).setText(phone);
        click(screen.findViewById(R.id.btn_login_phone));
        return screen;
    }

    /** The code screen, once the SMS code was sent to the phone. */
    public static com.taldador.xiaoka.activity.login.InputCodeActivity codeScreen(String phone) throws Exception {
        Activity screen = phoneScreen(phone);
        // peekNextStartedActivity leaves the Intent in place, so next below can still take it.
        waitFor("the code screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen, com.taldador.xiaoka.activity.login.InputCodeActivity.class);
    }

    /** Types a code into the code screen's boxes. */
    public static void typeCode(Activity screen, String code) {
        // Each character goes into the child at the same index, so the code must not be longer
        // than the number of boxes.
        android.view.ViewGroup boxes = screen.findViewById(R.id.verificationcodeview);
        for (int i = 0; i < code.length(); i++) {
            ((android.widget.EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /** Logs in with the phone and the SMS code the stub sent it, as a user does; returns the home screen. */
    public static com.taldador.xiaoka.activity.HomeActivity loginHome(String phone) throws Exception {
        Activity code = codeScreen(phone);
        // captchaSentTo returns the code that the server recorded for this phone when the code
        // screen asked for it.
        typeCode(code, server.state().captchaSentTo(phone));
        waitFor("home", () -> shadowOf(code).peekNextStartedActivity() != null);
        com.taldador.xiaoka.activity.HomeActivity home = next(code, com.taldador.xiaoka.activity.HomeActivity.class);
        // the version check (and its update offer) is over before the user goes on
        waitFor("the version check", () -> home.loadingProgress == null || !home.loadingProgress.isShowing());
        return home;
    }

    /** A tap: the click, then the main looper runs (ButterKnife takes one click per turn of it). */
    public static void click(android.view.View view) {
        view.performClick();
        // Idling after each click lets a second click in the same test be accepted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first text view under view whose text is text, or null. */
    public static android.view.View withText(android.view.View view, String text) {
        // Depth-first and in child order. The view itself is checked before its children, and the
        // first match wins.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the last toast shown (the app's toasts carry it in a custom view). */
    public static String lastToast() {
        // Idling first makes sure that a toast that was posted but not yet shown counts as the
        // latest one.
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            // For a custom view, the text is read from its android.R.id.message child, and the
            // result is null if that child is missing.
            android.widget.TextView text = toast.getView().findViewById(android.R.id.message);
            return text == null ? null : text.getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the condition holds (requests finish on background threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is ten seconds. The condition is checked after every idle, so a condition
        // that is met on the last turn still passes before the timeout is checked.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // Sleeping gives network threads time to finish between turns of the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
