/*
 * State that warns before a room is created on one specific game version. When McLauncher reports
 * minor 15 and patch 90, with any major, it shows a non-dismissable dialog whose OK advances and
 * whose cancel fails the state. Other versions advance at once.
 */
package com.mivelin.multiplayermaster.utils.createroom;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.statemachine.State;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.CommonDialog;
import com.mojang.util.LauncherMcVersion;

public class VersionWarningPrompt
  extends State
{
  private BaseActivity activity;
  /**
   * Public handle to the warning dialog; it stays null unless onEnter matched the version.
   */
  public CommonDialog dialog;
  
  public VersionWarningPrompt(BaseActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onEnter()
  {
    LauncherMcVersion version = McLauncher.getVersion();
    // x.15.90 gets a warning before a room is created
    if ((version.getMinor().intValue() == 15) && (version.getPatch().intValue() == 90))
    {
      String title = this.activity.getString(R.string.reminder_tip);
      String message = AppContext.getResources2().getString(R.string.mm_dialog_createroom_1590_tip);
      this.dialog = new CommonDialog(this.activity, R.style.MyDefaultDialog);
      this.dialog.setCanceledOnTouchOutside(false);
      this.dialog.setCancelable(false);
      this.dialog.setDisplayMode(0);
      this.dialog.setTitleText(title);
      this.dialog.setMessageText(message);
      this.dialog.setOkCallback(VersionWarningConfirmListener.of(this));
      this.dialog.setCancelCallback(VersionWarningCancelListener.of(this));
      this.dialog.show();
      // Returning here keeps the state waiting on the dialog; falling through would advance while
      // the warning is still showing.
      return;
    }
    advance();
  }
}
