/*
 * Fills the server's shop with two scopes, one plain item, two chests and one 4D skin granted to
 * the player, then walks through the shop screen. The list tab and its buy dialog must show the
 * item's numbers. The 4D grid must show all three entries with their prices. The chest picture
 * must open an event dialog and the skin picture a preview. The page's filter must switch between
 * all three entries and the owned one. The static helpers tap, text, tile and openFilter serve
 * each step; tap and text are also used by other tests in the package.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.Shop.ShopActivity;
import com.mivelin.multiplayermaster.ui.dialog.EventDialog;
import com.mivelin.multiplayermaster.ui.dialog.ShopItemBuyDialog;
import com.mivelin.multiplayermaster.ui.skinpre.SkinPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The shop from the menu: its item types are the server's shop scopes and its items show their prices, in the list
 * and in the buy dialog; its 4D page lists the server's chests beside the 4D skins with their prices, none of them
 * owned; a chest's picture tells of the chest, a skin's previews the skin, and the page's filter names its two choices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ShopListsTest {

    @Test
    public void shopScopesAndTheFourDListAreShown() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            server.shop.addScope("100", "All items");
            server.shop.addScope("101", "Bed war");
            server.pomelo.addShopItem(8, "Lucky Charm", 300, "1", 40);
            server.shop.addChest(41, "Dragon chest", 300);
            server.shop.addChest(42, "Knight chest", 500);
            server.pomelo.addFourDSkin(51, "Robot", 200, com.mivelin.multiplayermaster.floatwindow.SkinsTest.skin("geometry.robot"));
            MainActivity main = Lobby.start();
            SignedInPlayer.signIn(main, "Alexander");
            // The grant is made after sign-in because it is keyed by the signed-in user's id; that
            // ownership is what the purchased filter shows at the end.
            server.pomelo.grant(UserManager.getInstance().getUserId(), "skin:51", 1);
            ShopActivity shop = SignedInPlayer.openFromMenu(main, ShopActivity.class);

            assertTrue(SignedInPlayer.shows((TextView) shop.findViewById(R.id.mm_shop_type_text), "All items"));
            final ListView items = (ListView) shop.findViewById(R.id.mm_shop_item_list_view);
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // AppStartTest.rooms reads the shop list's adapter here; a count of one means
                    // the single plain item has loaded.
                    return AppStartTest.rooms(items).getCount() == 1;
                }
            }));
            // The tab bar's first child holds the tab buttons: index 1 selects the page whose list
            // rows are checked next, and index 0, used further down, the 4D page.
            tap(((ViewGroup) ((ViewGroup) shop.findViewById(R.id.mm_shop_tab)).getChildAt(0)).getChildAt(1));
            AppStart.frame(shop);
            // Item rows come after any header views, so the first item row sits at the header
            // count.
            View row = items.getChildAt(items.getHeaderViewsCount());
            assertEquals("300", text(row, R.id.mm_shop_item_money));
            tap(row.findViewById(R.id.mm_shop_item_buy_img));
            Dialog buy = ShadowDialog.getLatestDialog();
            assertTrue(buy instanceof ShopItemBuyDialog);
            assertEquals("300", ((TextView) buy.findViewById(R.id.mm_shop_item_dialog_money)).getText().toString());
            // The buy dialog repeats the price of 300 and shows 40 in its stemp field, the last
            // value given to addShopItem.
            assertEquals("40", ((TextView) buy.findViewById(R.id.mm_shop_item_dialog_stemp)).getText().toString());
            buy.dismiss();

            final GridView skins = (GridView) shop.findViewById(R.id.mm_shop_fourd_grid);
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // Three is the two chests plus the one skin; waiting on the count keeps the
                    // tile lookups below from running against a grid that is still loading.
                    return skins.getCount() == 3;
                }
            }));
            tap(((ViewGroup) ((ViewGroup) shop.findViewById(R.id.mm_shop_tab)).getChildAt(0)).getChildAt(0));
            AppStart.frame(shop);
            // Tiles are found by name rather than position, so these checks do not depend on the
            // order in which chests and skins are merged.
            assertEquals("200", text(tile(skins, "Robot"), R.id.mm_shop_fourd_item_money));
            assertEquals("300", text(tile(skins, "Dragon chest"), R.id.mm_shop_fourd_item_money));
            assertEquals("500", text(tile(skins, "Knight chest"), R.id.mm_shop_fourd_item_money));
            tap(tile(skins, "Dragon chest").findViewById(R.id.mm_shop_fourd_item_iv));
            Dialog chest = ShadowDialog.getLatestDialog();
            assertTrue(chest instanceof EventDialog);
            assertTrue(LobbyVipTest.find(chest.getWindow().getDecorView(), shop.getString(R.string.mm_event_fourd_img1_text)) != null);
            chest.dismiss();

            // a finger on the skin's picture fetches its file, then shows it; a second tap previews the fetched file at once
            MiniGameMapTest.bindDownloadService();
            AppStart.layout(shop);
            tap(tile(skins, "Robot").findViewById(R.id.mm_shop_fourd_item_iv));
            // started polls until the preview screen is started and passes over any screens
            // started before it, so the first tap's fetch may take several looper rounds.
            SignInSteps.started(shop, SkinPreviewActivity.class);
            AppStart.layout(shop);
            tap(tile(skins, "Robot").findViewById(R.id.mm_shop_fourd_item_iv));
            // Once the file has been fetched, the second tap must start the preview with no wait,
            // so the next started activity is read once instead of polled.
            Intent preview = shadowOf(shop).getNextStartedActivity();
            assertTrue("the preview opens at once", preview != null && preview.getComponent().getClassName().equals(SkinPreviewActivity.class.getName()));

            // the filter's rows name "all" and "purchased": all shows the three, purchased the owned skin alone
            ListView filters = openFilter(shop);
            assertEquals(shop.getString(R.string.mm_shop_fourd_all), text(filters.getChildAt(0), R.id.mm_shop_pop_name));
            assertEquals(shop.getString(R.string.mm_shop_fourd_purchased), text(filters.getChildAt(1), R.id.mm_shop_pop_name));
            tap(filters.getChildAt(0).findViewById(R.id.mm_shop_pop_name));
            assertEquals(3, skins.getCount());
            Thread.sleep(1100); // the filter's button takes one tap a second
            tap(openFilter(shop).getChildAt(1).findViewById(R.id.mm_shop_pop_name));
            assertEquals(1, skins.getCount());
            AppStart.layout(shop);
            assertEquals("Robot", text(skins.getChildAt(0), R.id.mm_shop_fourd_tv));
        } finally {
            server.stop();
        }
    }

    /** Taps the 4D page's filter and answers its popup's list, laid out. */
    static ListView openFilter(ShopActivity shop) {
        tap(shop.findViewById(R.id.mm_shop_fourd_type));
        // The popup is found as the application's latest popup window, so this must run straight
        // after the tap that opens it.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView filters = (ListView) filter.getContentView().findViewById(R.id.mm_shop_list_view);
        // The popup's list is laid out by hand to 300 by 600 so that its rows exist as children
        // before the caller reads them.
        filters.measure(0, 0);
        filters.layout(0, 0, 300, 600);
        return filters;
    }

    /** A finger's tap; the view's click runs on the main looper. */
    static void tap(View view) {
        AppStart.tap(view);
        // Idling the main looper runs whatever the click posted, so the caller sees the click's
        // effect on return.
        ShadowLooper.idleMainLooper();
    }

    /** The grid's tile that shows this name. */
    static View tile(GridView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(text(grid.getChildAt(i), R.id.mm_shop_fourd_tv))) {
                return grid.getChildAt(i);
            }
        }
        // Throwing here, rather than returning null, makes a missing tile fail with its name
        // instead of with a NullPointerException at the caller.
        throw new AssertionError("no tile " + name);
    }

    /**
     * The id must name a TextView inside the row, or the cast fails.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
