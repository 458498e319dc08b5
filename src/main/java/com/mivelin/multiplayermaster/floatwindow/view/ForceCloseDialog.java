/*
 * Shows a confirm dialog whose confirm action calls GameBridge.leaveGame and nothing else.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.content.Context;

import com.mivelin.multiplayermaster.core.jni.GameBridge;

/**
 * Asks whether to leave the running game; confirming leaves it at once.
 */
public class ForceCloseDialog extends ConfirmDialog {

    public ForceCloseDialog(Context context) {
        super(context);
        setMode(0);
        // The listener is static and keeps no reference to the dialog.
        setConfirmListener(new LeaveGameListener());
    }

    /**
     * Overridden only to return the subclass type, so chained calls keep a ForceCloseDialog.
     */
    @Override
    public ForceCloseDialog setMessage(String message) {
        super.setMessage(message);
        return this;
    }

    private static class LeaveGameListener implements ConfirmListener {
        @Override
        public void onConfirm() {
            GameBridge.leaveGame();
        }
    }
}
