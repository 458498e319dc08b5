package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

/**
 * Its "gaming" string must match the name GamingState passes to BaseState.
 */
final class SwitchToGamingAction implements c.c.a_2 {

    private static final SwitchToGamingAction INSTANCE = new SwitchToGamingAction();

    private SwitchToGamingAction() {

    }

    public static c.c.a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        EndlessStateMachine.getInstance().changeState("gaming");
    }

}
