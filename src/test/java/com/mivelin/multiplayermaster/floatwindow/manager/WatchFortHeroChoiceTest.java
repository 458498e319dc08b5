/*
 * Plays a hosted watch fort round end to end. createFromScreen builds the room through the UI, and
 * a second player is added both to pomelo and to GameCoreStandIn. The computation scheduler is
 * then swapped for a TestScheduler, so pass can step the seat, hero-choice and ready countdowns
 * one second at a time. Packets the host sends are raised back on WATCH_CHANNEL with their first
 * four characters cut off, so the host sees his own choices the way every player does. The finally
 * block resets RxJavaHooks and stops the server even when an assertion fails, because the hooks
 * are static and would leak into later tests.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.MainActivity;
import com.mivelin.multiplayermaster.MyApplication;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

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
 * Watch fort (mode 10) hosted from its create screen on a map that the server serves, with a second player in: the host
 * takes a stone seat, the second player a wither seat, and the host taps Start; the hero choice lists the heroes, both
 * pick one, and after the ready countdown the round runs on (the score board shows, no result) while both teams are in
 * the game; when the second player leaves, his team is out and the result shows. The countdowns' clock is the test's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFortHeroChoiceTest {
    @Test
    public void hostedRoundRunsOnWhileBothTeamsAreIn() throws Exception {
        GameServerStandIn server = GameStart.startServer();
        // Created before the try so the finally block can reach it; it only drives timers once the
        // hook below installs it.
        final TestScheduler clock = new TestScheduler();
        try {
            final Activity game = createFromScreen(server);
            // Bob joins both on the pomelo side and in the game core, with the same id 2000 and
            // client id client-Bob, so later messages naming client-Bob refer to a known player.
            server.pomelo.addPlayer(GameSession.getGameInfo().gameId, 2000, "Bob", "client-Bob");
            GameCoreStandIn.addPlayer(2000, "client-Bob", "Bob", 10, 64, 0);
            idle();
            // The hook is installed only after the room exists and Bob is in, so only the
            // countdowns that follow run on the test clock; from here on, work on the computation
            // scheduler moves only when pass advances it.
            RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
                @Override
                public Scheduler call(Scheduler scheduler) {
                    return clock;
                }
            });
            // the seats: the host taps the first stone seat, the game carries his choice to every player, the host too
            Dialog seats = ShadowDialog.getLatestDialog();
            // The dialog must be laid out before its grid has child views to tap.
            GameStart.layout(game, seats.getWindow().getDecorView());
            GameStart.tap(game, ((GridView) seats.findViewById(R.id.group1_grid_View)).getChildAt(0));
            // The seat choice leaves as a packet naming its class by crc; passing the packet as
            // the assertion message prints it when the check fails.
            assertTrue(lastPacket(), lastPacket().contains(crc("watchfort.team.WatchFortPlayerSelectTeam")));
            // Raising the host's own packet back on the watch channel is what records his seat,
            // just as the game delivers it to every player.
            raise(WATCH_CHANNEL, lastPacket().substring(4));
            // Bob takes team 2, position 0, the first wither seat, so each team has one player.
            raise(WATCH_CHANNEL, classMessage("watchfort.team.WatchFortPlayerSelectTeam", "{\"player\":{\"clientId\":\"client-Bob\"},\"team\":2,\"position\":0}"));
            GameStart.tap(game, seats.findViewById(R.id.begin_btn));
            // Five seconds of the test clock pass after Start before the hero grid is looked up.
            pass(clock, 5);

            GridView heroes = (GridView) find(game, R.id.all_hero_gv);
            // getCount reads the adapter, but child views exist only after the window is laid out,
            // hence layout before getChildAt.
            assertEquals(3, heroes.getCount());
            layout(window(heroes));
            assertEquals("Diana", ((TextView) heroes.getChildAt(0).findViewById(R.id.wf_hero_name_tv)).getText().toString());
            // The host picks the second hero and Bob's message picks Diana, so both players have
            // chosen before the countdown ends.
            GameStart.tap(game, heroes.getChildAt(1));
            GameStart.tap(game, find(game, R.id.wf_hero_confirm_btn));
            raise(WATCH_CHANNEL, lastPacket().substring(4));
            raise(WATCH_CHANNEL, classMessage("watchfort.hero.HeroSelectInfo", "{\"clientId\":\"client-Bob\",\"heroName\":\"Diana\"}"));
            pass(clock, 26); // the hero choice ends
            pass(clock, 5); // the ready countdown

            // gaming: the score board shows, and no result comes while both teams are in the game
            assertTrue(find(game, R.id.score_view).isShown());
            // shown looks through every window of the game, so a result list in any dialog or
            // overlay would make this fail.
            assertFalse("no result", shown(game, R.id.stone_result_content_lv));
            screenshot(window(find(game, R.id.score_view)), "mode-watchfort-host-gaming");
            // the wither team's one player leaves the game: his team is out, and the round ends with its result
            GameCoreStandIn.removePlayer("client-Bob");
            // Bob's removal takes effect later on the main thread; idleUntil keeps idling until
            // the condition holds, and the assertion fails if it reports false.
            assertTrue("the result", GameStart.idleUntil(new GameStart.Condition() {
                @Override
                public boolean holds() {
                    return shown(game, R.id.stone_result_content_lv);
                }
            }));
        } finally {
            // Resetting the hooks restores the real computation scheduler for later tests.
            RxJavaHooks.reset();
            server.stop();
        }
    }

    /**
     * The host holds the watch fort privilege and the server one watch fort map: from the mini games' tab he opens
     * the watch fort's create screen, downloads the map from its map dialog, taps Create, and the game enters the
     * room's world.
     */
    private static Activity createFromScreen(GameServerStandIn server) throws Exception {
        // The map's watchFortCoordinate puts the stone and wither points 80 apart on x, both at y
        // 64.
        server.maps.addMap(2, 21, "Twin Forts", map("Twin Forts", "watchFortCoordinate", "{\"stone\":{\"x\":-40,\"y\":64,\"z\":0},\"wither\":{\"x\":40,\"y\":64,\"z\":0}}"));
        server.pomelo.addPrivilege(10, "31", 199, "fortress_pass");
        GameCoreStandIn.installGame("1.2.5.12");
        MainActivity main = GameStart.signedIn();
        // The grant uses the signed-in user's id, so signedIn must come before it.
        server.pomelo.grant(UserManager.getInstance().getUserId(), "privilege:10", 1);
        final Activity create = openMiniGame(main, 3, R.id.mm_tiny_unlock_button, "watchfort-create");
        Activity game = createWithServerMap(create, "Twin Forts", "watchfort-maps");
        return game;
    }

    /**
     * True only if some window of the activity holds a view with this id that is actually on
     * screen; a view that is found but hidden, or found in no window, gives false.
     */
    private static boolean shown(Activity game, int id) {
        for (View window : windows(game)) {
            View view = window.findViewById(id);
            if (view != null && view.isShown()) {
                return true;
            }
        }
        return false;
    }

    /** The seconds pass one by one, each tick reaching the main thread as it would. */
    private static void pass(TestScheduler clock, int seconds) throws InterruptedException {
        // Each second gets its own advance and its own main-looper idle, so the work one tick
        // posts to the main thread runs before the next tick fires; pass(clock, 5) makes five such
        // rounds. A single five-second advance would fire all the ticks back to back.
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
        }
        // The final idle settles whatever the last tick started.
        idle();
    }
}
