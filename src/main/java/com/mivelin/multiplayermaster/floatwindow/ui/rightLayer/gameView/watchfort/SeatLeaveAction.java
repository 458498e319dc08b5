/*
 * Acts on team info fetched after a tap on an empty seat. When the info reports team 0 for the
 * current session, it asks WatchFortTeamManager to move the player to the adapter's team at the
 * tapped row. Any other team value shows a toast string instead.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.PlayerTeamInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.WatchFortTeamManager;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.mainexport.AppContext;

final class SeatLeaveAction implements rx.functions.Action1 {
    private final SeatAdapter seatAdapter;
    /**
     * The row index captured when the click happened, used as the requested seat position.
     */
    private final int position;
    private SeatLeaveAction(SeatAdapter seatAdapter, int position) {
        this.seatAdapter = seatAdapter;
        this.position = position;
    }
    public static rx.functions.Action1 create(SeatAdapter seatAdapter, int position) {
        return new SeatLeaveAction(seatAdapter, position);
    }

    @Override
    public void call(Object object) {
        // The object must be a PlayerTeamInfo, or the cast throws. The lookup uses
        // GameState.sessionId as read when the result arrives, not when the seat was tapped.
        if (((PlayerTeamInfo) object).getTeam(GameState.sessionId) == 0) {
            // Reads seatAdapter.team when the result arrives, so the request targets the team that
            // adapter is drawing.
            WatchFortTeamManager.getInstance().setTeamPosition(this.seatAdapter.team, this.position);
        } else {
            ToastUtils.showShortText(AppContext.getString2(R.string.watch_fort_seat_leave));
        }
    }
}
