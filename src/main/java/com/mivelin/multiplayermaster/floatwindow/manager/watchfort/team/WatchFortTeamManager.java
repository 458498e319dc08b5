/*
 * Process-wide singleton that forwards TeamController calls to a delegate chosen in onStart: a
 * WatchFortTeamSync when GameState reports idle, otherwise a plain TeamSelectPresenter.
 * setTeamPosition and stop use the delegate directly, so onStart must run first; onStop accepts an
 * absent delegate and then clears it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

public class WatchFortTeamManager implements TeamController {
    private TeamController delegate;
    private static final WatchFortTeamManager INSTANCE = new WatchFortTeamManager();

    private WatchFortTeamManager() {
    }

    public static WatchFortTeamManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void onStart() {
        if (GameState.isIdle()) {
            this.delegate = new WatchFortTeamSync();
        } else {
            this.delegate = new TeamSelectPresenter();
        }
        this.delegate.onStart();
    }

    @Override
    public void setTeamPosition(int idTeam, int position) {
        this.delegate.setTeamPosition(idTeam, position);
    }

    @Override
    public void onStop() {
        if (this.delegate != null) {
            this.delegate.onStop();
            this.delegate = null;
        }
    }

    @Override
    public void stop() {
        delegate.stop();
    }

    /**
     * Reads the layout from DataCache, where WatchFortTeamSync stores it, rather than asking the
     * delegate.
     */
    public rx.Observable<PlayerTeamInfo> getTeamInfoObservable() {
        return DataCache.getInstance().getAsync(PlayerTeamInfo.class);
    }
}
