/*
 * Makes one recharge, then a second after kpay's switches are closed on the server, and checks
 * that the second is refused with a toast and no new order. The switches are closed only after
 * Lobby.start, so the app still holds them open when the first package is tapped. Ordered polls
 * the server's orders for the count and for a chOrderId on the first order.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.Vip.ReChargeActivity;
import com.mivelin.multiplayermaster.ui.Vip.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** kpay's switches: once a recharge has asked kpay and kpay says paying is closed, the next recharge is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PayButtonsTest {

    @Test
    public void aRechargeIsRefusedWhileKpayHasPayingClosed() throws Exception {
        // Clears any kpay.api.base left in the JVM by another test before the server starts.
        System.clearProperty("kpay.api.base");
        GameServerStandIn server = AppStart.startServer();
        try {
            server.shop.addPackage(21, 500, "coins_500", "$4.99");
            MainActivity main = Lobby.start(); // kpay's switches, asked at the start, are open
            // Closes the switches on the server only. The app read them open at start, so the
            // first recharge still goes through.
            server.shop.setPayButtons(false, true);
            SignedInPlayer.signIn(main, "Alexander");
            WalletActivity wallet = SignedInPlayer.openFromMenu(main, WalletActivity.class);
            AppStart.layout(wallet);
            CoinPurchaseTest.tap(wallet.findViewById(R.id.mm_wallet_btn));
            ReChargeActivity charge = SignedInPlayer.openStarted(wallet, ReChargeActivity.class);
            final GridView packages = (GridView) charge.findViewById(R.id.mm_charge_gridview);
            assertTrue(Lobby.until(new CoinPurchaseTest.Listed(packages, 1)));
            AppStart.layout(charge);
            CoinPurchaseTest.tap(packages.getChildAt(0).findViewById(R.id.mm_charge_rl));
            // Waits until one order exists and it carries a chOrderId.
            assertTrue("the first recharge is made", Lobby.until(new Ordered(server, 1)));

            Thread.sleep(1100); // a package takes one tap a second
            AppStart.layout(charge);
            CoinPurchaseTest.tap(packages.getChildAt(0).findViewById(R.id.mm_charge_rl));
            // The refusal shows as this toast, and the server still holds just the one order.
            assertEquals("Pay order close", ShadowToast.getTextOfLatestToast());
            assertEquals(1, server.shop.getOrders().size());
        } finally {
            server.stop();
        }
    }

    static class Ordered implements AppStart.Condition {
        private final GameServerStandIn server;
        private final int count;

        Ordered(GameServerStandIn server, int count) {
            this.server = server;
            this.count = count;
        }

        @Override
        public boolean holds() {
            // The size is checked first, so get(0) is reached only when the list holds count
            // orders. For a count of 0 it would throw on an empty list.
            return server.shop.getOrders().size() == count && server.shop.getOrders().get(0).containsKey("chOrderId");
        }
    }
}
