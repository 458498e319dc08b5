/*
 * Lifecycle listener contract for team controllers, adding seat placement and a stop request.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;

public interface TeamController extends LifecycleListener {
    void setTeamPosition(int idTeam, int position);

    void stop();
}
