/*
 * Calls StartActivity.sendCountdownFinished with the captured activity; as an Action0 it takes no
 * arguments, so it fits signals that carry no value.
 */
package com.mivelin.multiplayermaster.ui;

final class StartActivityEmptyAction implements rx.functions.Action0 {
  private final StartActivity activity;

  private StartActivityEmptyAction(StartActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    StartActivity.sendCountdownFinished(activity);
  }

  public static rx.functions.Action0 create(StartActivity activity) {
    return new StartActivityEmptyAction(activity);
  }
}
