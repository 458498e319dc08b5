/*
 * Shared checkbox callback for RestoreAutoJoinTask's prompt. It stores the checked state as the
 * direct-join preference, which RestoreAutoJoinTask reads to decide whether to skip the prompt.
 */
package com.mivelin.multiplayermaster.utils.connect;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.prefs.McGamePrefs;

final class SetAutoJoinAction implements Action1 {
    private static final SetAutoJoinAction instance = new SetAutoJoinAction();

    private SetAutoJoinAction() {
    }

    public static Action1 getInstance() {
      return instance;
    }

    @Override
    public void call(Object data) {
      McGamePrefs.setDirectJoinGame(((Boolean)data).booleanValue());
    }
}
