/*
 * Turns game, room, queue, shop and VIP operations into JSON bodies and sends each one to a named
 * route through ServerApi. Bodies are built in one of two ways: a chained JsonParams builder with
 * literal keys, or a params object that Gson serializes. A call then takes one of two paths.
 * ServerApi.request parses the reply into the given response class and hands it to an Action1,
 * with failures going to an Action2 of two strings. ServerApi.notifyEvent gets no reply object,
 * and some methods return its boolean. The class has no fields, so no state is shared and no call
 * order is required within it.
 */
package com.mivelin.multiplayermaster.serverapi;

import com.google.gson.Gson;
import com.mivelin.multiplayermaster.serverapi.protocol.JsonParams;
import com.mivelin.multiplayermaster.serverapi.protocol.RouteNames;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;
import com.mivelin.multiplayermaster.serverapi.netgen.params.NHostEnterParams;
import com.mivelin.multiplayermaster.serverapi.netgen.params.NReportInParams;
import com.mivelin.multiplayermaster.serverapi.netgen.params.RGetGameListParams;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseOVipLeftResp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BattleGamePackageRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ChangeServerGateRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.CreateRoomRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GameListRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GamePlayersInfoRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GameRankRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GetTokenRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GetUserVipInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.JoinRoomRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGameGetActivityRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGamePrivilegeRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.PackageFourDRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.PrivateQueueRankRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.QueryGameRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ReportServerDisConnectRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopItemRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopPackageRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.TinyGameSkillsRsp;
import rx.functions.Action1;
import rx.functions.Action2;

public class GameServerApi {
    /**
     * Fire-and-forget: sends only gameId on the gameDestroyed route and discards notifyEvent's
     * boolean.
     */
    public static void notifyGame(int gameId){
        String jsonBody=new JsonParams().put("gameId",gameId).build();
        ServerApi.notifyEvent(RouteNames.gameDestroyed, jsonBody);
    }

    //游戏网络错误
    public static void reportGameError(int gameId,int errCnt){
        // These keys are all lower case ("gameid", "errcnt"), unlike the "gameId" key in the other
        // methods. JSON keys are case-sensitive, so keep this exact spelling; for example, gameId
        // 12 and errCnt 3 are sent as gameid 12 and errcnt 3.
        String jsonBody=new JsonParams().put("gameid",gameId).put("errcnt",errCnt).build();
        ServerApi.notifyEvent(RouteNames.gameHostStatus, jsonBody);
    }

    //获取小游戏的活动信息
    public static void getActivity(int userId, int activityType,String areaName,int operateType, Action1<MiniGameGetActivityRsp> callback, Action2<String,String> errCallback){
        // areaName is sent under the key "area" and operateType is passed through unchanged;
        // reportActivity uses the same three other keys but has no operateType.
        String jsonBody=new JsonParams()
            .put("userId",userId)
            .put("activityType",activityType)
            .put("area",areaName)
            .put("operateType",operateType)
            .build();
        // The reply is parsed into MiniGameGetActivityRsp before callback runs; errCallback
        // receives the two strings that ServerApi produces.
        ServerApi.request(RouteNames.getActivityInfo, jsonBody, MiniGameGetActivityRsp.class, callback, errCallback);
    }

    //锁定游戏玩家
    public static void lockGamePlayers(int gameId, int isLock, String mpUserNames, Action1<BaseRsp> callback, Action2<String, String> errCallback) {
        // isLock goes through as an int under "lock", not as a boolean. mpUserNames is one string
        // under "playerIds", so the caller must join several players into whatever format the
        // route expects.
        String jsonBody = new JsonParams()
            .put("gameId", gameId)
            .put("lock", isLock)
            .put("playerIds", mpUserNames)
            .build();
        ServerApi.request(RouteNames.lockGame, jsonBody, BaseRsp.class,
            callback, errCallback);
    }

    //设置是否拒绝玩家
    public static void denyPlayer(int gameId, int playerId, boolean toDeny) {
        // toDeny is sent as a number: true becomes "deny":1 and false becomes "deny":0.
        String jsonBody = new JsonParams()
            .put("gameId", gameId)
            .put("playerId", playerId)
            .put("deny", toDeny ? 1 : 0)
            .build();
        // Uses the kickPlayer route as a notification, so the caller gets no reply or error
        // callback.
        ServerApi.notifyEvent(RouteNames.kickPlayer, jsonBody);
    }

