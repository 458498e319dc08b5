/*
 * Runs a war of vocation round of mode 9 as its creator, from Start to gaming. createFromScreen
 * makes the room through its create screen on a server map, and Bob is added until the count and
 * the list show him. The computation scheduler is then replaced with a TestScheduler, so the
 * dialogs' timers move only when pass advances them. Each packet the host sends is carried back
 * with carry as the game would, in order: status 1, status 2, status 3, then the role. RxJavaHooks
 * is reset in finally, before the server stops.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.MainActivity;
import com.mivelin.multiplayermaster.MiniGameMapTest;
import com.mivelin.multiplayermaster.MyApplication;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.PlayerInfoWrapper;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation.StartDialog;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation.VocationSelectDialog;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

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
 * The creator of a war of vocation room (mode 9), created from its create screen with a second player
 * in, taps Start: the game carries his game state (native event 2) and role choice (event 3) to every
 * device in the game, his own too, so the start dialog, the role choice and gaming follow. His panel is
 * built although the skin handler that it starts receives bus events at once. The dialogs' clock is
 * the test's, so their seconds pass at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WarOfVocationCreatorTest {
    @Test
    public void startRunsTheRoundToGaming() throws Exception {
        GameServerStandIn server = GameStart.startServer();
        // Test clock that the hook below installs as the computation scheduler; its time moves
        // only through pass.
        final TestScheduler clock = new TestScheduler();
        try {
            Activity game = createFromScreen(server);
            server.pomelo.addPlayer(GameSession.getGameInfo().gameId, 2000, "Bob", "client-Bob");
            GameCoreStandIn.addPlayer(2000, "client-Bob", "Bob", 10, 64, 0);
            final TextView count = (TextView) find(game, R.id.room_id_tv);
            // The count line updates asynchronously; the test idles until it ends with " 2/6", and
            // the failure message is the text at call time.
            assertTrue(count.getText().toString(), GameStart.idleUntil(new GameStart.Condition() {
                @Override
                public boolean holds() {
                    return count.getText().toString().endsWith(" 2/6");
                }
            }));
            // the game counts a player as he comes in, the server's list brings his nickname a moment later, and
            // Start waits for every nickname (before, it tells the host to wait): the room's list has Bob's
            ListView list = (ListView) find(game, R.id.player_list_view);
            // Waits for at most 60 idles until the list's second item carries Bob's nickname, so
            // the loop cannot spin forever.
            for (int i = 0; i < 60 && !"Bob".equals(((PlayerInfoWrapper) list.getAdapter().getItem(1)).player.nickName); i++) {
                idle();
            }
            // Installed only after the waits above, so those still ran on the real computation
            // scheduler.
            RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
                @Override
                public Scheduler call(Scheduler scheduler) {
                    return clock;
                }
            });

            GameStart.tap(game, find(game, R.id.begin_btn));
            // Start's state packet with status 1 is carried back, which shows StartDialog.
            carry("2 {\"status\":1,");
            assertTrue(ShadowDialog.getLatestDialog() instanceof StartDialog && ShadowDialog.getLatestDialog().isShowing());
            // 6000 ms runs as 60 steps of 100 ms, enough for the count from 3 and then the round's
            // state.
            pass(clock, 6000); // its count from 3, then the round's state: the role choice
            carry("2 {\"status\":2,");
            Dialog choice = ShadowDialog.getLatestDialog();
            assertTrue(choice instanceof VocationSelectDialog && choice.isShowing());
            ListView roles = (ListView) choice.findViewById(R.id.list_view);
            GameStart.layout(game, choice.getWindow().getDecorView());
            // The dialog is laid out before its first row is tapped; that row is the knight, and
            // its English name shows.
            GameStart.tap(game, roles.getChildAt(0));
            assertEquals(game.getString(R.string.qishi_en), ((TextView) choice.findViewById(R.id.role_name)).getText().toString());
            // 22500 ms is 225 steps, past the choice's 20 seconds, so the chosen role is sent.
            pass(clock, 22500); // the choice's 20 seconds run out, and the role goes out
            carry("2 {\"status\":3,");
            // The role message names this user's id and the qishi role picked above.
            carry("3 {\"uid\":" + UserManager.getInstance().getUserId() + ",\"roleName\":\"" + game.getString(R.string.qishi) + "\"}");
            // In gaming, the Start button and the count line are hidden, and the kill count starts
            // at "0".
            assertEquals(View.GONE, find(game, R.id.begin_btn).getVisibility());
            assertEquals(View.GONE, count.getVisibility());
            assertEquals("0", ((TextView) find(game, R.id.my_killed_tv)).getText().toString());
        } finally {
            // Resetting the hooks gives later tests the real scheduler back.
            RxJavaHooks.reset();
            server.stop();
        }
    }

    /** The host's latest message into the game that starts so, which the game carries to every device as its channel's event. */
    private static void carry(String start) throws InterruptedException {
        // Scans the packets from newest to oldest, so the latest one with the given start wins. In
        // "2 {...}" the first space is at index 1, so the event is raised on channel 2 with the
        // text after the space. If no packet matches, an AssertionError lists every packet.
        List<String> packets = GameCoreStandIn.packets();
        for (int i = packets.size() - 1; i >= 0; i--) {
            if (packets.get(i).startsWith(start)) {
                int space = packets.get(i).indexOf(' ');
                raise(Integer.parseInt(packets.get(i).substring(0, space)), packets.get(i).substring(space + 1));
                return;
            }
        }
        throw new AssertionError("nothing sent as " + start + " in " + packets);
    }

    private static void pass(TestScheduler clock, long millis) throws InterruptedException {
        // Each 100 ms tick is followed by draining the main looper, so work posted at one tick
        // runs before the next. Times that are not a multiple of 100 round up: 150 gives ticks at
        // 0 and 100, so 200 ms.
        for (long i = 0; i < millis; i += 100) {
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper();
        }
        // A last idle runs whatever the final tick queued.
        idle();
    }

    /**
     * The host holds the war of vocation privilege and the server one of its maps: from the mini games'
     * tab he opens its create screen, downloads the map from its map dialog, taps Create, and the game
     * enters the room's world.
     */
    private static Activity createFromScreen(GameServerStandIn server) throws Exception {
        server.maps.addMap(1, 51, "Hero Valley", MiniGameMapTest.world("Hero Valley"));
        server.pomelo.addPrivilege(9, "34", 199, "hero_pass");
        GameCoreStandIn.installGame("1.2.5.12");
        MainActivity main = GameStart.signedIn();
        // The privilege is granted after sign-in, since the user id is read from UserManager.
        server.pomelo.grant(UserManager.getInstance().getUserId(), "privilege:9", 1);
        // Opens the mini game create screen at tab 4 through its unlock button.
        final Activity create = openMiniGame(main, 4, R.id.mm_tiny_unlock_button, "war-of-vocation-create");
        Activity game = createWithServerMap(create, "Hero Valley", "war-of-vocation-maps");
        return game;
    }
}
