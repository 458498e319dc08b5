/*
 * Plays a whole assassin round as host on a 640x360 landscape device with native graphics.
 * createFromScreen signs in, gets the free privilege, downloads the server's map and creates the
 * room. Three players then join on both pomelo and GameCoreStandIn. Start is tapped with RxJava's
 * computation scheduler swapped for a TestScheduler. pass() advances it second by second while
 * draining the main looper, so the 100 second ready countdown and the configured game time run at
 * once. The host's result is then raised back, and the result list is checked and captured.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.MainActivity;
import com.mivelin.multiplayermaster.MyApplication;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.floatwindow.manager.assassin.AssassinConfigManager;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The host of an assassin room (mode 12), created from the assassin's create screen with a map that the
 * server serves, with three players in taps Start: the ready countdown runs
 * (the rules' countdown shows its seconds at once, in a popup wide enough), then the game's (its seconds reach the players),
 * and the result that the host sends lists each player's row. The countdowns' clock is the test's, so
 * their minutes pass at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssassinHostTest {
    @Test
    public void startRunsTheRoundToItsResult() throws Exception {
        // The server is stopped and the Rx hooks reset in the finally block, whether or not an
        // assertion fails.
        GameServerStandIn server = GameStart.startServer();
        final TestScheduler clock = new TestScheduler();
        try {
            Activity game = createFromScreen(server);
            int gameId = GameSession.getGameInfo().gameId;
            String[] names = {"Bob", "Cid", "Dan"};
            for (int i = 0; i < names.length; i++) {
                // Each player has the same id on the server and in the game core, 2000 to 2002,
                // and stands at x 0, 10 or 20.
                server.pomelo.addPlayer(gameId, 2000 + i, names[i], "client-" + names[i]);
                GameCoreStandIn.addPlayer(2000 + i, "client-" + names[i], names[i], 10 * i, 64, 0);
            }
            TextView count = (TextView) find(game, R.id.room_peoples);
            // The host plus three joiners, out of six seats, reads "4/6"; the current text is the
            // failure message.
            assertTrue(count.getText().toString(), untilText(count, "4/6"));
            // the game counts a player as he comes in, the server's list brings his nickname a moment later, and
            // Start waits for every nickname (before, it tells the host to wait): the room's list has Dan's, the last
            ListView list = (ListView) find(game, R.id.player_list_view);
            // Up to 60 idles, waiting until row 3, the last joiner, carries Dan's nickname, since
            // Start waits for every nickname.
            for (int i = 0; i < 60 && !"Dan".equals(((GamePlayerInfo) list.getAdapter().getItem(3)).getNickName()); i++) {
                idle();
            }

            // The hook goes in after the room is filled and before Start, so the countdowns
            // created from Start on run on the test clock; the finally block's reset removes it
            // again.
            RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
                @Override
                public Scheduler call(Scheduler scheduler) {
                    return clock;
                }
            });
            // the host taps Start: the rules show, their countdown at its first second
            GameStart.tap(game, find(game, R.id.begin_btn));
            for (int i = 0; i < 20 && !shown(game, R.id.txt_timer); i++) { // the rules come once the start has run through, later on a loaded machine
                clock.triggerActions();
                idle();
            }
            TextView timer = (TextView) find(game, R.id.txt_timer);
            // The countdown first shows 100, which is why the next pass moves 100 seconds to
            // finish it.
            assertEquals("100", timer.getText().toString());
            // the popup, laid out at its size, is wide enough to show the seconds on one line
            layout(window(timer));
            // After layout, the popup must give the text at least its drawn width and keep it on a
            // single line.
            assertTrue(timer.getWidth() >= timer.getPaint().measureText("100") && timer.getLineCount() == 1);
            pass(clock, 100);
            // gaming: the rank list shows
            find(game, R.id.rank_list);
            // The game phase runs for AssassinConfigManager's game time in seconds, passed one by
            // one; afterwards the recorded packets must include the timer message at 0, the final
            // second.
            pass(clock, AssassinConfigManager.getInstance().getGameTime());
            // the game's clock reached the players, its last second too
            assertTrue(GameCoreStandIn.packets().contains("254 " + classMessage("assassin.AssassinGameTimer$GameTimer", "{\"timer\":0}")));
            // the game carries the host's message to every player, the host too
            raise(WATCH_CHANNEL, lastPacket().substring(4));
            // Read after the host's own result message, taken from the last packet past its
            // four-character prefix such as "254 ", has been raised back on the watch channel.
            ListView result = (ListView) find(game, R.id.lv_data);
            layout(window(result));
            List<String> rows = new ArrayList<String>();
            for (int i = 0; i < result.getChildCount(); i++) {
                rows.add(((TextView) result.getChildAt(i).findViewById(R.id.tv_nickname)).getText().toString());
            }
            assertEquals(Arrays.asList("HostPlayer", "Bob", "Cid", "Dan"), rows);
            screenshot(window(result), "mode-assassin-host-result");
        } finally {
            RxJavaHooks.reset();
            server.stop();
        }
    }

    /**
     * The server holds one assassin map (its world with its map_info): from the mini games' tab the host
     * opens the assassin's rules and creates with their free privilege, downloads
     * the map from the create screen's map dialog, taps Create, and the game enters the room's world; the
     * rules then tell that he took part.
     */
    private static Activity createFromScreen(GameServerStandIn server) throws Exception {
        // Adds one map to the server's store, its world built by map() with a map_info entry
        // listing one respawn point.
        server.maps.addMap(14, 41, "Sky Castle", map("Sky Castle", "map_info", "{\"respawnPoints\":[{\"x\":5,\"y\":64,\"z\":5,\"yaw\":0}]}"));
        server.pomelo.addPrivilege(12, "33", 199, "assassin_pass");
        GameCoreStandIn.installGame("1.2.5.12");
        MainActivity main = GameStart.signedIn();
        // the row's lock button opens the assassin's rules; there the free privilege is got, and its dialog's
        // Create opens the create screen
        final Activity rules = openMiniGame(main, 1, R.id.mm_tiny_lock_button, "assassin-rules");
        // idleUntil returns false if the button never showed, and the assertion stops the test
        // before it taps a view that is not there.
        assertTrue(GameStart.idleUntil(new Shown(rules, R.id.tiny_get_privilege_assassin_iv)));
        GameStart.tap(rules, rules.findViewById(R.id.tiny_get_privilege_assassin_iv));
        assertTrue(GameStart.idleUntil(new Shown(rules, R.id.tiny_use_privilege_assassin_iv)));
        GameStart.tap(rules, ShadowDialog.getLatestDialog().findViewById(R.id.mm_pay_hero_time_confirmBtn));
        final Activity create = GameStart.openNext(rules, "assassin-create");
        // no map downloaded yet: the map dialog's button opens the server's maps
        Activity game = createWithServerMap(create, "Sky Castle", "assassin-maps");
        assertTrue("the rules tell that he took part", GameStart.idleUntil(new Shown(rules, R.id.tiny_privilege_assassin_alreadyInvolved_iv)));
        return game;
    }

    /** The screen, laid out, shows the view. */
    static class Shown implements GameStart.Condition {
        private final Activity screen;
        private final int id;

        Shown(Activity screen, int id) {
            this.screen = screen;
            this.id = id;
        }

        @Override
        public boolean holds() {
            // Lays the decor view out before reading isShown, so each poll sees the screen after a
            // fresh layout pass.
            GameStart.layout(screen, screen.getWindow().getDecorView());
            return screen.findViewById(id).isShown();
        }
    }

    /**
     * A view counts once any overlay window contains the id, shown or not; the countdown loop
     * needs only that the rules' window exists.
     */
    private static boolean shown(Activity game, int id) {
        for (View window : windows(game)) {
            if (window.findViewById(id) != null) {
                return true;
            }
        }
        return false;
    }

    /** The seconds pass one by one, each tick reaching the main thread as it would. */
    private static void pass(TestScheduler clock, int seconds) throws InterruptedException {
        // pass(clock, 100) makes 100 one-second steps. Draining the main looper after each lets
        // that tick's UI update run before the next one, and the final idle settles whatever the
        // last tick started.
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
        }
        idle();
    }
}
