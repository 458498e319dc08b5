/*
 * Error handler for the join-room request that JoinRoomTask passes to ServerConnector.joinRoom.
 * The first argument is a string code and the second a message. Three known codes get explanatory
 * dialogs, while every other code may be reported to the server and is shown as a generic toast.
 * Whatever the code, the owning task is failed at the end.
 */
package com.mivelin.multiplayermaster.utils.connect;

import rx.functions.Action2;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.callbacks.ServerNameHelper;
import com.mivelin.multiplayermaster.core.config.CloudConfig;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.ui.dialog.CommonDialog;
import android.widget.Toast;
import org.apache.commons.lang3.StringUtils;

final class JoinRoomErrorAction implements Action2 {
    private final JoinRoomTask task;
    /**
     * The version string that was sent with the join request, kept so the exception report names
     * the same value.
     */
    private final String gameVersion;

    private JoinRoomErrorAction(JoinRoomTask task, String gameVersion) {
        this.task = task;
        this.gameVersion = gameVersion;
    }

    public static Action2 create(JoinRoomTask task, String gameVersion) {
        return new JoinRoomErrorAction(task, gameVersion);
    }

    @Override
    public void call(Object code, Object msg) {
        String strCode = (String) code;
        String showTxt = (String) msg;

        // StringUtils.equals is null-safe, so a null code falls through to the generic branch.
        if (StringUtils.equals(strCode, "code_2001")) {
          // The message template is filled with the local game's full version string.
          String txt = String.format(this.task.context.getString(R.string.not_create_game_ver_text), McLauncher.getFullVersionString());
          new CommonDialog(this.task.context, R.style.MyDefaultDialog)
              .setDisplayMode(1)
              .setTitleText(this.task.context.getString(R.string.reminder_tip))
              .setMessageText(txt)
              .setOkText(this.task.context.getString(R.string.i_know_text))
              .show();
        } else if (StringUtils.equals(strCode, "code_1201")) {
          new CommonDialog(this.task.context, R.style.MyDefaultDialog)
              .setDisplayMode(1)
              .setTitleText(this.task.context.getString(R.string.mm_create_game_dialog_title))
              .setMessageText(this.task.context.getString(R.string.mm_dialog_click_message))
              .setCancelText(this.task.context.getString(R.string.mm_dialog_click_ok))
              .show();
        } else if (StringUtils.equals(strCode, "code_1301")) {
          new CommonDialog(this.task.context, R.style.MyDefaultDialog)
              .setDisplayMode(1)
              .setTitleText(this.task.context.getString(R.string.mm_create_game_dialog_title))
              .setMessageText(this.task.context.getString(R.string.mm_dialog_no_userid_message))
              .setCancelText(this.task.context.getString(R.string.mm_dialog_click_ok))
              .show();
        } else {
          // Reporting is gated by cloud config. The toast and fail below run whether or not it is
          // enabled.
          if (CloudConfig.getInstance().isExceptionReportEnabled()) {
            try {
              // For gameId 42 and version 1.2 the parameter reads gameId:42+++gameVersion:1.2.
              String param = "gameId:" + this.task.gameInfo.gameId + "+++gameVersion:" + this.gameVersion;
              com.orhanobut.logger.Logger.d("jmarlo param : " + param);
              com.orhanobut.logger.Logger.d("jmarlo param errorType: " + strCode);
              // The result is only logged by the shared singleton actions and does not affect the
              // join flow.
              ServerConnector.reportException("joinGameV2",
                      UserManager.getInstance().getUser().getUserId(),
                      ServerNameHelper.getServerName(),
                      param, "errorType:" + strCode).subscribe(ReportSuccessAction.getInstance(), ReportErrorAction.getInstance());
            } catch (Exception e) {
              // Any exception while building or sending the report is logged here, so the toast
              // and fail still run.
              com.orhanobut.logger.Logger.d("jmarlo e : " + e);
            }
          }
          Toast.makeText(this.task.context, R.string.join_room_fail_tip, Toast.LENGTH_SHORT).show();
        }
        // Runs after every branch, so each error ends the join attempt even while a dialog is
        // still showing.
        this.task.fail();
    }
}
