/*
 * Handles a failed createRoom call for CreateRoomAction. It reports the error code to analytics,
 * dismisses the loading dialog, shows a dialog or toast chosen by the code, and always ends the
 * action with fail(). Three known codes each get their own CommonDialog on the action's activity.
 * Any other code gets a failure toast and, when CloudConfig enables it, a server exception report
 * built from the request params.
 */
package com.mivelin.multiplayermaster.utils.createroom;

import android.widget.Toast;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.callbacks.ServerNameHelper;
import com.mivelin.multiplayermaster.core.config.CloudConfig;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;
import com.mivelin.multiplayermaster.ui.dialog.CommonDialog;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;

class CreateRoomErrorCallback
  implements rx.functions.Action2<String, String>
{
  /**
   * The state to fail, plus the request params, which are used only for the exception report.
   */
  final CreateRoomAction action;
  final GameConfigParams params;
  
  CreateRoomErrorCallback(final CreateRoomAction action, final GameConfigParams params)
  {
    this.action = action;
    this.params = params;
  }
  
  @Override
  public void call(String errorCode, String errorMessage)
  {
    UmengReporter.reportHostCreateGame("2_error:" + errorCode);
    LoadingDialog.dismiss();
    // StringUtils.equals is null-safe, so a null errorCode matches none of the three codes and
    // takes the generic branch.
    if (org.apache.commons.lang3.StringUtils.equals("code_2001", errorCode)) {
      String message = String.format(this.action.activity.getString(R.string.not_create_game_ver_text), new Object[] { McLauncher.getFullVersionString() });
      new CommonDialog(this.action.activity, R.style.MyDefaultDialog).setDisplayMode(1).setTitleText(this.action.activity.getString(R.string.reminder_tip)).setMessageText(message).setOkText(this.action.activity.getString(R.string.i_know_text)).show();
    } else if (org.apache.commons.lang3.StringUtils.equals("code_1201", errorCode)) {
      new CommonDialog(this.action.activity, R.style.MyDefaultDialog).setDisplayMode(1).setTitleText(this.action.activity.getString(R.string.mm_create_game_dialog_title)).setMessageText(this.action.activity.getString(R.string.mm_dialog_click_message)).setCancelText(this.action.activity.getString(R.string.mm_dialog_click_ok)).show();
    } else if (org.apache.commons.lang3.StringUtils.equals(errorCode, "code_1301")) {
      new CommonDialog(this.action.activity, R.style.MyDefaultDialog).setDisplayMode(1).setTitleText(this.action.activity.getString(R.string.mm_create_game_dialog_title)).setMessageText(this.action.activity.getString(R.string.mm_dialog_no_userid_message)).setCancelText(this.action.activity.getString(R.string.mm_dialog_click_ok)).show();
    } else {
      // params is null-checked here only. Building and sending the report both sit inside the try,
      // so any exception there is just logged and the toast still shows.
      if ((this.params != null) && (CloudConfig.getInstance().isExceptionReportEnabled())) {
        try
        {
          String paramInfo = "creatorName:" + this.params.creatorName + "+++gameVer:" + this.params.gameVer + "+++udpIp:" + this.params.udpIp + "+++versionCode:" + this.params.versionCode;
          com.orhanobut.logger.Logger.d("morgan param : " + paramInfo);
          // The report's result and error go to the two stateless logger singletons; nothing here
          // waits for them.
          ServerConnector.reportException("gameCreatedV2", UserManager.getInstance().getUser().getUserId(), ServerNameHelper.getServerName(), paramInfo, errorCode).subscribe(CreateRoomResponseLogger.get(), CreateRoomErrorLogger.get());
        }
        catch (Exception e)
        {
          com.orhanobut.logger.Logger.d("morgan e : " + e);
        }
      }
      Toast.makeText(this.action.activity, R.string.create_room_failure_hint, Toast.LENGTH_SHORT).show();
    }
    // Reached after every branch, so each error code ends the state the same way.
    this.action.fail();
  }
}
