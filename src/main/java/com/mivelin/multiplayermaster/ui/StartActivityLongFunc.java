/*
 * Maps each Long item through StartActivity.secondsLeft and returns the result as an Object; it is
 * stateless, so one shared instance is reused.
 */
package com.mivelin.multiplayermaster.ui;

final class StartActivityLongFunc implements rx.functions.Func1 {
  private static final StartActivityLongFunc INSTANCE = new StartActivityLongFunc();

  private StartActivityLongFunc() {
  }

  @Override
  public Object call(Object p1) {
    return StartActivity.secondsLeft((Long) p1);
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }
}
