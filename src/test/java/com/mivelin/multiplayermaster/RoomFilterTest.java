/*
 * Puts one plain room and one red-vs-blue room on the game server, opens the lobby and checks the
 * map filter popup. Its grid must list the thirteen type names in a fixed order, and a tap on the
 * seventh must put that name on the filter button and narrow the room list to the red-vs-blue
 * room. tapItem sends a real down-and-up touch to the grid rather than calling a click listener,
 * so the grid's own press-then-click handling runs.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The room list's map filter names its thirteen map types; a chosen type names the filter and lists its rooms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RoomFilterTest {

    @Test
    public void theMapFilterNamesItsMapTypes() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            server.addRoom(AppStartTest.room(101, "Sky Castle"));
            GameInfo redBlue = AppStartTest.room(102, "Red Fort");
            redBlue.gameMode = 7; // as the app creates a red-vs-blue room: mode 7, its type in newGameMode
            redBlue.newGameMode = 8;
            server.addRoom(redBlue);
            MainActivity main = Lobby.start();
            ListView list = (ListView) main.findViewById(R.id.game_listview);
            // Waiting for both rooms before the filter is opened means the later count of one
            // comes from the filter, not from a list that is still loading.
            assertTrue(Lobby.until(new Lobby.RoomCount(list, 2)));
            AppStart.layout(main);
            ShopListsTest.tap(main.findViewById(R.id.game_map_filter));
            GridView types = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.grid_view);
            // A grid makes child views only for the rows that fit, so the popup's grid is measured
            // and laid out here by hand; the 4000-pixel height leaves room for all thirteen tiles
            // to exist as children.
            types.measure(0, 0);
            types.layout(0, 0, 720, 4000);

            List<String> names = new ArrayList<String>();
            for (int i = 0; i < types.getChildCount(); i++) {
                names.add(ShopListsTest.text(types.getChildAt(i), R.id.name));
            }
            assertEquals(Arrays.asList(main.getString(R.string.game_map_filter_name_all_modes), main.getString(R.string.mm_endless_name),
                    main.getString(R.string.mm_assassin_name), main.getString(R.string.mm_tiny_mode_parkour),
                    main.getString(R.string.mm_tiny_mode_fortress), main.getString(R.string.mm_game_war_v_name),
                    main.getString(R.string.game_map_filter_name_redblue), main.getString(R.string.game_map_filter_name_Puzzle),
                    main.getString(R.string.game_map_filter_name_Survival), main.getString(R.string.game_map_filter_name_Architecture),
                    main.getString(R.string.game_map_filter_name_PVP), main.getString(R.string.game_map_filter_name_Parkour),
                    main.getString(R.string.game_map_filter_name_Other)), names);

            // Child 6 is the seventh tile, which is the red-vs-blue name in the list asserted
            // above.
            tapItem(types, types.getChildAt(6));
            assertEquals(main.getString(R.string.game_map_filter_name_redblue),
                    ((TextView) main.findViewById(R.id.game_map_filter_text)).getText().toString());
            assertTrue(Lobby.until(new Lobby.RoomCount(list, 1)));
            assertEquals("Red Fort", ((GameInfo) AppStartTest.rooms(list).getItem(0)).name);
        } finally {
            server.stop();
        }
    }

    /** A finger's tap on a list's or grid's item: the list takes the touch where the item is, and clicks it once pressed. */
    static void tapItem(AbsListView list, View item) {
        long now = SystemClock.uptimeMillis();
        // The touch point is the item's centre in the list's coordinates, because getLeft and
        // getTop are relative to the parent; for example, an item at left 240 with width 240 gives
        // x = 360.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the down time, and the up comes 50 ms later, well short of a long
        // press, so the list sees a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The list posts its pressed state and its click as delayed work, so the main looper is
        // run 500 ms ahead to let both fire before the caller checks the result.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }
}
