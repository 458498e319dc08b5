/*
 * Drives one Assassin round through its overlay against GameServerStandIn. GameStart joins the
 * room and adds a second player. Events raised on the host channel (254) and the player channel
 * (255) then move the overlay from the lobby to the role choice and on to the result. The test
 * reads the newest overlay windows through GameModeHost's find and window, and it reads back the
 * packets the app sent into the game from GameCoreStandIn in send order. The server is stopped in
 * finally, so a failing assertion does not leave it running.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.MyApplication;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.floatwindow.McOnlineFloatActivity;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Assassin (mode 12), joined from MainActivity: the lobby shows the room's id and its two players; when
 * the host's ready countdown starts, the player picks a role (sent to the host over the game) and the
 * host's result lists each player's row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssassinOverlayTest {
    @Test
    public void lobbyRoleChoiceAndResult() throws Exception {
        GameServerStandIn server = GameStart.startServer();
        try {
            McOnlineFloatActivity game = GameStart.joinRoom(server, 12);
            GameStart.secondPlayerJoins(server);
            final TextView count = (TextView) find(game, R.id.room_peoples);
            // The player count changes only after the join has been handled, so the main looper is
            // run until the count reads 2/8: two players of the room's eight.
            assertTrue(GameStart.idleUntil(new GameStart.Condition() {
                @Override
                public boolean holds() {
                    return count.getText().toString().equals("2/8");
                }
            }));
            assertEquals(String.valueOf(GameStart.CREATOR), ((TextView) find(game, R.id.room_id_tv)).getText().toString());
            screenshot(window(count), "mode-assassin-lobby");

            // The timer message is sent as classMessage builds every host message: the CRC of the
            // class name, with its JSON carried as a quoted string.
            raise(HOST_CHANNEL, classMessage("assassin.AssassinReadyTimer$TimerMsg", "{\"timer\":100}"));
            GameStart.tap(game, find(game, R.id.btn_role_selector));
            Dialog roles = ShadowDialog.getLatestDialog();
            RecyclerView list = (RecyclerView) roles.findViewById(R.id.role_list);
            // The dialog's RecyclerView creates its rows only when it is laid out, so without this
            // layout getChildAt(0) would be null.
            GameStart.layout(game, roles.getWindow().getDecorView());
            GameStart.tap(game, list.getChildAt(0));
            // The newest packet is the one the role tap produced, since packets are kept in send
            // order.
            String sent = GameCoreStandIn.packets().get(GameCoreStandIn.packets().size() - 1);
            assertTrue(sent, sent.startsWith("255 ") && sent.contains(crc("assassin.AssassinRoleMgr$PlayerSetRoleMsg"))
                    && sent.contains("client-self"));

            // Bob's row is sent first and the player's own row second, so the assertions below
            // also check that the rows keep the order the host sent.
            raise(WATCH_CHANNEL, classMessage("assassin.AssassinShowResult$ShowResultMsg", "{\"playerStats\":["
                    + "{\"killed\":3,\"totalPoint\":30,\"info\":{\"nickName\":\"Bob\",\"clientId\":\"client-bob\"}},"
                    + "{\"killed\":1,\"totalPoint\":10,\"info\":{\"nickName\":\"Me\",\"clientId\":\"client-self\"}}]}"));
            ListView result = (ListView) find(game, R.id.lv_data);
            // The ListView builds its rows at layout, so the window holding it is laid out before
            // its children are read.
            layout(window(result));
            assertEquals("Bob", ((TextView) result.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
            assertEquals("1", ((TextView) result.getChildAt(1).findViewById(R.id.tv_kill)).getText().toString());
            screenshot(window(result), "mode-assassin-result");
        } finally {
            server.stop();
        }
    }
}
