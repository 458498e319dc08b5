/*
 * Joins a room, opens the invite tab and taps the share button, then reads the next started
 * activity from Robolectric. It expects a chooser that wraps an ACTION_SEND intent. Once
 * URL-decoded, that intent's text must hold a share link on the server the app was pointed at,
 * with JSON data naming the room and the game.
 */
package com.mivelin.multiplayermaster.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.retrofit.ServerHosts;

import java.net.URLDecoder;

import org.junit.Test;

public class InviteShareTest extends GameOverlayTestBase {

    /** The invite tab's share button hands the room's link (on the game server) to the system's chooser. */
    @Test
    public void theInviteTabSharesTheRoomsLink() throws Exception {
        game = GameStart.joinRoom(server);
        View menu = GameStart.openMenu(game);
        GameStart.openTab(game, R.string.invite_player_text);
        GameStart.tap(game, menu.findViewById(R.id.other_invite_btn));
        // getNextStartedActivity takes the next queued intent, so the chooser must be the first
        // activity started after the tap.
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Decoded so that the JSON in the link can be matched as plain text.
        String link = URLDecoder.decode(share.getStringExtra(Intent.EXTRA_TEXT), "UTF-8");
        // the link is on the running game server, the one the app was pointed at when it started
        assertTrue(link, link.contains(System.getProperty(ServerHosts.OVERRIDE_PROPERTY) + "/share?data={"));
        // This is a substring check on the JSON text, so key order and spacing must match exactly.
        assertTrue(link, link.contains("\"room\":" + GameStart.ROOM + ",\"game\":\"Sky Castle\""));
    }
}
