/*
 * State that asks for confirmation when the requested player limit is above six. The dialog's OK
 * and cancel callbacks advance or fail the state, and limits of six or less advance at once with
 * no dialog.
 */
package com.mivelin.multiplayermaster.utils.createroom;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.statemachine.State;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.CommonDialog;

public class MaxPlayersPrompt extends State {
  private BaseActivity activity;
  private int maxPlayers;

  public MaxPlayersPrompt(BaseActivity activity, int maxPlayers) {
    this.activity = activity;
    this.maxPlayers = maxPlayers;
  }

  @Override
  public void onEnter() {
    // rooms for more than six players need a confirmation first
    if (this.maxPlayers > 6) {
      String title = this.activity.getString(R.string.reminder_tip);
      String message = AppContext.getResources2().getString(R.string.mm_dialog_createroom_max6_tip);
      UmengReporter.reportDefaultEvent("");

      CommonDialog dialog = new CommonDialog(this.activity, R.style.MyDefaultDialog);
      // Touch-outside and back are both disabled, so the state only leaves through the two
      // callbacks.
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
      dialog.setDisplayMode(0);
      dialog.setTitleText(title);
      dialog.setMessageText(message);
      dialog.setOkCallback(MaxPlayersConfirmListener.of(this));
      dialog.setCancelCallback(MaxPlayersCancelListener.of(this));
      dialog.show();
    } else {
      advance();
    }
  }
}
