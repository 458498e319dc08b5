package com.mivelin.multiplayermaster.floatwindow.manager;

import java.util.List;

import com.mivelin.multiplayermaster.core.jni.NativeBridge;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

/**
 * Keeps a list of strings from NativeBridge for each client session id and releases them through
 * ReleaseClientAction when they are replaced. onStart creates a fresh map and, only while
 * GameState is idle, registers a ClientMsgSubscriber for SetMyWolfMsg. sendWolfMsg sends the
 * message that this subscriber handles, tagged with the current session id. onStop drops the map.
 * One static instance is shared by all callers.
 */
public class ClientStringCache implements LifecycleListener {
    private static final ClientStringCache instance = new ClientStringCache();
    /**
     * Passed to NativeBridge.getStrings on every fetch, and only the first element of the returned
     * array is kept.
     */
    private int stringCount = 14;
    android.support.v4.util.ArrayMap<String, List<String>> clientStrings = new android.support.v4.util.ArrayMap<>();

    final void clearClient(String sessionId) {
        // Each stored string goes to ReleaseClientAction one at a time before the key is removed.
        // An unknown id does nothing.
        if (clientStrings.containsKey(sessionId)) {
            List<String> strings = clientStrings.get(sessionId);
            if (strings != null) {
                rx.Observable.from(strings)
                        .subscribe(ReleaseClientAction.getInstance());
            }
            clientStrings.remove(sessionId);
        }
    }

    private ClientStringCache() {
    }

    public static ClientStringCache getInstance() {
        return instance;
    }

    final String fetchString(String sessionId) {
        return NativeBridge.getStrings(stringCount, sessionId)[0];
    }

    @Override
    public void onStart() {
        if (GameState.isIdle()) {
            clientStrings = new android.support.v4.util.ArrayMap<>();
            FloatWatchManager.getInstance().registerHandler(
                    SetMyWolfMsg.class,
                    ClientMsgSubscriber.create(this)
            );
        }
    }

    public void sendWolfMsg(int count) {
        FloatWatchManager.getInstance().send(new SetMyWolfMsg(count, GameState.sessionId));
    }

    @Override
    public void onStop() {
        clientStrings = null;
    }
}
