/*
 * A state that shows or clears the start-game loading dialog and then advances at once, without
 * waiting on the dialog.
 */
package com.mivelin.multiplayermaster.utils.connect;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;

public class StartGameTask extends GameJoinTask {
    private boolean showConfirm;

    public StartGameTask(BaseActivity activity, GameInfo gameInfo, boolean showConfirm) {
        super(activity, gameInfo);
        this.showConfirm = showConfirm;
    }

    @Override
    public void onEnter() {
        // With showConfirm the dialog is shown with a cancel listener that stops this task.
        // Without it, LoadingDialog.dismissDelayed is called instead.
        if (showConfirm) {
             LoadingDialog.show(activity, activity.getString(R.string.start_game_tip),
                    StartGameCancelListener.create(this));
        } else {
             LoadingDialog.dismissDelayed();
        }
        advance();
    }
}
