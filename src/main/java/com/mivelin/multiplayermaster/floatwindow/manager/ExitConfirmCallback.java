/*
 * Supplies one shared listener for the lifecycle manager's exit confirmation dialog, which
 * ExitDialogRunner attaches: confirming the dialog calls onConfirm, which makes the native game
 * layer leave the current game.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.jni.GameJni;
import com.mivelin.multiplayermaster.floatwindow.view.ConfirmDialog;

final class ExitConfirmCallback implements ConfirmDialog.ConfirmListener {
    private static final ExitConfirmCallback INSTANCE = new ExitConfirmCallback();

    private ExitConfirmCallback() {
    }

    public static ConfirmDialog.ConfirmListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onConfirm() {
        GameJni.leaveGame();
    }
}
