package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

/**
 * A queued kill notice, copied from a player's state when the kill is reported. The flags come
 * from the server's kill report (see WarVocationManager): bloomed is first blood, dead a double
 * kill, revived a triple kill, shown a killing spree, sounded a big kill, ended an unstoppable
 * run and ready2 the end of another player's streak.
 */
public class KillRecord {
    public int killerId;
    public int vocationId;
    public boolean firstBlood;
    public boolean doubleKill;
    public boolean tripleKill;
    public boolean killingSpree;
    public boolean rampage;
    public boolean legendary;
    public boolean shutdown;
    private String nickName;

    public KillRecord(WarVGameState state) {
        killerId = state.getId();
        nickName = state.getNickName();
        vocationId = state.selectedVocationId;
        firstBlood = state.bloomed;
        doubleKill = state.dead;
        tripleKill = state.revived;
        killingSpree = state.shown;
        rampage = state.sounded;
        legendary = state.ended;
        shutdown = state.ready2;
    }

    public String getNickName() {
        return nickName;
    }
}
