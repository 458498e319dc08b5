// Stand-in for the game server (a server the app talks to, not part of this repository): a small HTTP
// server on this machine that keeps the rooms handed to it and answers the app's room-list request
// (core.retrofit.GameListService, POST /api/game/list). Any other route answers 404, so the app takes
// its own error path. It also signs in visitors (POST /login/visitor of core.retrofit.AccountService):
// a known visitor id is kept, an unknown one (0) gets the next free id; and the accounts signed in with Facebook
// (POST /login/online, the account's key as its cookie), each sign-in's token known to the pomelo side; it registers a game client joining a
// battle server for the game center's matching (POST /matching of core.retrofit.MatchingApi), and serves the 4D skins'
// files (GET /mc/oversea/skins/, the files handed to the pomelo side's addFourDSkin). It answers the main screen's
// notices (POST /api/notice/list.do of core.retrofit.NoticeApi: those handed in, addNotice, for the asked server area)
// and the start screen's picture (GET /api/guide/get.do of core.retrofit.GuideApi: the one handed in, setGuide, whose
// picture it serves; none handed in, an answer without data). Used by the start (AppStart)
// and its test. Its pomelo side (gate, connector, lobby) is PomeloStandIn, whose port the visitor sign-in
// names as the gate.
package com.mivelin.multiplayermaster.stubs;