    //上报服务器掉线
    public static void reportServerDisconnect(int gameId,long userId, Action1<ReportServerDisConnectRsp> callback, Action2<String,String> errCallback){
        // userId is a long here but travels under the key "playerId".
        String jsonBody=new JsonParams()
            .put("gameId",gameId)
            .put("playerId",userId)
            .build();
        ServerApi.request(RouteNames.reportBadHost,jsonBody, ReportServerDisConnectRsp.class,callback,errCallback);
    }

    //获取游戏玩家信息列表
    public static void getGamePlayersInfo(int gameId, Action1<GamePlayersInfoRsp> callback, Action2<String,String> errCallback){
        String jsonBody=new JsonParams().put("gameId",gameId).build();
        ServerApi.request(RouteNames.playerList,jsonBody, GamePlayersInfoRsp.class,callback,errCallback);
    }

    //上报活动
    public static void reportActivity(int userId,String areaName,int activityType) {
        // Notification counterpart of getActivity, with the same userId, area and activityType
        // keys, but no reply is delivered.
        String jsonBody=new JsonParams().put("userId",userId).put("area",areaName).put("activityType",activityType).build();
        ServerApi.notifyEvent(RouteNames.activityConsume,jsonBody);
    }

    //获取游戏列表
    public static void getGameList(int gameMode, String gameVer, int offset, int size, int version_code, int refresh, Action1<GameListRsp> resultCallback, Action2<String,String> errorCallback) {
        // The arguments are copied into a params object instead of going through JsonParams, so
        // the JSON key names come from RGetGameListParams, not from this method; for example,
        // version_code is stored as appVerCode.
        RGetGameListParams params=new RGetGameListParams();
        params.gameMode=gameMode;
        params.gameVer=gameVer;
        params.offset=offset;
        params.size=size;
        params.appVerCode=version_code;
        params.refresh=refresh;
        // A new Gson instance is created on every call; it serializes the params object's fields
        // as they are set above.
        Gson jsonParser=new Gson();
        String jsonBody=jsonParser.toJson(params);
        ServerApi.request(RouteNames.gameList, jsonBody, GameListRsp.class, resultCallback, errorCallback);
    }

    public static void getMiniGamePrivilege(int userId, String scope, Action1<MiniGamePrivilegeRsp> resultCallback, Action2<String,String> errorCallback){
        // The scope argument is sent under the key "gameMode".
        String jsonBody=new JsonParams().put("userId",userId).put("gameMode",scope).build();
        ServerApi.request(RouteNames.miniGamePrivilege,jsonBody, MiniGamePrivilegeRsp.class,resultCallback, errorCallback);
    }

    //加入房间
    public static void joinRoom(int gameId, String gameVer, String mpAuthToken, Action1<JoinRoomRsp> resultCallback, Action2<String,String> errorCallback) {
        // mpAuthToken goes under "authToken" alongside gameId and gameVer; the route is the V2
        // join route.
        String jsonBody=new JsonParams().put("gameId",gameId).put("gameVer",gameVer).put("authToken",mpAuthToken).build();
        ServerApi.request(RouteNames.joinGameV2, jsonBody, JoinRoomRsp.class, resultCallback, errorCallback);
    }

    /**
     * Sends a long userId to the getUserAllVipInfo route. getUserVipInfo below takes an int userId
     * and uses a different route and response type.
     */
    public static void getVipLeftInfo(long userId, Action1<BaseOVipLeftResp> resultCallback, Action2<String,String> errorCallback){
        String jsonBody=new JsonParams().put("userId",userId).build();
        ServerApi.request(RouteNames.getUserAllVipInfo,jsonBody, BaseOVipLeftResp.class,resultCallback,errorCallback);
    }

    //更换服务器通道
    public static void changeServerGate(long userId, String areaName, Action1<ChangeServerGateRsp> resultCallback, Action2<String, String> errorCallback) {
        // Only userId and area are sent; changeServerGateWithLogin hits the same route with a full
        // login payload.
        String jsonBody=new JsonParams()
            .put("userId",userId)
            .put("area",areaName)
            .build();
        ServerApi.request(RouteNames.changeServer, jsonBody, ChangeServerGateRsp.class, resultCallback, errorCallback);
    }

