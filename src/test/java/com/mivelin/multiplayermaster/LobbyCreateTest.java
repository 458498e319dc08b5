package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A signed-in player creates a room on the create screen, held sideways (an empty room name is refused first); the lobby then
 * lists it beside the room it already had, as a pull refreshes the list over pomelo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LobbyCreateTest {

    @Test
    public void aCreatedRoomJoinsTheLobbyList() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            // The server starts with one room, so the list should count two after the new room is
            // created.
            server.addRoom(Lobby.room(101, "Sky Castle"));
            Lobby.installGame();
            Lobby.world("w1");
            MainActivity main = Lobby.start();
            SignInSteps.signIn(main, "token-alex", "AlexanderM");
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // closes the side menu
            AppStart.layout(main);
            ShopListsTest.tap(main.findViewById(R.id.mm_game_list_add));
            // The qualifiers change before the create screen opens, so that screen is built in
            // landscape.
            RuntimeEnvironment.setQualifiers("+land");
            Activity create = AppStart.open(AppStart.waitForNextActivity(main), "create");
            EditText name = (EditText) create.findViewById(R.id.mm_create_game_room_edittext);
            // The name is cleared so the first Create hits the empty-name check.
            name.setText("");
            GameStart.tap(create, create.findViewById(R.id.mm_create_game_maptype_rl));
            ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.item_list);
            // The first map type in the dialog is picked, so only the name is left to refuse.
            GameStart.tap(create, types.getChildAt(0));
            // held sideways, the screen is too low for its rows: a finger pushes them up to Create and taps it
            GameStart.pushUp(create, 300);
            View createButton = create.findViewById(R.id.mm_create_game_create_room);
            Rect shown = new Rect();
            // Whole means the visible rectangle is as tall as the button; a clipped button gives a
            // smaller height.
            assertTrue("Create shows whole", createButton.getGlobalVisibleRect(shown) && shown.height() == createButton.getHeight());
            ShopListsTest.tap(createButton);
            assertEquals(create.getString(R.string.room_name_empty_hint), ShadowToast.getTextOfLatestToast());

            name.setText("My Castle");
            ShopListsTest.tap(createButton);
            // The OK of the confirm dialog sends the create request, and the wait below holds once
            // the session has a positive game id.
            GameStart.tap(create, ShadowDialog.getLatestDialog().findViewById(R.id.ok_button2));
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return GameSession.getGameInfo().gameId > 0;
                }
            }));

            final ListView list = (ListView) main.findViewById(R.id.game_listview);
            // The new room appears only after a pull, and the count must then be exactly two.
            Lobby.pull(main, list);
            assertTrue(Lobby.until(new Lobby.RoomCount(list, 2)));
            assertEquals("Sky Castle, My Castle", ((GameInfo) AppStartTest.rooms(list).getItem(0)).name + ", "
                    + ((GameInfo) AppStartTest.rooms(list).getItem(1)).name);
        } finally {
            server.stop();
        }
    }
}
