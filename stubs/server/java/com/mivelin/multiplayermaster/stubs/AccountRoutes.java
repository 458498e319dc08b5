// Stand-in for the account and social routes of the game server (reached through
// core.retrofit.ServerHosts): the Facebook sign-in and the profile (core.retrofit.AccountService), the
// chat token, friends (core.retrofit.FriendService), feedback (FeedbackService), the multiplayer page's
// comments (core.retrofit.comment.CommentApi), the config files (BaseConfig.json of bean.BaseConfigInfo,
// overseamarkets.json of utils.OverseaMarket, the online params), the share and like links of
// core.callbacks.ShareConfig and the address lookup of ui.slideMenu.IpInfoFetcher.
// Facebook's server is not here: a sign-in trusts the access token the app sends, and each token names
// one account. A new account has no nickname yet; the answer sets the "mcboxkey" cookie, the account's key.
// Users, friendships, comments and config entries are what the start or a test hands in (addUser,
// addFriend, addComment, addBaseConfig, setOnlineParam, addMarket); what the app sends (accounts and
// their names, sex and avatar, friend applications, feedback, comments and replies) is kept and
// answered later. A friend application answers -201 when the two are friends already, -202 when it
// was sent before and -203 past 200 friends. A signed-in account's onlineStatus is "1" while its
// pomelo connection to the stand-in is open, else "0"; its status is "1" while it is in a room of the
// pomelo stand-in, else "0", and its game is that room as the lobby lists it. Registered by GameServerStandIn.
package com.mivelin.multiplayermaster.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivelin.multiplayermaster.bean.BaseConfigInfo;
import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.core.retrofit.comment.CommentListModel;
import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountRoutes {
    static final String[] ROUTES = {"/login/facebook", "/user/info", "/user/nickname", "/user/sex", "/user/avatar",
            "/avatars/", "/im/token", "/friend_list", "/searchFriends", "/person_info", "/friend_application",
            "/friend_accept", "/friend_refuse", "/friend_del", "/insert_user_feedback",
            "/comments/m/mc/v6/comment/getCommentForMutiplayer", "/comments/m/mc/v6/comment/getCommentDetailForMutiplayer",
            "/comments/m/mc/v6/commitCommentForMutiplayer", "/comments/m/mc/v6/commitReCommentForMutiplayer",
            "/BaseConfig.json", "/overseamarkets.json", "/mc/oversea/api/v1/onlineParam", "/share", "/like", "/json"};
    static final int MAX_FRIENDS = 200;

    private final Gson gson = new Gson();
    private final Map<Long, UserSimple> accounts = new LinkedHashMap<Long, UserSimple>();
    private final Map<String, Long> accountsByToken = new HashMap<String, Long>();
    private final Map<String, Long> accountsByKey = new HashMap<String, Long>();
    private final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
    private final Map<Long, FriendListInfo.UserInfo> users = new LinkedHashMap<Long, FriendListInfo.UserInfo>();
    private final Map<Long, Set<Long>> friends = new HashMap<Long, Set<Long>>();
    /** Each pending application as {applicant, asked}. */
    private final List<long[]> applications = new ArrayList<long[]>();
    private final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    private final List<CommentListModel.ResultBean.CommentsBean> comments = new ArrayList<CommentListModel.ResultBean.CommentsBean>();
    private final List<BaseConfigInfo> baseConfigs = new ArrayList<BaseConfigInfo>();
    private final Map<String, String> onlineParams = new LinkedHashMap<String, String>();
    private final List<Map<String, Object>> markets = new ArrayList<Map<String, Object>>();
    private long nextAccountId = 100001;
    private PomeloStandIn pomelo;

    public void register(HttpServer server) {
        RouteHandler handler = new RouteHandler();
        for (String route : ROUTES) {
            server.createContext(route, handler);
        }
    }

    /** The pomelo side, whose open connections name the accounts that are online. */
    void seeConnectionsOf(PomeloStandIn pomelo) {
        this.pomelo = pomelo;
    }

    /** A user of the server (one that the searches find and that can be a friend). */
    public synchronized void addUser(FriendListInfo.UserInfo user) {
        users.put(user.getUserId(), user);
    }

    /** Makes the two users friends of each other. */
    public synchronized void addFriend(long userId, long friendId) {
        friendsOf(userId).add(friendId);
        friendsOf(friendId).add(userId);
    }

    /** A comment of the multiplayer page, listed newest first (the last added on top). */
    public synchronized void addComment(CommentListModel.ResultBean.CommentsBean comment) {
        if (comment.getReply() == null) {
            comment.setReply(new ArrayList<CommentListModel.ResultBean.CommentsBean.ReplyBean>());
        }
        comments.add(0, comment);
    }

    public synchronized void addBaseConfig(BaseConfigInfo config) {
        baseConfigs.add(config);
    }

    public synchronized void setOnlineParam(String name, String value) {
        onlineParams.put(name, value);
    }

    /**
     * A market of overseamarkets.json: its name, the store app's package, the app's page there, the app's newest
     * version code there, the version codes below which the app must update (forceUpdateVers) and what is new.
     */
    public synchronized void addMarket(String name, String app, String url, String desc, String minecraftVersion,
            int versionCode, int forceUpdateVersion, String updateDesc) {
        Map<String, Object> market = new LinkedHashMap<String, Object>();
        market.put("name", name);
        market.put("app", app);
        market.put("url", url);
        market.put("desc", desc);
        market.put("minecraft", minecraftVersion);
        market.put("versioncode", versionCode);
        market.put("forceUpdateVers", forceUpdateVersion);
        market.put("updatedesc", updateDesc);
        markets.add(market);
    }

    /** The account that this key (the mcboxkey cookie) names, or null. */
    synchronized Long accountOf(String key) {
        return key == null ? null : accountsByKey.get(key);
    }

    /** Each feedback sent, by the names of its form fields. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<Map<String, String>>(feedback);
    }

    /** The user ids that this user has asked to be friends with and that have not answered yet. */
    public synchronized List<Long> applicationsFrom(long userId) {
        List<Long> asked = new ArrayList<Long>();
        for (long[] application : applications) {
            if (application[0] == userId) {
                asked.add(application[1]);
            }
        }
        return asked;
    }

    /** Every route of this file; a path that none of them names answers 404. */
    class RouteHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.startsWith("/avatars/")) {
                sendAvatar(exchange, path);
                return;
            }
            String reply = answer(exchange, path, body);
            GameServerStandIn.send(exchange, reply == null ? 404 : 200, reply == null ? "{}" : reply);
        }
    }

    synchronized String answer(HttpExchange exchange, String path, byte[] body) throws IOException {
        if (path.equals("/user/avatar")) {
            return uploadAvatar(exchange, parts(exchange, body));
        }
        Map<String, String> form = GameServerStandIn.parseForm(new String(body, StandardCharsets.UTF_8));
        Map<String, String> query = GameServerStandIn.parseForm(String.valueOf(exchange.getRequestURI().getRawQuery()));
        switch (path) {
            case "/login/facebook":
                return loginFacebook(exchange, form);
            case "/user/info":
                return account(accountsByKey.get(cookie(exchange, "mcboxkey")));
            case "/user/nickname":
                return changeAccount(number(form, "userId"), form.get("nickName"), null);
            case "/user/sex":
                return changeAccount(number(form, "userId"), null, form.get("sex"));
            case "/im/token":
                return imToken(number(form, "userId"));
            case "/friend_list":
                return friendList(number(form, "userId"), (int) number(form, "listType"));
            case "/person_info":
                return userList(Collections.singleton(number(form, "ids")));
            case "/searchFriends":
                return searchUsers(form.get("searchKey"), (int) number(form, "start"), (int) number(form, "rows"));
            case "/friend_application":
                return applyFriend(number(form, "userId"), number(form, "friendId"));
            case "/friend_accept":
                return answerApplication(number(form, "userId"), number(form, "friendId"), true);
            case "/friend_refuse":
                return answerApplication(number(form, "userId"), number(form, "friendId"), false);
            case "/friend_del":
                return deleteFriend(number(form, "userId"), number(form, "friendId"));
            case "/insert_user_feedback":
                feedback.add(form);
                return "{\"code\":\"0\",\"msg\":\"success\"}";
            case "/comments/m/mc/v6/comment/getCommentForMutiplayer":
                return commentList(JsonParser.parseString(form.get("body")).getAsJsonObject());
            case "/comments/m/mc/v6/comment/getCommentDetailForMutiplayer":
                return commentDetail(JsonParser.parseString(form.get("body")).getAsJsonObject());
            case "/comments/m/mc/v6/commitCommentForMutiplayer":
                return commitComment(JsonParser.parseString(form.get("body")).getAsJsonObject());
            case "/comments/m/mc/v6/commitReCommentForMutiplayer":
                return commitReply(JsonParser.parseString(form.get("body")).getAsJsonObject());
            case "/BaseConfig.json":
                return gson.toJson(baseConfigs);
            case "/overseamarkets.json":
                return markets.isEmpty() ? null : gson.toJson(Collections.singletonMap("markets", markets));
            case "/mc/oversea/api/v1/onlineParam":
                return onlineParams();
            case "/share":
            case "/like":
                return shared(query.get("data"));
            case "/json":
                return "{\"status\":\"success\",\"query\":\"" + exchange.getRemoteAddress().getAddress().getHostAddress() + "\"}";
            default:
                return null;
        }
    }

    /**
     * Signs the Facebook identity in: the token's account, or a new one without a nickname; the
     * answer carries the account and sets its key as the mcboxkey cookie.
     */
    private String loginFacebook(HttpExchange exchange, Map<String, String> form) {
        String token = form.get("accessToken");
        if (token == null || token.isEmpty()) {
            return reply(401, "no Facebook access token");
        }
        Long userId = accountsByToken.get(token);
        if (userId == null) {
            UserSimple account = new UserSimple();
            account.setUserId(nextAccountId++);
            account.setFacebookName(form.get("nickName"));
            account.setAvatarUrl(form.get("avatarUrl"));
            accounts.put(account.getUserId(), account);
            userId = account.getUserId();
            accountsByToken.put(token, userId);
        }
        String key = UUID.randomUUID().toString();
        accountsByKey.put(key, userId);
        exchange.getResponseHeaders().add("Set-Cookie", "mcboxkey=" + key + "; Path=/");
        return account(userId);
    }

    /** The account's profile as the account service answers it (BoxUserInfoResp). */
    private String account(Long userId) {
        UserSimple account = userId == null ? null : accounts.get(userId);
        if (account == null) {
            return reply(401, "not signed in");
        }
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("userSimple", account);
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("code", 200);
        reply.put("msg", "");
        reply.put("result", result);
        return gson.toJson(reply);
    }

    private String changeAccount(long userId, String nickName, String sex) {
        UserSimple account = accounts.get(userId);
        if (account != null && nickName != null) {
            account.setNickName(nickName);
            account.setOnlineNickName(nickName);
        }
        if (account != null && sex != null) {
            account.setSex(Integer.parseInt(sex));
        }
        return account(account == null ? null : userId);
    }

    /** Keeps the picture (PNG) and points the account's avatar at where this server shows it, an address of each upload's own. */
    private String uploadAvatar(HttpExchange exchange, Map<String, String> parts) {
        long userId = Long.parseLong(parts.get("userId").trim());
        UserSimple account = accounts.get(userId);
        if (account != null && parts.containsKey("avatar")) {
            String name = userId + "-" + (avatars.size() + 1) + ".png";
            avatars.put(name, parts.get("avatar").getBytes(StandardCharsets.ISO_8859_1));
            account.setAvatarUrl("http://" + exchange.getRequestHeaders().getFirst("Host") + "/avatars/" + name);
        }
        return account(account == null ? null : userId);
    }

    private void sendAvatar(HttpExchange exchange, String path) throws IOException {
        byte[] png;
        synchronized (this) {
            png = avatars.get(path.substring("/avatars/".length()));
        }
        if (png == null) {
            GameServerStandIn.send(exchange, 404, "{}");
            return;
        }
        GameServerStandIn.send(exchange, 200, "image/png", png);
    }

    /** The chat (Rong IM) token of a signed-in account. */
    private String imToken(long userId) {
        if (!accounts.containsKey(userId)) {
            return reply(401, "not signed in");
        }
        return "{\"code\":200,\"result\":{\"pushToken\":{\"token\":\"im-" + userId + "\"}}}";
    }

    /** List type 0: the applications the user has received; 1 and 2: the user's friends. */
    private String friendList(long userId, int listType) {
        if (listType == 0) {
            Set<Long> applicants = new LinkedHashSet<Long>();
            for (long[] application : applications) {
                if (application[1] == userId) {
                    applicants.add(application[0]);
                }
            }
            return userList(applicants);
        }
        if (listType == 1 || listType == 2) {
            return userList(friendsOf(userId));
        }
        return reply(400, "unknown list type " + listType);
    }

    private String userList(Set<Long> userIds) {
        FriendListInfo info = new FriendListInfo();
        info.setCode(200);
        info.setMsg("");
        for (Long userId : userIds) {
            if (user(userId) != null) {
                info.getData().add(user(userId));
            }
        }
        return gson.toJson(info);
    }

    /** The users whose nickname holds the key (any case) or whose id is the key, from start on, rows at most. */
    private String searchUsers(String key, int start, int rows) {
        String wanted = key == null ? "" : key.trim().toLowerCase();
        Set<Long> ids = new LinkedHashSet<Long>(accounts.keySet());
        ids.addAll(users.keySet());
        List<Map<String, Object>> docs = new ArrayList<Map<String, Object>>();
        for (Long userId : ids) {
            FriendListInfo.UserInfo user = user(userId);
            String name = user.getOnlineNickName() == null ? "" : user.getOnlineNickName().toLowerCase();
            if (name.contains(wanted) || String.valueOf(userId).equals(wanted)) {
                Map<String, Object> doc = new LinkedHashMap<String, Object>();
                doc.put("userId", userId);
                doc.put("avatarUrl", user.getAvatarUrl());
                doc.put("onlineNickName", user.getOnlineNickName());
                docs.add(doc);
            }
        }
        List<Map<String, Object>> page = docs.subList(Math.min(start, docs.size()), Math.min(start + rows, docs.size()));
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("code", 200);
        reply.put("data", Collections.singletonMap("docs", page));
        return gson.toJson(reply);
    }

    private String applyFriend(long userId, long friendId) {
        if (user(friendId) == null) {
            return reply(404, "no such user");
        }
        if (friendsOf(userId).contains(friendId)) {
            return reply(-201, "already friends");
        }
        if (applicationsFrom(userId).contains(friendId)) {
            return reply(-202, "already asked");
        }
        if (friendsOf(userId).size() >= MAX_FRIENDS) {
            return reply(-203, "too many friends");
        }
        applications.add(new long[]{userId, friendId});
        return reply(200, "");
    }

    /** The user's answer to the application that the friend sent: accepted, they become friends. */
    private String answerApplication(long userId, long friendId, boolean accept) {
        for (long[] application : applications) {
            if (application[0] == friendId && application[1] == userId) {
                applications.remove(application);
                if (accept) {
                    addFriend(userId, friendId);
                }
                return reply(200, "");
            }
        }
        return reply(404, "no such application");
    }

    private String deleteFriend(long userId, long friendId) {
        if (!friendsOf(userId).remove(friendId)) {
            return reply(404, "not friends");
        }
        friendsOf(friendId).remove(userId);
        return reply(200, "");
    }

    /** The comments from body.index on, body.pageSize at most, each with its first two replies. */
    private String commentList(JsonObject request) {
        int index = request.get("index").getAsInt();
        int pageSize = request.get("pageSize").getAsInt();
        JsonArray page = new JsonArray();
        for (int i = index; i < Math.min(index + pageSize, comments.size()); i++) {
            JsonObject comment = gson.toJsonTree(comments.get(i)).getAsJsonObject();
            JsonArray replies = comment.getAsJsonArray("reply");
            JsonArray shown = new JsonArray();
            for (int r = 0; r < Math.min(2, replies.size()); r++) {
                shown.add(replies.get(r));
            }
            comment.add("reply", shown);
            comment.addProperty("moreReply", replies.size() > 2 ? 1 : 0);
            page.add(comment);
        }
        JsonObject result = new JsonObject();
        JsonObject statistics = new JsonObject();
        statistics.addProperty("totalCount", comments.size());
        result.add("statistics", statistics);
        result.add("comments", page);
        return commentReply(result);
    }

    /** The replies under body.mainCommentId, from body.index on, body.pageSize at most. */
    private String commentDetail(JsonObject request) {
        CommentListModel.ResultBean.CommentsBean main = comment(request.get("mainCommentId").getAsLong());
        JsonArray found = new JsonArray();
        if (main != null) {
            int index = request.get("index").getAsInt();
            int pageSize = request.get("pageSize").getAsInt();
            JsonArray replies = new JsonArray();
            for (int i = index; i < Math.min(index + pageSize, main.getReply().size()); i++) {
                replies.add(gson.toJsonTree(main.getReply().get(i)));
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", main.getCommentId());
            comment.addProperty("commentUserId", main.getCommentUserId());
            comment.add("reply", replies);
            found.add(comment);
        }
        JsonObject result = new JsonObject();
        result.add("comments", found);
        return commentReply(result);
    }

    /** A new comment by body.userId, with body.context as its text, on top of the list. */
    private String commitComment(JsonObject request) {
        FriendListInfo.UserInfo author = user(request.get("userId").getAsLong());
        String text = request.has("context") ? request.get("context").getAsString() : "";
        if (author == null || text.isEmpty()) {
            return reply(author == null ? 401 : 400, author == null ? "not signed in" : "empty comment");
        }
        CommentListModel.ResultBean.CommentsBean comment = new CommentListModel.ResultBean.CommentsBean();
        long commentId = 1;
        for (CommentListModel.ResultBean.CommentsBean other : comments) {
            commentId = Math.max(commentId, other.getCommentId() + 1);
        }
        comment.setCommentId(commentId);
        comment.setCommentUserId(author.getUserId());
        comment.setNickName(author.getOnlineNickName());
        comment.setCommentUserFace(author.getAvatarUrl() == null ? "" : author.getAvatarUrl());
        comment.setCommentContent(text);
        comment.setCreateTime(now());
        addComment(comment);
        return reply(200, "");
    }

    /** A reply by body.userId under body.mainCommentId (answering body.reCommentId, if any). */
    private String commitReply(JsonObject request) {
        FriendListInfo.UserInfo author = user(request.get("userId").getAsLong());
        CommentListModel.ResultBean.CommentsBean main = comment(request.get("mainCommentId").getAsLong());
        String text = request.has("context") ? request.get("context").getAsString() : "";
        if (author == null || main == null || text.isEmpty()) {
            return reply(author == null ? 401 : main == null ? 404 : 400,
                    author == null ? "not signed in" : main == null ? "no such comment" : "empty reply");
        }
        CommentListModel.ResultBean.CommentsBean.ReplyBean reply = new CommentListModel.ResultBean.CommentsBean.ReplyBean();
        int replyId = 1;
        for (CommentListModel.ResultBean.CommentsBean comment : comments) {
            for (CommentListModel.ResultBean.CommentsBean.ReplyBean other : comment.getReply()) {
                replyId = Math.max(replyId, other.getId() + 1);
            }
        }
        reply.setId(replyId);
        reply.setContent(text);
        reply.setNickName(author.getOnlineNickName());
        reply.setCreateTime(now());
        reply.setPublisherId((int) author.getUserId());
        reply.setPatentId((int) main.getCommentId());
        reply.setPatentUserId((int) main.getCommentUserId());
        reply.setReplyCId(request.get("reCommentId").getAsInt());
        reply.setReplyUserId(request.get("reCommentUserId").getAsInt());
        main.getReply().add(reply);
        return reply(200, "");
    }

    private CommentListModel.ResultBean.CommentsBean comment(long commentId) {
        for (CommentListModel.ResultBean.CommentsBean comment : comments) {
            if (comment.getCommentId() == commentId) {
                return comment;
            }
        }
        return null;
    }

    private String commentReply(JsonObject result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", "");
        reply.add("result", result);
        return reply.toString();
    }

    private String onlineParams() {
        List<Map<String, String>> params = new ArrayList<Map<String, String>>();
        for (Map.Entry<String, String> param : onlineParams.entrySet()) {
            Map<String, String> pair = new LinkedHashMap<String, String>();
            pair.put("name", param.getKey());
            pair.put("value", param.getValue());
            params.add(pair);
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("code", 200);
        reply.put("data", Collections.singletonMap("onlineParam", params));
        return gson.toJson(reply);
    }

    /** A share or like link: what it shares, the JSON of its data parameter. */
    private String shared(String data) {
        JsonElement shared;
        try {
            shared = JsonParser.parseString(String.valueOf(data));
        } catch (RuntimeException e) {
            shared = null;
        }
        if (data == null || shared == null || !shared.isJsonObject()) {
            return reply(400, "nothing shared");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("data", shared);
        return reply.toString();
    }

    /** A user as the friend routes show it: a signed-in account or a user handed in. */
    private FriendListInfo.UserInfo user(long userId) {
        UserSimple account = accounts.get(userId);
        if (account == null) {
            return users.get(userId);
        }
        FriendListInfo.UserInfo user = new FriendListInfo.UserInfo();
        user.setUserId(userId);
        user.setOnlineNickName(account.getOnlineNickName());
        user.setAvatarUrl(account.getAvatarUrl());
        user.setSex(account.getSex());
        user.setOnlineStatus(pomelo.entered().contains(userId) ? "1" : "0");
        user.setGame(pomelo.roomOf(userId));
        user.setStatus(user.getGame() != null ? "1" : "0");
        return user;
    }

    private Set<Long> friendsOf(long userId) {
        if (!friends.containsKey(userId)) {
            friends.put(userId, new LinkedHashSet<Long>());
        }
        return friends.get(userId);
    }

    private String reply(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("code", code);
        reply.put("msg", msg);
        return gson.toJson(reply);
    }

    private static long number(Map<String, String> form, String name) {
        return number(form.get(name));
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String cookie(HttpExchange exchange, String name) {
        String header = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
        Matcher matcher = Pattern.compile("(?:^|;\\s*)" + name + "=([^;]*)").matcher(header);
        return matcher.find() ? matcher.group(1) : null;
    }

    /** The parts of a multipart/form-data body by name, each as ISO-8859-1 text (one char a byte). */
    private static Map<String, String> parts(HttpExchange exchange, byte[] body) {
        Map<String, String> parts = new HashMap<String, String>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int boundary = type.indexOf("boundary=");
        if (boundary < 0) {
            return parts;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(type.substring(boundary + 9)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headersEnd > 0 && name.find() && name.start() < headersEnd) {
                parts.put(name.group(1), part.substring(headersEnd + 4, Math.max(headersEnd + 4, part.length() - 2)));
            }
        }
        return parts;
    }
}
