package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.user.RecentCreateGameList;
import com.mivelin.multiplayermaster.core.user.RecentGameList;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.slideMenu.HistoryRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * MainActivity's buttons for a signed-in player: "+" opens the create buttons and their close button
 * hides them; the recent buttons list the rooms created and joined; quick join joins an open room and
 * starts the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MainButtonsTest {

    @Test
    public void mainButtonsDoWhatTheySay() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            final MainActivity main = AppStart.launch();
            SignInSteps.signIn(main, "token-main", "MainPlayer");
            View create = main.findViewById(R.id.mm_create_full_view);
            assertEquals(View.GONE, create.getVisibility());
            main.findViewById(R.id.menu_btn).performClick();
            assertEquals(View.VISIBLE, create.getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.mm_create_game_rb_iv1).getVisibility());
            main.findViewById(R.id.mm_create_game_rb_button).performClick();
            assertEquals(View.GONE, create.getVisibility());

            RecentCreateGameList.getInstance().addGame(AppStartTest.room(201, "My Castle"));
            RecentCreateGameList.getInstance().addGame(AppStartTest.room(202, "My Farm"));
            RecentGameList.getInstance().addGame(AppStartTest.room(301, "Their Castle"));
            RecentGameList.getInstance().addGame(AppStartTest.room(302, "Their Farm"));
            assertEquals(2, historyList(main, R.id.recent_create_btn, R.id.my_recent_create_listview));
            assertEquals(2, historyList(main, R.id.recent_joined_btn, R.id.my_recent_joined_listview));

            GameCoreStandIn.installGame("1.2.13.5");
            GameInfo open = AppStartTest.room(401, "Open Room");
            open.gameVer = McLauncher.getFullVersionString();
            server.addRoom(open);
            main.findViewById(R.id.quick_join_game_btn).performClick();
            Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return shadowOf(main).peekNextStartedActivity() != null;
                }
            });
            Intent game = shadowOf(main).getNextStartedActivity();
            assertEquals("com.mivelin.multiplayermaster.floatwindow.McOnlineFloatActivity", game.getAction());
            assertEquals(1, game.getIntExtra("mc_type", -1));
            assertEquals(401, ((GameInfo) game.getParcelableExtra("game_info")).gameId);
        } finally {
            server.stop();
        }
    }

    /** Clicks a recent button and counts the rooms of the history page that it opens. */
    static int historyList(MainActivity main, int button, int list) throws Exception {
        main.findViewById(button).performClick();
        Intent next = AppStart.waitForNextActivity(main);
        assertEquals(HistoryRoomActivity.class.getName(), next.getComponent().getClassName());
        Activity history = AppStart.open(next, "history-" + list);
        ListView rooms = (ListView) history.findViewById(list);
        assertEquals(View.VISIBLE, ((View) rooms.getParent().getParent().getParent()).getVisibility());
        return rooms.getCount();
    }
}
