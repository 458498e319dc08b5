/*
 * Server routes, each written as server type, handler and method joined by dots, and passed as the
 * route argument of PomeloClientManager request calls. ServerApi uses queryEntry, entry and test
 * directly. PushEvents uses gameList as a push key rather than a request route.
 */
package com.mivelin.multiplayermaster.serverapi.protocol;

public final class RouteNames {

    /**
     * entryGate sends the uid here.
     */
    public static String queryEntry = "gate.gateHandler.queryEntry";
    /**
     * entryConnector sends token, ver, accessToken and key here; entryV2 is a separate route that
     * entryConnector does not use.
     */
    public static String entry = "connector.entryHandler.entry";
    public static String entryV2 = "connector.entryHandler.entryV2";
    public static String gameCreated = "lobby.lobbyHandler.gameCreated";
    /**
     * Also the key PushEvents.onGameList listens on, so pushes carrying this exact route string
     * are parsed as GameListRsp.
     */
    public static String gameList = "lobby.lobbyHandler.gameList";
    public static String joinGame = "lobby.lobbyHandler.joinGame";
    public static String leaveGame = "lobby.lobbyHandler.leaveGame";
    public static String gameDestroyed = "lobby.lobbyHandler.gameDestoryed";
    public static String updatePlayerNum = "lobby.lobbyHandler.updatePlayerNum";
    public static String queryGameById = "lobby.lobbyHandler.queryGameById";
    public static String applyGameId = "lobby.lobbyHandler.applyGameId";
    public static String ping = "connector.entryHandler.ping";
    public static String fastJoin = "lobby.lobbyHandler.fastJoin";
    public static String loadGamePlayerBatch = "lobby.lobbyHandler.loadGamePlayerBatch";
    public static String search = "lobby.lobbyHandler.search";
    public static String enterGame = "lobby.lobbyHandler.enterGame";
    public static String gameHostStatus = "lobby.lobbyHandler.gameHostStatus";
    public static String playerIn = "lobby.lobbyHandler.playerIn";
    public static String playerOut = "lobby.lobbyHandler.playerOut";
    public static String playerList = "lobby.lobbyHandler.playerList";
    public static String kickPlayer = "lobby.lobbyHandler.kickPlayer";
    /**
     * sendTest sends its data here and reports any non-empty reply as success.
     */
    public static String test = "connector.entryHandler.test";
    public static String gameListByIds = "lobby.lobbyHandler.gameListByIds";
    public static String gameByCreatorIds = "lobby.lobbyHandler.gameByCreatorIds";
    public static String searchGameFromAllNet = "lobby.lobbyHandler.searchGameFromAllNet";
    public static String changeServer = "lobby.lobbyHandler.changeServer";
    public static String gameCreatedV2 = "lobby.lobbyHandler.gameCreatedV2";
    public static String joinGameV2 = "lobby.lobbyHandler.joinGameV2";
    public static String returnToken = "lobby.lobbyHandler.returnToken";
    public static String lockGame = "lobby.lobbyHandler.lockGame";
    public static String gameResult = "lobby.lobbyHandler.gameResult";

    /**
     * Queue routes; the _v2 group further down names separate server methods, so switching between
     * them changes which handler receives the call.
     */
    public static String playerCancelQueue = "lobby.lobbyHandler.playerCancelQueue";
    public static String playerQueue = "lobby.lobbyHandler.playerQueue";
    public static String getQueueRank = "lobby.lobbyHandler.getQueueRank";
    public static String pingV2 = "connector.entryHandler.pingV2";
    public static String miniGamePrivilege = "lobby.lobbyHandler.miniGamePrivilege";
    public static String getActivityInfo = "lobby.lobbyHandler.getActivityInfo";
    public static String activityConsume = "lobby.lobbyHandler.activityConsume";
    /**
     * These two go to the relation server's handler, not the lobby.
     */
    public static String getUserVipInfo = "relation.relationHandler.getUserVipInfo";
    public static String getUserAllVipInfo = "relation.relationHandler.getUserAllVipInfo";
    /**
     * Handled by miniGameHandler rather than lobbyHandler.
     */
    public static String gameSkills = "lobby.miniGameHandler.gameSkills";

    public static String playerQueueV2 = "lobby.lobbyHandler.playerQueue_v2";
    public static String playerCancelQueueV2 = "lobby.lobbyHandler.playerCancelQueue_v2";
    public static String getQueueRankV2 = "lobby.lobbyHandler.getQueueRank_v2";
    public static String reportBadHost = "lobby.lobbyHandler.reportBadHost";
    public static String marketItemList = "lobby.lobbyHandler.marketItemList";
    public static String packetItemList = "lobby.lobbyHandler.packetItemList";
    public static String packageInsideGameList = "lobby.lobbyHandler.packageInsideGameList";
    public static String voiceReceive = "lobby.lobbyHandler.voiceReceive";
    public static String market4DSkinList = "lobby.lobbyHandler.market4DSkinList";
    public static String packet4DSkinList = "lobby.lobbyHandler.packet4DSkinList";
}
