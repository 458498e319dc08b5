/*
 * Runnable that HeroLeaveListener hands to runAsync; run hides the overlay's hero window through
 * showHostOutlineDialog.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class OverlayLeaveRunner
          implements Runnable
{
  private final HeroLeaveListener target;
  
  private OverlayLeaveRunner(HeroLeaveListener listener)
  {
    this.target = listener;
  }
  
  public static Runnable create(HeroLeaveListener listener)
  {
    return new OverlayLeaveRunner(listener);
  }
  
  @Override
  public void run()
  {
    this.target.outer.showHostOutlineDialog();
  }
}
