package com.mivelin.multiplayermaster.ui;

/**
 * Another stateless Long mapping, kept separate from StartActivityLongFunc because it calls a
 * different handler.
 */
final class StartActivityIdFunc implements c.c.f {
  private static final StartActivityIdFunc INSTANCE = new StartActivityIdFunc();

  private StartActivityIdFunc() {
  }

  @Override
  public Object call(Object p1) {
    return StartActivity.access$4400((Long) p1);
  }

  public static c.c.f getInstance() {
    return INSTANCE;
  }
}
