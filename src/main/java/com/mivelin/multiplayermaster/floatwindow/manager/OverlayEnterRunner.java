package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * Enter runner that shows and resumes the hero view through showKickedDialog.
 */
final class OverlayEnterRunner
          implements Runnable
{
  private final HeroEnterListener target;
  
  private OverlayEnterRunner(HeroEnterListener paramHeroEnterListener)
  {
    this.target = paramHeroEnterListener;
  }
  
  public static Runnable create(HeroEnterListener paramHeroEnterListener)
  {
    return new OverlayEnterRunner(paramHeroEnterListener);
  }
  
  @Override
  public void run()
  {
    this.target.outer.showKickedDialog();
  }
}
