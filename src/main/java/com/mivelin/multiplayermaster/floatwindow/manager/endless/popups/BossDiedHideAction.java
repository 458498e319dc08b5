/*
 * Rx callback bound to one BossDiedPopup; it hides that popup when the five-second timer fires and
 * ignores the emitted value.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import rx.functions.Action1;

final class BossDiedHideAction implements Action1 {
  private final BossDiedPopup owner;

  private BossDiedHideAction(BossDiedPopup owner) {
    this.owner = owner;
  }

  public static Action1 create(BossDiedPopup owner) {
    return new BossDiedHideAction(owner);
  }

  public void call(Object obj) {
    owner.hidePopup();
  }
}
