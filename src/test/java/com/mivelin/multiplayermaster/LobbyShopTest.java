package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.Shop.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shop's bag lists the shop items that the player owns on the game server, with their counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LobbyShopTest {

    @Test
    public void theBagListsTheOwnedShopItems() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            server.pomelo.addShopItem(5, "Speed Potion", 100, "1,2");
            server.pomelo.addShopItem(6, "Jump Boots", 200, "2");
            server.pomelo.addShopItem(7, "Night Vision", 300, "3");
            MainActivity main = Lobby.start();
            SignInSteps.signIn(main, "token-alex", "AlexanderM");
            // Granted after sign-in because the grant is keyed by the user id that UserManager
            // holds once sign-in is done.
            server.pomelo.grant(UserManager.getInstance().getUserId(), "item:5", 2);
            server.pomelo.grant(UserManager.getInstance().getUserId(), "item:6", 1);
            Activity shop = SignedInPlayer.openFromMenu(main, ShopActivity.class);
            AppStart.layout(shop);
            ShopListsTest.tap(shop.findViewById(R.id.mm_shop_package));
            Activity bag = AppStart.open(AppStart.waitForNextActivity(shop), "bag");
            final ListView items = (ListView) bag.findViewById(R.id.mm_shop_package_list_view);
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return items.getAdapter().getCount() == 2;
                }
            }));
        } finally {
            server.stop();
        }
    }
}
