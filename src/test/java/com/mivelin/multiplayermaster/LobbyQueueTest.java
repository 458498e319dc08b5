package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A signed-in player joins the battle queue behind a player already waiting there; the queue dialog shows his rank. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LobbyQueueTest {

    @Test
    public void theBattleQueueShowsTheRank() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            // Queued before Lobby.start, so the player who joins later stands behind it; that is
            // why the expected rank is 2.
            server.pomelo.queue("3", 55);
            MainActivity main = Lobby.start();
            SignInSteps.signIn(main, "token-alex", "AlexanderM");
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // closes the side menu
            AppStart.layout(main);
            ShopListsTest.tap(main.findViewById(R.id.mm_radio_battle));
            AppStart.frame(main);
            ShopListsTest.tap(main.findViewById(R.id.mm_battle_battle_game_join));
            Activity rules = AppStart.open(AppStart.waitForNextActivity(main), "battle");
            ShopListsTest.tap(rules.findViewById(R.id.mm_battle_battle_play));
            // Built from the same format resource the dialog uses, so the comparison holds
            // whatever the localized wording is.
            final String second = rules.getString(R.string.mm_private_dialog_n, "2");
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // No dialog yet, or a dialog without the rank view, both read as not yet
                    // rather than failing.
                    TextView rank = ShadowDialog.getLatestDialog() == null ? null
                            : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mm_private_v2_n_player);
                    return rank != null && second.equals(rank.getText().toString());
                }
            }));
        } finally {
            server.stop();
        }
    }
}
