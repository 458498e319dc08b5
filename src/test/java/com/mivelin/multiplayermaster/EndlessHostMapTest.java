package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.tinyGame.CreateEndlessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An endless room hosted on the server's map 41 opens the game on that map, the map that the game's result
 * names. A class of its own, so that the map downloader starts afresh as in LobbyPrivilegesTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EndlessHostMapTest {

    @Test
    public void aHostedEndlessGameKnowsItsMap() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            server.maps.addMap(15, 41, "Endless Tower", MiniGameMapTest.world("Endless Tower"));
            GameCoreStandIn.installGame("1.2.13.5");
            MainActivity main = Lobby.start();
            SignedInPlayer.signIn(main, "Alexander");
            LobbyPrivilegesTest.hostEndless(SignedInPlayer.open(CreateEndlessActivity.class, new Intent(main, CreateEndlessActivity.class)));
            GameStart.openGame();
            assertEquals(41, GameState.mapId);
        } finally {
            server.stop();
        }
    }
}
