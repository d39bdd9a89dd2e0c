/*
 * Runs UrlHttpUtil's get and post against a local JDK HttpServer and checks what goes over the
 * wire and which thread the callback runs on. One server on a free loopback port serves every
 * test: /echo sends back what it received, so assertions see exactly what was encoded, and /fail
 * gives a 500. Result records whichever callback fires and whether it ran on the main looper, and
 * await drives that looper through TestSupport.waitFor until one does.
 */
package com.common.lib.net;

import android.os.Looper;

import com.common.lib.TestSupport;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UrlHttpUtilTest {
    /** /echo answers the form body and the query it got; /fail answers HTTP 500. */
    private static HttpServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Body and raw query are joined with "|"; a request with no query shows the query as
        // "null".
        server.createContext("/echo", ex -> reply(ex, 200,
                new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + "|" + ex.getRequestURI().getRawQuery()));
        server.createContext("/fail", ex -> reply(ex, 500, "down"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static class Result extends CallBackUtil.CallBackStringWarp {
        volatile Integer code;
        volatile String body;
        volatile boolean onMainThread;

        @Override
        public void onFailureData(int code, String msg) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            this.code = code;
        }

        @Override
        public void onResponseData(String response) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            body = response;
        }

        /**
         * Done once either callback has set its field, failing after ten seconds; the failure path
         * sets only code, so body stays null there.
         */
        Result await() {
            assertTrue(TestSupport.waitFor(() -> code != null || body != null));
            return this;
        }
    }

    @Test
    public void postFromWorkerThreadSkipsNullsAndAnswersOnMainThread() throws InterruptedException {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("name", "a&b");
        // The null value must be dropped and the Integer sent as text, giving name=a%26b&level=3.
        params.put("device", null);
        params.put("level", 3);
        Result result = new Result();
        // Posting from a thread without a looper checks that the answer is still handed to the
        // main looper; join only waits for post to return, not for the answer.
        Thread worker = new Thread(() -> UrlHttpUtil.post(base + "/echo", params, result));
        worker.start();
        worker.join();

        assertEquals("name=a%26b&level=3|null", result.await().body);
        assertTrue(result.onMainThread);
    }

    @Test
    public void getSendsEncodedQuery() {
        Result result = new Result();
        UrlHttpUtil.get(base + "/echo", Collections.singletonMap("title", "中文&x"), result);

        // Nothing before the bar; the Chinese characters go as UTF-8 percent escapes and & as %26.
        assertEquals("|title=%E4%B8%AD%E6%96%87%26x", result.await().body);
        assertTrue(result.onMainThread);
    }

    @Test
    public void httpErrorAndRefusedConnectionGoToOnFailureData() throws IOException {
        Result http500 = new Result();
        UrlHttpUtil.post(base + "/fail", Collections.emptyMap(), http500);
        assertEquals(500, (int) http500.await().code);
        assertNull(http500.body);
        assertTrue(http500.onMainThread);

        int freePort;
        // A port just bound and released is most likely unused, so the connection is refused,
        // which is reported as code -1.
        try (ServerSocket s = new ServerSocket(0)) {
            freePort = s.getLocalPort();
        }
        Result refused = new Result();
        UrlHttpUtil.post("http://127.0.0.1:" + freePort + "/x", Collections.emptyMap(), refused);
        assertEquals(-1, (int) refused.await().code);
        assertTrue(refused.onMainThread);
    }
}
