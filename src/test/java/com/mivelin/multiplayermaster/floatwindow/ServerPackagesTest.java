package com.mivelin.multiplayermaster.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ServerPackagesTest extends GameOverlayTestBase {

    /**
     * The game leaves the battle server's world and enters it again; on the server panel's package page, whose first
     * package is picked, the player taps Use: the battle server's answer is toasted once, by the panel that shows.
     */
    @Test
    public void aPackageUsedAfterEnteringTheWorldAgainIsAnsweredOnce() throws Exception {
        server.pomelo.addPackage(9, "Bed kit", 120, "1", 2);
        game = GameStart.bedWarServer(server);
        GameCoreStandIn.enterWorld("client-self", 0, 64, 0);
        GameStart.idle(1000);
        GameCoreStandIn.leaveWorld();
        GameCoreStandIn.enterWorld("client-self", 0, 64, 0);
        GameStart.idle(1000);
        GameStart.tap(game, GameStart.window(game, R.drawable.mm_float_logo));
        View tools = GameStart.window(game, R.layout.main_server_float_layout).findViewById(R.id.mm_server_float_itemlayout);
        GameStart.tap(game, GameStart.find(tools, game.getString(R.string.mm_server_item_package_name)));
        GameStart.idle(1000);
        GameStart.screenshot(game, "server-panel-packages"); // the page slides in as drawn
        GameStart.tap(game, tools.findViewById(R.id.mm_server_package_btn));
        assertTrue(GameCoreStandIn.packets().get(GameCoreStandIn.packets().size() - 1).contains("\"goodsId\":9"));
        int toasts = ShadowToast.shownToastCount();
        GameCoreStandIn.raiseEvent(255, "{\"type\":6,\"data\":{\"goodsId\":9,\"state\":1,\"count\":1,\"receiptId\":\"9\"}}");
        GameStart.idle(1000);
        assertEquals(game.getString(R.string.mm_server_use_success), ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
