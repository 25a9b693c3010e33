/*
 * Drives a real UserPresenter request against a local HTTP server whose reply body the test sets
 * before each call, and records every UserView callback as a string in seen. setUp binds the
 * server to a free port and points AppSettings at it. load fires one request and pumps the main
 * looper until a callback arrives. The test checks the success, server-error and network-failure
 * paths in turn.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.sun.net.httpserver.HttpServer;
import com.taldador.xiaoka.entity.user.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.common.AppSettings;
import app.view.UserView;

/** UserPresenter through HttpObserver and DefaultRetrofitManager against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserPresenterTest {

    private HttpServer server;
    /**
     * The server's handler reads this when a request comes in, so setting it before load changes
     * what the next request receives.
     */
    private String answer;
    private final List<String> seen = new ArrayList<>();

    private final UserView view = new UserView() {
        public void onSuccess(Object o) { seen.add("onSuccess " + ((UserInfoBean) o).nickname + " " + ((UserInfoBean) o).coinNumber); }
        public void handleError(String message, String code) { seen.add("handleError " + message); }
        public void onError2(String message) { seen.add("onError2 " + message); }
        public void onShowLoading(String message) { seen.add("loading"); }
        public void onHideLoading() { seen.add("hidden"); }
    };

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/student/personal/center/userInfo", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
        AppSettings.getInstance().setCurrentBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void load() throws InterruptedException {
        seen.clear();
        new UserPresenter(view).loadUserInfo();
        // Polls up to 500 times at 10 ms each, about 5 seconds, until the first callback arrives;
        // idling the main looper lets callbacks posted to it run. The loop stops at the first
        // entry, so each assertion expects exactly one callback and a loading callback would fail
        // it.
        for (int i = 0; i < 500 && seen.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void successAndFailureReachTheView() throws Exception {
        answer = "{\"code\":0,\"status\":\"0\",\"message\":\"ok\",\"data\":{\"nickname\":\"小卡\",\"coinNumber\":12}}";
        load();
        assertEquals("[onSuccess 小卡 12]", seen.toString());

        answer = "{\"code\":0,\"status\":\"1\",\"message\":\"用户不存在\",\"data\":null}";
        load();
        assertEquals("[handleError 用户不存在]", seen.toString());

        // A non-zero code with errorMsg and no status is expected to reach handleError with the
        // errorMsg text.
        answer = "{\"code\":500,\"errorMsg\":\"服务繁忙\"}";
        load();
        assertEquals("[handleError 服务繁忙]", seen.toString());

        // With the server stopped the request fails to connect, and the view is expected to get a
        // network-error message.
        server.stop(0);
        load();
        assertTrue(seen.toString(), seen.toString().startsWith("[handleError 网络异常"));
    }
}
