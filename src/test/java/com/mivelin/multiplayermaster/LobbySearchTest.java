package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The search screen finds a room of the lobby by a word of its name, by its id (a locked room, joined once its
 * password is typed), and by the id its row shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LobbySearchTest {

    @Test
    public void findsARoomByNameAndById() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            server.addRoom(AppStartTest.room(101, "Sky Castle"));
            // Its password, 1234, is the one typed into the dialog later.
            GameInfo locked = Lobby.room(102, "Pixel Village");
            locked.password = "1234";
            server.addRoom(locked);
            Lobby.installGame();
            MainActivity main = Lobby.start();
            AppStart.layout(main);
            ShopListsTest.tap(main.findViewById(R.id.search_room_ral));
            Activity search = AppStart.open(AppStart.waitForNextActivity(main), "search");
            ListView results = (ListView) search.findViewById(R.id.game_room_list);

            // The lowercase word must still match "Sky Castle", so the search is expected to
            // ignore case.
            find(search, "castle");
            assertTrue(Lobby.until(new Lobby.RoomCount(results, 1)));
            assertEquals("Sky Castle", ((GameInfo) AppStartTest.rooms(results).getItem(0)).name);

            // 102 is the locked room's id; the results must then hold that room alone.
            find(search, "102");
            assertTrue(Lobby.until(new Lobby.Shows(results, "Pixel Village")));
            assertEquals(1, AppStartTest.rooms(results).getCount());

            // the room is locked: a finger on it asks its password, typed into the field; OK below the field joins
            AppStart.layout(search);
            // Header views come before the rows, so the first room row is at index
            // getHeaderViewsCount().
            ShopListsTest.tap(results.getChildAt(results.getHeaderViewsCount()));
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // Another dialog may be the latest one first; only the one carrying the
                    // password field counts.
                    return ShadowDialog.getLatestDialog().findViewById(R.id.paswd_edit) != null;
                }
            }));
            Dialog ask = ShadowDialog.getLatestDialog();
            EditText field = (EditText) ask.findViewById(R.id.paswd_edit);
            field.setText("1234");
            View ok = ask.findViewById(R.id.ok_button);
            assertTrue("the field comes first", field.getBottom() <= ok.getTop());
            ShopListsTest.tap(ok);
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // 102 is the locked room, so passing here means the typed password let the
                    // join through.
                    return GameSession.getGameInfo().gameId == 102;
                }
            }));
        } finally {
            server.stop();
        }
    }

    @Test
    public void findsARoomByTheIdItsRowShows() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            GameInfo castle = AppStartTest.room(101, "Sky Castle");
            // The row's id text is read from the screen below rather than worked out here, so the
            // test holds whichever number the row shows.
            castle.creatorId = 4207;
            server.addRoom(castle);
            server.addRoom(AppStartTest.room(102, "Pixel Village"));
            MainActivity main = Lobby.start();
            ListView lobby = (ListView) main.findViewById(R.id.game_listview);
            assertTrue(Lobby.until(new Lobby.RoomCount(lobby, 2)));
            AppStart.layout(main);
            // Stays empty if no laid-out row shows Sky Castle, and the search then runs with an
            // empty field.
            String shown = "";
            for (int i = 0; i < lobby.getChildCount(); i++) {
                TextView name = (TextView) lobby.getChildAt(i).findViewById(R.id.room_name);
                if (name != null && name.getText().toString().equals("Sky Castle")) {
                    shown = ((TextView) lobby.getChildAt(i).findViewById(R.id.room_id_txt)).getText().toString();
                }
            }
            AppStart.tap(main.findViewById(R.id.search_room_ral));
            Activity search = AppStart.open(AppStart.waitForNextActivity(main), "search");
            ListView results = (ListView) search.findViewById(R.id.game_room_list);

            ((EditText) search.findViewById(R.id.room_id_edit_text)).setText(shown);
            AppStart.layout(search);
            AppStart.tap(search.findViewById(R.id.search_btn));
            assertTrue(Lobby.until(new Lobby.Shows(results, "Sky Castle")));
            assertEquals(1, AppStartTest.rooms(results).getCount());
        } finally {
            server.stop();
        }
    }

    /**
     * Sets the field, lays the screen out so the button has a size to be tapped, then taps search.
     */
    private static void find(Activity search, String text) {
        ((EditText) search.findViewById(R.id.room_id_edit_text)).setText(text);
        AppStart.layout(search);
        ShopListsTest.tap(search.findViewById(R.id.search_btn));
    }
}
