package com.mivelin.multiplayermaster.floatwindow.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.mivelin.multiplayermaster.core.jni.MinimapMarkers;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The minimap markers that the radar and the assassin map draw carry the player of their client
 * id, which the views read to tell the local player from the others.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerManagerMarkersTest {
    @After
    public void tearDown() {
        MinimapMarkers.setMarkers(new TreeMap<String, MinimapMarkers.MinimapMarker>());
        PlayerListManager.getInstance().players = new ArrayList<>();
    }

    @Test
    public void markersGetThePlayerOfTheirClientId() {
        Map<String, MinimapMarkers.MinimapMarker> markers = new TreeMap<>();
        markers.put("a", marker("a"));
        markers.put("b", marker("b"));
        MinimapMarkers.setMarkers(markers);
        GamePlayerInfo playerA = new GamePlayerInfo();
        playerA.clientId = "a";
        PlayerListManager.getInstance().needsRefresh = false;
        PlayerListManager.getInstance().players = new ArrayList<>();
        PlayerListManager.getInstance().players.add(playerA);

        List<MinimapMarkers.MinimapMarker> result = PlayerManager.getInstance().getPlayers();
        assertEquals(2, result.size());
        for (MinimapMarkers.MinimapMarker m : result) {
            if ("a".equals(m.clientId)) {
                assertSame(playerA, m.player);
            } else {
                assertNull(m.player);
            }
        }
    }

    private static MinimapMarkers.MinimapMarker marker(String clientId) {
        MinimapMarkers.MinimapMarker m = new MinimapMarkers.MinimapMarker();
        m.clientId = clientId;
        return m;
    }
}