import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.retrofit.model.AdInfoRsq;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOAnnouncementResp;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GameListRsp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServerStandIn {
    static final String SKINS = "/mc/oversea/skins/";
    static final String GUIDE_PICTURE = "/api/guide/picture";
    private final HttpServer server;
    private final List<GameInfo> rooms = new CopyOnWriteArrayList<GameInfo>();
    private final List<Long> visitors = new CopyOnWriteArrayList<Long>();
    private final Map<String, String> matching = new java.util.concurrent.ConcurrentHashMap<String, String>();
    private final List<BaseOAnnouncementResp.AnnouncementData> notices = new CopyOnWriteArrayList<BaseOAnnouncementResp.AnnouncementData>();
    private volatile AdInfoRsq.AdInfoEntity guide;
    private final Map<String, byte[]> guidePictures = new java.util.concurrent.ConcurrentHashMap<String, byte[]>();
    public final PomeloStandIn pomelo;
    public final AccountRoutes accounts = new AccountRoutes();
    public final ShopRoutes shop = new ShopRoutes();
    public final MapRoutes maps = new MapRoutes();

    public GameServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/game/list", new GameListHandler());
        server.createContext("/login/visitor", new VisitorLoginHandler());
        server.createContext("/login/online", new OnlineLoginHandler());
        server.createContext("/matching", new MatchingHandler());
        server.createContext(SKINS, new SkinFileHandler());
        server.createContext("/api/notice/list.do", new NoticeListHandler());
        server.createContext("/api/guide/get.do", new GuideHandler());
        server.createContext(GUIDE_PICTURE, new GuidePictureHandler());
        accounts.register(server);
        shop.register(server);
        maps.register(server);
        server.createContext("/", new NotFoundHandler());
        server.start();
        pomelo = new PomeloStandIn(rooms);
        pomelo.serveFilesAt("http://127.0.0.1:" + server.getAddress().getPort() + SKINS);
        shop.sellItemsOf(pomelo, accounts);
        accounts.seeConnectionsOf(pomelo);
    }

    public void addRoom(GameInfo room) {
        rooms.add(room);
    }

    /** A notice of the main screen's announcement bar for a server area (the two letters that the app asks with, "US"). */
    public void addNotice(String area, String content) {
        BaseOAnnouncementResp.AnnouncementData notice = new BaseOAnnouncementResp().new AnnouncementData();
        notice.setArea(area);
        notice.setContent(content);
        notices.add(notice);
    }

    /** The start screen's picture (PNG) and its entry (where a tap leads: rawUrl, title, description); its cover is served here, each at its own address. */
    public void setGuide(AdInfoRsq.AdInfoEntity entry, byte[] picture) {
        String name = "/" + guidePictures.size() + ".png";
        guidePictures.put(name, picture);
        entry.setCoverUrl("http://127.0.0.1:" + server.getAddress().getPort() + GUIDE_PICTURE + name);
        guide = entry;
    }

    public void stop() {
        pomelo.stop();
        server.stop(0);
    }

    /** The rooms of the asked game mode (0: all) and game version or version family ("1.2"; empty: all). */
    class GameListHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            int mode = form.containsKey("gameMode") ? Integer.parseInt(form.get("gameMode")) : 0;
            String version = form.containsKey("gameVer") ? form.get("gameVer") : "";
            GameListRsp rsp = new GameListRsp();
            rsp.code = 200;
            for (GameInfo room : rooms) {
                if ((mode == 0 || room.getGameMode() == mode) && PomeloStandIn.inFamily(version, room.gameVer)) {
                    rsp.games.add(room);
                }
            }
            send(exchange, 200, new Gson().toJson(rsp));
        }
    }

    /** Signs a visitor in: the reply names its id, a session token and the game server to use. */
    class VisitorLoginHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            long uid = form.containsKey("userId") ? Long.parseLong(form.get("userId")) : 0;
            if (!visitors.contains(uid)) {
                uid = 1000000001L + visitors.size();
                visitors.add(uid);
            }
            send(exchange, 200, new Gson().toJson(signIn(exchange, uid, "visitor-" + uid)));
        }
    }

    /**
     * Signs a signed-in account in to the game server (the online login): the key that the request
     * carries (the mcboxkey cookie) must name the account, else 401; the reply is a visitor's, with
     * the account's chat token.
     */
    class OnlineLoginHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            long uid = form.containsKey("userId") ? Long.parseLong(form.get("userId")) : 0;
            Long account = accounts.accountOf(AccountRoutes.cookie(exchange, "mcboxkey"));
            if (account == null || account != uid) {
                send(exchange, 200, "{\"code\":401}");
                return;
            }
            Map<String, Object> reply = signIn(exchange, uid, "user-" + uid + "-" + java.util.UUID.randomUUID());
            reply.put("imtoken", "im-" + uid);
            send(exchange, 200, new Gson().toJson(reply));
        }
    }

    /**
     * A sign-in's answer: the player's id, a session token that the pomelo side now knows, and that side as the gate, at
     * the address (the server area) where the app's connection reached it; none, where the sign-in reached this server.
     */
    private Map<String, Object> signIn(HttpExchange exchange, long uid, String token) {
        Map<String, Object> gate = new HashMap<String, Object>();
        gate.put("ip", pomelo.reachedBy(exchange.getRemoteAddress().getAddress(), exchange.getLocalAddress().getAddress().getHostAddress()));
        gate.put("port", pomelo.getPort());
        pomelo.signIn(token, uid);
        Map<String, Object> reply = new HashMap<String, Object>();
        reply.put("code", 200);
        reply.put("uid", uid);
        reply.put("token", token);
        reply.put("activate", 1);
        reply.put("gameServers", java.util.Collections.singletonList(gate));
        return reply;
    }

    /** The game center's matching: a game client (its client id) that joined a battle server registers its user. */
    class MatchingHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            matching.put(form.containsKey("clientId") ? form.get("clientId") : "", form.containsKey("userId") ? form.get("userId") : "");
            send(exchange, 200, "{\"code\":200,\"msg\":\"\"}");
        }
    }

    /** The 4D skins' files and pictures that the pomelo side's skins name (GET /mc/oversea/skins/<id>.zip, <id>.png); another answers 404. */
    class SkinFileHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            byte[] file = pomelo.skinFile(exchange.getRequestURI().getPath().substring(SKINS.length()));
            if (file == null) {
                send(exchange, 404, "{}");
                return;
            }
            send(exchange, 200, exchange.getRequestURI().getPath().endsWith(".png") ? "image/png" : "application/zip", file);
        }
    }

    /** The notices of the asked server area. */
    class NoticeListHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            BaseOAnnouncementResp rsp = new BaseOAnnouncementResp();
            rsp.setCode(200);
            rsp.setData(new java.util.ArrayList<BaseOAnnouncementResp.AnnouncementData>());
            for (BaseOAnnouncementResp.AnnouncementData notice : notices) {
                if (notice.getArea().equals(form.get("area"))) {
                    rsp.getData().add(notice);
                }
            }
            send(exchange, 200, new Gson().toJson(rsp));
        }
    }

    /** The start screen's picture handed in; none, an answer without data. */
    class GuideHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            AdInfoRsq rsp = new AdInfoRsq();
            rsp.setCode(200);
            rsp.setData(guide);
            send(exchange, 200, new Gson().toJson(rsp));
        }
    }

    class GuidePictureHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            byte[] picture = guidePictures.get(exchange.getRequestURI().getPath().substring(GUIDE_PICTURE.length()));
            if (picture == null) {
                send(exchange, 404, "{}");
                return;
            }
            send(exchange, 200, "image/png", picture);
        }
    }

    static class NotFoundHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            send(exchange, 404, "{}");
        }
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
