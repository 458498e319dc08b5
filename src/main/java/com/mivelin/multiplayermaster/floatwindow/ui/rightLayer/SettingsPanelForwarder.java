/*
 * Adapts the float window's visibility callback to one GameSettingPanel. On every change it passes
 * the shown flag to the staff and block-damage sub-panels, and on show it first re-reads game time
 * into the seek bar.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer;

import com.mivelin.multiplayermaster.floatwindow.manager.FloatWindowManager;

final class SettingsPanelForwarder implements FloatWindowManager.VisibilityListener {
  private final GameSettingPanel panel;

  private SettingsPanelForwarder(GameSettingPanel panel){
    this.panel = panel;
  }

  public static FloatWindowManager.VisibilityListener create(GameSettingPanel panel){
    return new SettingsPanelForwarder(panel);
  }

  @Override public void onVisibilityChanged(boolean show){
    if(show) {
      panel.refreshTimeSeekBar();
    }

    panel.forbidStaffPanel.onForbidToggled(show);
    panel.blockDamagePanel.onToggled(show);
  }
}
