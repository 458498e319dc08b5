/*
 * Starts a local HTTP server on a free port that records the raw query and body of the last
 * request and always answers {"code":200}. Each test builds a TextHttpTask against that server,
 * adds parameters and sends it, then compares what the server recorded. The GET test checks
 * parameter order, dropped values and the returned body, and the POST test checks form encoding.
 */
package com.belnevik.sdk.kpayinternational.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpTaskTest {
    private HttpServer server;
    private String lastQuery;
    private String lastBody;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler at the root path catches every path the tests use.
        server.createContext("/", new Recorder());
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void getSendsParamsSortedByKeyWithoutEmptyOnesAndReturnsTheBody() throws Exception {
        TextHttpTask task = new TextHttpTask(url("/payChannel/list"), "GET", null);
        task.addParam("proVersion", "2");
        // The newline is stripped from the value, giving "biz1" in the recorded query.
        task.addParam("businessId", "biz\n1");
        // A parameter with an empty value is left out of the query entirely.
        task.addParam("empty", "");
        task.addParam("amount", "9.99");

        Object body = task.sendRequest();

        // Keys arrive sorted alphabetically (amount, businessId, proVersion), not in the order
        // they were added.
        assertEquals("amount=9.99&businessId=biz1&proVersion=2", lastQuery);
        // sendRequest returns the response body as its text.
        assertEquals("{\"code\":200}", body);
    }

    @Test
    public void postDecodesValuesOnceBeforeTheFormEncodesThem() throws Exception {
        TextHttpTask task = new TextHttpTask(url("/charge/order"), "POST", null);
        // Decoded once to "gem pack" before sending, then form-encoded so the space becomes "+".
        // An already encoded value is therefore not encoded twice.
        task.addParam("productName", "gem%20pack");
        task.addParam("channelId", "101");

        task.sendRequest();

        // The body is sorted by key, like the GET query.
        assertEquals("channelId=101&productName=gem+pack", lastBody);
    }

    private final class Recorder implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            // The raw query keeps the encoding the client sent, so the assertions see it as it was
            // sent on the wire.
            lastQuery = exchange.getRequestURI().getRawQuery();
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // Reads the whole request body. A GET leaves it empty.
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            lastBody = body.toString("UTF-8");
            byte[] answer = "{\"code\":200}".getBytes("UTF-8");
            // The exact length is given, so the reply goes out with a fixed content length rather
            // than chunked.
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        }
    }
}
