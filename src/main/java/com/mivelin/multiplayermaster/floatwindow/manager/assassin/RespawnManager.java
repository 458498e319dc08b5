/*
 * Shares respawn points through DataCache and uses them to teleport. register subscribes this
 * object to WarVMapInfo updates and, when GameState is idle, loads the map_info JSON file into the
 * cache. subscribeRandomRespawn later reads whatever the cache holds and teleports once through
 * AimJni.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.floatwindow.manager.TransportCoordinate;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.List;
import java.util.Random;

/**
 * Puts the local player back into the assassin map at one of the map's respawn points, chosen at
 * random, once the store closes after a death.
 */
public class RespawnManager {
    private static final RespawnManager instance = new RespawnManager();
    private final Random random = new Random();

    private RespawnManager() {
    }

    public static RespawnManager getInstance() {
        return instance;
    }

    /**
     * The host reads the respawn points of the map it serves and shares them; a joined player (whose
     * worlds folder is empty) gets them from the host. A map without them leaves respawn to the game.
     */
    public synchronized void register() {
        DataCache.getInstance().registerObserver(this, WarVMapInfo.class);
        if (GameState.isIdle()) {
            WarVMapInfo info = FloatHelper.readJsonFile("map_info", WarVMapInfo.class);
            if (info != null) {
                DataCache.getInstance().save(info);
            }
        }
    }

    public synchronized void unregister() {
        DataCache.getInstance().unregisterObserver(this, WarVMapInfo.class);
    }

    public synchronized void subscribeRandomRespawn() {
        WarVMapInfo mapInfo = DataCache.getInstance().get(WarVMapInfo.class);
        if (mapInfo == null || mapInfo.respawnPoints == null || mapInfo.respawnPoints.isEmpty()) {
            return;
        }
        List<TransportCoordinate> points = mapInfo.respawnPoints;
        // nextInt(size) picks uniformly from 0 to size-1, so with three points it gives index 0, 1
        // or 2, each about a third of the time.
        TransportCoordinate point = points.get(random.nextInt(points.size()));
        // Copies the point's fields one to one into the native coordinate, yaw included.
        AimJni.teleport(new AimJni.NativeCoordinate(point.x, point.y, point.z, point.yaw));
    }
}
