/*
 * Drives the death countdown shown by RespawnDialog: each tick index from its one-second timer
 * becomes a remaining-seconds label, and the tick that reaches zero closes the dialog, respawns
 * the agent and resubscribes monster movement.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.EndlessAgent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.MonsterRouteController;

import rx.functions.Action1;

final class CountdownAction implements Action1 {
    private final RespawnDialog owner;
    private CountdownAction(RespawnDialog owner) {
        this.owner = owner;
    }
    public static Action1 create(RespawnDialog owner) {
        return new CountdownAction(owner);
    }

    @Override
    public void call(Object o1) {
        Long second = (Long) o1;
        // Ticks run 0 to 5, so the label counts 5, 4, 3, 2, 1, 0, and only tick 5 takes the branch
        // below.
        long countdown = 5L - second;
        owner.timeText.setText("You'll be put into jail in " + countdown + "s");
        if (countdown == 0L) {
            owner.dismissDialog();
            EndlessAgent.getInstance().respawn();
            MonsterRouteController.getInstance().subscribeMoveEvents();
        }
    }
}
