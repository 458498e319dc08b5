/*
 * A plain snapshot. The constructor copies one WarVGameState's values into the record in a single
 * step, so later changes to that state's primitive fields don't alter a queued notice. The flags
 * are independent, and several can be true at once.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

/**
 * A queued kill notice, copied from a player's state when the kill is reported. The fields come
 * from the server's kill report as WarVocationManager stores them: selectedVocationId holds the
 * killer's id and selectedSkillId the slain player's; bloomed is first blood, dead a double kill,
 * revived a triple kill, shown a killing spree, sounded a big kill, ended an unstoppable run and
 * ready2 the end of another player's streak.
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
    /**
     * This field is private with a getter, unlike the others, so only the constructor sets it.
     */
    private String nickName;

    public KillRecord(WarVGameState state) {
        killerId = state.selectedVocationId;
        nickName = state.getNickName();
        vocationId = state.selectedSkillId;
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
