/*
 * Stateless singleton confirm listener: confirming the exit dialog calls GameBridge.leaveGame(),
 * and unlike the result dialog it does not finish the activity.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.jni.GameBridge;
import com.mivelin.multiplayermaster.floatwindow.view.ConfirmDialog;

final class GameExitCallback implements ConfirmDialog.ConfirmListener {
    private static final GameExitCallback INSTANCE = new GameExitCallback();

    private GameExitCallback() {}

    public static ConfirmDialog.ConfirmListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onConfirm() {
        GameBridge.leaveGame();
    }
}
