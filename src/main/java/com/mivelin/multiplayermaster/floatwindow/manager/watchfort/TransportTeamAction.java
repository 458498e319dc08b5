/*
 * Builds and sends the TransportReply for one request. It looks up the requesting client's team in
 * the emitted snapshot and picks that team's coordinate from the TransportManager's loaded
 * coordinate info.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;

final class TransportTeamAction implements rx.functions.Action1 {
    private final TransportManager transport;
    private final TransportRequest request;

    private TransportTeamAction(TransportManager transport, TransportRequest request) {
        this.transport = transport;
        this.request = request;
    }

    public static rx.functions.Action1 create(TransportManager transport, TransportRequest request) {
        return new TransportTeamAction(transport, request);
    }

    @Override
    public void call(Object obj) {
        HeroSelectTeamInfo teamInfo = (HeroSelectTeamInfo) obj;
        // The team is looked up for the requesting client, not for the local session.
        int myTeam = teamInfo.getTeam(this.request.clientId);
        // Team 1 selects coordinateInfo.stone and any other number selects wither. coordinateInfo
        // is set in the same onStart branch that registers the request handler.
        FloatWatchManager.getInstance().send(new TransportReply(this.request.clientId,
                myTeam == 1 ? this.transport.coordinateInfo.stone :
                        this.transport.coordinateInfo.wither));
    }
}