    public static void changeServerGateWithLogin(long userId, String nickName, String avatarUrl, int sex, int loginDeviceId, String token, long time, String areaName, Action1<ChangeServerGateRsp> resultCallback, Action2<String, String> errorCallback) {
        // loginDeviceId is sent as "lastLoginDeviceId", and "ios" is always false whatever the
        // caller passes. Every other argument is copied under a key that matches its name.
        String jsonBody=new JsonParams()
            .put("userId",userId)
            .put("nickName",nickName)
            .put("avatarUrl",avatarUrl)
            .put("sex",sex)
            .put("lastLoginDeviceId",loginDeviceId)
            .put("token",token)
            .put("time",time)
            .put("ios",false)
            .put("area",areaName)
            .build();
        // Uses the same route and response type as changeServerGate; only the request body
        // differs.
        ServerApi.request(RouteNames.changeServer, jsonBody, ChangeServerGateRsp.class, resultCallback, errorCallback);
    }

    //创建房间
    public static void createRoom(GameConfigParams params, Action1<CreateRoomRsp> resultCallback, Action2<String,String> errorCallback) {
        // The caller's GameConfigParams is serialized as it is, so every field set on it before
        // this call ends up in the body.
        Gson jsonParser=new Gson();
        String jsonBody=jsonParser.toJson(params);
        ServerApi.request(RouteNames.gameCreatedV2,jsonBody, CreateRoomRsp.class,resultCallback, errorCallback);
    }

    public static void queryGames(String queryText,int offset, Action1<QueryGameRsp> resultCallback, Action2<String,String> errorCallback){
    // offset is passed through unchanged for paging alongside the search keyword; no page size is
    // sent.
    String jsonBody=new JsonParams()
            .put("keyword",queryText)
            .put("offset",offset)
            .build();
        ServerApi.request(RouteNames.search, jsonBody, QueryGameRsp.class, resultCallback, errorCallback);
    }

    //获取队列排位
    public static void getPrivateQueueRank(String uid, int gameType, String area, String gameVer, int vipLevel, Action1<PrivateQueueRankRsp> callback, Action2<String,String> errCallback) {
        // The V2 queue-rank route adds vipLevel to the four fields that getPrivateQueueRankBasic
        // sends.
        String jsonBody=new JsonParams()
                .put("uid",uid)
                .put("gameType",gameType)
                .put("area",area)
                .put("gameVer",gameVer)
                .put("vipLevel",vipLevel)
                .build();
        ServerApi.request(RouteNames.getQueueRankV2, jsonBody, PrivateQueueRankRsp.class, callback, errCallback);
    }

    //普通获取队列
    public static void getPrivateQueueRankBasic(String uid, int gameType, String area, String gameVer, Action1<PrivateQueueRankRsp> callback, Action2<String,String> errCallback) {
        // Sends the same uid, gameType, area and gameVer keys as the V2 method, without vipLevel,
        // to the older getQueueRank route.
        String jsonBody=new JsonParams()
            .put("uid",uid)
            .put("gameType",gameType)
            .put("area",area)
            .put("gameVer",gameVer)
            .build();
        ServerApi.request(RouteNames.getQueueRank, jsonBody, PrivateQueueRankRsp.class, callback, errCallback);
    }

    //通知语音消息
    public static void uploadVoice(String area, int gameId, String bucketName, String voiceId, String nickName) {
        // voiceId is sent under "voiceFileName" together with bucketName. It is a notification
        // only, so no callback confirms delivery.
        String jsonBody=new JsonParams()
            .put("area",area)
            .put("gameId",gameId)
            .put("bucketName",bucketName)
            .put("voiceFileName",voiceId)
            .put("nickName",nickName)
            .build();
        ServerApi.notifyEvent(RouteNames.voiceReceive, jsonBody);
    }

    //提交匹配请求
    public static void submitMatchRequest(String uid, int gameType, String clientId, String area, String gameVer, int vipLevel, Action1<BaseRsp> callback, Action2<String,String> errCallback) {
        // Unlike joinQueue, gameType comes from the caller and vipLevel is included; the route is
        // playerQueueV2.
        String jsonBody=new JsonParams()
            .put("uid",uid)
            .put("clientId",clientId)
            .put("area",area)
            .put("gameVer",gameVer)
            .put("gameType",gameType)
            .put("vipLevel",vipLevel)
            .build();
        ServerApi.request(RouteNames.playerQueueV2, jsonBody, BaseRsp.class, callback, errCallback);
    }

