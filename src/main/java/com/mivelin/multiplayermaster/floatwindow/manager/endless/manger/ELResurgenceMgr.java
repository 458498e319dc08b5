/*
 * Spends a respawn card on the local player of an endless game. The single shared instance keeps
 * no state, so every requestResurgence call forwards straight to PropCardManager.useCard.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;

/**
 * Revives the local player in an endless game by using one of the player's respawn cards.
 */
public class ELResurgenceMgr {
    private static final int RESPAWN_CARD = 2;
    private static final ELResurgenceMgr instance = new ELResurgenceMgr();

    private ELResurgenceMgr() {
    }

    public static ELResurgenceMgr getInstance() {
        return instance;
    }

    public void requestResurgence() {
        PropCardManager.getInstance().useCard(GameState.sessionId, GameState.sessionId, RESPAWN_CARD);
    }
}
