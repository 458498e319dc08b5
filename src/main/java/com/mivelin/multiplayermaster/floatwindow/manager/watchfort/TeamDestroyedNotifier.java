/*
 * Sends a chat message built from the watch_fort_team_destroyed format string, with the team name
 * emitted by AttackTeamNameFunc substituted in.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.mainexport.AppContext;

final class TeamDestroyedNotifier implements rx.functions.Action1 {
    private static final TeamDestroyedNotifier instance = new TeamDestroyedNotifier();

    private TeamDestroyedNotifier() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // The emitted value is cast to String to fill the format's placeholder; a value of any
        // other type throws ClassCastException.
        ChatJni.sendMessage(String.format(AppContext.getString2(AppResources.StringRes.watch_fort_team_destroyed), (String) obj), false);
    }
}