    public static void queryMatch(String matchVer, Action1<QueryGameRsp> callback, Action2<String, String> errCallback) {
        // Sends only matchVer to the fastJoin route and parses the reply as QueryGameRsp, the same
        // type that the search methods use.
        String jsonBody=new JsonParams().put("matchVer",matchVer).build();
        ServerApi.request(RouteNames.fastJoin, jsonBody, QueryGameRsp.class, callback, errCallback);
    }

    public static void joinQueue(String uid, String clientId, String area, String gameVer, Action1<BaseRsp> callback, Action2<String,String> errCallback) {
        // gameType is fixed at 1 here, not taken from the caller; leaveQueue sends the same fields
        // so that both use matching queue entries.
        String jsonBody=new JsonParams()
            .put("uid",uid)
            .put("clientId",clientId)
            .put("area",area)
            .put("gameVer",gameVer)
            .put("gameType",1)
            .put("gameType",1)
            .build();
        ServerApi.request(RouteNames.playerQueue, jsonBody, BaseRsp.class, callback, errCallback);
    }

    public static boolean hostEnterGame(int gameId, int ups, String user_name, String nickName, String clientId, boolean vipIsExpire, int vipLevel){
        // Fields are copied into NHostEnterParams, so the key names come from that class; for
        // example, user_name is stored as mpUserName.
        NHostEnterParams params=new NHostEnterParams();
        params.gameId=gameId;
        params.ups=ups;
        params.mpUserName=user_name;
        params.nickName=nickName;
        params.clientId=clientId;
        params.vipIsExpire=vipIsExpire;
        params.vipLevel=vipLevel;
        Gson jsonParser=new Gson();
        String jsonBody=jsonParser.toJson(params);
        // Returns notifyEvent's boolean directly; this method does no other checking.
        return ServerApi.notifyEvent(RouteNames.enterGame,jsonBody);
    }

    public static boolean reportGameIn(int gameId, long user_id, String user_name, String nickName, String clientId,boolean vipIsExpire, int vipLevel) {
        // Built like hostEnterGame but with NReportInParams; the long user_id is stored as
        // playerId, and ups is not sent.
        NReportInParams params=new NReportInParams();
        params.gameId=gameId;
        params.playerId=user_id;
        params.mpUserName=user_name;
        params.nickName=nickName;
        params.clientId=clientId;
        params.vipIsExpire=vipIsExpire;
        params.vipLevel=vipLevel;
        Gson jsonParser=new Gson();
        String jsonBody=jsonParser.toJson(params);
        // Uses the playerIn route and returns notifyEvent's boolean as it is.
        return ServerApi.notifyEvent(RouteNames.playerIn, jsonBody);
    }

    public static void getToken(int userId, Action1<GetTokenRsp> callback, Action2<String,String> errCallback){
        String jsonBody=new JsonParams().put("userId",userId).build();
        // The int userId is the only field; the reply is parsed into GetTokenRsp.
        ServerApi.request(RouteNames.returnToken,jsonBody, GetTokenRsp.class,callback,errCallback);
    }

    public static void getFourDSkinList(long userId, Action1<ShopFourDSkinListRsp> callback, Action2<String,String> errCallback){
        // Uses a long userId with no scope; compare getShopItems, which adds scope.
        String jsonBody=new JsonParams().put("userId",userId).build();
        ServerApi.request(RouteNames.market4DSkinList,jsonBody, ShopFourDSkinListRsp.class,callback,errCallback);
    }

    public static void getShopItems(long userId,String scope, Action1<ShopItemRsp> callback, Action2<String,String> errCallback){
        // userId and scope are passed through as is to the marketItemList route.
        String jsonBody=new JsonParams()
            .put("userId",userId)
            .put("scope",scope)
            .build();
        ServerApi.request(RouteNames.marketItemList,jsonBody, ShopItemRsp.class,callback,errCallback);
    }

    public static void submitRankQueue(String uid, int rankScore, String clientId, String area, String gameVer, int vipLevel, Action1<BaseRsp> callback, Action2<String,String> errCallback) {
        String jsonBody=new JsonParams()
            .put("uid",uid)
            .put("clientId",clientId)
            .put("area",area)
            .put("gameVer",gameVer)
            .put("gameType",rankScore)
            .put("vipLevel",vipLevel)
            .build();
        ServerApi.request(RouteNames.playerCancelQueueV2, jsonBody, BaseRsp.class, callback, errCallback);
    }

