package com.mivelin.multiplayermaster.core.share;

import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;

/**
 * The game-server session after a logout: clear drops the current connection, refresh logs in
 * again as a visitor and tells the callback how it went.
 */
public class ShareSession {
    private static final ShareSession INSTANCE = new ShareSession();

    /** The outcome of a refresh; a ServerConnector state listener. */
    public interface Callback extends ServerConnector.StateListener {
    }

    public static ShareSession getInstance() {
        return INSTANCE;
    }

    public void clear() {
        ServerConnector.getInstance().notifyStateChange();
    }

    public void refresh(Callback callback) {
        ServerConnector.getInstance().loginVisitor(callback);
    }
}
