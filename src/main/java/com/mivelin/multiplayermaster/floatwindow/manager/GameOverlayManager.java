/*
 * Float-window manager for the reckless hero overlay. bindActivity builds the hero window,
 * registers the onEvent, report and exit commands and the player-list enter and leave listeners,
 * and then shows and hides the window once. Entering a game shows and resumes the window through
 * showKickedDialog, leaving hides it through showHostOutlineDialog, and the exit command opens a
 * leave confirmation dialog.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.app.Activity;

import com.mivelin.multiplayermaster.core.BaseMultiplayer;
import com.mivelin.multiplayermaster.core.jni.NativeEventRegistry;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.FloatWindow;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero.RecklessHeroFloatWindow;
import com.mivelin.multiplayermaster.mainexport.command.Command;

public class GameOverlayManager
          extends AbstractFloatWindow
{
  boolean gameStarted = false;
  /**
   * Null until bindActivity runs, so show, hide, showKickedDialog and showHostOutlineDialog must
   * not be called before binding.
   */
  FloatWindow heroView;

  /**
   * Registers the same onEvent and report commands as GameLifecycleManager, but the exit command
   * here is HeroExitListener, which opens the overlay's own confirmation dialog.
   */
  private void bindFloatService()
  {
    BaseMultiplayer.getInstance().register(new Command("onEvent", 1)
    {
      @Override
      public void onExecute(String[] payload)
      {
        try
        {
          PlayerListWatcher.getInstance().dispatch(payload);
          return;
        }
        catch (Exception e)
        {
          ServiceHelper.sendRaw(payload);
        }
      }
      
      @Override
      public void onRemoved() {}
    }).register(new Command("report",1)
    {
      @Override
      public void onExecute(String[] payload) {}
      
      @Override
      public void onRemoved() {}
    }).register(new HeroExitListener(this, "onLeaveGameCalled"));
  }
  
  /**
   * Despite its name this sends nothing: it registers the overlay's enter and leave listeners, the
   * native event registry and a player count listener with PlayerListWatcher.
   */
  private void sendPlayerInfo()
  {
    PlayerListWatcher.getInstance().register(new HeroEnterListener(this, "onGameEnter", 1)).register(new HeroLeaveListener(this, "onGameLeave")).register(NativeEventRegistry.getInstance());
    PlayerListWatcher.getInstance().register(new PlayerCountListener("onPlayerListChanged", 1));
  }
  
  /**
   * Despite its name this shows no dialog: it shows and resumes the hero window, and
   * OverlayEnterRunner calls it after a game is entered.
   */
  final void showKickedDialog()
  {
    this.heroView.show();
    this.heroView.resume();
  }
  
  final void showHostOutlineDialog()
  {
    this.heroView.hide();
  }
  
  @Override
  public void bindActivity(Activity boundActivity)
  {
    super.bindActivity(boundActivity);

      // Sizes are given in dp and converted with DensityUtil so the window scales with screen
      // density; the final setSize makes the window the full screen height.
      heroView = new RecklessHeroFloatWindow(activity)
      .setSizeAndPosition(DensityUtil.dpToPx(activity, 184), DensityUtil.dpToPx(activity, 104),
              DensityUtil.dpToPx(activity, 82), -DensityUtil.getScreenHeight(activity))
      .setSize(DensityUtil.dpToPx(activity, 184), DensityUtil.getScreenHeight(activity));


    bindFloatService();
    sendPlayerInfo();
    onBindFinished();
  }

  /**
   * The hero window is made when the activity binds and stays hidden until a game is entered.
   */
  private void onBindFinished()
  {
    this.heroView.show();
    showHostOutlineDialog();
  }
  
  @Override
  public void setExpanded(boolean expanded) {}
  
  @Override
  public void show()
  {
    // Only calls refresh on the hero window; showing and hiding the window follow the enter and
    // leave listeners instead.
    heroView.refresh();
  }
  
  @Override
  public void hide()
  {
    // Destroys the hero window, rather than hiding it, before leaving the event bus and letting
    // the base class hide.
    heroView.destroy();
    EventBusUtils.unregisterSubscriber(this);
    super.hide();
  }
}
