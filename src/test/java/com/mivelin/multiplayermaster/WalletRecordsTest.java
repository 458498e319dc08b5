/*
 * Pays for a VIP plan from a 1000-coin wallet, makes two recharge orders, and has the server
 * settle one as paid and the other as failed. It then checks the wallet's records screen,
 * including its three-month "finished" filter, and the consumption history. Records are read
 * through the adapter that AppStartTest.rooms returns, and rows are checked for their icon
 * resource and text colour. Orders are placed one at a time, so the server numbers the $4.99 order
 * order-1 and the $9.99 order order-2.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOPayRecordResp;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.Vip.ConsumptionHistoryActivity;
import com.mivelin.multiplayermaster.ui.Vip.OpenVIPActivity;
import com.mivelin.multiplayermaster.ui.Vip.ReChargeActivity;
import com.mivelin.multiplayermaster.ui.Vip.WalletActivity;
import com.mivelin.multiplayermaster.ui.Vip.WalletRecordActivity;
import com.mivelin.multiplayermaster.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The wallet's records list the recharge orders the player made, at their prices with the cents (a paid one with
 * the success icon in green, one whose charge failed with the failed icon in red, only the paid one under
 * "finished"), and its order history what the wallet paid for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WalletRecordsTest {

    @Test
    public void rechargeOrdersAndSpendingAreListed() throws Exception {
        System.clearProperty("kpay.api.base");
        GameServerStandIn server = AppStart.startServer();
        try {
            server.shop.addVipPlan(11, 1, 1, 300, "VIP 1 month");
            server.shop.addPackage(21, 499, "coins_499", "$4.99");
            server.shop.addPackage(22, 1200, "coins_1200", "$9.99");
            MainActivity main = Lobby.start();
            // The signed-in key gets a balance of 1000 coins and 0 stamps.
            server.shop.setBalance(SignedInPlayer.signIn(main, "Alexander"), 1000, 0);
            OpenVIPActivity vip = SignedInPlayer.openFromMenu(main, OpenVIPActivity.class);
            AppStart.layout(vip);
            ShopListsTest.tap(vip.findViewById(R.id.btn_open_vip));
            PopupWindow plans = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The plan is bought without picking one, so the only plan, 300 coins for 1 month, is
            // used; 1000 − 300 leaves the 700 checked below.
            ShopListsTest.tap(plans.getContentView().findViewById(R.id.btn_immediately));

            WalletActivity wallet = SignedInPlayer.openFromMenu(main, WalletActivity.class);
            assertTrue("the plan was paid from the wallet", SignedInPlayer.shows((TextView) wallet.findViewById(R.id.mm_wallet_money), "700"));
            AppStart.layout(wallet);
            ShopListsTest.tap(wallet.findViewById(R.id.mm_wallet_btn));
            ReChargeActivity charge = SignedInPlayer.openStarted(wallet, ReChargeActivity.class);
            final GridView packages = (GridView) charge.findViewById(R.id.mm_charge_gridview);
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return packages.getCount() == 2;
                }
            }));
            AppStart.layout(charge);
            ShopListsTest.tap(packages.getChildAt(0).findViewById(R.id.mm_charge_rl));
            // Waiting for the first order before tapping the second fixes their numbering: the
            // $4.99 order is order-1 and the $9.99 order is order-2.
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return server.shop.getOrders().size() == 1;
                }
            }));
            ShopListsTest.tap(packages.getChildAt(1).findViewById(R.id.mm_charge_rl));
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return server.shop.getOrders().size() == 2;
                }
            }));
            // The amount is the store price as a float (4.99), not the package's 499 coins.
            assertEquals(4.99f, server.shop.getOrders().get(0).get("amount"));

            server.shop.settleOrder("order-1", 4); // paid
            server.shop.settleOrder("order-2", 101); // its charge failed
            AppStart.layout(wallet);
            ShopListsTest.tap(wallet.findViewById(R.id.mm_wallet_record_rl));
            WalletRecordActivity records = SignedInPlayer.openStarted(wallet, WalletRecordActivity.class);
            XListView recordList = (XListView) records.findViewById(R.id.wallet_record_data_lv);
            assertTrue(listed(recordList, 2));
            AppStart.layout(records);
            // The failed order-2 is listed on the first row after the headers, and the paid
            // order-1 on the row below it.
            View failed = recordList.getChildAt(recordList.getHeaderViewsCount());
            assertEquals("order-2", shownState(records, failed, R.drawable.mm_wallert_record_item_failed_icon, R.color.mm_wallert_failed_color));
            View paid = recordList.getChildAt(recordList.getHeaderViewsCount() + 1);
            assertEquals("order-1", shownState(records, paid, R.drawable.mm_wallert_record_item_success_icon, R.color.mm_wallert_success_color));
            ShopListsTest.tap(records.findViewById(R.id.wallet_record_time_tv));
            PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // After the three-month "finished" filter, only order-1 (settled with 4) stays, while
            // order-2 (settled with 101) drops out.
            ShopListsTest.tap(filter.getContentView().findViewById(R.id.popup_select_waller_3_month_finish_ll));
            assertTrue("only the paid order is finished", listed(recordList, 1));
            assertEquals("order-1", record(recordList, 0).getBusinessOrderId());

            AppStart.layout(wallet);
            ShopListsTest.tap(wallet.findViewById(R.id.mm_wallet_order_rl));
            ConsumptionHistoryActivity history = SignedInPlayer.openStarted(wallet, ConsumptionHistoryActivity.class);
            XListView historyList = (XListView) history.findViewById(R.id.consumption_history_data_lv);
            assertTrue(listed(historyList, 1));
            // The one spending record is the 300-coin plan, with mark "VIP 1 month|1", which
            // matches the plan's name.
            assertEquals(300, record(historyList, 0).getCurrency());
            assertEquals("VIP 1 month|1", record(historyList, 0).getMark());
        } finally {
            server.stop();
        }
    }

    /**
     * Waits until the adapter from AppStartTest.rooms holds exactly count records; false if it
     * never does.
     */
    static boolean listed(final XListView list, final int count) throws InterruptedException {
        return AppStart.idleUntil(new AppStart.Condition() {
            @Override
            public boolean holds() {
                return AppStartTest.rooms(list).getCount() == count;
            }
        });
    }

    /** The row shows the icon and its order number in the colour; answers the order number. */
    static String shownState(WalletRecordActivity records, View row, int icon, int colour) {
        ImageView shown = (ImageView) row.findViewById(R.id.wallert_record_state_icon_iv);
        // Compares the drawable's source resource id, not its pixels.
        assertEquals(icon, shadowOf(shown.getDrawable()).getCreatedFromResId());
        TextView order = (TextView) row.findViewById(R.id.wallert_record_orderid_tv);
        // The colour resource is resolved against the records screen before it is compared with
        // the text's current colour.
        assertEquals(ContextCompat.getColor(records, colour), order.getCurrentTextColor());
        // The greedy ".* " removes everything up to the last space, so "No. order-2" gives
        // "order-2".
        return order.getText().toString().replaceAll(".* ", "");
    }

    static BaseOPayRecordResp.WalletRecordInfo record(XListView list, int position) {
        Adapter adapter = AppStartTest.rooms(list);
        // Each adapter item is a WalletRecordInfo, and both the records and the history lists are
        // read through this cast.
        return (BaseOPayRecordResp.WalletRecordInfo) adapter.getItem(position);
    }
}
