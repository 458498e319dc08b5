/*
 * A thin static front for one game-server request. requestPrivilegeSession passes its arguments
 * unchanged to ServerConnector.getActivity, and ConnectionStateEvent is the type ServerConnector
 * posts when the connection changes.
 */
package com.mivelin.multiplayermaster.core.server;

import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGameGetActivityRsp;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;

/**
 * The game-server calls of the mini-game rule screens; hands on to ServerConnector.
 */
public class ServerManager {
    /** The connection state; ServerConnector posts it (sticky, as its own subclass) when it connects or drops. */
    public static class ConnectionStateEvent {
        /**
         * Defaults to false; the event carries no other state.
         */
        public boolean forced;
    }

    /** Asks for the user's privilege (activity) state in a mini game. */
    public static Subscription requestPrivilegeSession(int userId, int activityType, String areaName, int operateType,
                                                       Action1<MiniGameGetActivityRsp> f, Action2<String, String> g) {
        // The returned Subscription lets the caller unsubscribe, for instance when its screen
        // closes.
        return ServerConnector.getActivity(userId, activityType, areaName, operateType, f, g);
    }
}
