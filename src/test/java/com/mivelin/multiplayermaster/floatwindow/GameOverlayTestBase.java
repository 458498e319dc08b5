/*
 * Shared setup for the overlay tests. Before each test it starts a fresh game server. After each
 * test it ends the game, waits for the app to stop hosting and stops the server. Subclasses store
 * the activity they reach in game, and use row and RowCount to find list rows and wait for them.
 * The config runs MyApplication on a landscape 640 by 360 dp screen with native graphics.
 */
package com.mivelin.multiplayermaster.floatwindow;

import android.view.View;
import android.widget.ListView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.MyApplication;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The overlay's jobs, each from a room joined (or hosted) from MainActivity with the game in its world,
 * as the start (GameStart) does it; each job's test is a class of its own, so that it starts in a JVM of
 * its own as the app does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameOverlayTestBase {
    /**
     * Replaced before each test by startServer; subclasses read it directly.
     */
    GameServerStandIn server;
    /**
     * Stays null here; each test assigns it from a GameStart call.
     */
    McOnlineFloatActivity game;

    @Before
    public void startServer() throws Exception {
        server = GameStart.startServer();
    }

    /**
     * The player leaves the game: its process ends, and the app's process monitor (it looks each second) reports
     * it, on which the app leaves the game as on a phone. The app's game state (core.GameState: hosting, joined)
     * is static and outlives the test; a next test of the class starts the app from there.
     */
    @After
    public void stopServer() throws Exception {
        // The game must be marked ended before the wait, since the app leaves only after its
        // monitor sees the process gone.
        GameCoreStandIn.setGameRunning(false);
        // The result is not checked, so the server is stopped even if the condition never held.
        GameStart.idleUntil(new GameLeft());
        server.stop();
    }

    /**
     * Only hosting is checked, so after a test that only joined, this condition can already hold
     * on the first look.
     */
    static class GameLeft implements GameStart.Condition {
        @Override
        public boolean holds() {
            return !com.mivelin.multiplayermaster.core.GameState.getInstance().isHosting();
        }
    }

    /** The row of the list that shows the name. */
    static View row(ListView list, String name) {
        // Only the list's child views are searched, meaning rows currently laid out. A name with
        // no laid-out row makes the method throw.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (GameStart.find(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    static class RowCount implements GameStart.Condition {
        private final ListView list;
        private final int count;

        RowCount(ListView list, int count) {
            this.list = list;
            this.count = count;
        }

        @Override
        public boolean holds() {
            // Counts the adapter's items rather than laid-out children, and is false until an
            // adapter is set.
            return list.getAdapter() != null && list.getAdapter().getCount() == count;
        }
    }
}
