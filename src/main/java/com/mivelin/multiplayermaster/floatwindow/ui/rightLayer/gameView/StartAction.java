package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import java.util.concurrent.TimeUnit;

import c.c.a_2;

/**
 * On completion, schedules the last tick that finishes the dialog.
 */
final class StartAction implements a_2 {
  private final CountdownDialog dialog;

  private StartAction(CountdownDialog dialog) {
    this.dialog = dialog;
  }

  public static a_2 of(CountdownDialog dialog) {
    return new StartAction(dialog);
  }

  @Override public void call() {
    dialog.scheduleTick(1000L, TimeUnit.MILLISECONDS);
  }
}
