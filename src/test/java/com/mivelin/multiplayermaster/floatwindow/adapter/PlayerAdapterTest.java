/*
 * Checks PlayerAdapter outside any room. Rows are built from PlayerInfoWrapper values made by
 * player() and read back as the text of each row's TextView. The tests show the row count covering
 * every seat and every player.
 */
package com.mivelin.multiplayermaster.floatwindow.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.TextView;

import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.PlayerInfoWrapper;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerAdapterTest {

    private static PlayerInfoWrapper player(String name, String nickName, boolean ready) {
        PlayerInfoWrapper wrapper = new PlayerInfoWrapper();
        wrapper.player = new GamePlayerInfo();
        wrapper.player.name = name;
        wrapper.player.nickName = nickName;
        wrapper.ready = ready;
        return wrapper;
    }

    /**
     * Each row is built fresh, with no view to reuse and no parent, and must be a TextView.
     */
    private static String row(PlayerAdapter adapter, int position) {
        return ((TextView) adapter.getView(position, null, null)).getText().toString();
    }

    /** The room list shows every player, marks the ready ones, and fills the free seats up to the maximum. */
    @Test
    public void roomListShowsPlayersAndFreeSeats() {
        List<PlayerInfoWrapper> players = new ArrayList<>();
        players.add(player("steve", "Steve", true));
        players.add(player("alex", "", false));
        PlayerAdapter adapter = new PlayerAdapter(RuntimeEnvironment.getApplication(), players, 4);

        // Two players and four seats give four rows: the two players, then two free seats.
        assertEquals(4, adapter.getCount());
        // A set nickname is shown, with READY_MARK appended for a ready player.
        assertEquals("Steve" + PlayerAdapter.READY_MARK, row(adapter, 0));
        // An empty nickname falls back to the login name.
        assertEquals("alex", row(adapter, 1));
        assertNull(adapter.getItem(3));
        assertEquals(PlayerAdapter.EMPTY_SEAT, row(adapter, 3));

        // The list is shown as the caller holds it: a player who joins appears after a refresh.
        players.add(player("herobrine", "Hero", false));
        adapter.notifyDataSetChanged();
        // The new player lands in row 2, the first free seat, because the refresh shows the
        // caller's list as it now stands.
        assertEquals("Hero", row(adapter, 2));
    }

    /** More players than seats are all shown. */
    @Test
    public void playersBeyondTheSeatCountAreKept() {
        List<PlayerInfoWrapper> players = new ArrayList<>();
        players.add(player("a", "A", false));
        players.add(player("b", "B", false));
        // With zero seats there is still one row per player, two here.
        assertEquals(2, new PlayerAdapter(RuntimeEnvironment.getApplication(), players, 0).getCount());
    }
}
