/*
 * Maps each Long item to the result of StartActivity.toInt, returned as an Object; it is
 * stateless, so a single shared instance serves all callers.
 */
package com.mivelin.multiplayermaster.ui;

final class StartActivityIdFunc implements rx.functions.Func1 {
  private static final StartActivityIdFunc INSTANCE = new StartActivityIdFunc();

  private StartActivityIdFunc() {
  }

  @Override
  public Object call(Object p1) {
    return StartActivity.toInt((Long) p1);
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }
}
