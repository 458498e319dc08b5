/*
 * A state that asks the server to join the room described by gameInfo, sending the local game
 * version. The outcome arrives through JoinRoomSuccessAction, which runs checkJoinPreconditions on
 * the response flags, or through JoinRoomErrorAction. The task then advances or fails from those
 * callbacks, not from onEnter.
 */
package com.mivelin.multiplayermaster.utils.connect;

import android.content.Context;
import android.widget.Toast;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.CommonDialog;

import java.util.HashMap;

public class JoinRoomTask extends GameJoinTask {
    /**
     * Set to the activity in the constructor. The helper actions read it to build dialogs and
     * toasts.
     */
    Context context = null;
    private HashMap<String, String> serverAreas;

    public JoinRoomTask(BaseActivity activity, GameInfo gameInfo) {
        super(activity, gameInfo);
        context = activity;
        serverAreas = new HashMap<>();
    }

    /**
     * Checks run in a fixed order and only the first failing one is reported: with the host
     * offline and the room also full, the user sees only the offline toast. Each failing branch
     * calls fail before showing its message. The method returns true only when every check passes.
     */
    final boolean checkJoinPreconditions(boolean hostAvailable, boolean hostOnline, boolean isDeny, boolean isFull, boolean versionMatch) {
        if (!hostOnline) {
            fail();
            Toast.makeText(context, R.string.host_outline_tip, Toast.LENGTH_SHORT).show();
        } else if (!hostAvailable) {
            fail();
            Toast.makeText(context, R.string.host_not_enter_game_tip, Toast.LENGTH_SHORT).show();
        } else if (isDeny) {
          fail();
          Toast.makeText(context, R.string.kick_out_enter_tip, Toast.LENGTH_SHORT).show();
        } else if (isFull) {
            fail();
            Toast.makeText(context, R.string.full_room_tip, Toast.LENGTH_SHORT).show();
        } else if (!versionMatch) {
            fail();
            showVersionDiffDialog();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Shows the local and room versions side by side, each passed through
     * ScreenUtils.formatVersion.
     */
    private void showVersionDiffDialog() {
        String currentVersion = McLauncher.getFullVersionString();
        String serverVersion = gameInfo.gameVer;
        String showTxt = String.format(context.getString(R.string.mm_version_diff_tip),
                ScreenUtils.formatVersion(currentVersion), ScreenUtils.formatVersion(serverVersion));
        new CommonDialog(context, R.style.MyDefaultDialog)
                .setDisplayMode(1)
                .setTitleText(context.getString(R.string.version_warning_tip))
                .setMessageText(showTxt)
                .show();
    }

    @Override
    public void onEnter() {
        // Read once, so the request and the error report use the same version string.
        final String gameVersion = McLauncher.getFullVersionString();

        subscribe(ServerConnector.joinRoom(gameInfo.gameId, gameVersion,
                JoinRoomSuccessAction.create(this), JoinRoomErrorAction.create(this,
                gameVersion)));
    }
}