    public static void queryGamesByCreator(String creatorIds, Action1<QueryGameRsp> resultCallback, Action2<String,String> errorCallback){
        // Takes a single creatorIds string, so the caller must format multiple ids itself;
        // queryGamesByCreatorList sends the same body to searchGameFromAllNet.
        String jsonBody=new JsonParams().put("creatorIds",creatorIds).build();
        ServerApi.request(RouteNames.gameByCreatorIds, jsonBody, QueryGameRsp.class, resultCallback, errorCallback);
    }

    //玩家离开队列
    public static void leaveQueue(String uid, String clientId, String area, String gameVer, Action1<BaseRsp> callback, Action2<String,String> errCallback) {
        // Sends the same fields as joinQueue, including the fixed gameType 1, to the
        // playerCancelQueue route.
        String jsonBody=new JsonParams()
            .put("uid",uid)
            .put("clientId",clientId)
            .put("area",area)
            .put("gameVer",gameVer)
            .put("gameType",1)
            .build();
        ServerApi.request(RouteNames.playerCancelQueue, jsonBody, BaseRsp.class, callback, errCallback);
    }

    public static boolean hasEnoughPlayers(int gameId, int playerNum) {
        // Sends gameId and playerNum on the updatePlayerNum route. No comparison is done here; the
        // result is only notifyEvent's boolean.
        String jsonBody=new JsonParams().put("gameId",gameId).put("playerNum",playerNum).build();
        return ServerApi.notifyEvent(RouteNames.updatePlayerNum, jsonBody);
    }

    public static void getUserVipInfo(int userId, Action1<GetUserVipInfo> resultCallback, Action2<String,String> errorCallback){
        String jsonBody=new JsonParams().put("userId",userId).build();
        ServerApi.request(RouteNames.getUserVipInfo,jsonBody, GetUserVipInfo.class,resultCallback,errorCallback);
    }

    public static void getFourDPackage(long userId, Action1<PackageFourDRsp> resultCallback, Action2<String,String> errorCallback){
        String jsonBody=new JsonParams().put("userId",userId).build();
        ServerApi.request(RouteNames.packet4DSkinList,jsonBody, PackageFourDRsp.class,resultCallback,errorCallback);
    }

    public static void getShopPackages(long userId, String scope, Action1<ShopPackageRsp> callback, Action2<String,String> errCallback){
        String jsonBody=new JsonParams().put("userId",userId).put("scope",scope).build();
        ServerApi.request(RouteNames.packetItemList,jsonBody, ShopPackageRsp.class,callback,errCallback);
    }

    public static void queryGamesByCreatorList(String creatorIds, Action1<QueryGameRsp> resultCallback, Action2<String,String> errorCallback){
        String jsonBody=new JsonParams().put("creatorIds",creatorIds).build();
        ServerApi.request(RouteNames.searchGameFromAllNet,jsonBody, QueryGameRsp.class,resultCallback,errorCallback);
    }

    public static boolean isPlayerInGame(int gameId, int userId) {
        // Posts gameId and playerId on the playerOut route and returns notifyEvent's boolean; no
        // membership is checked in this method.
        String jsonBody=new JsonParams().put("gameId",gameId).put("playerId",userId).build();
        return ServerApi.notifyEvent(RouteNames.playerOut, jsonBody);
    }

    public static void getBattlePackage(long userId, String scope, Action1<BattleGamePackageRsp> callback, Action2<String,String> errCallback){
        // userId and scope go to the packageInsideGameList route, and the reply is parsed as
        // BattleGamePackageRsp.
        String jsonBody=new JsonParams().put("userId",userId).put("scope",scope).build();
        ServerApi.request(RouteNames.packageInsideGameList,jsonBody, BattleGamePackageRsp.class,callback,errCallback);
    }

    public static void getGameRank(String data, Action1<GameRankRsp> callback, Action2<String,String> errCallback){
        // The caller's data string is placed under "data" without being parsed or checked here.
        String jsonBody=new JsonParams().put("data",data).build();
        ServerApi.request(RouteNames.gameResult,jsonBody, GameRankRsp.class,callback,errCallback);
    }

    public static void getTinyGameSkills(String gameMode, Action1<TinyGameSkillsRsp> callback, Action2<String,String> errCallback){
        // Only gameMode is sent, as a string, and the reply is parsed into TinyGameSkillsRsp.
        String jsonBody=new JsonParams().put("gameMode",gameMode).build();
        ServerApi.request(RouteNames.gameSkills,jsonBody, TinyGameSkillsRsp.class,callback,errCallback);
    }
}
