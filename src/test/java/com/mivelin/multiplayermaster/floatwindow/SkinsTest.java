package com.mivelin.multiplayermaster.floatwindow;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.R;

import org.junit.Test;

public class SkinsTest extends GameOverlayTestBase {

    /** The skins tab lists the 4D skins that the shop sells. */
    @Test
    public void theSkinsTabListsTheShopsFourDSkins() throws Exception {
        server.pomelo.addFourDSkin(5, "Dragon Knight", 120);
        game = GameStart.joinRoom(server);
        View menu = GameStart.openMenu(game);
        GameStart.openTab(game, R.string.skin_tag_text);
        GameStart.idle(1500);
        GameStart.layout(game, menu);
        assertNotNull(GameStart.find(menu, "Dragon Knight"));
    }
}
