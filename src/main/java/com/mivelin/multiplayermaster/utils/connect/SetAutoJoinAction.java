package com.mivelin.multiplayermaster.utils.connect;

import c.c.b_2;

import com.mivelin.multiplayermaster.core.prefs.McGamePrefs;

final class SetAutoJoinAction implements b_2 {
    private static final SetAutoJoinAction instance = new SetAutoJoinAction();

    private SetAutoJoinAction() {
    }

    public static b_2 getInstance() {
      return instance;
    }

    @Override
    public void call(Object data) {
      McGamePrefs.setDirectJoinGame(((Boolean)data).booleanValue());
    }
}
