/*
 * Listener that, when signalled, has GameInstallCheckTask open the game's store page for the
 * captured context. GameUtils.checkGameVersion uses it as the OK action of its update dialog.
 */
package com.mivelin.multiplayermaster.utils;

import android.content.Context;

import com.mivelin.multiplayermaster.listener.Listener;
import com.mivelin.multiplayermaster.utils.connect.GameInstallCheckTask;

final class UpdateDialogListener implements Listener {

    private final Context context;

    private UpdateDialogListener(Context context) {
        this.context = context;
    }

    public static Listener create(Context context) {
        return new UpdateDialogListener(context);
    }

    @Override
    public void signal() {
        GameInstallCheckTask.openGameStore(context);
    }
}
