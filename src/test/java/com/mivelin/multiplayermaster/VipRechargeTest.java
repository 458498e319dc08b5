/*
 * Walks from the VIP screen's plan popup to the recharge screen and one store purchase. The server
 * is given two VIP plans and two coin packages, and the player signs in with an empty wallet.
 * Choosing the three-month plan is refused, and the refusal dialog's charge button opens the
 * recharge screen. Tapping the $9.99 package must record a failed-charge analytics event, create
 * one unpaid order on the server, and send a store buy request carrying that order's id.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.Vip.OpenVIPActivity;
import com.mivelin.multiplayermaster.ui.Vip.ReChargeActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The VIP screen shows the server's plans; a plan the wallet cannot pay leads to the recharge screen,
 * whose package choice makes an order, charges it at kpay and asks the store to buy its item, which
 * stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class VipRechargeTest {

    @Test
    public void aVipPlanTooDearLeadsToARechargeThatTheStoreLeavesUnpaid() throws Exception {
        // Cleared before the server starts, so no value left by an earlier test changes where the
        // app sends payment calls.
        System.clearProperty("kpay.api.base");
        GameServerStandIn server = AppStart.startServer();
        try {
            // Plans 11 and 12 cost 300 and 800 for 1 and 3 months; both are out of reach of the
            // empty wallet.
            server.shop.addVipPlan(11, 1, 1, 300, "VIP 1 month");
            server.shop.addVipPlan(12, 1, 3, 800, "VIP 3 months");
            server.shop.addPackage(21, 500, "coins_500", "$4.99");
            server.shop.addPackage(22, 1200, "coins_1200", "$9.99");
            MainActivity main = Lobby.start();
            SignedInPlayer.signIn(main, "Alexander");
            OpenVIPActivity vip = SignedInPlayer.openFromMenu(main, OpenVIPActivity.class);
            AppStart.layout(vip);
            ShopListsTest.tap(vip.findViewById(R.id.btn_open_vip));
            PopupWindow plans = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(plans.isShowing());
            // The plan buttons are filled in server order whatever their ids say, so
            // btn_vip_one_year shows the 1-month plan and btn_vip_six_month the 3-month one.
            Button threeMonths = (Button) plans.getContentView().findViewById(R.id.btn_vip_six_month);
            assertEquals("Vip d month: 1", ((Button) plans.getContentView().findViewById(R.id.btn_vip_one_year)).getText().toString());
            assertEquals("Vip d month: 3", threeMonths.getText().toString());
            ShopListsTest.tap(threeMonths);
            ShopListsTest.tap(plans.getContentView().findViewById(R.id.btn_immediately));

            // the wallet holds no coins: the server refuses the plan and the screen offers a recharge
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // Several dialogs can be the latest, so the condition waits for a showing
                    // dialog that actually contains the charge button.
                    return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                            && ShadowDialog.getLatestDialog().findViewById(R.id.mm_mini_unlock_charge_btn) != null;
                }
            }));
            Dialog recharge = ShadowDialog.getLatestDialog();
            ShopListsTest.tap(recharge.findViewById(R.id.mm_mini_unlock_charge_btn));
            final ReChargeActivity charge = SignedInPlayer.openStarted(vip, ReChargeActivity.class);
            final GridView packages = (GridView) charge.findViewById(R.id.mm_charge_gridview);
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return packages.getCount() == 2;
                }
            }));
            AppStart.layout(charge);
            View second = packages.getChildAt(1);
            // The second grid child is package 22: 1200 coins at $9.99.
            assertEquals("Charge item money: $9.99", ((TextView) second.findViewById(R.id.mm_charge_item_money)).getText().toString());
            // Counting the events before the tap means only events logged after it are searched.
            final int eventsBefore = MobclickAgent.getEventParams().size();
            ShopListsTest.tap(second.findViewById(R.id.mm_charge_rl));

            assertTrue("the screen counts the recharge as failed", AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    List<Map<String, String>> params = MobclickAgent.getEventParams();
                    for (int i = eventsBefore; i < params.size(); i++) {
                        // The failure is logged under the "1200coin" key with the value
                        // mywallet_chargebutton_click_fail.
                        if ("mywallet_chargebutton_click_fail".equals(params.get(i).get("1200coin"))) {
                            return true;
                        }
                    }
                    return false;
                }
            }));
            List<Map<String, Object>> orders = server.shop.getOrders();
            assertEquals(1, orders.size());
            assertEquals(22, orders.get(0).get("propsId"));
            assertEquals("coins_1200", orders.get(0).get("prodId"));
            assertEquals("not paid", orders.get(0).get("statusDesc"));
            // The store's buy request pairs the product id with the server's channel order id,
            // separated by a space, for example "coins_1200 " followed by the order's chOrderId.
            assertTrue(IInAppBillingService.Unpaid.getBuyRequests().contains("coins_1200 " + orders.get(0).get("chOrderId")));
        } finally {
            server.stop();
        }
    }
}
