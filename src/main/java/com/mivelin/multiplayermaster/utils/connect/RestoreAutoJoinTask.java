/*
 * A state that, after a recorded native crash, asks whether to restore automatic joining before
 * going on. It prompts only when the direct-join preference is off and JniCrashPrefs reports a
 * crash, and in every other case it advances immediately. Both dialog buttons advance the task,
 * and the checkbox writes the direct-join preference through SetAutoJoinAction.
 */
package com.mivelin.multiplayermaster.utils.connect;

import com.mivelin.multiplayermaster.core.prefs.JniCrashPrefs;
import com.mivelin.multiplayermaster.core.prefs.McGamePrefs;
import com.mivelin.multiplayermaster.core.statemachine.State;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.CommonDialog;

public class RestoreAutoJoinTask extends State {
    private BaseActivity activity;

    public RestoreAutoJoinTask(BaseActivity activity){
        this.activity = activity;
    }

    private void showRestoreDialog(String titleStr, String messageStr,
                                   String completeStr, String cancelStr, String checkAutoTitleStr, boolean after8){
        // Display mode is 2 unless after8 is set, in which case it is 0. onEnter passes false, so
        // mode 2 is used.
        int mode = 2;
        if(after8){
          mode = 0;
        }
        CommonDialog dialog = new CommonDialog(activity).setTitleText(titleStr)
            .setMessageText(messageStr)
            .setTipText(checkAutoTitleStr)
            .setDisplayMode(mode)
            .setOkText(completeStr)
            .setCancelText(cancelStr)
            .setOkCallback(RestoreConfirmAction.create(this))
            .setCancelCallback(RetryJoinAction.create(this))
            .setCheckedCallback(SetAutoJoinAction.getInstance());
        // Touches outside the dialog do not close it, so the user answers through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onEnter() {
      if(!McGamePrefs.isDirectJoinGame()){
        if(JniCrashPrefs.hasJniCrash()){
          // Fixed title, message, confirm, cancel and checkbox texts for the prompt.
          showRestoreDialog("\u6062\u590d\u81ea\u52a8\u542f\u52a8\u6e38\u620f",
              "\u7531\u4e8e\u60a8\u5728\u542f\u52a8\u6e38\u620f\u65f6\u53d1\u751f\u95ea\u9000\uff0c\u52a0\u5165\u623f\u95f4\u65f6\u9700\u8981\u624b\u52a8\u70b9\u51fb\u52a0\u5165\u6e38\u620f\u5b58\u6863\uff0c\u662f\u5426\u6062\u590d\u81ea\u52a8\u52a0\u5165\uff1f",
              "\u6062\u590d",
              "\u53d6\u6d88",
              "\u4e0d\u518d\u63d0\u793a",
              false);
        }else{
          advance();
        }
      }else{
        advance();
      }
    }
}
