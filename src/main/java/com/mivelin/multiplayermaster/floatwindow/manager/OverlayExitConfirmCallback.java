/*
 * Shared listener for the overlay's exit confirmation dialog; one instance serves every dialog,
 * and confirming calls GameJni.leaveGame, the same action ExitConfirmCallback takes.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.jni.GameJni;
import com.mivelin.multiplayermaster.floatwindow.view.ConfirmDialog;

final class OverlayExitConfirmCallback
          implements ConfirmDialog.ConfirmListener
{
  private static final OverlayExitConfirmCallback INSTANCE = new OverlayExitConfirmCallback();
  
  private OverlayExitConfirmCallback() {}
  
  public static ConfirmDialog.ConfirmListener getInstance()
  {
    return INSTANCE;
  }
  
  @Override
  public void onConfirm()
  {
    GameJni.leaveGame();
  }
}
