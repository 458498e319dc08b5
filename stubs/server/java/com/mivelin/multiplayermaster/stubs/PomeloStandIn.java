// Stand-in for the game server's pomelo side (its gate, connector and lobby; a server the app talks to, not part of
// this repository): a TCP server on this machine that the pomelo client stand-in (stubs/java/com/netease/pomelo/
// Client) connects to, in that client's format: one message a line, "<id> <route> <body>"; a request's reply goes
// back under its id, a push goes out under id 0 with the event's name. It answers the gate's queryEntry, the
// connector's entry and test, and the lobby's routes (serverapi/protocol/RouteNames) in the JSON of the app's reply
// classes (serverapi/netgen/rsp), computed from what the app sent and what it holds: the rooms (GameServerStandIn's
// addRoom and the rooms the app creates), their players, the battle queues, and the lists that the start or a test
// hands it (privileges, packages, shop items, 4D skins and their files, VIP plans, skills, ranks, activities). Nothing is owned,
// granted or a VIP plan unless a test's own call says so. When the rooms, a room's players or a queue change, it
// pushes the game list, onPlayerNumUpdated, onPlayerQueueUpdated or onGameDestoryed. An unknown route answers code
// 404, an unknown room 404, a full room "full", an unknown token 502 (the app then signs in anew).
package com.mivelin.multiplayermaster.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivelin.multiplayermaster.bean.ServerAllotModel;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;
import com.mivelin.multiplayermaster.serverapi.protocol.EventNames;
import com.mivelin.multiplayermaster.serverapi.protocol.RouteNames;
import com.mivelin.multiplayermaster.utils.ServerAreaUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PomeloStandIn {
    private final ServerSocket server;
    private final List<GameInfo> rooms;
    private final List<Session> sessions = new CopyOnWriteArrayList<Session>();
    private final Map<String, Long> tokens = new HashMap<String, Long>();
    private final Map<Integer, List<GamePlayerInfo>> players = new HashMap<Integer, List<GamePlayerInfo>>();
    private final Map<Long, Session> queuedFrom = new HashMap<Long, Session>();
    private final Map<Integer, Set<Long>> denied = new HashMap<Integer, Set<Long>>();
    private final Map<String, List<Long>> queues = new HashMap<String, List<Long>>();
    private final List<Reply> privileges = new ArrayList<Reply>();
    private final List<Reply> packages = new ArrayList<Reply>();
    private final List<Reply> shopItems = new ArrayList<Reply>();
    private final List<Reply> skins = new ArrayList<Reply>();
    private final List<Reply> skills = new ArrayList<Reply>();
    private final List<Reply> ranks = new ArrayList<Reply>();
    private final Map<String, Integer> owned = new HashMap<String, Integer>();
    private final Map<Long, List<Reply>> vips = new HashMap<Long, List<Reply>>();
    private final Map<String, Reply> activities = new HashMap<String, Reply>();
    private final Map<String, byte[]> skinFiles = new HashMap<String, byte[]>();
    private final List<Reply> voices = new ArrayList<Reply>();
    private String fileBase = "";
    private final Gson gson = new Gson();

    public PomeloStandIn(List<GameInfo> rooms) throws IOException {
        this.rooms = rooms;
        // Every address of this machine: each server area of the app's ServerAreaConfig.json is one of them.
        server = new ServerSocket(0, 50);
        Thread accept = new Thread(new Acceptor(), "pomelo-stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
        for (Session session : sessions) {
            session.close();
        }
    }

    /** The players whose connections have entered the connector. */
    public List<Long> entered() {
        List<Long> players = new ArrayList<Long>();
        for (Session session : sessions) {
            if (session.uid != 0) {
                players.add(session.uid);
            }
        }
        return players;
    }

    /** Closes every client's connection, as a network drop would; the clients then connect and enter again. */
    public void dropConnections() {
        for (Session session : sessions) {
            sessions.remove(session);
            session.close();
        }
    }

    /** A session token that an HTTP sign-in handed out, and whose player it names. */
    public synchronized void signIn(String token, long uid) {
        tokens.put(token, uid);
    }

    /** A mini-game's privilege offer (MiniGamePrivilegeRsp.DataBean); nobody holds it until grant says so. */
    public synchronized void addPrivilege(int gameMode, String id, double price, String googleId) {
        privileges.add(new Reply().with("gameMode", gameMode).with("id", id).with("price", price).with("discount", 1.0)
                .with("googleId", googleId).with("googleName", googleId).with("googlePrice", "").with("googleStatus", "0"));
    }

    /** A survivor-game package (BattleGamePackageRsp.DataBean) of count pieces for the scopes named, e.g. "1,2". */
    public synchronized void addPackage(int id, String name, int price, String scope, int count) {
        packages.add(item(id, name, price, scope).with("packageCount", count).with("discount", 1.0).with("cd", 0)
                .with("isRepeat", 1));
    }

    /** A shop item (ShopItemRsp.DataBean) for the scopes named, e.g. "1,2". */
    public synchronized void addShopItem(int id, String name, int price, String scope) {
        shopItems.add(item(id, name, price, scope).with("cd", 0));
    }

    /** A shop item that stamps (M-tickets) pay for too: its price in stamps beside its price in coins. */
    public synchronized void addShopItem(int id, String name, int price, String scope, int stampPrice) {
        shopItems.add(item(id, name, price, scope).with("cd", 0).with("isUseingCoupon", 1).with("coupon", stampPrice));
    }

    /** The shop item's price in stamps; 0 when stamps don't pay for it or there is no such item. */
    synchronized int stampPrice(int id) {
        for (Reply item : shopItems) {
            if (item.get("id").equals(id)) {
                return (Integer) item.get("coupon");
            }
        }
        return 0;
    }

    /**
     * What coins buy on this side: the shop item, 4D skin, package or mini-game privilege with this id (a copy of its
     * entry; a privilege priced in coins at its price), with "gives" naming what a purchase adds as grant names it
     * ("item:5", "skin:2", "package:3", "privilege:13"); null when there is none.
     */
    synchronized Reply forSale(int id) {
        for (Reply privilege : privileges) {
            if (privilege.get("id").equals(String.valueOf(id))) {
                return new Reply(privilege).with("name", privilege.get("googleName"))
                        .with("realHebiPrice", ((Double) privilege.get("price")).intValue())
                        .with("gives", "privilege:" + privilege.get("gameMode"));
            }
        }
        String[] kinds = {"item", "skin", "package"};
        List<List<Reply>> lists = Arrays.asList(shopItems, skins, packages);
        for (int i = 0; i < kinds.length; i++) {
            for (Reply entry : lists.get(i)) {
                if (entry.get("id").equals(id)) {
                    return new Reply(entry).with("gives", kinds[i] + ":" + id);
                }
            }
        }
        return null;
    }

    synchronized boolean owns(long userId, String what) {
        return owned.containsKey(userId + ":" + what);
    }

    /** Adds count of what (as grant names it) to what the player owns: a purchase paid for. */
    synchronized void give(long userId, String what, int count) {
        String key = userId + ":" + what;
        owned.put(key, (owned.containsKey(key) ? owned.get(key) : 0) + count);
    }

    /**
     * A 4D skin of the shop (ShopFourDSkinListRsp.DataBean); file is its zipped model (a folder with info.json,
     * model.json and skin.png), which the game server's HTTP side serves at the skin's itemUrl; its picture, the
     * skin.png, it serves at the skin's icon.
     */
    public synchronized void addFourDSkin(int id, String name, int price, byte[] file) {
        skinFiles.put(id + ".zip", file);
        skinFiles.put(id + ".png", picture(file));
        skins.add(item(id, name, price, "").with("itemUrl", fileBase + id + ".zip").with("icon", fileBase + id + ".png").with("md5", MapRoutes.md5(file))
                .with("discount", 1.0).with("category", 1));
    }

    /** The address under which the game server's HTTP side serves the skin files (skinFile). */
    void serveFilesAt(String base) {
        fileBase = base;
    }

    /** The zipped model's picture (its skin.png), or null. */
    private static byte[] picture(byte[] file) {
        try {
            ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file));
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.getName().endsWith("skin.png")) {
                    return zip.readAllBytes();
                }
            }
            return null;
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The skin file of this name (its id and ".zip", or ".png" for its picture), or null. */
    synchronized byte[] skinFile(String name) {
        return skinFiles.get(name);
    }

    /** A skill's score of a mini-game mode (TinyGameSkillsRsp.DataBean). */
    public synchronized void addSkill(String gameMode, String skill, int score) {
        skills.add(new Reply().with("gameMode", gameMode).with("skill", skill).with("score", score));
    }

    /** A player's record in a game type's ranking (GameRank). */
    public synchronized void addRank(String gameType, String nickName, int win, int matches) {
        ranks.add(new Reply().with("gameType", gameType).with("nickName", nickName).with("win", win).with("matches", matches)
                .with("avatarUrl", "").with("boxId", 0));
    }

    /** A player in a room, as the room's host would report him. */
    public synchronized void addPlayer(int gameId, int playerId, String name) {
        GamePlayerInfo player = new GamePlayerInfo();
        player.id = playerId;
        player.name = name;
        player.nickName = name;
        player.joinTime = System.currentTimeMillis();
        addPlayer(gameId, player);
    }

    /** A player in a room as his own report from the game tells him (playerIn): his client id in the game too. */
    public synchronized void addPlayer(int gameId, int playerId, String name, String clientId) {
        GamePlayerInfo player = new GamePlayerInfo();
        player.id = playerId;
        player.name = name;
        player.nickName = name;
        player.clientId = clientId;
        player.joinTime = System.currentTimeMillis();
        addPlayer(gameId, player);
    }

    /** What a player owns: a privilege ("privilege:13"), shop items ("item:5") or a 4D skin ("skin:2"). */
    public synchronized void grant(long userId, String what, int count) {
        owned.put(userId + ":" + what, count);
    }

    /** The ids of the players in the room, as its host or their own reports tell the server. */
    public synchronized List<Long> playersIn(int gameId) {
        List<Long> ids = new ArrayList<Long>();
        for (GamePlayerInfo player : playersOf(gameId)) {
            ids.add((long) player.id);
        }
        return ids;
    }

    /** The room the player is in (its creator or one of its players), as the lobby's list gives it; null for none. */
    synchronized GameInfo roomOf(long uid) {
        for (GameInfo room : rooms) {
            if (membersOf(room.gameId).contains(uid)) {
                return room;
            }
        }
        return null;
    }

    /** The voice messages relayed to the rooms' members, oldest first: room, sender, bucket, file and name. */
    public synchronized List<Map<String, Object>> voices() {
        return new ArrayList<Map<String, Object>>(voices);
    }

    /**
     * A VIP plan the player holds until the date (yyyy-MM-dd, or with its time as the server sends it: yyyy-MM-dd HH:mm:ss);
     * it takes the place of his plan of that level.
     */
    public synchronized void addVip(long userId, int level, String expireDate) {
        if (!vips.containsKey(userId)) {
            vips.put(userId, new ArrayList<Reply>());
        }
        vips.get(userId).remove(vipOf(userId, level));
        vips.get(userId).add(new Reply().with("vipLevel", level).with("vipExpireDate", expireDate)
                .with("vipIsExpire", expireDate.compareTo(today()) < 0));
    }

    /** The expiry of the player's VIP plan of the level, as addVip took it; "" for none. */
    public synchronized String vipExpiry(long userId, int level) {
        Reply vip = vipOf(userId, level);
        return vip == null ? "" : (String) vip.get("vipExpireDate");
    }

    /** A mini-game activity (MiniGameGetActivityRsp) that the player may take part in count times. */
    public synchronized void addActivity(long userId, int activityType, int count, String expireTime) {
        activities.put(userId + ":" + activityType, new Reply().with("privilege", count > 0).with("count", count)
                .with("expireTime", expireTime));
    }

    /** A player waiting in a battle queue of the game type, as another device would have queued him. */
    public synchronized void queue(String gameType, long uid) {
        queueOf(gameType).add(uid);
        pushQueue(gameType);
    }

    /** A player of the room sent a voice message (a file in the voice store's bucket): the room's other members hear of it. */
    public synchronized void voiceFrom(int gameId, long fromUid, String bucketName, String fileName, String nickName) {
        Reply voice = new Reply().with("bucketName", bucketName).with("voiceFileName", fileName).with("nickName", nickName);
        voices.add(new Reply(voice).with("gameId", gameId).with("from", fromUid));
        for (long uid : membersOf(gameId)) {
            if (uid != fromUid) {
                push(uid, EventNames.voiceNotify, voice);
            }
        }
    }

    /** The queue's game is ready on the battle server at ip:port: its players are told to go there, and it empties. */
    public synchronized void startMatch(String gameType, String ip, int port) {
        Reply info = new Reply().with("playerNum", queueOf(gameType).size()).with("headcount", queueOf(gameType).size())
                .with("finish", true).with("available", true).with("ip", ip).with("port", port);
        for (long uid : queueOf(gameType)) {
            if (queuedFrom.containsKey(uid)) {
                queuedFrom.get(uid).write(0, EventNames.playerQueueUpdated, gson.toJson(info)); // the connection that queued him
            } else {
                push(uid, EventNames.playerQueueUpdated, info);
            }
        }
        queueOf(gameType).clear();
    }

    synchronized String answer(Session session, String route, JsonObject in) {
        Reply reply = route(session, route, in);
        return reply == null ? null : gson.toJson(reply);
    }

    private Reply route(Session session, String route, JsonObject in) {
        if (route.equals(RouteNames.queryEntry)) {
            return ok().with("host", session.socket.getLocalAddress().getHostAddress()).with("port", getPort()).with("key", "key-" + text(in, "uid"));
        } else if (route.equals(RouteNames.entry)) {
            Long uid = tokens.get(text(in, "token"));
            if (uid == null) {
                return new Reply().with("code", 502);
            }
            session.uid = uid;
            session.token = text(in, "token");
            return ok().with("key", text(in, "key")).with("uid", uid);
        } else if (route.equals(RouteNames.test)) {
            return ok();
        } else if (route.equals(RouteNames.gameList)) {
            List<GameInfo> found = new ArrayList<GameInfo>();
            for (GameInfo room : rooms) {
                if ((number(in, "gameMode") == 0 || room.getGameMode() == number(in, "gameMode"))
                        && inFamily(text(in, "gameVer"), room.gameVer)) {
                    found.add(room);
                }
            }
            int size = Math.max(1, number(in, "size"));
            return ok().with("games", page(found, number(in, "offset") * size, size));
        } else if (route.equals(RouteNames.search)) {
            List<GameInfo> found = new ArrayList<GameInfo>();
            String keyword = text(in, "keyword").toLowerCase(Locale.ROOT);
            for (GameInfo room : rooms) {
                if (room.name.toLowerCase(Locale.ROOT).contains(keyword) || keyword.equals(String.valueOf(room.gameId))) {
                    found.add(room);
                }
            }
            return ok().with("games", page(found, number(in, "offset"), 20));
        } else if (route.equals(RouteNames.searchGameFromAllNet) || route.equals(RouteNames.gameByCreatorIds)) {
            List<String> ids = Arrays.asList(text(in, "creatorIds").split(","));
            List<GameInfo> found = new ArrayList<GameInfo>();
            for (GameInfo room : rooms) {
                // the search finds the creator's id that a room's row shows, and the game id that share links name
                boolean byGameId = route.equals(RouteNames.searchGameFromAllNet) && ids.contains(String.valueOf(room.gameId));
                if (byGameId || ids.contains(String.valueOf(room.creatorId))) {
                    found.add(room);
                }
            }
            return ok().with("games", found);
        } else if (route.equals(RouteNames.gameCreatedV2)) {
            return create(session, gson.fromJson(in, GameConfigParams.class));
        } else if (route.equals(RouteNames.joinGameV2)) {
            GameInfo room = room(number(in, "gameId"));
            if (room == null) {
                return new Reply().with("code", 404);
            }
            boolean deny = deniedOf(room.gameId).contains(session.uid);
            boolean full = room.curPlayers >= room.maxPlayers;
            boolean match = room.gameVer.isEmpty() || room.gameVer.equals(text(in, "gameVer"));
            if (!deny && !full && match) {
                GamePlayerInfo player = new GamePlayerInfo();
                player.id = (int) session.uid;
                player.name = String.valueOf(session.uid);
                player.joinTime = System.currentTimeMillis();
                addPlayer(room.gameId, player);
            }
            return ok().with("online", true).with("available", room.active).with("deny", deny).with("full", full)
                    .with("match", match);
        } else if (route.equals(RouteNames.fastJoin)) {
            GameInfo best = null;
            for (GameInfo room : rooms) {
                if (room.active && room.password.isEmpty() && room.curPlayers < room.maxPlayers
                        && room.gameVer.equals(text(in, "matchVer")) && (best == null || room.curPlayers > best.curPlayers)) {
                    best = room;
                }
            }
            return ok().with("game", best);
        } else if (route.equals(RouteNames.enterGame)) {
            GameInfo room = room(number(in, "gameId"));
            if (room != null) {
                room.active = true;
                room.ups = number(in, "ups");
            }
        } else if (route.equals(RouteNames.playerIn)) {
            GamePlayerInfo player = new GamePlayerInfo();
            player.id = number(in, "playerId");
            player.name = text(in, "mpUserName");
            player.nickName = text(in, "nickName");
            player.clientId = text(in, "clientId");
            player.vipLevel = number(in, "vipLevel");
            player.joinTime = System.currentTimeMillis();
            addPlayer(number(in, "gameId"), player);
        } else if (route.equals(RouteNames.playerOut)) {
            removePlayer(number(in, "gameId"), number(in, "playerId"));
        } else if (route.equals(RouteNames.updatePlayerNum)) {
            GameInfo room = room(number(in, "gameId"));
            if (room != null) {
                room.curPlayers = number(in, "playerNum");
                pushAll(EventNames.playerNumUpdated, new Reply().with("gameId", room.gameId).with("playerNum", room.curPlayers));
            }
        } else if (route.equals(RouteNames.gameDestroyed)) {
            destroy(room(number(in, "gameId")));
        } else if (route.equals(RouteNames.gameHostStatus)) {
            GameInfo room = room(number(in, "gameid"));
            if (room != null) {
                room.errcnt = number(in, "errcnt");
            }
        } else if (route.equals(RouteNames.kickPlayer)) {
            long playerId = number(in, "playerId");
            if (number(in, "deny") == 1) {
                deniedOf(number(in, "gameId")).add(playerId);
                removePlayer(number(in, "gameId"), playerId);
                push(playerId, EventNames.kicked, new Reply().with("gameId", number(in, "gameId")));
            } else {
                deniedOf(number(in, "gameId")).remove(playerId);
            }
        } else if (route.equals(RouteNames.lockGame)) {
            GameInfo room = room(number(in, "gameId"));
            if (room == null) {
                return new Reply().with("code", 404);
            }
            room.locked = number(in, "lock");
            return ok();
        } else if (route.equals(RouteNames.playerList)) {
            if (room(number(in, "gameId")) == null) {
                return new Reply().with("code", 404);
            }
            return ok().with("players", playersOf(number(in, "gameId")));
        } else if (route.equals(RouteNames.voiceReceive)) {
            voiceFrom(number(in, "gameId"), session.uid, text(in, "bucketName"), text(in, "voiceFileName"), text(in, "nickName"));
        } else if (route.equals(RouteNames.reportBadHost)) {
            GameInfo room = room(number(in, "gameId"));
            if (room == null) {
                return new Reply().with("code", 404);
            }
            room.reportedTimes = String.valueOf(room.reportedTimes.isEmpty() ? 1 : Integer.parseInt(room.reportedTimes) + 1);
            return ok();
        } else if (route.equals(RouteNames.returnToken)) {
            String token = "auth-" + text(in, "userId") + "-" + System.nanoTime();
            tokens.put(token, (long) number(in, "userId"));
            return ok().with("authToken", token);
        } else if (route.equals(RouteNames.changeServer)) {
            String area = areaAddress(text(in, "area"));
            return ok().with("host", area).with("port", getPort()).with("gateIp", area).with("gatePort", getPort())
                    .with("uid", session.uid).with("token", session.token);
        } else if (route.equals(RouteNames.playerQueue) || route.equals(RouteNames.playerQueueV2)) {
            leaveQueues(number(in, "uid"));
            queue(text(in, "gameType"), number(in, "uid"));
            queuedFrom.put((long) number(in, "uid"), session);
            return new Reply().with("code", -200);
        } else if (route.equals(RouteNames.playerCancelQueue) || route.equals(RouteNames.playerCancelQueueV2)) {
            leaveQueues(number(in, "uid"));
            return ok();
        } else if (route.equals(RouteNames.getQueueRank) || route.equals(RouteNames.getQueueRankV2)) {
            for (List<Long> queue : queues.values()) {
                if (queue.contains((long) number(in, "uid"))) {
                    return ok().with("rank", queue.indexOf((long) number(in, "uid")) + 1);
                }
            }
            return ok().with("rank", 0);
        } else if (route.equals(RouteNames.miniGamePrivilege)) {
            List<Reply> found = new ArrayList<Reply>();
            for (Reply privilege : inScope(privileges, "gameMode", text(in, "gameMode"))) {
                String key = number(in, "userId") + ":privilege:" + privilege.get("gameMode");
                found.add(new Reply(privilege).with("privilege", owned.containsKey(key)));
            }
            return ok().with("data", found);
        } else if (route.equals(RouteNames.getActivityInfo)) {
            // none taken: -303 (available), which the screen's "get" (operateType 1) takes for one game; then 200
            // (taken) while its count lasts, -302 (none left) once it is used up
            String key = text(in, "userId") + ":" + text(in, "activityType");
            if (!activities.containsKey(key) && number(in, "operateType") == 1) {
                addActivity(number(in, "userId"), number(in, "activityType"), 1, "");
            }
            Reply activity = activities.get(key);
            Reply data = activity != null ? activity
                    : new Reply().with("privilege", false).with("count", 0).with("expireTime", "");
            int code = activity == null ? -303 : (Integer) activity.get("count") > 0 ? 200 : -302;
            return ok().with("activityInfo", new Reply().with("code", code).with("msg", "").with("data", data));
        } else if (route.equals(RouteNames.activityConsume)) {
            consumeActivity(text(in, "userId") + ":" + text(in, "activityType"));
        } else if (route.equals(RouteNames.getUserVipInfo)) {
            Reply best = null;
            for (Reply vip : vipsOf(number(in, "userId"))) {
                if (best == null || rank(vip).compareTo(rank(best)) > 0) {
                    best = vip;
                }
            }
            if (best == null) {
                return ok().with("data", new Reply().with("vipLevel", 0).with("vipIsExpire", true).with("vipExpireDate", "")
                        .with("expireDay", 0));
            }
            return ok().with("data", new Reply(best).with("expireDay", daysLeft((String) best.get("vipExpireDate"))));
        } else if (route.equals(RouteNames.getUserAllVipInfo)) {
            return ok().with("data", vipsOf(number(in, "userId")));
        } else if (route.equals(RouteNames.marketItemList)) {
            return ok().with("data", inScope(shopItems, "scope", text(in, "scope")));
        } else if (route.equals(RouteNames.packageInsideGameList)) {
            return ok().with("data", inScope(packages, "scope", text(in, "scope")));
        } else if (route.equals(RouteNames.packetItemList)) {
            List<Reply> found = new ArrayList<Reply>();
            for (Reply item : inScope(shopItems, "scope", text(in, "scope"))) {
                Integer count = owned.get(text(in, "userId") + ":item:" + item.get("id"));
                if (count != null && count > 0) {
                    found.add(new Reply().with("propsId", item.get("id")).with("count", count).with("item", item));
                }
            }
            return ok().with("data", found);
        } else if (route.equals(RouteNames.market4DSkinList) || route.equals(RouteNames.packet4DSkinList)) {
            List<Reply> found = new ArrayList<Reply>();
            for (Reply skin : skins) {
                boolean bought = owned.containsKey(text(in, "userId") + ":skin:" + skin.get("id"));
                if (bought || route.equals(RouteNames.market4DSkinList)) {
                    found.add(new Reply(skin).with("buyStatus", bought ? 1 : 0));
                }
            }
            return ok().with("data", found);
        } else if (route.equals(RouteNames.gameSkills)) {
            return ok().with("data", inScope(skills, "gameMode", text(in, "gameMode")));
        } else if (route.equals(RouteNames.gameResult)) {
            List<Reply> found = inScope(ranks, "gameType", text(in, "data"));
            found.sort(new ByWins());
            for (int i = 0; i < found.size(); i++) {
                found.set(i, new Reply(found.get(i)).with("rank", i + 1));
            }
            return ok().with("data", found);
        } else {
            return new Reply().with("code", 404);
        }
        return null;
    }

    /** A room of the app's request, hosted by the asking player; the stand-in relays no game traffic (no UDP address). */
    private Reply create(Session session, GameConfigParams params) {
        GameInfo room = new GameInfo();
        room.gameId = 1000;
        for (GameInfo other : rooms) {
            room.gameId = Math.max(room.gameId, other.gameId + 1);
        }
        room.name = params.name;
        room.creatorId = (int) session.uid;
        room.creatorName = params.creatorName;
        room.creatorIcon = params.creatorIcon;
        room.gameVer = params.gameVer;
        room.matchVer = params.versionCode;
        room.maxPlayers = params.maxPlayers;
        room.curPlayers = 1;
        room.password = params.password;
        room.gameMap = params.gameMap;
        room.mapSize = params.mapSize;
        room.gameMode = params.gameMode;
        room.newGameMode = params.newGameMode;
        room.description = params.description;
        room.locked = params.locked;
        room.ups = params.ups;
        room.vipLevel = params.vipLevel;
        room.vipIsExpire = params.vipIsExpire;
        room.active = params.available == 1;
        room.createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        if (params.activityType > 0) {
            consumeActivity(session.uid + ":" + params.activityType); // a room made with a privilege uses it once
        }
        rooms.add(room);
        pushGameList();
        return ok().with("gameId", room.gameId).with("udpIp", "").with("udpPort", 0).with("like", room.like)
                .with("likeRank", room.likeRank).with("serverKey", room.serverKey).with("reportedTimes", room.reportedTimes);
    }

    /** One use of the player's activity (userId:activityType) is taken, if any is left. */
    private void consumeActivity(String key) {
        Reply activity = activities.get(key);
        if (activity != null && (Integer) activity.get("count") > 0) {
            int left = (Integer) activity.get("count") - 1;
            activity.with("count", left).with("privilege", left > 0);
        }
    }

    private void destroy(GameInfo room) {
        if (room != null) {
            rooms.remove(room);
            players.remove(room.gameId);
            pushAll(EventNames.gameDestroyed, new Reply().with("gameId", room.gameId));
            pushGameList();
        }
    }

    private void addPlayer(int gameId, GamePlayerInfo player) {
        GameInfo room = room(gameId);
        int known = playersOf(gameId).indexOf(player);
        if (known >= 0) {
            playersOf(gameId).set(known, player); // a player's report in the game tells more than his join
        } else if (room != null) {
            playersOf(gameId).add(player);
            room.curPlayers++;
            pushAll(EventNames.playerNumUpdated, new Reply().with("gameId", gameId).with("playerNum", room.curPlayers));
        }
    }

    private void removePlayer(int gameId, long playerId) {
        GameInfo room = room(gameId);
        GamePlayerInfo player = new GamePlayerInfo();
        player.id = (int) playerId;
        if (room != null && playersOf(gameId).remove(player)) {
            room.curPlayers = Math.max(0, room.curPlayers - 1);
            pushAll(EventNames.playerNumUpdated, new Reply().with("gameId", gameId).with("playerNum", room.curPlayers));
        }
    }

    private List<GamePlayerInfo> playersOf(int gameId) {
        if (!players.containsKey(gameId)) {
            players.put(gameId, new ArrayList<GamePlayerInfo>());
        }
        return players.get(gameId);
    }

    private Set<Long> deniedOf(int gameId) {
        if (!denied.containsKey(gameId)) {
            denied.put(gameId, new HashSet<Long>());
        }
        return denied.get(gameId);
    }

    private Set<Long> membersOf(int gameId) {
        Set<Long> members = new LinkedHashSet<Long>();
        if (room(gameId) != null) {
            members.add((long) room(gameId).creatorId);
        }
        for (GamePlayerInfo player : playersOf(gameId)) {
            members.add((long) player.id);
        }
        return members;
    }

    private List<Long> queueOf(String gameType) {
        if (!queues.containsKey(gameType)) {
            queues.put(gameType, new ArrayList<Long>());
        }
        return queues.get(gameType);
    }

    private void leaveQueues(long uid) {
        for (Map.Entry<String, List<Long>> queue : queues.entrySet()) {
            if (queue.getValue().remove(uid)) {
                pushQueue(queue.getKey());
            }
        }
    }

    /** Tells each player of the queue how many wait in it; no battle server starts a game here, so it never finishes. */
    private void pushQueue(String gameType) {
        Reply info = new Reply().with("playerNum", queueOf(gameType).size()).with("headcount", queueOf(gameType).size())
                .with("finish", false).with("available", false);
        for (long uid : queueOf(gameType)) {
            push(uid, EventNames.playerQueueUpdated, info);
        }
    }

    private GameInfo room(int gameId) {
        for (GameInfo room : rooms) {
            if (room.gameId == gameId) {
                return room;
            }
        }
        return null;
    }

    private void pushGameList() {
        pushAll(RouteNames.gameList, ok().with("games", page(rooms, 0, 20)));
    }

    private void pushAll(String event, Reply body) {
        for (Session session : sessions) {
            if (session.uid != 0) {
                session.write(0, event, gson.toJson(body));
            }
        }
    }

    private void push(long uid, String event, Reply body) {
        for (Session session : sessions) {
            if (session.uid == uid) {
                session.write(0, event, gson.toJson(body));
            }
        }
    }

    private List<Reply> vipsOf(long userId) {
        return vips.containsKey(userId) ? vips.get(userId) : new ArrayList<Reply>();
    }

    private Reply vipOf(long userId, int level) {
        for (Reply vip : vipsOf(userId)) {
            if ((Integer) vip.get("vipLevel") == level) {
                return vip;
            }
        }
        return null;
    }

    /**
     * The entries whose key names one of the asked values ("9,10" asks for two, an entry for "1,2" answers an ask
     * for 2); an empty ask, or the shop's "all" type 100, gets them all.
     */
    private static List<Reply> inScope(List<Reply> entries, String key, String asked) {
        List<String> wanted = Arrays.asList(asked.split(","));
        List<Reply> found = new ArrayList<Reply>();
        for (Reply entry : entries) {
            if (asked.isEmpty() || asked.equals("100") || wanted.contains(String.valueOf(entry.get(key)))
                    || !java.util.Collections.disjoint(wanted, Arrays.asList(String.valueOf(entry.get(key)).split(",")))) {
                found.add(entry);
            }
        }
        return found;
    }

    /** An item of the shop's lists: its icon path as the server names images, its scopes (named by number) in scopeList. */
    private static Reply item(int id, String name, int price, String scope) {
        List<Reply> scopes = new ArrayList<Reply>();
        for (String each : scope.split(",")) {
            if (!each.isEmpty()) {
                scopes.add(new Reply().with("scope", Integer.parseInt(each.trim())).with("name", each.trim()));
            }
        }
        return new Reply().with("id", id).with("name", name).with("icon", "images/" + id + ".png").with("description", name)
                .with("guidePrice", price).with("realHebiPrice", price).with("scope", scope).with("scopeList", scopes)
                .with("isUseingCoupon", 0).with("coupon", 0);
    }

    /** Whether the version is of the asked version or family ("1.2" holds 1.2.5.12, not 1.20); an empty ask holds all. */
    static boolean inFamily(String asked, String version) {
        return asked.isEmpty() || asked.equals(version) || version.startsWith(asked + ".");
    }

    private static <T> List<T> page(List<T> all, int from, int size) {
        return new ArrayList<T>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    /** A running plan before a lapsed one: of those running, the highest level; of those lapsed, the last to lapse. */
    private static String rank(Reply vip) {
        String expiry = (String) vip.get("vipExpireDate");
        return (expiry.compareTo(today()) >= 0 ? vip.get("vipLevel") : "0") + expiry;
    }

    private static int daysLeft(String date) {
        try {
            long left = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date).getTime() - System.currentTimeMillis();
            return (int) Math.max(0, left / 86400000L + 1);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static Reply ok() {
        return new Reply().with("code", 200);
    }

    /** The address at which the client's connection (the last one open from its address) reached this side; none, the fallback. */
    String reachedBy(java.net.InetAddress client, String fallback) {
        String address = fallback;
        for (Session session : sessions) {
            if (session.socket.getInetAddress().equals(client)) {
                address = session.socket.getLocalAddress().getHostAddress();
            }
        }
        return address;
    }

    /** The address of the server area with this country code, as the app's ServerAreaConfig.json names it. */
    private static String areaAddress(String countryCode) {
        for (ServerAllotModel area : ServerAreaUtils.loadServerAreas()) {
            if (area.getCountryCode().equalsIgnoreCase(countryCode)) {
                return area.getServerIP();
            }
        }
        return "127.0.0.1";
    }

    private static String text(JsonObject in, String key) {
        JsonElement value = in.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(JsonObject in, String key) {
        String value = text(in, key);
        return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }

    /** A reply or an entry of a list: its fields in the JSON of the app's reply classes. */
    static class Reply extends LinkedHashMap<String, Object> {
        Reply() {
        }

        Reply(Map<String, Object> fields) {
            super(fields);
        }

        Reply with(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    static class ByWins implements java.util.Comparator<Reply> {
        @Override
        public int compare(Reply a, Reply b) {
            return (Integer) b.get("win") - (Integer) a.get("win");
        }
    }

    class Acceptor implements Runnable {
        @Override
        public void run() {
            try {
                while (true) {
                    Session session = new Session(server.accept());
                    sessions.add(session);
                    Thread thread = new Thread(session, "pomelo-session");
                    thread.setDaemon(true);
                    thread.start();
                }
            } catch (IOException e) {
                // stopped
            }
        }
    }

    /** One client's connection; once entered it belongs to a player. */
    class Session implements Runnable {
        private final Socket socket;
        volatile long uid;
        String token = "";

        Session(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                // Messages are plain text lines with no handshake, heartbeat or binary package
                // framing, where a pomelo connector's packets are binary and a connection begins
                // with a handshake.
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    String[] parts = line.split(" ", 3);
                    JsonElement body = parts.length > 2 ? JsonParser.parseString(parts[2]) : null;
                    String reply = answer(this, parts[1],
                            body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
                    if (!parts[0].equals("0")) {
                        write(Integer.parseInt(parts[0]), parts[1], reply != null ? reply : "{\"code\":200}");
                    }
                }
            } catch (IOException | RuntimeException e) {
                // the client went
            }
            close();
            sessions.remove(this);
        }

        synchronized void write(int id, String route, String body) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write((id + " " + route + " " + body + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
