/*
 * Runnable that HeroEnterListener hands to runAsync; run shows and resumes the overlay's hero
 * window through showKickedDialog.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class OverlayEnterRunner
          implements Runnable
{
  private final HeroEnterListener target;
  
  private OverlayEnterRunner(HeroEnterListener listener)
  {
    this.target = listener;
  }
  
  public static Runnable create(HeroEnterListener listener)
  {
    return new OverlayEnterRunner(listener);
  }
  
  @Override
  public void run()
  {
    this.target.outer.showKickedDialog();
  }
}
