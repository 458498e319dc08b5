/*
 * Forwards a game dialog's boolean result to MainActivity.onGameDialogResult through one shared
 * instance.
 */
package com.mivelin.multiplayermaster;

import com.mivelin.multiplayermaster.utils.GameDialogs;

final class GameDialogResultCallback implements GameDialogs.ResultCallback {
  /**
   * Holds no state, so this one instance serves every dialog.
   */
  private static final GameDialogResultCallback INSTANCE = new GameDialogResultCallback();

  private GameDialogResultCallback() {
  }

  public static GameDialogs.ResultCallback get() {
    return INSTANCE;
  }

  @Override
  public void onResult(boolean flag) {
    MainActivity.onGameDialogResult(flag);
  }
}
