/*
 * Checks that the host of a red against blue room of mode 8 is shown his own team when he taps
 * Start. createFromScreen builds the room through the app's screens on its bundled map. The test
 * then adds Bob to both the server's list and the game's, and waits until the room line counts 2
 * of 6. Tapping Start sends the teams packet into the game; the test raises that packet back on
 * channel 1 as the game would, and the team dialog must show the tip for whichever group the
 * packet gave the host.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.MainActivity;
import com.mivelin.multiplayermaster.MyApplication;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host of a red against blue room (mode 8), created from the red-blue create screen on the app's
 * bundled map by a player with no worlds of his own, with a second player in taps Start in the info window:
 * the teams go out over the game, and the game carrying them back shows the host his team.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedBlueHostTest {
    @Test
    public void startShowsTheHostHisTeam() throws Exception {
        GameServerStandIn server = GameStart.startServer();
        try {
            Activity game = createFromScreen();
            // Bob must be added on both sides: the server's list and the game's own players, at id
            // 2000 and position 10, 64, 0.
            server.pomelo.addPlayer(GameSession.getGameInfo().gameId, 2000, "Bob", "client-Bob");
            GameCoreStandIn.addPlayer(2000, "client-Bob", "Bob", 10, 64, 0);
            final TextView count = (TextView) find(game, R.id.room_id_tv);
            // The count updates asynchronously, so the test idles until the room line ends with "
            // 2/6".
            assertTrue(GameStart.idleUntil(new GameStart.Condition() {
                @Override
                public boolean holds() {
                    return count.getText().toString().endsWith(" 2/6");
                }
            }));

            GameStart.tap(game, find(game, R.id.begin_btn));
            // Start's teams packet is the last one sent, and it starts with channel 1 and status
            // 1.
            String teams = lastPacket();
            assertTrue(teams, teams.startsWith("1 {\"status\":1,"));
            // substring(2) drops the "1 " prefix, so "1 {...}" is raised as "{...}" on channel 1.
            raise(1, teams.substring(2));
            String team = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.group_tv)).getText().toString();
            // If the packet puts the host's id in group 1 the red tip is expected, and otherwise
            // the blue one; the match depends on the exact field order id, micStatus, killed,
            // group.
            assertTrue(team, team.equals(game.getString(teams.contains("{\"id\":" + UserManager.getInstance().getUserId() + ",\"micStatus\":0,\"killed\":0,\"group\":1")
                    ? R.string.red_group_tip : R.string.blue_group_tip)));
        } finally {
            server.stop();
        }
    }

    /**
     * A player with no worlds of his own (the game installed, its worlds folder empty) starts the app,
     * which unpacks its bundled red-blue map; in the red-blue create screen his finger picks that map
     * in the map dialog and taps Create, and the game enters the room's world.
     */
    private static Activity createFromScreen() throws Exception {
        // An installed game with an empty worlds folder makes the app's bundled map the only one
        // to pick.
        GameCoreStandIn.installGame("1.2.5.12");
        MainActivity main = GameStart.signedIn();
        Activity create = openMiniGame(main, 5, R.id.mm_tiny_unlock_button, "redblue-create");
        GameStart.tap(create, create.findViewById(R.id.mm_rb_create_game_selectmap_rl));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GameStart.layout(create, dialog);
        // The map row is found by its shown name; layout comes first so the dialog's rows exist.
        View bundled = GameStart.find(dialog, "Red vs Blue");
        assertTrue("the map dialog lists the bundled map", bundled != null);
        GameStart.tap(create, bundled);
        assertEquals("Red vs Blue", ((TextView) create.findViewById(R.id.mm_rb_create_game_select_tv)).getText().toString());
        GameStart.tap(create, create.findViewById(R.id.mm_rb_create_game_create_room));
        // goOnOverMobileData reports whether Create went on past the mobile data question.
        assertTrue("Create proceeds", GameStart.goOnOverMobileData(create)); // on mobile data the screen asks first
        Activity game = GameStart.openGame();
        assertEquals("the room is made on the bundled map", "Red vs Blue", GameSession.getGameInfo().mapCodeName);
        // The host's player enters the world at 0, 64, 0, and idle lets the overlay react before
        // the room is used.
        GameCoreStandIn.enterWorld(SELF, 0, 64, 0);
        idle();
        return game;
    }
}
