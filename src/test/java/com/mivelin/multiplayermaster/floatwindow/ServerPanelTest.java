package com.mivelin.multiplayermaster.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.BaseConfigInfo;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;

import org.junit.Test;

public class ServerPanelTest extends GameOverlayTestBase {

    /**
     * A bed war player queues for a battle server; when its game is ready the game joins that server
     * and, in its world, the overlay's logo opens the server panel; a finger on its tabs shows their panes
     * beside the menu, and on the tools pane's page titles turns its pages, the panel staying open.
     */
    @Test
    public void aQueuedPlayersServerGameShowsTheServerPanel() throws Exception {
        for (String area : new String[]{"US", "DE", "SG"}) {
            BaseConfigInfo config = new BaseConfigInfo();
            config.CountryCode = area;
            config.PrivateServer = true;
            server.accounts.addBaseConfig(config);
        }
        game = GameStart.bedWarServer(server);
        GameCoreStandIn.enterWorld("client-self", 0, 64, 0);
        GameStart.idle(1000);
        GameStart.tap(game, GameStart.window(game, R.drawable.mm_float_logo));
        View panel = GameStart.window(game, R.layout.main_server_float_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(GameCoreStandIn.startedAs() == 2);
        View tools = panel.findViewById(R.id.mm_server_float_itemlayout);
        GameStart.tap(game, (View) GameStart.find(panel, game.getString(R.string.mm_server_member_tag)).getParent());
        assertTrue(panel.findViewById(R.id.mm_server_float_memberlayout).isShown() && !tools.isShown());
        GameStart.tap(game, (View) GameStart.find(panel, game.getString(R.string.mm_server_item_tag)).getParent());
        View packageTitle = GameStart.find(tools, game.getString(R.string.mm_server_item_package_name));
        assertTrue(tools.isShown() && packageTitle.getGlobalVisibleRect(new Rect()));
        GameStart.tap(game, packageTitle);
        assertEquals(1, ((ViewPager) tools.findViewById(R.id.mm_server_float_player_views_pager)).getCurrentItem());
        assertTrue(panel.isShown());
    }

    /** The battle server's player list, sent as the game joins it, shows on the server panel's member tab. */
    @Test
    public void thePlayerListSentBeforeThePanelShowsOnItsMemberTab() throws Exception {
        game = GameStart.bedWarServer(server);
        GameCoreStandIn.raiseEvent(255, "{\"type\":8,\"data\":[{\"playerName\":\"Bob\",\"userId\":7,\"userName\":\"bob\",\"vipLevel\":0}]}");
        GameStart.idle(500);
        GameCoreStandIn.enterWorld("client-self", 0, 64, 0);
        GameStart.idle(1000);
        GameStart.tap(game, GameStart.window(game, R.drawable.mm_float_logo));
        View panel = GameStart.window(game, R.layout.main_server_float_layout);
        GameStart.tap(game, (View) GameStart.find(panel, game.getString(R.string.mm_server_member_tag)).getParent());
        GameStart.layout(game, panel);
        assertTrue(GameStart.find(panel, "Bob") != null);
    }
}
