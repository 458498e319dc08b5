package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGamePrivilegeRsp;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.Vip.WalletActivity;
import com.mivelin.multiplayermaster.ui.dialog.MiniGameRechargeDialog;
import com.mivelin.multiplayermaster.ui.tinyGame.CreateEndlessActivity;
import com.mivelin.multiplayermaster.ui.tinyGame.EndlessRuleActivity;
import com.mivelin.multiplayermaster.ui.tinyGame.TinyGameActivity;
import com.mivelin.multiplayermaster.ui.tinyGame.TinyGameMapDownloadActivity;
import com.mivelin.multiplayermaster.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The mini-game page lists the privileges that the game server was handed, with their prices, and the endless
 * game's rule screen opens with its privilege, from the tab's picture as from the lock button of the "+" list. There
 * a new account is offered the free privilege, not its use; got, its use opens the create screen, where a room is hosted
 * with it, and then none is left: the screen no longer offers its use. Too few coins for the privilege's Unlock ask for
 * a top-up, enough buy it: Play then opens the game's create screen and the wallet holds the coins left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LobbyPrivilegesTest {

    @Test
    public void miniGamePrivilegesFillFromTheServer() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            // The privilege with id "31" is the one the endless game's screens must carry; the
            // second privilege gives the list a further row.
            server.pomelo.addPrivilege(13, "31", 299, "endless_pass");
            server.pomelo.addPrivilege(11, "32", 199, "parkour_pass");
            server.maps.addMap(15, 41, "Endless Tower", MiniGameMapTest.world("Endless Tower"));
            MainActivity main = Lobby.start();
            AppStart.layout(main);
            ShopListsTest.tap(main.findViewById(R.id.mm_radio_miniGame));
            final ListView games = (ListView) main.findViewById(R.id.mm_tiny_listview);
            // The expected price is the app's own format string applied to 2.99, the text the test
            // waits for on the row whose privilege was added with 299.
            final String price = String.format(main.getString(R.string.mm_tiny_pay_dollar), 2.99);
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // Each poll lays the tab out, so the list rows exist before they are read.
                    AppStart.frame(main);
                    // The first child after the header rows is taken as the endless game's row.
                    View endless = games.getChildAt(games.getHeaderViewsCount());
                    return endless != null && price.equals(((TextView) endless.findViewById(R.id.mm_tiny_item_money)).getText().toString());
                }
            }));

            ShopListsTest.tap(games.getChildAt(games.getHeaderViewsCount()).findViewById(R.id.mm_tiny_instro_bg));
            Intent rules = AppStart.waitForNextActivity(main);
            assertEquals(EndlessRuleActivity.class.getName(), rules.getComponent().getClassName());
            AppStart.open(rules, "endless-rules");
            // The id of the passed bean must match the id handed to addPrivilege.
            assertEquals("31", ((MiniGamePrivilegeRsp.DataBean) rules.getSerializableExtra("endlessBean")).getId());

            GameCoreStandIn.installGame("1.2.13.5");
            AppStart.layout(main);
            ShopListsTest.tap(main.findViewById(R.id.menu_btn));
            AppStart.layout(main);
            AppStart.tap(main.findViewById(R.id.mm_create_game_rb_iv2));
            Intent next = AppStart.waitForNextActivity(main);
            assertEquals(TinyGameActivity.class.getName(), next.getComponent().getClassName());
            // The "+" list is a separate activity with its own list, so it is polled through its
            // own layout below.
            final TinyGameActivity plusList = (TinyGameActivity) AppStart.open(next, "plus-mini-games");
            final ListView plusGames = (ListView) plusList.findViewById(R.id.mm_tiny_listview);
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    AppStart.layout(plusList);
                    View endless = plusGames.getChildAt(plusGames.getHeaderViewsCount());
                    return endless != null && price.equals(((TextView) endless.findViewById(R.id.mm_tiny_item_money)).getText().toString());
                }
            }));
            AppStart.tap(plusGames.getChildAt(plusGames.getHeaderViewsCount()).findViewById(R.id.mm_tiny_lock_button));
            rules = AppStart.waitForNextActivity(plusList);
            assertEquals(EndlessRuleActivity.class.getName(), rules.getComponent().getClassName());
            assertEquals("31", ((MiniGamePrivilegeRsp.DataBean) rules.getSerializableExtra("endlessBean")).getId());

            String key = SignedInPlayer.signIn(main, "Alexander");
            // A balance of 250 falls short of the 299 price, which the first Unlock below relies
            // on.
            server.shop.setBalance(key, 250, 0);
            // A fresh screen from the same intent now reads the signed-in account.
            EndlessRuleActivity screen = (EndlessRuleActivity) AppStart.open(rules, "endless-rules-plus");
            assertTrue("the free privilege is offered", Lobby.until(new Shown(screen, R.id.tiny_get_privilege_assassin_iv)));
            assertEquals("not its use", View.GONE, screen.findViewById(R.id.tiny_use_privilege_assassin_iv).getVisibility());
            CoinPurchaseTest.tap(screen.findViewById(R.id.tiny_get_privilege_assassin_iv));
            assertTrue("the privilege got: its use is offered", Lobby.until(new Shown(screen, R.id.tiny_use_privilege_assassin_iv)));
            // Getting the privilege leaves a dialog open; it is cancelled before the use button is
            // tapped.
            CoinPurchaseTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.mm_pay_hero_time_cancelBtn));
            CoinPurchaseTest.tap(screen.findViewById(R.id.tiny_use_privilege_assassin_iv));
            hostEndless(SignedInPlayer.openStarted(screen, CreateEndlessActivity.class));
            // Reopened after hosting, the screen reads the spent privilege.
            screen = (EndlessRuleActivity) AppStart.open(rules, "endless-rules-used");
            assertTrue(Lobby.until(new Shown(screen, R.id.tiny_get_privilege_assassin_iv)));
            CoinPurchaseTest.tap(screen.findViewById(R.id.tiny_get_privilege_assassin_iv));
            // The dialog text turning into this string is what shows that no use is left.
            final String noneLeft = screen.getString(R.string.mm_hero_privilege_dialog_buy);
            assertTrue("used once: none left", Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    View text = ShadowDialog.getLatestDialog().findViewById(R.id.mm_pay_hero_time_privilegeTv);
                    return text != null && noneLeft.equals(((TextView) text).getText().toString());
                }
            }));
            assertEquals("its use is no longer offered", View.GONE, screen.findViewById(R.id.tiny_use_privilege_assassin_iv).getVisibility());
            // Back closes the dialog so the buy button on the screen can be tapped.
            ShadowDialog.getLatestDialog().onBackPressed();
            CoinPurchaseTest.tap(screen.findViewById(R.id.mm_tiny_assassin_buy));
            CoinPurchaseTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.mm_mini_unlock_btn));
            // Because 250 is under 299, Unlock opens the recharge dialog instead of buying.
            assertTrue("too few coins ask for a top-up", Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return ShadowDialog.getLatestDialog() instanceof MiniGameRechargeDialog;
                }
            }));
            ShadowDialog.getLatestDialog().onBackPressed();
            // A balance of 500 covers the price: 500 minus 299 leaves the 201 the wallet must show
            // at the end.
            server.shop.setBalance(key, 500, 0);
            CoinPurchaseTest.tap(screen.findViewById(R.id.mm_tiny_assassin_buy));
            CoinPurchaseTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.mm_mini_unlock_btn));
            // The Play button being visible is what shows that the purchase went through.
            assertTrue("bought", Lobby.until(new Shown(screen, R.id.mm_tiny_assassin_play)));
            assertEquals(screen.getString(R.string.mm_pay_pay_success), ShadowToast.getTextOfLatestToast());
            CoinPurchaseTest.tap(screen.findViewById(R.id.mm_tiny_assassin_play));
            assertEquals(CreateEndlessActivity.class.getName(), AppStart.waitForNextActivity(screen).getComponent().getClassName());
            WalletActivity wallet = SignedInPlayer.openFromMenu(main, WalletActivity.class);
            assertTrue(SignedInPlayer.shows((TextView) wallet.findViewById(R.id.mm_wallet_money), "201"));
        } finally {
            server.stop();
        }
    }

    /** The endless game's create screen downloads the server's map and hosts a room on it. */
    static void hostEndless(final CreateEndlessActivity create) throws Exception {
        // Opens the map chooser and then its map button, which starts the download screen.
        ShopListsTest.tap(create.findViewById(R.id.mm_sg_create_game_selectmap_rl));
        ShopListsTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.mm_createrb_map_btn));
        TinyGameMapDownloadActivity download = SignedInPlayer.openStarted(create, TinyGameMapDownloadActivity.class);
        XListView maps = (XListView) download.findViewById(R.id.mm_tiny_map_listview);
        // The download list must show the one map the server holds.
        assertTrue(WalletRecordsTest.listed(maps, 1));
        AppStart.layout(download);
        // The download service is bound before the lock button is tapped, so the download has a
        // service to run in.
        MiniGameMapTest.bindDownloadService();
        final View row = maps.getChildAt(maps.getHeaderViewsCount());
        ShopListsTest.tap(row.findViewById(R.id.mm_tiny_lock_button));
        // The lock button going away is taken as the download having finished.
        assertTrue(AppStart.idleUntil(new AppStart.Condition() {
            @Override
            public boolean holds() {
                return row.findViewById(R.id.mm_tiny_lock_button).getVisibility() == View.GONE;
            }
        }));
        download.finish();
        // The result, code 0 with no data, is delivered to the create screen by hand; its room
        // name field must then show the downloaded map.
        shadowOf(create).receiveResult(new Intent(create, TinyGameMapDownloadActivity.class), 0, null);
        assertTrue(SignedInPlayer.shows((EditText) create.findViewById(R.id.mm_sg_create_game_room_edittext), "Endless Tower"));
        AppStart.layout(create);
        ShopListsTest.tap(create.findViewById(R.id.mm_sg_create_game_create_room));
        // The mobile-data prompt must appear and be accepted, or the create request is not sent.
        assertTrue(GameStart.goOnOverMobileData(create)); // on mobile data the screen asks first
        assertTrue("the server made the room", Lobby.until(new AppStart.Condition() {
            @Override
            public boolean holds() {
                // An id of 1000 or more is taken as a room the server made.
                return GameSession.getGameInfo().gameId >= 1000;
            }
        }));
    }

    /** The screen, laid out, shows the view. */
    static class Shown implements AppStart.Condition {
        /**
         * Shown lays the screen out on every poll, so visibility changes made since the last frame
         * are seen.
         */
        private final EndlessRuleActivity screen;
        private final int id;

        Shown(EndlessRuleActivity screen, int id) {
            this.screen = screen;
            this.id = id;
        }

        @Override
        public boolean holds() {
            return AppStart.layout(screen).findViewById(id).getVisibility() == View.VISIBLE;
        }
    }
}
