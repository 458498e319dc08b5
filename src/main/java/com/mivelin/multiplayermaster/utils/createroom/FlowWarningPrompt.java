/*
 * State that checks the network before a room is created. On Wi-Fi it advances at once. Otherwise
 * it shows a warning dialog whose OK button advances through FlowWarningConfirmListener and whose
 * cancel button goes to FlowWarningCancelListener.
 */
package com.mivelin.multiplayermaster.utils.createroom;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.statemachine.State;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.CommonDialog;

public class FlowWarningPrompt
  extends State
{
  private BaseActivity activity;
  
  public FlowWarningPrompt(BaseActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onEnter()
  {
    // warn before a room is created over mobile data
    if (!ScreenUtils.isWifiConnected(this.activity)) {
      // Not cancelable: the state leaves only through OK (advance) or Cancel (fail).
      CommonDialog dialog = new CommonDialog(this.activity, R.style.MyDefaultDialog);
      dialog.setCancelable(false);
      dialog.setDisplayMode(0).setTitleText(this.activity.getString(R.string.reminder_tip)).setMessageText(this.activity.getString(R.string.use_flow_create_room_tip)).setOkText(this.activity.getString(R.string.go_on_tip)).setOkCallback(FlowWarningConfirmListener.of(this)).setCancelCallback(FlowWarningCancelListener.of(this)).show();
    } else {
      // On Wi-Fi no dialog is built and the state advances synchronously inside onEnter.
      advance();
    }
  }
}
