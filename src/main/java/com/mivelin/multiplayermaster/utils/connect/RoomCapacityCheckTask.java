/*
 * A state that checks the cached room info before joining. An inactive or full room shows a toast
 * and fails; otherwise the state advances.
 */
package com.mivelin.multiplayermaster.utils.connect;

import android.widget.Toast;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.ui.BaseActivity;

public class RoomCapacityCheckTask extends GameJoinTask {
    public RoomCapacityCheckTask(BaseActivity activity, GameInfo gameInfo) {
        super(activity, gameInfo);
    }

    private boolean checkRoomAvailable(GameInfo gameInfo) {
        boolean ret = false;
        if (!gameInfo.active) {
            Toast.makeText(activity, R.string.game_room_not_exit, Toast.LENGTH_SHORT).show();
        } else if (gameInfo.curPlayers >= gameInfo.maxPlayers) {
            Toast.makeText(activity, R.string.full_room_tip, Toast.LENGTH_SHORT).show();
        } else {
            ret = true;
        }
        return ret;
    }

    @Override
    public void onEnter() {
        if (checkRoomAvailable(gameInfo)) {
            advance();
        } else {
            fail();
        }
    }
}
