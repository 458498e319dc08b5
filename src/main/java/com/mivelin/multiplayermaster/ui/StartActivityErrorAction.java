/*
 * Prints each received Throwable's stack trace to standard error; it keeps no state, so one shared
 * instance is reused.
 */
package com.mivelin.multiplayermaster.ui;

final class StartActivityErrorAction implements rx.functions.Action1 {
  private static final StartActivityErrorAction INSTANCE = new StartActivityErrorAction();

  private StartActivityErrorAction() {
  }

  @Override
  public void call(Object p1) {
    ((Throwable) p1).printStackTrace();
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }
}
