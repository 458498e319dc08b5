/*
 * A single shared confirm listener; ExitConfirmRunner attaches it to the exit confirmation dialog.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.jni.GameJni;
import com.mivelin.multiplayermaster.floatwindow.view.ConfirmDialog;

/**
 * Stateless shared confirm action that leaves the game through GameJni.
 */
final class DialogDismissCallback implements ConfirmDialog.ConfirmListener {
    /**
     * Created when the class loads. It holds no state, so any number of dialogs can reuse it.
     */
    private static final DialogDismissCallback instance = new DialogDismissCallback();

    private DialogDismissCallback() {
    }

    public static ConfirmDialog.ConfirmListener getInstance() {
        return instance;
    }

    @Override
    public void onConfirm() {
        GameJni.leaveGame();
    }
}
