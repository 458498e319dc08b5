/*
 * Handles a tap on one seat row, using state captured when SeatAdapter bound that row. Taps past
 * the list are ignored. During preparation, an empty seat triggers a team-info fetch whose result
 * SeatLeaveAction turns into a seat request or a toast, and an occupied seat opens the player menu
 * popup. Outside preparation, neither branch runs.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.view.View;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.TeamSelectPresenter.TeamPlayerEntry;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.WatchFortTeamManager;

final class SeatClickListener implements View.OnClickListener {
    private final SeatAdapter seatAdapter;
    private final int position;
    private final TeamPlayerEntry seat;
    /**
     * The holder captured at bind time supplies the anchor view for the popup.
     */
    private final SeatAdapter.ViewHolder holder;

    private SeatClickListener(SeatAdapter seatAdapter, int position,
                              TeamPlayerEntry seat, SeatAdapter.ViewHolder holder) {
        this.seatAdapter = seatAdapter;
        this.position = position;
        this.seat = seat;
        this.holder = holder;
    }

    public static View.OnClickListener create(SeatAdapter seatAdapter, int position,
                                              TeamPlayerEntry seat, SeatAdapter.ViewHolder holder) {
        return new SeatClickListener(seatAdapter, position, seat, holder);
    }

    @Override
    public void onClick(View view) {
        // Rows past the list have no seat to act on, so the tap does nothing, whatever the stage.
        if (this.seatAdapter.isOutOfRange(this.position)) {
            return;
        }
        // An empty seat before the game starts: try to take it
        if ((this.seat == null || this.seat.player == null) && this.seatAdapter.isPreparing()) {
            // Fetches the team info on the scheduler given by rx.android.schedulers.AndroidSchedulers.a() and then tries to move
            // into this seat.
            WatchFortTeamManager.getInstance().getTeamInfoObservable()
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(SeatLeaveAction.create(this.seatAdapter, this.position), PrintStackTraceAction.getInstance());
        } else if (this.seat != null && this.seatAdapter.isPreparing()) {
            // Reached only when the seat has a player and the game is preparing, because an empty
            // seat during preparation takes the branch above. The popup receives the whole seat
            // list along with the tapped seat.
            this.seatAdapter.showSeatPopup(this.holder.avatarImage, this.seat, this.seatAdapter.seats);
        }
    }
}
