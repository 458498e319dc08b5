/*
 * Keeps a map from client id to status, filled from two sides: setStatus writes the local entry
 * and broadcasts it through FloatWatchManager, and the registered handler writes entries sent by
 * others. register must run for remote statuses to arrive. unregister removes the handler and
 * stops the ready timer but leaves the map, which only resetStatus empties.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * The status ("idle", "ready") of each player of an assassin game: the local one is set here and
 * sent to the others, theirs arrive over the game's message channel.
 */
public class PlayerStatusMgr {
    private static final PlayerStatusMgr instance = new PlayerStatusMgr();
    /** The ready countdown's seconds: the assassin settings' readyTimer (AssassinSettingsLoader's data). */
    static final int READY_SECONDS = 100;
    /**
     * ConcurrentHashMap lets the message handler and setStatus write from different threads; it
     * also rejects null keys and values, so a message with a null clientId or status throws.
     */
    private final Map<String, String> statuses = new ConcurrentHashMap<>();

    /**
     * Kept from shrinking so its field names survive, since instances are sent to other players.
     */
    @Keep
    @KeepClassMembers
    static class PlayerStatusMsg {
        String clientId;
        String status;

        PlayerStatusMsg(String clientId, String status) {
            this.clientId = clientId;
            this.status = status;
        }
    }

    private static final class StatusMsgHandler implements ValueConsumer<PlayerStatusMsg> {
        private final PlayerStatusMgr owner;

        StatusMsgHandler(PlayerStatusMgr owner) {
            this.owner = owner;
        }

        @Override
        public void accept(PlayerStatusMsg msg) {
            // The last message wins for a client id, and nothing here removes a player who leaves.
            owner.statuses.put(msg.clientId, msg.status);
        }
    }

    private PlayerStatusMgr() {
    }

    public static PlayerStatusMgr getInstance() {
        return instance;
    }

    public void register() {
        FloatWatchManager.getInstance().registerHandler(PlayerStatusMsg.class, new StatusMsgHandler(this));
    }

    public void unregister() {
        FloatWatchManager.getInstance().removeHandler(PlayerStatusMsg.class);
        AssassinReadyTimer.getInstance().stop();
    }

    public void setStatus(String status) {
        String sessionId = GameState.sessionId;
        // Without a session id, nothing is stored or sent, yet the countdown check below still
        // runs.
        if (sessionId != null) {
            statuses.put(sessionId, status);
            FloatWatchManager.getInstance().send(new PlayerStatusMsg(sessionId, status));
        }
        // The host's ready (its begin button) starts the round's ready countdown.
        if (GameState.isIdle() && "ready".equals(status)) {
            AssassinReadyTimer.getInstance().start(READY_SECONDS);
        }
    }

    public void resetStatus() {
        statuses.clear();
    }
}
