// Stand-in for the game server's mini-game map resources: GET /mc/oversea/api/v1/tinygame/resource?id=N
// (core.retrofit.MapResourceApi) answers the maps of mini game N that the start or a test handed in
// (addMap), each naming its file on this server and the file's MD5; GET /mc/oversea/maps/<id> serves
// the file. A map of another game, or an unknown file, is not listed or answers 404. Registered by
// GameServerStandIn.
package com.mivelin.multiplayermaster.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapRoutes {
    static final String FILES = "/mc/oversea/maps/";

    private final List<Map<String, Object>> maps = new CopyOnWriteArrayList<Map<String, Object>>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private String base;

    public void register(HttpServer server) {
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/mc/oversea/api/v1/tinygame/resource", new ResourceHandler());
        server.createContext(FILES, new FileHandler());
    }

    /** A free map of mini game gameType (13 parkour, 15 endless, ...); file is the zipped world. */
    public void addMap(int gameType, int id, String name, byte[] file) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("gameType", gameType);
        map.put("id", id);
        map.put("name", name);
        map.put("description", name);
        map.put("fileUrl", base + FILES + id);
        map.put("fileMd5", md5(file));
        map.put("hebiPrice", 0);
        map.put("realHebiPrice", 0);
        map.put("vipPrice", 0);
        maps.add(map);
        files.put(String.valueOf(id), file);
    }

    static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    class ResourceHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String query = exchange.getRequestURI().getRawQuery();
            String id = GameServerStandIn.parseForm(query == null ? "" : query).get("id");
            List<Map<String, Object>> listed = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> map : maps) {
                if (String.valueOf(map.get("gameType")).equals(id)) {
                    Map<String, Object> shown = new LinkedHashMap<String, Object>(map);
                    shown.remove("gameType");
                    listed.add(shown);
                }
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("ApiOnlineResources", listed);
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("code", 200);
            reply.put("msg", "");
            reply.put("result", result);
            GameServerStandIn.send(exchange, 200, new Gson().toJson(reply));
        }
    }

    class FileHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            byte[] file = files.get(exchange.getRequestURI().getPath().substring(FILES.length()));
            if (file == null) {
                GameServerStandIn.send(exchange, 404, "{}");
                return;
            }
            GameServerStandIn.send(exchange, 200, "application/zip", file);
        }
    }
}
