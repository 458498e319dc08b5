package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Leave runner that hides the hero view through showHostOutlineDialog.
 */
final class OverlayLeaveRunner
          implements Runnable
{
  private final HeroLeaveListener target;
  
  private OverlayLeaveRunner(HeroLeaveListener paramHeroLeaveListener)
  {
    this.target = paramHeroLeaveListener;
  }
  
  public static Runnable create(HeroLeaveListener paramHeroLeaveListener)
  {
    return new OverlayLeaveRunner(paramHeroLeaveListener);
  }
  
  @Override
  public void run()
  {
    this.target.outer.showHostOutlineDialog();
  }
}
