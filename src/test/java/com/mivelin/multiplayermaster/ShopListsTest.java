package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.Shop.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shop from the menu: its item types are the server's shop scopes, and its 4D page lists the
 * server's chests beside the 4D skins, none of them owned.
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
            server.shop.addChest(41, "Dragon chest", 300);
            server.shop.addChest(42, "Knight chest", 500);
            server.pomelo.addFourDSkin(51, "Robot", 200, com.mivelin.multiplayermaster.floatwindow.SkinsTest.skin("geometry.robot"));
            MainActivity main = Lobby.start();
            SignedInPlayer.signIn(main, "Alexander");
            ShopActivity shop = SignedInPlayer.openFromMenu(main, ShopActivity.class);

            assertTrue(SignedInPlayer.shows((TextView) shop.findViewById(R.id.mm_shop_type_text), "All items"));
            final GridView skins = (GridView) shop.findViewById(R.id.mm_shop_fourd_grid);
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return skins.getCount() == 3;
                }
            }));

            // nothing is owned: the 4D page's "purchased" filter shows none
            shop.findViewById(R.id.mm_shop_fourd_type).performClick();
            PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView filters = (ListView) filter.getContentView().findViewById(R.id.mm_shop_list_view);
            filters.measure(0, 0);
            filters.layout(0, 0, 300, 600);
            filters.getChildAt(1).findViewById(R.id.mm_shop_pop_name).performClick();
            assertEquals(0, skins.getCount());
        } finally {
            server.stop();
        }
    }
}
