package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

/**
 * Shared stateless instance. The message must be a String.
 */
final class ShowToastAction implements c.c.b_2 {

    private static final ShowToastAction INSTANCE = new ShowToastAction();

    private ShowToastAction() {
    }

    public static c.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object message) {
        WarVGameInfoLayer.showToast((String) message);
    }
}
