/*
 * Handler for WatchFortPlayerSelectTeam messages, registered by WatchFortTeamSync.onStart. Unless
 * the owner has been stopped, it moves the player with placePlayer and saves the returned
 * PlayerTeamInfo into DataCache. Once stop() sets the flag, messages are dropped and the cached
 * layout stays as it was.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;

final class WatchFortSelectListener implements ValueConsumer {
    private final WatchFortTeamSync owner;

    private WatchFortSelectListener(WatchFortTeamSync owner) {
        this.owner = owner;
    }

    public static ValueConsumer of(WatchFortTeamSync owner) {
        return new WatchFortSelectListener(owner);
    }

    @Override
    public void accept(Object obj) {
        WatchFortPlayerSelectTeam watchFortPlayerSelectTeam = (WatchFortPlayerSelectTeam) obj;
        if (!owner.stopped) {
            DataCache.getInstance().save(
                    owner.placePlayer(
                            watchFortPlayerSelectTeam.player,
                            watchFortPlayerSelectTeam.team,
                            watchFortPlayerSelectTeam.position
                    )
            );
        }
    }
}
