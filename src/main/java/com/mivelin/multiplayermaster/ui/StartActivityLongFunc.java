package com.mivelin.multiplayermaster.ui;

/**
 * Stateless mapping function from Long, shared as a single instance.
 */
final class StartActivityLongFunc implements c.c.f {
  private static final StartActivityLongFunc INSTANCE = new StartActivityLongFunc();

  private StartActivityLongFunc() {
  }

  @Override
  public Object call(Object p1) {
    // A null or non-Long input fails here, before the handler runs.
    return StartActivity.access$5700((Long) p1);
  }

  public static c.c.f getInstance() {
    return INSTANCE;
  }
}
