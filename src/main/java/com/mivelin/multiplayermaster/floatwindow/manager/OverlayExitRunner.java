/*
 * Runnable from HeroExitListener that builds the exit confirmation dialog on the overlay manager's
 * activity, with the confirm_exit_text message and OverlayExitConfirmCallback as its listener.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.view.ConfirmDialog;

final class OverlayExitRunner
          implements Runnable
{
  private final HeroExitListener target;
  
  private OverlayExitRunner(HeroExitListener listener)
  {
    this.target = listener;
  }
  
  public static Runnable create(HeroExitListener listener)
  {
    return new OverlayExitRunner(listener);
  }
  
  @Override
  public void run()
  {
    // Reads the activity through the listener's outer manager, so that manager must be bound
    // before this runs.
    new ConfirmDialog(this.target.outer.activity).setMode(0).setMessage(this.target.outer.activity.getString(R.string.confirm_exit_text)).setConfirmListener(OverlayExitConfirmCallback.getInstance()).show();
  }
}
