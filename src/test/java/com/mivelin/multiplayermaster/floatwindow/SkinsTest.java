package com.mivelin.multiplayermaster.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.R;

import org.junit.Test;

public class SkinsTest extends GameOverlayTestBase {

    /**
     * The skins tab lists the 4D skins that the shop sells; a finger on either page title turns to its
     * page, the menu staying open.
     */
    @Test
    public void theSkinsTabListsTheShopsFourDSkins() throws Exception {
        server.pomelo.addFourDSkin(5, "Dragon Knight", 120);
        game = GameStart.joinRoom(server);
        View menu = GameStart.openMenu(game);
        GameStart.openTab(game, R.string.skin_tag_text);
        GameStart.idle(1500);
        GameStart.layout(game, menu);
        assertNotNull(GameStart.find(menu, "Dragon Knight"));
        ViewPager pages = (ViewPager) menu.findViewById(R.id.mm_float_skin_views_pager);
        GameStart.tap(game, GameStart.find(menu, game.getString(R.string.mm_float_shop_item_tag)));
        assertEquals(1, pages.getCurrentItem());
        GameStart.tap(game, GameStart.find(menu, game.getString(R.string.mm_float_shop_fourd_tag)));
        assertEquals(0, pages.getCurrentItem());
        assertTrue(menu.isShown());
    }
}
