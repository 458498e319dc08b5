/*
 * Rx callback that casts each seconds-left value to Integer and hands it to the dialog's
 * setIconRes, which picks the matching number image.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import rx.functions.Action1;

final class IconHandler implements Action1 {
  private final CountdownDialog dialog;

  private IconHandler(CountdownDialog dialog) {
    this.dialog = dialog;
  }

  public static Action1 of(CountdownDialog dialog) {
    return new IconHandler(dialog);
  }

  @Override public void call(Object o) {
    Integer icon = (Integer) o;
    dialog.setIconRes(icon);
  }
}
