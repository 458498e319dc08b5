package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import com.mivelin.multiplayermaster.core.model.wov.Item;

/**
 * Per-player round flags and selections. -1 means nothing is selected.
 */
public class WarVGameState extends com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.PlayerInfoWrapper {

    public int counter = 0;
    public boolean bloomed = false;
    public boolean dead = false;
    public boolean revived = false;
    public boolean shown = false;
    public boolean ready2 = false;
    public boolean sounded = false;
    public boolean ended = false;
    public int selectedVocationId = -1;
    public int selectedSkillId = -1;
    public Item selectedItem = null;

    public int score2 = 0;

    /** Team of the player in the server's report; -1 before teams are set. */
    public int group = -1;
    /** Team kills reported by the server. */
    public int manslaughter = 0;
    /** 1 while the player is online in the room, 0 otherwise. */
    public int status = 0;

    /**
     * Clears the selection and per-round flags. counter, score2 and selectedItem are left
     * unchanged.
     */
    public void resetSelection() {
        selectedVocationId = -1;
        selectedSkillId = -1;
        bloomed = false;
        dead = false;
        revived = false;
        sounded = false;
        shown = false;
        ready2 = false;
        ended = false;
    }

    /**
     * Also zeroes counter and score2. selectedItem is still left unchanged.
     */
    public void reset() {
        resetSelection();
        counter = 0;
        score2 = 0;
    }
}
