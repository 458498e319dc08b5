package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The room list over pomelo: a pull refreshes the first page of the lobby's rooms, the footer loads the next; the
 * version filter lists the rooms of the version family chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LobbyRoomListTest {

    @Test
    public void pullRefreshesThePagesOfTheLobby() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            // Room ids run from 101 to 125; 25 rooms is more than one page of 20, so a second page
            // of 5 must follow.
            for (int i = 1; i <= 25; i++) {
                server.addRoom(AppStartTest.room(100 + i, "Room " + i));
            }
            MainActivity main = Lobby.start();
            final ListView list = (ListView) main.findViewById(R.id.game_listview);
            Lobby.pull(main, list);
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return AppStartTest.rooms(list).getCount() == 20;
                }
            }));
            AppStart.layout(main);
            list.setSelection(list.getCount() - 1); // scrolled to its end, the list shows its footer
            AppStart.layout(main);
            // After the selection moves to the last position, the last child is the footer;
            // tapping it asks for the next page, taking the count from 20 to 25.
            ShopListsTest.tap(list.getChildAt(list.getChildCount() - 1));
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return AppStartTest.rooms(list).getCount() == 25;
                }
            }));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theVersionFilterListsTheRoomsOfItsFamily() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            GameInfo castle = AppStartTest.room(101, "Sky Castle");
            castle.gameVer = "1.2.5.12";
            GameInfo farm = AppStartTest.room(102, "Old Farm");
            farm.gameVer = "1.1.0.5";
            server.addRoom(castle);
            server.addRoom(farm);
            MainActivity main = Lobby.start();
            ListView list = (ListView) main.findViewById(R.id.game_listview);
            assertTrue(Lobby.until(new Lobby.RoomCount(list, 2)));
            AppStart.layout(main);
            AppStart.tap(main.findViewById(R.id.version_filter));
            // Runs pending main-looper work so the popup is showing before it is looked up.
            ShadowLooper.idleMainLooper();
            ListView versions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.list_view);
            // The popup's list is measured and laid out by hand, 720 wide and up to 1280 tall, so
            // its rows exist as children with real positions to hit.
            versions.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            versions.layout(0, 0, 720, versions.getMeasuredHeight());
            for (int i = 0; i < versions.getChildCount(); i++) {
                if ("1.2".equals(((TextView) versions.getChildAt(i).findViewById(R.id.v_name)).getText().toString())) {
                    View row = versions.getChildAt(i);
                    // A down and an up 50 ms apart at the row's centre make a click that the list
                    // maps to that row's position.
                    long now = SystemClock.uptimeMillis();
                    versions.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0));
                    versions.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0));
                }
            }
            assertTrue(Lobby.until(new Lobby.RoomCount(list, 1)));
            assertEquals("Sky Castle", ((GameInfo) AppStartTest.rooms(list).getItem(0)).name);
        } finally {
            server.stop();
        }
    }
}
