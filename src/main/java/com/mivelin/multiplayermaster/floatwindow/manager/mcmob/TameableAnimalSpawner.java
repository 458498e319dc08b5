/*
 * Spawns animals by message: spawnAnimal sends a SpawnTameableAnimalMsg tagged with this session's
 * id through FloatWatchManager, and only an instance in the idle state registers the handler that
 * receives it. That handler calls spawnLocal, which posts a SpawnRunnable to the frame callback
 * queue, which in turn calls nativeSpawn.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcmob;

import com.mivelin.multiplayermaster.core.jni.FrameCallbackQueue;
import com.mivelin.multiplayermaster.core.jni.NativeBridge;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

public abstract class TameableAnimalSpawner {

    protected void registerSpawnHandler() {
        // Outside the idle state no handler is registered, so that side only sends spawn messages.
        if (!GameState.isIdle()) {
            return;
        }
        FloatWatchManager.getInstance().registerHandler(SpawnTameableAnimalMsg.class, SpawnMsgHandler.create(this));
    }

    public void spawnAnimal(int type) {
        sendSpawnMsg(type, GameState.sessionId);
    }

    public void sendSpawnMsg(int type, String clientId) {
        FloatWatchManager.getInstance().send(new SpawnTameableAnimalMsg(type, clientId));
    }

    protected void spawnLocal(int type, String clientId) {
        FrameCallbackQueue.getInstance().post(SpawnRunnable.create(this, type, clientId));
    }

    protected String nativeSpawn(int type, String clientId) {
        // Only the first element of the array returned by the native spawn is used as the mob id.
        return NativeBridge.spawn(type, clientId)[0];
    }
}
