/*
 * Checks that the stamp and wallet screens follow the sign-in state. A visitor opening the stamp
 * screen sees the sign-in layout; after signing in and setting balances on the server, reopened
 * screens show the numbers, and the stamp text leads with a label.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.StampActivity;
import com.mivelin.multiplayermaster.ui.Vip.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stamp and wallet screens from the menu show the balances the game server holds for the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BalancesTest {

    @Test
    public void stampAndWalletBalancesOfTheSignedInAccountAreShown() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            MainActivity main = Lobby.start();
            StampActivity visitorStamps = SignedInPlayer.openFromMenu(main, StampActivity.class);
            // Before any sign-in, the stamp screen shows its sign-in layout rather than a balance.
            assertEquals("a visitor is asked to sign in", View.VISIBLE,
                    visitorStamps.findViewById(R.id.mm_stamp_login_layout).getVisibility());

            // signIn returns the account the server keys balances by; 480 is read back as wallet
            // money and 250 as stamps.
            server.shop.setBalance(SignedInPlayer.signIn(main, "Alexander"), 480, 250);
            // The screen is opened again after the sign-in, so it loads the new balance rather
            // than the visitor state.
            StampActivity stamps = SignedInPlayer.openFromMenu(main, StampActivity.class);
            assertTrue(SignedInPlayer.shows((TextView) stamps.findViewById(R.id.mm_stamp_normal_balance), "Stamp my m: 250"));
            assertEquals(View.GONE, stamps.findViewById(R.id.mm_stamp_login_layout).getVisibility());

            WalletActivity wallet = SignedInPlayer.openFromMenu(main, WalletActivity.class);
            // The wallet shows the first balance argument, 480, as bare digits.
            assertTrue(SignedInPlayer.shows((TextView) wallet.findViewById(R.id.mm_wallet_money), "480"));
        } finally {
            server.stop();
        }
    }
}
