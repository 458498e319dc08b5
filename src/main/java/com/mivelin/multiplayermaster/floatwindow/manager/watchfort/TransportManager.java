/*
 * Singleton driven by the LifecycleListener callbacks that runs a teleport request and reply
 * exchange over FloatWatchManager. sendRequest sends a TransportRequest, and
 * TransportRequestHandler answers it with the requesting team's coordinate. TransportReplyHandler
 * then teleports the client the reply names. onStart registers the handlers and onStop removes
 * both.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.WatchFortCoordinateInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.WatchFortCoordinateLoader;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

public class TransportManager implements LifecycleListener {
    private static final TransportManager instance = new TransportManager();
    /**
     * Set only in onStart on the idle side; TransportTeamAction reads its stone or wither
     * coordinate when building a reply.
     */
    WatchFortCoordinateInfo coordinateInfo;

    private TransportManager() {
    }

    public static TransportManager getInstance() {
        return instance;
    }

    @Override
    public void onStart() {
        // Only the idle side loads coordinates and answers requests. The reply handler below is
        // registered on every side so that each client can receive its own reply.
        if (GameState.isIdle()) {
            this.coordinateInfo = WatchFortCoordinateLoader.loadWatchFortCoordinate();
            FloatWatchManager.getInstance().registerHandler(TransportRequest.class, TransportRequestHandler.create(this));
        }
        FloatWatchManager.getInstance().registerHandler(TransportReply.class, TransportReplyHandler.getInstance());
    }

    public void sendRequest(String clientId) {
        FloatWatchManager.getInstance().send(new TransportRequest(clientId));
    }

    @Override
    public void onStop() {
        // Both handler types are removed, even on a side that never registered the request
        // handler.
        FloatWatchManager.getInstance().removeHandler(TransportRequest.class);
        FloatWatchManager.getInstance().removeHandler(TransportReply.class);
    }
}
