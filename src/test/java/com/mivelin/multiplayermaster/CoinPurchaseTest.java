/*
 * Buys with coins against catalogues and balances seeded on the server. Each test signs in through
 * Lobby and SignedInPlayer, opens a screen from the menu, taps through the purchase and polls with
 * Lobby.until. Listed, Reads, Pictured and Shows are the polled conditions. tap idles the main
 * looper after each click so its effects are visible. swipeLeft drags in window coordinates, and
 * monthsOn computes the expiry dates the VIP screens must show.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.Shop.ShopActivity;
import com.mivelin.multiplayermaster.ui.Vip.OpenVIPActivity;
import com.mivelin.multiplayermaster.view.VIPLevelBesselView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Coins spent from the wallet, priced by the game server: a shop item joins the bag, a chest gives a skin drawn
 * from it (the bag shows it with no Buy), a VIP plan of the level that a finger turns to makes the account VIP
 * of that level for its months, a second one adds its months to the first's, and one of a higher level shows the
 * account at that level to its end, though the lower plan runs longer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CoinPurchaseTest {

    @Test
    public void aShopItemBoughtWithCoinsJoinsTheBag() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            server.shop.addScope("100", "All items");
            // Item 8 costs 300, so the balance of 500 must fall to 200 after the purchase.
            server.pomelo.addShopItem(8, "Lucky Charm", 300, "1");
            MainActivity main = Lobby.start();
            server.shop.setBalance(SignedInPlayer.signIn(main, "Alexander"), 500, 0);
            ShopActivity shop = SignedInPlayer.openFromMenu(main, ShopActivity.class);
            TextView money = (TextView) shop.findViewById(R.id.mm_shop_money);
            assertTrue(Lobby.until(new Reads(money, "500")));
            final ListView items = (ListView) shop.findViewById(R.id.mm_shop_item_list_view);
            assertTrue(Lobby.until(new Listed(items, 1)));
            // The shop tab strip's first child holds the tabs; index 1 is the second tab.
            tap(((ViewGroup) ((ViewGroup) shop.findViewById(R.id.mm_shop_tab)).getChildAt(0)).getChildAt(1));
            AppStart.frame(shop);
            // The first data row sits after the header rows, at child index getHeaderViewsCount().
            tap(items.getChildAt(items.getHeaderViewsCount()).findViewById(R.id.mm_shop_item_buy_img));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.mm_shop_item_dialog_btn));

            assertTrue("the coins left", Lobby.until(new Reads(money, "200")));
            tap(shop.findViewById(R.id.mm_shop_package));
            Activity bag = AppStart.open(AppStart.waitForNextActivity(shop), "bag");
            assertTrue(Lobby.until(new Shows(bag, "Lucky Charm")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aChestGivesASkinItHolds() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            // Skin 51 costs 200 on its own, and chest 41 costs 300 and holds skin 51. Both appear
            // as tiles, hence 2 in the grid, and the chest's price is what is paid: 500 − 300 =
            // 200.
            server.pomelo.addFourDSkin(51, "Robot", 200, com.mivelin.multiplayermaster.floatwindow.SkinsTest.skin("geometry.robot"));
            server.shop.addChest(41, "Dragon chest", 300, 51);
            MainActivity main = Lobby.start();
            server.shop.setBalance(SignedInPlayer.signIn(main, "Alexander"), 500, 0);
            ShopActivity shop = SignedInPlayer.openFromMenu(main, ShopActivity.class);
            TextView money = (TextView) shop.findViewById(R.id.mm_shop_fourd_money);
            final GridView skins = (GridView) shop.findViewById(R.id.mm_shop_fourd_grid);
            assertTrue(Lobby.until(new Listed(skins, 2)));
            AppStart.layout(shop);
            tap(tile(skins, "Dragon chest").findViewById(R.id.mm_shop_fourd_item_buy_btn));

            // With no window, Shows looks in the latest dialog, here the result dialog.
            assertTrue("the prize is told", Lobby.until(new Shows(null, shop.getString(R.string.mm_event_result_success_content))));
            assertTrue("the prize's picture is shown", Lobby.until(new Pictured((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.mm_event_result_skin))));
            assertTrue("the coins left", Lobby.until(new Reads(money, "200")));
            // Dismissed so the dialog does not cover the bag button.
            ShadowDialog.getLatestDialog().dismiss();
            tap(shop.findViewById(R.id.mm_shop_package));
            Activity bag = AppStart.open(AppStart.waitForNextActivity(shop), "bag");
            assertTrue("the skin won is the player's", Lobby.until(new Shows(bag, "Robot")));
            // The view that shows the name sits inside the tile, so its parent is the tile that
            // holds the Buy button.
            View robot = (View) LobbyVipTest.find(AppStart.layout(bag), "Robot").getParent();
            assertFalse("the bag sells nothing: no Buy", robot.findViewById(R.id.mm_shop_fourd_item_buy_btn).isShown());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aVipPlanBoughtWithCoinsMakesTheAccountVip() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            // Plans 11, 21 and 41 are of levels 1, 2 and 4, one month each at 300; a balance of
            // 900 pays for exactly the three buys.
            server.shop.addVipPlan(11, 1, 1, 300, "VIP 1 month");
            server.shop.addVipPlan(21, 2, 1, 300, "VIP 2 1 month");
            server.shop.addVipPlan(41, 4, 1, 300, "VIP 4 1 month");
            MainActivity main = Lobby.start();
            server.shop.setBalance(SignedInPlayer.signIn(main, "Alexander"), 900, 0);
            OpenVIPActivity vip = SignedInPlayer.openFromMenu(main, OpenVIPActivity.class);
            AppStart.layout(vip);
            tap(vip.findViewById(R.id.btn_open_vip));
            // The plans open in a PopupWindow, so they are reached through the application's
            // latest popup.
            View plans = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            swipeLeft(plans.findViewById(R.id.mm_open_vip_viewpager)); // to the level-2 page
            tap(plans.findViewById(R.id.btn_vip_one_year));
            tap(plans.findViewById(R.id.btn_immediately));

            assertTrue("the screen shows the plan's end", Lobby.until(new Shows(vip, vip.getString(R.string.mm_vip_open_expire, monthsOn(1)))));
            // The success text has two spaces before the date.
            assertTrue("the success dialog tells it", Lobby.until(new Shows(null, vip.getString(R.string.mm_vip_dialog_success_expired_date, "  " + monthsOn(1)))));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.mm_vip_dialog_ok_button2));
            tap(LobbyVipTest.find(AppStart.layout(vip), vip.getString(R.string.mm_vip_open_expire, monthsOn(1))));
            // The toast starts with three spaces, the level-2 name, " : " and the end date.
            assertTrue("the plan is of level 2", ShadowToast.getTextOfLatestToast().startsWith("   " + vip.getString(R.string.mm_vip_instro_vip2) + " : " + monthsOn(1)));

            // a second plan of the level while the first runs: its month follows the first's
            Thread.sleep(1100); // the button takes one tap a second
            tap(vip.findViewById(R.id.btn_open_vip));
            plans = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            tap(plans.findViewById(R.id.btn_vip_one_year));
            tap(plans.findViewById(R.id.btn_immediately));
            // monthsOn(2): the second month starts where the first one ends.
            assertTrue("the screen shows the later end", Lobby.until(new Shows(vip, vip.getString(R.string.mm_vip_open_expire, monthsOn(2)))));

            // a plan of a higher level, though it ends before the running one: a finger on the level line's level-4 point
            // opens the plans on that level's page; the account is of that level, to its end
            Thread.sleep(1100);
            final VIPLevelBesselView line = (VIPLevelBesselView) vip.findViewById(R.id.open_vip_besel_view);
            assertTrue("the line's opening run ends", Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return !line.isIntro();
                }
            }));
            tap(line.findViewById(4));
            // Advancing the looper 1100 ms lets the point finish moving to level 4 before the
            // plans open.
            ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS); // the point moves there
            tap(vip.findViewById(R.id.btn_open_vip));
            plans = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // getGlobalVisibleRect returns true only if some part of the level-4 label is on
            // screen.
            assertTrue("the plans show the VIP 4 page", LobbyVipTest.find(plans, vip.getString(R.string.word_vip_level_4)).getGlobalVisibleRect(new Rect()));
            tap(plans.findViewById(R.id.btn_vip_one_year));
            tap(plans.findViewById(R.id.btn_immediately));
            // Level 4 ends at monthsOn(1), before the level-2 end at monthsOn(2), yet the screen
            // shows level 4.
            assertTrue("the screen shows level 4's end", Lobby.until(new Shows(vip, vip.getString(R.string.mm_vip_open_expire, monthsOn(1)))));
            assertTrue("and level 4's kick power", Lobby.until(new Shows(vip, vip.getString(R.string.mm_vip_intros_no_kick))));
        } finally {
            server.stop();
        }
    }

    /** The date (yyyy-MM-dd) that many months, one after the other, from today. */
    static String monthsOn(int months) {
        // Months are added one at a time because Calendar clamps the day: from Jan 31, one step
        // gives Feb 28 (or 29), and a second step gives Mar 28, whereas adding 2 at once gives Mar
        // 31. Locale.ROOT keeps ASCII digits.
        Calendar until = Calendar.getInstance();
        for (int i = 0; i < months; i++) {
            until.add(Calendar.MONTH, 1);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(until.getTime());
    }

    /** A finger on the view's right drags across it to the left, a move each 40 px, and lets go. */
    static void swipeLeft(View view) {
        View window = view.getRootView();
        float x = view.getWidth() - 10;
        float y = view.getHeight() / 2f;
        // Turns the view-local point, 10 px in from the right edge at mid-height, into window
        // coordinates by adding each ancestor offset and taking away the parent's scroll.
        for (View v = view; v != window; v = (View) v.getParent()) {
            x += v.getLeft() - ((View) v.getParent()).getScrollX();
            y += v.getTop() - ((View) v.getParent()).getScrollY();
        }
        long now = android.os.SystemClock.uptimeMillis();
        // The first event is a DOWN and later ones are MOVEs, each 40 px further left and 1 ms
        // later per pixel; a 720 px view gives 18 events, for moved 0 to 680.
        for (int moved = 0; moved < view.getWidth() - 20; moved += 40) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + moved, moved == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x - moved, y, 0));
        }
        // The UP is at x = 10 in window coordinates, and the 1 s idle lets the pager settle on the
        // new page.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + view.getWidth(), MotionEvent.ACTION_UP, 10, y, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** A finger's tap on a laid-out view; its click runs on the main looper. */
    static void tap(View view) {
        AppStart.tap(view);
        // Idling runs the click handler and anything it posts before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    /** The grid's tile that shows this name. */
    static View tile(GridView grid, String name) {
        // Only tiles laid out on screen are searched; a missing name fails with an AssertionError.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(((TextView) grid.getChildAt(i).findViewById(R.id.mm_shop_fourd_tv)).getText().toString())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    static class Listed implements AppStart.Condition {
        private final android.widget.AdapterView<?> list;
        private final int count;

        Listed(android.widget.AdapterView<?> list, int count) {
            this.list = list;
            this.count = count;
        }

        @Override
        public boolean holds() {
            // A missing adapter counts as not yet listed; ListView counts are unwrapped so headers
            // do not count, and other adapter views are counted directly.
            return list.getAdapter() != null && (list instanceof ListView ? AppStartTest.rooms((ListView) list) : list.getAdapter()).getCount() == count;
        }
    }

    static class Reads implements AppStart.Condition {
        private final TextView view;
        private final String text;

        Reads(TextView view, String text) {
            this.view = view;
            this.text = text;
        }

        @Override
        public boolean holds() {
            // The whole text must match exactly, so "1200" does not count as "200".
            return text.equals(view.getText().toString());
        }
    }

    /** The image view shows a picture. */
    static class Pictured implements AppStart.Condition {
        private final ImageView view;

        Pictured(ImageView view) {
            this.view = view;
        }

        @Override
        public boolean holds() {
            // Any drawable counts as a picture.
            return view.getDrawable() != null;
        }
    }

    /** The screen (laid out), or else the latest dialog, shows the text. */
    static class Shows implements AppStart.Condition {
        private final Activity window;
        private final String text;

        Shows(Activity window, String text) {
            this.window = window;
            this.text = text;
        }

        @Override
        public boolean holds() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // With a window, the laid-out activity is searched; otherwise the latest dialog's
            // decor view is, and with no dialog the condition is false.
            View root = window != null ? AppStart.layout(window) : dialog == null ? null : dialog.getWindow().getDecorView();
            return root != null && LobbyVipTest.find(root, text) != null;
        }
    }
}
