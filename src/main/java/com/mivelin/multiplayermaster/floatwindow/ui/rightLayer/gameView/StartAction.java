/*
 * Runs when the countdown stream terminates and schedules the dialog's one-shot finish tick one
 * second later; the returned Subscription is discarded.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action0;

final class StartAction implements Action0 {
  private final CountdownDialog dialog;

  private StartAction(CountdownDialog dialog) {
    this.dialog = dialog;
  }

  public static Action0 of(CountdownDialog dialog) {
    return new StartAction(dialog);
  }

  @Override public void call() {
    dialog.scheduleTick(1000L, TimeUnit.MILLISECONDS);
  }
}
