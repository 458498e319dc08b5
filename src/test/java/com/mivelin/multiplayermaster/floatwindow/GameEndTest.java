/*
 * Joins a room and confirms that the game server lists the local user in it. It then marks the
 * game as no longer running and idles until the server stops listing the user. idleUntil returns
 * whether the condition came true, so a leave that never happens fails the assertion.
 */
package com.mivelin.multiplayermaster.floatwindow;

import static org.junit.Assert.assertTrue;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;

import org.junit.Test;

public class GameEndTest extends GameOverlayTestBase {

    /** When the game's process ends, the app sees it and leaves the room on the game server. */
    @Test
    public void theGamesEndTakesThePlayerOutOfTheRoom() throws Exception {
        game = GameStart.joinRoom(server);
        // The room and user id are read after joining and kept final so the condition below can
        // use them.
        final int room = GameSession.getGameInfo().gameId;
        final long self = UserManager.getInstance().getUserId();
        assertTrue(server.pomelo.playersIn(room).contains(self));

        GameCoreStandIn.setGameRunning(false);
        assertTrue(GameStart.idleUntil(new GameStart.Condition() {
            @Override
            public boolean holds() {
                return !server.pomelo.playersIn(room).contains(self);
            }
        }));
    }
}
