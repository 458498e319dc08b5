/*
 * Checks the 4D-skin path from the menu to the game against GameServerStandIn. The server offers
 * skin 5 and grants it to the signed-in user, and the menu's skin tab lists it. Use must send the
 * skin into the game and to the host; then a host message listing the skin for Bob must send it
 * into the game for Bob. Sent polls GameCoreStandIn's packets for a prefix and keeps the first
 * match, so the host packet's text, with its download URL, can be reused.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.MiniGameMapTest;
import com.mivelin.multiplayermaster.MyApplication;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.floatwindow.McOnlineFloatActivity;
import com.mivelin.multiplayermaster.floatwindow.SkinsTest;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * 4D skins in a room joined from MainActivity: an owned skin's Use puts its texture on the player in the
 * game and tells the host which skin he wears; a skin that the host lists for another player is loaded
 * and put on that player in the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FourDSkinUseTest {
    @Test
    public void aUsedSkinReachesTheGameAndTheOthers() throws Exception {
        GameServerStandIn server = GameStart.startServer();
        try {
            // The packets checked below are expected to name this skin's file 5.zip, after its id.
            server.pomelo.addFourDSkin(5, "Dragon Knight", 120, SkinsTest.skin("geometry.dragon"));
            McOnlineFloatActivity game = GameStart.joinRoom(server);
            // The grant key skin:5 matches the id of the skin added above.
            server.pomelo.grant(UserManager.getInstance().getUserId(), "skin:5", 1);
            MiniGameMapTest.bindDownloadService();
            View menu = GameStart.openMenu(game);
            GameStart.openTab(game, R.string.skin_tag_text);
            // The tab is given 1500 ms of idling to load its list before the Use button is looked
            // up in the menu.
            GameStart.idle(1500);
            GameStart.tap(game, menu.findViewById(R.id.mm_shop_fourd_item_use_btn));
            // A packet that starts with client-self and a space is the skin's texture going to the
            // player in the game.
            assertTrue(GameStart.idleUntil(new Sent("client-self ")));
            // The host packet is matched by channel 255 and by the start of its JSON, the CRC of
            // PlayerJsonSkinMessage.
            Sent toHost = new Sent("255 {\"crc\":\"" + crc("PlayerJsonSkinMessage"));
            assertTrue(GameStart.idleUntil(toHost));
            String told = toHost.packet;
            assertTrue(told, told.contains("client-self") && told.contains("5.zip"));

            // the host lists the same skin for Bob
            String url = told.substring(told.indexOf("http"), told.indexOf("5.zip") + 5);
            raise(HOST_CHANNEL, classMessage("AllPlayerJsonSkins", "{\"allPlayerJsonSkins\":{\"client-bob\":\"" + url + "\"}}"));
            // Bob's skin is expected in the game as a packet that starts with client-bob and a
            // space.
            assertTrue(GameStart.idleUntil(new Sent("client-bob ")));
        } finally {
            server.stop();
        }
    }

    /** Whether the app sent into the game a message that starts with the prefix (a skin: the client id and its texture). */
    static class Sent implements GameStart.Condition {
        private final String prefix;
        /**
         * Set by holds to the first matching packet; it stays null until a match is found.
         */
        String packet;

        Sent(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public boolean holds() {
            // Scans all packets from the oldest, so an earlier match is found before a later one.
            for (String sent : GameCoreStandIn.packets()) {
                if (sent.startsWith(prefix)) {
                    packet = sent;
                    return true;
                }
            }
            return false;
        }
    }
}
