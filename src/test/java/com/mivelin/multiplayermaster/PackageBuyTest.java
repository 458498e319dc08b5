/*
 * Signs in, turns the battle page to bed war with its next arrow, opens the bed-war packages and
 * buys the only package the server offers. The server is given package 9, "Bed kit", at 120 with a
 * count of 5. Those values are checked in turn on the grid tile, in the ShopItemBuyDialog's name
 * and price, and in the consume request's propsId. Every wait goes through Lobby.until, polling
 * either the grid or the server's recorded requests.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.dialog.ShopItemBuyDialog;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A bed-war package bought from the bed-war page: its tile shows its count, its buy dialog names it and its price, and the buy sends its id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PackageBuyTest {

    @Test
    public void aPackageBuySendsItsId() throws Exception {
        final GameServerStandIn server = AppStart.startServer();
        try {
            // Several arguments come back in the assertions below: 9 as the propsId, "Bed kit" and
            // 120 in the dialog, and 5 on the tile.
            server.pomelo.addPackage(9, "Bed kit", 120, "1", 5);
            MainActivity main = SignInSteps.signIn(AppStart.launch(), "token-kit", "AlexanderM").main;
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // closes the side menu
            AppStart.layout(main);
            // The battle tab must show before its arrows and the bed-war radio can be found.
            ShopListsTest.tap(main.findViewById(R.id.mm_radio_battle));
            AppStart.frame(main);
            RadioButton bedWars = (RadioButton) main.findViewById(R.id.mm_battle_bedwar_radio);
            ShopListsTest.tap(bedWars); // an indicator of the page: a tap neither checks it nor turns the page
            assertFalse(bedWars.isChecked());
            // Two taps of the right arrow reach bed war's page, which the isChecked assertion
            // after the loop confirms.
            for (int page = 0; page < 2; page++) { // the next arrow turns the battle page to bed war's (its radio only shows it)
                ShopListsTest.tap(main.findViewById(R.id.mm_main_battle_right_rl));
                AppStart.frame(main);
            }
            assertTrue(bedWars.isChecked());
            ShopListsTest.tap(main.findViewById(R.id.mm_battle_bedwar_join));
            // Join starts the packages screen, which is opened here under its own name.
            Activity detail = AppStart.open(AppStart.waitForNextActivity(main), "bedwar-packages");
            final GridView packages = (GridView) detail.findViewById(R.id.mm_bedwar_gridview);
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // The grid is filled from the server, so the test waits for its single
                    // package.
                    return packages.getCount() == 1;
                }
            }));
            AppStart.layout(detail);
            assertEquals("the package's count", "5", ShopListsTest.text(packages.getChildAt(0), R.id.mm_survivor_package_num_text));
            ShopListsTest.tap(packages.getChildAt(0).findViewById(R.id.mm_survivor_package_item_img));

            Dialog buy = ShadowDialog.getLatestDialog();
            // The latest dialog must be the app's buy dialog before its fields are read by id.
            assertTrue(buy instanceof ShopItemBuyDialog);
            assertEquals("Bed kit", ((TextView) buy.findViewById(R.id.mm_shop_item_buy_text1)).getText().toString());
            assertEquals("120", ((TextView) buy.findViewById(R.id.mm_shop_item_dialog_money)).getText().toString());
            ShopListsTest.tap(buy.findViewById(R.id.mm_shop_item_dialog_btn));
            assertTrue("the package's id reached the game server", Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // Only the first consume request decides the result. If its propsId is not
                    // "9", the condition stays false because that request stays first in the list.
                    for (Map<String, String> request : server.shop.getRequests()) {
                        if ("v1/mutiplayerPay/consume".equals(request.get("path"))) {
                            return "9".equals(request.get("propsId"));
                        }
                    }
                    return false;
                }
            }));
        } finally {
            server.stop();
        }
    }
}
