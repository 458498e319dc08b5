package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;

/**
 * Connects transport messages to FloatWatchManager. When a CoordinateResolver arrives, it always
 * registers the reply handler, and registers the request handler only while GameState is idle.
 * Completion removes both handlers. requestCoordinate sends a request for a session id, which the
 * side holding the request handler answers.
 */
public class TransportManager implements ResultObserver<CoordinateResolver> {

    private static final TransportManager instance = new TransportManager();

    private TransportManager() {
    }

    public static TransportManager getInstance() {
        return instance;
    }

    @Override
    public void onCompleted() {
        FloatWatchManager.getInstance().removeHandler(TransportRequest.class);
        FloatWatchManager.getInstance().removeHandler(TransportReply.class);
    }

    @Override
    public void onNext(CoordinateResolver resultSubscriber) {
        // Only an idle state installs the request handler, so only that side resolves coordinates
        // and answers requests.
        if (GameState.isIdle()) {
            FloatWatchManager.getInstance().registerHandler(TransportRequest.class,
                    TransportRequestSubscriber.create(resultSubscriber));
        }
        FloatWatchManager.getInstance().registerHandler(TransportReply.class,
                TransportReplySubscriber.getInstance());
    }

    public void requestCoordinate(String sessionId) {
        FloatWatchManager.getInstance().send(new TransportRequest(sessionId));
    }
}
