package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import c.c.b_2;

/**
 * Shows the icon for each remaining-seconds value.
 */
final class IconHandler implements b_2 {
  private final CountdownDialog dialog;

  private IconHandler(CountdownDialog dialog) {
    this.dialog = dialog;
  }

  public static b_2 of(CountdownDialog dialog) {
    return new IconHandler(dialog);
  }

  @Override public void call(Object o) {
    Integer icon = (Integer) o;
    dialog.setIconRes(icon);
  }
}
