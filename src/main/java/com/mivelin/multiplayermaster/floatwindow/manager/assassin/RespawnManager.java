package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.floatwindow.manager.TransportCoordinate;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;

import java.util.List;
import java.util.Random;

/**
 * Puts the local player back into the assassin map at one of the map's respawn points, chosen at
 * random, once the store closes after a death.
 */
public class RespawnManager {
    private static final RespawnManager instance = new RespawnManager();
    private final Random random = new Random();
    private WarVMapInfo mapInfo;

    private RespawnManager() {
    }

    public static RespawnManager getInstance() {
        return instance;
    }

    /**
     * Reads the map's respawn points; a map without them leaves respawn to the game.
     */
    public synchronized void register() {
        mapInfo = FloatHelper.readJsonFile("map_info", WarVMapInfo.class);
    }

    public synchronized void unregister() {
        mapInfo = null;
    }

    public synchronized void subscribeRandomRespawn() {
        if (mapInfo == null || mapInfo.respawnPoints == null || mapInfo.respawnPoints.isEmpty()) {
            return;
        }
        List<TransportCoordinate> points = mapInfo.respawnPoints;
        TransportCoordinate point = points.get(random.nextInt(points.size()));
        AimJni.teleport(new AimJni.NativeCoordinate(point.x, point.y, point.z, point.yaw));
    }
}
