/*
 * Tests the online and visitor login against a small HTTP server on the loopback address that
 * answers both login paths with one fixed JSON reply and an account cookie. The test fields status
 * and code shape each reply, and the hit counter records how many requests arrived. setUp starts
 * the server and points the API's host override at it, and tearDown undoes both. The user manager
 * is a shared singleton, so the visitor test logs out before it starts.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.retrofit.model.LoginOnlineResponse;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The online login through the app's account API against a login server on this machine: the
 * reply is parsed, the account cookie is kept for the pay screens, the user's session takes the
 * first game server as its gate, and a failing server makes the login try the next one before it
 * fails; a visitor login that the server refuses is reported to its caller as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerApiLoginTest {
    /**
     * Bound to port 0 in setUp, so each test gets a free port that the system picks.
     */
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * HTTP status of every reply. The handler reads it on the server's own thread, so it is
     * volatile so that the test thread's change is seen there.
     */
    private volatile int status = 200;
    /**
     * Value written into the JSON "code" field. It can signal a refusal while the HTTP status
     * stays 200.
     */
    private volatile int code = 200;

    @Before
    public void setUp() throws IOException {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        // The backlog of 0 lets the system choose its default queue length.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/login/online", new LoginHandler());
        server.createContext("/login/visitor", new LoginHandler());
        server.start();
        System.setProperty(ServerHosts.OVERRIDE_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // Cleared before the stop so that no later test keeps a URL pointing at a closed port.
        System.clearProperty(ServerHosts.OVERRIDE_PROPERTY);
        server.stop(0);
    }

    @Test
    public void loginParsesTheReplyAndKeepsTheAccountCookie() {
        LoginOnlineResponse rsp = ServerApi.loginOnlineAll(42L, "steve", "http://a/b.png", 1, 3, 1000L)
                .toBlocking().single();

        assertEquals(200, rsp.getCode());
        assertEquals(42, rsp.getUid());
        assertEquals("tok", rsp.getToken());
        assertEquals(1, rsp.getActivate());
        assertEquals("10.0.0.5", rsp.getGameServers().get(0).getIp());
        assertEquals(3014, rsp.getGameServers().get(0).getPort());
        assertEquals("key-1", ServerApi.loadSavedCookies().get("mcboxkey"));

        // The gate host and port are taken from the first game server in the reply.
        UserManager.getInstance().onLoginSuccess(rsp);
        assertEquals("10.0.0.5", UserManager.getInstance().getGateHost());
        assertEquals(3014, UserManager.getInstance().getGatePort());
        assertEquals("tok", UserManager.getInstance().getPomeloToken());
    }

    @Test
    public void aFailingLoginServerIsFollowedByTheNextOne() {
        status = 500;
        try {
            ServerApi.loginOnlineAll(42L, "steve", "", 1, 3, 1000L).toBlocking().single();
            throw new AssertionError("the login should fail");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("500"));
        }
        // Each login host is tried once against the same server, so with three hosts the counter
        // ends at 3.
        assertEquals(ServerApi.LOGIN_HOSTS.length, hits.get());
    }

    @Test
    public void aRefusedVisitorLoginIsReportedAsFailed() throws InterruptedException {
        code = 403;
        UserManager.getInstance().logout();
        // A one-element array, because the anonymous listener can only capture an effectively
        // final local.
        final boolean[] failed = new boolean[1];
        ServerConnector.getInstance().loginVisitor(new ServerConnector.StateListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                failed[0] = true;
            }
        });
        // Polls for at most 100 × 50 ms, about 5 seconds, and idles the Robolectric main looper on
        // each pass so that callbacks posted to it run.
        for (int i = 0; i < 100 && !failed[0]; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the caller hears of the refusal", failed[0]);
    }

    private class LoginHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            hits.incrementAndGet();
            // Bytes are made before the headers are sent, because the fixed length passed to
            // sendResponseHeaders must be their byte count.
            byte[] body = ("{\"code\":" + code + ",\"uid\":42,\"token\":\"tok\",\"imtoken\":\"im\",\"activate\":1,"
                    + "\"gameServers\":[{\"ip\":\"10.0.0.5\",\"port\":3014}]}").getBytes("UTF-8");
            exchange.getResponseHeaders().add("Set-Cookie", "mcboxkey=key-1; Path=/");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // Must come before getResponseBody is written to. A positive length sends a
            // fixed-length body.
            exchange.sendResponseHeaders(status, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
