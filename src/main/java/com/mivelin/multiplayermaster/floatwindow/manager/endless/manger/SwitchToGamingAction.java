package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

/**
 * Its "gaming" string must match the name GamingState passes to GameState.
 */
final class SwitchToGamingAction implements rx.functions.Action0 {

    private static final SwitchToGamingAction INSTANCE = new SwitchToGamingAction();

    private SwitchToGamingAction() {

    }

    public static rx.functions.Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        EndlessStateMachine.getInstance().changeState("gaming");
    }

}
