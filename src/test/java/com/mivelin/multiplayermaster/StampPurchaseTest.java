/*
 * Buys one shop item with stamps twice. The first purchase succeeds against the server's balance.
 * Before the second, the server's balance is lowered behind the app's back, so the client still
 * believes it can pay. Items, balances and the bag all arrive asynchronously, so every check waits
 * with Lobby.until. buyWithStamps repeats the same taps for both purchases, from the items tab to
 * the buy dialog's stamp button.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.StampActivity;
import com.mivelin.multiplayermaster.ui.Shop.ShopActivity;
import com.mivelin.multiplayermaster.ui.dialog.ShopItemBuyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A shop item bought with stamps from the shop's item list: the stamps held pay for it and it joins the bag; once
 * the stamps were spent elsewhere, the game server refuses the next purchase and the stamp screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class StampPurchaseTest {

    @Test
    public void aShopItemIsPaidWithTheStampsHeld() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            server.shop.addScope("100", "All items");
            // One item costing 40 stamps, which the checks below follow: 100 held, 60 left after
            // one purchase.
            server.pomelo.addShopItem(8, "Lucky Charm", 300, "1", 40);
            MainActivity main = Lobby.start();
            String key = SignedInPlayer.signIn(main, "Alexander");
            // The key is the mcboxkey cookie from sign-in; the third figure, 100, is what the app
            // later reads as its stamp balance.
            server.shop.setBalance(key, 0, 100);
            ShopActivity shop = SignedInPlayer.openFromMenu(main, ShopActivity.class);
            final ListView items = (ListView) shop.findViewById(R.id.mm_shop_item_list_view);
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // Buying before the item row and the balance have both arrived would tap a row
                    // that does not exist yet, or let the app check against an old balance.
                    return AppStartTest.rooms(items).getCount() == 1 && UserManager.getInstance().getUser().getStampBalance() == 100;
                }
            }));

            buyWithStamps(shop, items);
            assertTrue("the stamps left", Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return UserManager.getInstance().getUser().getStampBalance() == 60;
                }
            }));
            ShopListsTest.tap(shop.findViewById(R.id.mm_shop_package));
            // The bag tab starts a new screen, which is opened here, and the test waits until it
            // lists the one purchased item.
            final ListView bag = (ListView) AppStart.open(AppStart.waitForNextActivity(shop), "bag").findViewById(R.id.mm_shop_package_list_view);
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return bag.getAdapter().getCount() == 1;
                }
            }));

            // The server now holds only 10 stamps, fewer than the item's 40.
            server.shop.setBalance(key, 0, 10);
            // The app still reports 60, so it lets the purchase go ahead and the refusal has to
            // come from the server.
            assertEquals(60, UserManager.getInstance().getUser().getStampBalance(), 0);
            buyWithStamps(shop, items);
            // The refusal's result is the stamp screen being started from the shop.
            assertEquals(StampActivity.class.getName(), SignInSteps.started(shop, StampActivity.class).getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /** Taps the items tab, the first item's buy icon, then the buy dialog's stamp button. */
    static void buyWithStamps(ShopActivity shop, ListView items) throws InterruptedException {
        AppStart.layout(shop);
        // The first child of the tab bar, then its second child: the items tab.
        ShopListsTest.tap(((ViewGroup) ((ViewGroup) shop.findViewById(R.id.mm_shop_tab)).getChildAt(0)).getChildAt(1));
        AppStart.frame(shop);
        // getChildAt(header count) is the first item row below the list's header views.
        ShopListsTest.tap(items.getChildAt(items.getHeaderViewsCount()).findViewById(R.id.mm_shop_item_buy_img));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The buy icon must open a ShopItemBuyDialog; any other latest dialog fails here before
        // its stamp button is looked up.
        assertTrue(dialog instanceof ShopItemBuyDialog);
        View stamps = dialog.findViewById(R.id.mm_shop_item_dialog_stemp_btn);
        ShopListsTest.tap(stamps);
    }
}
