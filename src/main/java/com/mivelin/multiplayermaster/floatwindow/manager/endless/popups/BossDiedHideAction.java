package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import c.c.b_2;

/**
 * Timer callback that hides the boss banner, ignoring the emitted value.
 */
final class BossDiedHideAction implements b_2 {
  private final BossDiedPopup owner;

  private BossDiedHideAction(BossDiedPopup owner) {
    this.owner = owner;
  }

  public static b_2 create(BossDiedPopup owner) {
    return new BossDiedHideAction(owner);
  }

  public void call(Object obj) {
    owner.hidePopup();
  }
}
