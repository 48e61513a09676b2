/*
 * Runs the app's real login presenter against a local HTTP server whose reply status and body the
 * test picks for each call, so the app's HTTP layer and its token handling are tested end to end.
 * The server handler records the "token" header each request carries, and adds a "token" reply
 * header only to a successful login reply. The login helper then waits, idling the main looper,
 * until the view gets either a message or an error. The fields status, body and sentToken are
 * written on the test thread and read on the server's thread, so they are volatile.
 */
package com.ralvolor.cjxt.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.present.present.LoginPresent;
import com.ralvolor.cjxt.present.view.LoginView;
import com.ralvolor.cjxt.utils.HttpBody;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The presenters' path through HttpManager, the Retrofit wiring and its token handling. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    private HttpServer server;
    private volatile int status;
    private volatile String body;
    private volatile String sentToken;
    /**
     * result[0] takes what the view's login(msg) receives and result[1] what showError receives;
     * "pending" in both means no answer yet.
     */
    private final String[] result = new String[2];

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below through getAddress();
        // a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            sentToken = exchange.getRequestHeaders().getFirst("token");
            // The length sent below is the UTF-8 byte count, not the character count, since each
            // Chinese character takes three bytes.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Only a 200 reply whose body holds the login-success text gets the header, so the
            // failure test can check that no token was stored.
            if (status == 200 && body.contains("登录成功")) {
                exchange.getResponseHeaders().add("token", "T-1");
            }
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // the "ip" setting points the app at this server; Retrofit is made on first use
        SPUtils.getInstance().put("ip", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void login(int status, String body) throws Exception {
        this.status = status;
        this.body = body;
        // The marker is "pending" rather than null because a successful reply with "data":null
        // hands null to login(msg), and that must still end the wait.
        result[0] = result[1] = "pending";
        AppComponent app = MyApplication.getAppComponent();
        LoginPresent presenter = new LoginPresent(new LoginView() {
            public void setPresenter(LoginPresent presenter) {
            }

            public void showError(String errorMsg) {
                result[1] = errorMsg;
            }

            public void login(String msg) {
                result[0] = msg;
            }
        }, app.getRetrofit().create(RetrofitService.class), app.getHttpHelper());
        presenter.login(new HttpBody().addParams("mobile", "13800000000").toBody());
        // 10 s is 10_000_000_000 ns; past that the test fails instead of hanging.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while ("pending".equals(result[0]) && "pending".equals(result[1])) {
            if (System.nanoTime() > deadline) {
                fail("no answer");
            }
            // Tasks queued on the main looper run only when it is idled here; the sleep gives the
            // server thread time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void successDeliversDataAndKeepsTheToken() throws Exception {
        login(200, "{\"code\":200,\"message\":\"ok\",\"data\":\"登录成功\"}");
        assertEquals("登录成功", result[0]);
        // The presenter saved the reply's "token" header under the "token" setting.
        assertEquals("T-1", SPUtils.getInstance().getString("token"));
        login(200, "{\"code\":200,\"message\":\"ok\",\"data\":null}");
        // A null data field reaches login(msg) as null.
        assertNull(result[0]);
        // The second request carried the stored token, which the handler recorded.
        assertEquals("T-1", sentToken);
    }

    @Test
    public void failuresReachOnError() throws Exception {
        login(200, "{\"code\":500,\"message\":\"密码错误\",\"data\":null}");
        // HTTP 200 with a non-200 code inside the body still reaches showError, with the body's
        // message.
        assertEquals("密码错误", result[1]);
        login(500, "oops");
        // A non-200 HTTP status with a non-JSON body is reported as this text, with the status in
        // parentheses.
        assertEquals("服务器异常(500)", result[1]);
        // getString gives "" for an absent key; neither failing reply carried the header.
        assertEquals("", SPUtils.getInstance().getString("token"));
    }
}
